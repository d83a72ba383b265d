/*
 * Routes URIs whose path is listed in the asset file actUri.conf to the activity class mapped to
 * that path, and passes the decoded query on as intent extras. The constructor loads the mapping,
 * the inherited thisType matches against it, and then action starts the activity.
 */
package com.valbero.sdk.uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valbero.sdk.core.LogUtils;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class UIInterpreter extends UriInterpreter {

    protected boolean thisType(Uri uri) {
        return super.thisType(uri);
    }

    public UIInterpreter(Context context)
    {
        super(context);
        try {
            // Assigned before the asset is opened, so a missing or unreadable file leaves an empty
            // map and thisType then matches nothing.
            actionsMap = new HashMap();
            InputStream is = context.getAssets().open("actUri.conf");
            Properties properties = new Properties();
            try {
                properties.load(is);
            } finally {
                is.close();
            }
            Enumeration<Object> allKeys = properties.keys();
            while(allKeys.hasMoreElements()){
                String key = (String) allKeys.nextElement();
                String value = properties.getProperty(key);

                // Only keys containing a slash are kept; they are looked up by uri.getPath(), e.g.
                // /login.
                if(key.contains("/")){
                    actionsMap.put(key,value);
                }
            }
            this.context = context;
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
        }


    }

    public void action(Uri uri) {
        try {
            String path = uri.getPath();
            Map<String,String> paramsMap = getParamMap(uri);
            // Stores the decoded query as one JSON object, e.g. {"params":"<inner JSON text>"},
            // which readers parse again to get the inner text.
            JSONObject jsonObject = new JSONObject(paramsMap);
            String targetActivity = actionsMap.get(path);
            // The mapped value must be a fully qualified class name. An unmapped path or an
            // unknown class throws, and the exception is only logged.
            Class clz = Class.forName(targetActivity);
            Intent intent = new Intent(context, clz);
            intent.putExtra(URI_CALL_PATH, path);//to save intent path param
            intent.putExtra(URI_CALL_PARAM, jsonObject.toString());
            // Needed to start an activity from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
        }
    }
}
