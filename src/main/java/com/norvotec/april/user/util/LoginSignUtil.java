/*
 * Turns a request parameter map into a signed JSON object with its password fields encrypted; a
 * null map yields an empty object.
 */
package com.norvotec.april.user.util;

import com.norvotec.april.common.util.HttpSignUtil;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignUtil {
    private final static String[] KEY_PSW = {"password", "new_password", "new_password_again"};

    public static JSONObject treeMapToJSON(TreeMap<String, Object> map) {
        JSONObject obj = new JSONObject();
        if (map != null) {
            // The sign is computed before the loop replaces any password, so it covers the plain
            // values.
            String sign = HttpSignUtil.getInstance().getSignFromParamMap(map);

            for (int i = 0, size = KEY_PSW.length; i < size; i++) {
                String encryptKey = KEY_PSW[i];
                if (map.get(encryptKey) != null) {
                    String password = map.get(encryptKey).toString();
                    String encryptPSW = HttpSignUtil.getInstance().encryptUseAES(password);
                    // This writes into the caller's map, so after the call the map holds the
                    // encrypted passwords; keys that are absent or null are skipped.
                    map.put(encryptKey, encryptPSW);
                }
            }
            obj = new JSONObject(map);
            try {
                obj.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
