/*
 * Builds the find-password and modify-password requests. Each collects its fields in a TreeMap,
 * converts the map to JSON with LoginSignUtil and sends it to the matching API through the
 * inherited requestWithoutParse. The raw result is returned for the caller to parse.
 */
package com.norvotec.april.user.ui.findpsw;

import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.JsonRequestParams;
import com.valbero.sdk.common.http.OKHttpResult;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.user.util.LoginSignUtil;

import java.util.TreeMap;

import javax.inject.Inject;

/**
 * 找回/修改密码
 */
public class ModifyPSWManager extends AprilManager {

    @Inject
    public ModifyPSWManager() {
    }

    /** 找回密码: {mobile, code, password} */
    public OKHttpResult requestFindPWD(HttpHelper httpHelper, String tel, String code, String password) {
        // TreeMap keeps keys sorted, so they are visited as code, mobile, password.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("mobile", tel);
        map.put("code", code);
        map.put("password", password);
        return request(httpHelper, API.USER_FIND_PWD, map);
    }

    /** 修改密码: {password, new_password, new_password_again} */
    public OKHttpResult requestModifyPWD(HttpHelper httpHelper, String password, String newPassword, String newPasswordAgain) {
        // Sorted key order here is new_password, new_password_again, password.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("password", password);
        map.put("new_password", newPassword);
        map.put("new_password_again", newPasswordAgain);
        return request(httpHelper, API.USER_MODIFY_PWD, map);
    }

    private OKHttpResult request(HttpHelper httpHelper, API api, TreeMap<String, Object> map) {
        try {
            // Any exception while building or sending is printed and turned into a null return, so
            // callers must expect null.
            return requestWithoutParse(httpHelper, api, new JsonRequestParams(LoginSignUtil.treeMapToJSON(map).toString(), null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
