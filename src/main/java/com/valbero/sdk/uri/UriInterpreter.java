/*
 * Base for interpreters that each decide whether they handle a URI and then act on it. A URI is
 * accepted only if its scheme is listed in the config map loaded at construction and its path is
 * present in actionsMap, which subclasses fill. The class also defines the intent extra names that
 * interpreters use, and decodes queries whose values are URL-safe Base64.
 */
package com.valbero.sdk.uri;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UriInterpreter {
    public static final String PARAMS_KEY = "params";
    public static final String OTHER_KEY = "info";
    public static final String URI_CALL_PATH = "uri-call-path";
    /**
     * ActivityUriHelper and UIInterpreterParam read this extra by its literal text, so this value
     * must stay in step with them.
     */
    public static final String URI_CALL_PARAM = "uri-call-param";
    private static final String TAG = UriInterpreter.class.getSimpleName();
    public static String ENCODING = "UTF-8";

    /**
     * Left null here; a subclass must assign it before thisType runs, or the containsKey call
     * throws.
     */
    protected Map<String,String> actionsMap;
    protected Context context;

    /**
     * Only key presence matters, and thisType ignores the Integer values.
     */
    private Map<String,Integer> mSchemeMap = new HashMap<>();

    public abstract void action(Uri uri);


    public UriInterpreter(Context context ) {
        this.context = context;

        Map<String, Integer> schemeMap = UriSchemeConfigUtil.getInstance(context).getSchemeConfigMap();
        // Copies the entries so that later changes to the config map do not alter this
        // interpreter's schemes; a null map leaves the set empty.
        mSchemeMap.clear();
        if(schemeMap!=null){
            mSchemeMap.putAll(schemeMap);
        }

    }

    protected boolean thisType(Uri uri) {
        boolean result = false;
        if (uri != null) {
            String mHost = uri.getHost();
            String mScheme = uri.getScheme();
            String mPath = uri.getPath();
            String mQuery = uri.getQuery();
            Log.e(TAG," Get uri: "+uri.toString());
            Log.e(TAG," Get Scheme: "+mScheme+" Get Host: "+mHost);
            Log.e(TAG," Get Query: "+mQuery);
            Log.e(TAG," Get Path: "+mPath);
            //匹配各个 URI，如果 scheme 已配置且路径包含在actionsMap中，返回true
            if (mScheme != null && !mScheme.trim().equals("") && mSchemeMap.get(mScheme)!=null) {
                // Reached only for a non-blank scheme found in the copied config map. The path
                // must then equal an actionsMap key exactly, e.g. /login.
                result = actionsMap.containsKey(mPath);
            }
        }

        return result;
    }

    public Map<String,String> getParamMap(Uri uri){
        Map<String,String> queryPairs = new LinkedHashMap<>();
        try {
            String query = uri.getQuery();
            if (!StringUtils.isNull(query)) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    // Same parsing as UIInterpreterParam.getParamMap: a pair without = throws, and
                    // the pairs parsed before it are still returned.
                    int idx = pair.indexOf("=");
                    String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8"); //编码其实很关键
                    String value = pair.substring(idx + 1);
                    value = base64UrlDecode(value);
                    queryPairs.put(key, value); //将参数放到队列中
                }
            }
        }catch(Exception e){
            LogUtils.e(e.getLocalizedMessage());
        }

        return queryPairs;
    }


    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String base64UrlDecode(String str)
    {
        String result = null;
        byte[] bytes = android.util.Base64.decode(str, Base64.URL_SAFE);
        try {
            result  = new String(bytes, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
