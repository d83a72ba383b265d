/*
 * Base class for interpreters that route URIs to methods declared on the subclass. The constructor
 * fills actionsMap from a properties asset, mapping each key to a method name. handleUriParse
 * URL-decodes a string, parses it and, when thisType accepts the URI, calls action, which looks up
 * the URI path in actionsMap and invokes that method reflectively with the Uri. getWebUrl and
 * getParamsForHashMap read the JSON carried in the params value returned by getParamMap.
 */
package com.valbero.sdk.uri;

import android.app.Activity;
import android.net.Uri;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps URI paths to methods declared by the subclass. The names come from a properties asset
 * chosen by getConfigAssetName().
 */
public abstract class WebUriInterpreter extends UriInterpreter {
    private Activity context;

    public WebUriInterpreter(Activity activity) {
        super(activity);
        this.context = activity;
        initActionMap();
    }

    /**
     * Runs from the constructor, so getConfigAssetName() is called before subclass fields are set.
     * If loading fails, actionsMap is left empty or partly filled.
     */
    public void initActionMap() {
        try {
            actionsMap = new HashMap<String, String>();
            InputStream  is         = context.getAssets().open(getConfigAssetName());
            Properties   properties = new Properties();
            try {
                properties.load(is);
            } finally {
                // Closed in finally so the stream is released even when load throws.
                is.close();
            }
            Enumeration<?> em = properties.keys();
            while (em.hasMoreElements()) {
                String key   = (String) em.nextElement();
                String value = properties.getProperty(key);
                // Keys must be URI paths as Uri.getPath returns them, for example /open, since
                // action looks methods up by path.
                actionsMap.put(key, value);
            }
        } catch (Exception e) {
            LogUtils.e(e.getLocalizedMessage());
        }
    }

    @Override
    public void action(Uri uri) {
        try {
            String path = getNewPath(uri);
            // getDeclaredMethod searches only the runtime class itself, so a mapped method must be
            // declared there with a single Uri parameter; inherited methods are not found. Any
            // failure is printed and the URI is dropped.
            Method method = getClass().getDeclaredMethod(actionsMap.get(path), new Class<?>[]{Uri.class});
            method.invoke(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleUriParse(String uriString) {
        try {
            // Decoding first means a percent-encoded string is parsed in its decoded form, e.g.
            // %3A becomes a colon.
            uriString = URLDecoder.decode(uriString, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Uri     uri            = Uri.parse(uriString);
        boolean isHandledUri = false;
        if (thisType(uri)) {
            action(uri);
            isHandledUri = true;
        }
        // True means only that thisType accepted the URI; it stays true even if action then
        // failed.
        return isHandledUri;
    }

    protected abstract String getConfigAssetName();

    private String getNewPath(Uri uri) {
        uri.getHost();
        return uri.getPath();
    }

    public Map<String, Object> getParamsForHashMap(Map<String, Object> paramHash, String paramStr) throws JSONException {
        // Every top-level JSON key is copied into paramHash, replacing equal keys; when
        // StringUtils.isNull rejects the string, the map is returned unchanged.
        if (!StringUtils.isNull(paramStr)) {
            JSONObject obj = new JSONObject(paramStr);
            for (Iterator iterator = obj.keys(); iterator.hasNext(); ) {
                String key   = (String) iterator.next();
                Object value = obj.get(key);
                paramHash.put(key, value);
            }
        }
        return paramHash;
    }

    public String getWebUrl(Uri uri) throws JSONException {
        String paramStr = getParamMap(uri).get("params");
        String webUrl   = "";
        if (!StringUtils.isNull(paramStr)) {
            // optString gives an empty string when the url field is absent.
            webUrl = new JSONObject(paramStr).optString("url");
        }
        if (!StringUtils.isNull(webUrl) && !webUrl.startsWith("http:") && !webUrl.startsWith("https:")) {
            webUrl = "http://" + webUrl;
        }
        return webUrl;
    }
}
