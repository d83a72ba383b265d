/*
 * Loads the set of URI schemes listed in the actUri.conf asset and caches it. getInstance keeps
 * one shared object built with the first Context given, and getSchemeConfigMap reads the asset
 * only on its first call and returns the same map afterwards. Each property whose key contains
 * "scheme" has its value split on commas, and each part becomes a map key with the value 1.
 */
package com.valbero.sdk.uri;

import android.content.Context;

import com.valbero.sdk.core.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class UriSchemeConfigUtil {
    private static final String TAG                = UriSchemeConfigUtil.class.getName();
    private static final String KEY_SCHEME         = "scheme";
    private static UriSchemeConfigUtil mInstance = null;
    Context                  context;
    HashMap<String, Integer> mMap;

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static UriSchemeConfigUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UriSchemeConfigUtil(
                    context);
        }
        return mInstance;
    }

    public UriSchemeConfigUtil(Context context) {
        this.context = context;
    }

    public HashMap<String, Integer> getSchemeConfigMap() {
        if (mMap == null) {
            mMap = getMapConfig();
        }
        return mMap;
    }

    private HashMap<String, Integer> getMapConfig() {
        HashMap<String, Integer> mMap = new HashMap<String, Integer>();
        InputStream              is   = null;
        try {
            is = context.getAssets().open("actUri.conf");

            Properties properties = new Properties();
            properties.load(is);
            Enumeration<?> em = properties.keys();
            while (em.hasMoreElements()) {
                String key   = (String) em.nextElement();
                String value = properties.getProperty(key);
                // The match is case-sensitive. Example: app_scheme=foo,bar adds foo and bar, while
                // a key such as appScheme or host is skipped.
                if (key.contains(KEY_SCHEME)) {
                    String mScheme[] = value.split(",");
                    if (mScheme != null) {
                        for (String mValue : mScheme) {
                            mMap.put(mValue, 1);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage(), e);
                }
            }
        }
        return mMap;
    }

}
