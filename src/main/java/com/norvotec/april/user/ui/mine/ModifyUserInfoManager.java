/*
 * Sends the new screen name to the API.ME endpoint as a JSON body and turns the raw HTTP result
 * into an EncryptDO.
 */
package com.norvotec.april.user.ui.mine;

import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.JsonRequestParams;
import com.valbero.sdk.common.http.OKHttpResult;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.user.util.LoginSignUtil;

import java.io.IOException;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class ModifyUserInfoManager extends AprilManager {

    @Inject
    public ModifyUserInfoManager() {
    }

    public EncryptDO requestModifyUserInfo(HttpHelper httpHelper, String screen_name) {

        // The single field goes into a TreeMap, which keeps its keys sorted and is the type that
        // LoginSignUtil.treeMapToJSON takes.
        TreeMap<String, Object> fields = new TreeMap<String, Object>();
        fields.put("screen_name", screen_name);

        JSONObject json = LoginSignUtil.treeMapToJSON(fields);

        // The JSON text is the request body, and the second argument is passed as null.
        JsonRequestParams params = new JsonRequestParams(json.toString(), null);

        OKHttpResult result = null;
        // ParseException, IOException and HttpException are only printed, which leaves result
        // null. That null is still passed to parseHttpResult, so what callers get on failure is
        // decided there.
        try {
            result = requestWithoutParse(httpHelper, API.ME, params);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return parseHttpResult(result);
    }

}
