package com.valbero.sdk.uri;

import android.content.Intent;
import android.os.Bundle;

import com.valbero.sdk.core.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class ActivityUriHelper{

    /**
     * 判断是否是从URI启动
     * @param intent
     * @return
     */
    public boolean isFromUri(Intent intent){
        return UIInterpreterParam.isFromUri(intent);
    }

    protected abstract  void handleUriParse(String uriStr);
    protected abstract  String getScheme();

    public void jumpActivityByUri(String action){
        this.jumpActivityByUri(action,null);
    }

    public void jumpActivityByUriWithParams(String action, Map<String,Object> params){
        this.jumpActivityByUri(action,params);
    }

    /**
     * Both public jump methods end here, and a null or empty map builds a URI with no query.
     */
    private void jumpActivityByUri(String action, Map<String,Object> params){
        String uriStr = getUriWithParams(action,params);
        handleUriParse(uriStr);
    }

    public String getUriByPath(String action){
        return getUriWithParams(action,null);
    }

    public String getUriWithParams(String action, Map<String,Object> params){
        String scheme = getMyScheme();
        String uriStr = scheme+action;
        if(params!=null&&params.size()>0){

            JSONObject paramsObject = new JSONObject(params);
            String paramsValue = UIInterpreterParam.base64UrlEncode(paramsObject.toString());
            uriStr = uriStr +"?params="+paramsValue;
        }
        return uriStr;
    }

    public JSONObject getUriParamsByIntent(Intent intent){
        return getUriParams(intent.getExtras());
    }

    public JSONObject getUriParams(Bundle bundle){
        JSONObject jsonObject = null;
        try {

            // Reads the extra UIInterpreter stores under URI_CALL_PARAM. Its "params" field holds
            // a second JSON text, so parsing happens twice. Returns null when the bundle is null,
            // or when the extra or the field is missing or cannot be parsed.
            String jsonStr = bundle.getString("uri-call-param");
            if(!StringUtils.isNull(jsonStr)){
                JSONObject json = new JSONObject(jsonStr);
                String value = json.optString("params");
                if(!StringUtils.isNull(value)){
                    jsonObject = new JSONObject(value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getMyScheme(){
        return getScheme()+"://";
    }
}
