/*
 * Base manager that sends HTTP requests and turns replies into EncryptDO objects. Requests are
 * built either from a string map as request parameters or from a TreeMap serialised to a JSON
 * body. Every request goes through requestWithoutParse, with the URL and HTTP method taken from an
 * API value. The JSON helpers and requestGetResultByEncryptDO catch parse, IO and HTTP errors,
 * print them and carry on with a null result. parseHttpResult turns any result, null included,
 * into a non-null EncryptDO.
 */
package com.norvotec.april.common.base;

import com.valbero.sdk.common.database.BaseDAO;
import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpBizProtocol;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.JsonRequestParams;
import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.common.http.RequestParams;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.http.HttpProtocolHelper;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.oblatia.framework.biz.manager.LinganManager;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class AprilManager extends LinganManager {

    @Inject protected BaseDAO baseDAO;

    @Inject
    HttpProtocolHelper httpProtocolHelper;

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // Needs injection to have run first, because httpProtocolHelper is null until then.
        return httpProtocolHelper.fillProtocol(false);
    }

    @Inject
    public AprilManager() {
    }


    public RequestParams getRequestParams(Map<String, String> hashMap) {
        return new RequestParams(hashMap);
    }

    /**
     * 请求后获得网络结果
     */
    public OKHttpResult requestWithoutParse(HttpHelper httpHelper, API api, RequestParams requestParams) throws ParseException, IOException, HttpException {
        return requestWithoutParse(httpHelper, api.getUrl(), api.getMethod(), requestParams);
    }

    /**
     * 请求后获得网络结果
     */
    public OKHttpResult requestPostByJSONobj(HttpHelper httpHelper, TreeMap<String, Object> map , API api){
        // Stays null if any of the three exceptions is caught, so callers must handle a null
        // return.
        OKHttpResult result=null;
        try {
                JSONObject json=new JSONObject(map);
                JsonRequestParams jsonRequestParams=new JsonRequestParams(json.toString(),null);
                result=requestWithoutParse(httpHelper,api.getUrl(),api.getMethod(),jsonRequestParams);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Identical to the POST helper. The HTTP method actually sent comes from api.getMethod(), not
     * from this method's name.
     */
    public OKHttpResult requestPutByJSONobj(HttpHelper httpHelper, TreeMap<String, Object> map , API api){
        OKHttpResult result=null;
        try {
            JSONObject json=new JSONObject(map);
            JsonRequestParams jsonRequestParams=new JsonRequestParams(json.toString(),null);
            result=requestWithoutParse(httpHelper,api.getUrl(),api.getMethod(),jsonRequestParams);

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    public EncryptDO requestGetResultByEncryptDO(HttpHelper httpHelper, API api, Map<String, String> hashMap){
        OKHttpResult httpResult=null;
        try {
            httpResult=requestWithoutParse(httpHelper,api,this.getRequestParams(hashMap));
            LogUtils.e("httpResult=" + httpResult.getResponseJson());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
        // After a caught exception httpResult is null, and parseHttpResult turns that into the
        // default EncryptDO.
        return parseHttpResult(httpResult);
    }

    public EncryptDO requestPutByJSONobjGetByEncryptDO(HttpHelper httpHelper, TreeMap<String, Object> map , API api){
        // Unlike the POST variant, nothing is logged here. A null result is still handled by
        // parseHttpResult.
        OKHttpResult httpResult=requestPutByJSONobj(httpHelper,map,api);
        return parseHttpResult(httpResult);

    }

    public EncryptDO requestPostByJSONobjGetByEncryptDO(HttpHelper httpHelper, TreeMap<String, Object> map , API api){
        OKHttpResult httpResult=requestPostByJSONobj(httpHelper,map,api);
        // 请求异常时结果为 null
        if (httpResult != null) {
            LogUtils.e("httpResult=" + httpResult.getResponseJson() + " error=" +httpResult.getErrorMsg());
        }
        return parseHttpResult(httpResult);
    }


    public EncryptDO parseHttpResult(OKHttpResult httpResult){

        EncryptDO encryptDO = new EncryptDO();

        // This default is what comes back when the request failed or the reply did not parse. A
        // null or unsuccessful result gives error_code 200 and nothing else set here. A successful
        // reply that parses to null gives 200 plus the result's error text.
        encryptDO.error_code= 200;

        if (httpResult != null && httpResult.isSuccess()) {
            EncryptDO myEncryptDO = AprilJSONUtil.getInstance().getEncryptDOFromJSON(httpResult.getResponseJson());
            if (myEncryptDO != null) {
                // A parsed reply replaces the default as a whole, including its own error_code, so
                // 200 does not carry over.
                encryptDO = myEncryptDO;
            } else {
                encryptDO.message = httpResult.getErrorMsg();
            }
        }
        return encryptDO;
    }
}
