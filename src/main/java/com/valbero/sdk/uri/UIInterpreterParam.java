/*
 * Holds the shared vocabulary for URI navigation: route and parameter enums mapped to their text
 * names, helpers that build URIs with a URL-safe Base64 JSON query, and readers that recover one
 * parameter from an intent, bundle or URL. Building goes getUIUri, then getQuery, then
 * getUriByPathAndQuery. Reading parses the "uri-call-param" extra, then its "params" text, then
 * looks up the field by the parameter's name in params. The two lookup maps are static and are
 * filled by the static initializer.
 */
package com.valbero.sdk.uri;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UIInterpreterParam {

    //UFO主页路由
    public enum UIPath{
        /**
         * Route keys; their URI path text lives in pathParams, not in the enum.
         */
        HOME,                     //主页
        HOME_RECORD,              //记录
        HOME_CIRCLES,             //圈子
        HOME_SALE,                //淘便宜
        HOME_MINE,                //我的
        LOGIN,                    //登陆
        TAE_ORDER_POST,           //阿里百川提交订单
        TAE_ITEM_DETAIL,          //阿里百川商品详情
        CIRCLES_GROUP_TOPIC,      //圈子帖子列表
        PERSONAL_HOMEPAGE,        //个人主页
        UCOIN_TASK,               //友币任务
        RECEIVING_ADDRESS,        //收货地址
        MY_INFO,                  //我的资料
        TREASURE,                 //朵朵语录
        BIND_PHONE,               //绑定手机
        BIND_UI,
        WEBVIEW,                  //打开指定H5链接
        FEEDBACK,                 //意见反馈
        TAE_WEB,                  //阿里百川WEB页面打开路由
        CART,                     //购物车
        WEBVIEW_FOOTBAR,
        HELPER_YOUZIJIE,          //有字街管家
        CHECK_IN,                  //签到
        SHARE_DO,
        TODAY_SALE,
        BABY_TIME,
        SUBMIT_TRY_REPORT
    }

    /**
     * Only UrlEncodeBase64 uses this field, while the other Base64 helpers name UTF-8 directly.
     * Because it is public and not final, it can be reassigned.
     */
    public static String ENCODING = "UTF-8";

    /**
     * Parameter keys; each key's JSON field name comes from the params map, and two keys may share
     * one name.
     */
    public enum UIParam{
        ID,
        URL,//why add two , haha
        URL_TITLE,
        //添加友帮ID
        COMMUNITY_GROUP_ID,
        COMMUNITY_TOPIC_ID,
        COMMUNITY_BLOCK_ID,
        YOUBI_DETAIL_URL,
        SKIN_ID,
        ACTIVITY_ID,
        CATEGORY_ID,
        BRAND_AREA_ID,
        ITEM_ID,
        FRIEND_ID,
        FORM_ID,
        IS_FROM_MSG_TYPE,
        SHOP_TYPE,
        CONTENT,
        SUB_CONTENT,
        BUTTON_URI,
        STREET_TYPE,
        FORUM_ID,
        SELECTED_INDEX,
        SPECIALID,
        CATID,
        FROMSTREET,
        IS_CHECK,
        BACK2MAIN,
        ALERT_MSG,
        TPYE,
        IMAGE_URL,
        FROM_URL,
        SHARE_INVITE_CODE,
        LUCKY_GOT,
        BABY_DATE,
        USER_ID,
        COMMUNITY_CATEGORY_TAB,
        IS_SUBMITTED,
        H5_ACTIVITY_ID,
        IS_FROM_H5,
        GOTO//条转跳转字段
    }

    /**
     * Maps each parameter key to the JSON field it is stored under; getValue and
     * getParamValueByUrlAndKey look names up here.
     */
    public static HashMap<UIParam,String> params  = new HashMap<UIParam,String>();
    /**
     * Maps each route key to its path text, which getUIUri places after the slash that follows the
     * empty host.
     */
    public static HashMap<UIPath,String> pathParams = new HashMap<UIPath,String>();
    static {
        // Runs once when the class loads, so the maps are filled before any static method reads
        // them.
        init();
    }

    /**
     * Calling init again puts the same pairs again, and because HashMap.put replaces existing
     * entries, nothing is duplicated.
     */
    public static void init() {

        params.put(UIParam.ID, "id");
        params.put(UIParam.URL, "url");//why add two , HAHA

        //添加友帮ID
        params.put(UIParam.COMMUNITY_GROUP_ID, "groupID");
        params.put(UIParam.COMMUNITY_TOPIC_ID, "topicID");
        params.put(UIParam.COMMUNITY_BLOCK_ID, "blockID");
        params.put(UIParam.USER_ID,"userID");

        params.put(UIParam.BRAND_AREA_ID, "brand_area_id");
        params.put(UIParam.ITEM_ID, "item_id");
        params.put(UIParam.SKIN_ID, "themeID");

        //appfrom活动id
        params.put(UIParam.H5_ACTIVITY_ID,"activityId");
        params.put(UIParam.IS_FROM_H5,"isFromH5");

        params.put(UIParam.ACTIVITY_ID, "activity_id");
        params.put(UIParam.CATEGORY_ID, "category_id");

        // Shares the field name "url" with UIParam.URL, so both keys read the same value.
        params.put(UIParam.YOUBI_DETAIL_URL,"url");

        params.put(UIParam.FRIEND_ID, "friend_id");
        params.put(UIParam.FORM_ID, "formID");
        params.put(UIParam.IS_FROM_MSG_TYPE, "isFromMsgType");
        params.put(UIParam.SHOP_TYPE, "shop_type");

        params.put(UIParam.IS_CHECK,"isCheck");
        params.put(UIParam.BACK2MAIN,"back2main");
        params.put(UIParam.LUCKY_GOT,"lucy_value_got");
        params.put(UIParam.BABY_DATE,"time_token");

        //feedback
        params.put(UIParam.STREET_TYPE, "stret_type");
        params.put(UIParam.CONTENT, "content");
        params.put(UIParam.SUB_CONTENT, "sub_content");
        params.put(UIParam.BUTTON_URI, "button_uri");

        params.put(UIParam.FORUM_ID,"forum_id");
        params.put(UIParam.SELECTED_INDEX,"selectedIndex");
        params.put(UIParam.SPECIALID,"specialid");
        params.put(UIParam.CATID,"catid");
        params.put(UIParam.FROMSTREET,"isYouzijieFeedback");
        params.put(UIParam.URL_TITLE,"title");

        params.put(UIParam.SHOP_TYPE,"shop_type");
        params.put(UIParam.ALERT_MSG, "alertMessage");
        params.put(UIParam.TPYE, "type");
        params.put(UIParam.IMAGE_URL, "imageURL");
        params.put(UIParam.FROM_URL, "fromURL");


        params.put(UIParam.SHARE_INVITE_CODE, "invitationCode");
        params.put(UIParam.COMMUNITY_CATEGORY_TAB,"community_category_tab");
        params.put(UIParam.IS_SUBMITTED,"submit");
        params.put(UIParam.GOTO,"goto");


        // Route texts carry no leading slash; getUriByPathAndQuery adds it.
        pathParams.put(UIPath.HOME,"home");
        pathParams.put(UIPath.HOME_RECORD,"record");
        pathParams.put(UIPath.HOME_CIRCLES,"circles");
        pathParams.put(UIPath.HOME_SALE,"sale");
        pathParams.put(UIPath.HOME_MINE,"mine");
        pathParams.put(UIPath.LOGIN,"login");
        // A path may contain slashes, and the full text becomes the URI path, e.g.
        // /circles/group/topic.
        pathParams.put(UIPath.CIRCLES_GROUP_TOPIC,"circles/group/topic");

        pathParams.put(UIPath.TAE_ORDER_POST,"tae/order/post");
        pathParams.put(UIPath.TAE_ITEM_DETAIL,"tae/item/detail");

        pathParams.put(UIPath.CART, "my/cart");
        pathParams.put(UIPath.TAE_ORDER_POST, "tae/order/post");
        pathParams.put(UIPath.FEEDBACK, "feedback");
        pathParams.put(UIPath.TAE_WEB, "tae/web");
        pathParams.put(UIPath.TODAY_SALE, "sale/home");
        pathParams.put(UIPath.PERSONAL_HOMEPAGE, "personal/homepage");
        pathParams.put(UIPath.UCOIN_TASK, "youbi/detail/task");
        pathParams.put(UIPath.RECEIVING_ADDRESS, "receiving/address");
        pathParams.put(UIPath.MY_INFO, "user/info");
        pathParams.put(UIPath.TREASURE, "treasure");

        pathParams.put(UIPath.BIND_UI,"bind/ui");
        pathParams.put(UIPath.BIND_PHONE, "bind/phone");
        pathParams.put(UIPath.WEBVIEW, "webview");
        pathParams.put(UIPath.CHECK_IN,"youbi");
        pathParams.put(UIPath.HELPER_YOUZIJIE, "helper/youzijie");
        pathParams.put(UIPath.WEBVIEW_FOOTBAR,"webview/footbar");
        pathParams.put(UIPath.BABY_TIME, "baby/time_axis");
        pathParams.put(UIPath.SUBMIT_TRY_REPORT,"try/report");
    }

    public static String getUIUri(String scheme, UIPath uiPath, JSONObject jsonObject) {
        String value = pathParams.get(uiPath);
        String queryStr = getQuery(jsonObject);
        return getUriByPathAndQuery(scheme, value, queryStr);
    }

    public static String getParamNameByKey(UIParam key)
    {
        // Returns null for a key that has no entry in params.
        return params.get(key);
    }
    public static String getValue(UIParam name, Intent intent) {
        // The intent must not be null, because only the bundle step below is inside a try.
        return getValue(name,intent.getExtras());
    }

    public static String getParamByBundle(Bundle bundle){
        try {
            // Returns the inner JSON text unparsed. Returns an empty string when the bundle is
            // null, or when the extra or its params field is missing or cannot be parsed.
            String jsonStr = bundle.getString("uri-call-param");
            if(!StringUtils.isNull(jsonStr)){
                JSONObject json = new JSONObject(jsonStr);
                return json.getString("params");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getValue(UIParam name, Bundle bundle) {
        try {

            String jsonStr = bundle.getString("uri-call-param");
            if(!StringUtils.isNull(jsonStr)){


                JSONObject json = new JSONObject(jsonStr);
                // getString here and get below throw when a field is missing, and the catch turns
                // that into an empty-string result.
                String value = json.getString("params");
                if(!StringUtils.isNull(value)){
                    JSONObject jsonObject = new JSONObject(value);
                    // Looks up the JSON field by the key's text name, e.g. UIParam.ITEM_ID reads
                    // item_id.
                    Object object = jsonObject.get(params.get(name));
                    if (object != null) {
                        // Both branches give the value's text, e.g. 7 becomes "7" and true becomes
                        // "true".
                        if (object instanceof Integer) {
                            return object+"";
                        } else {
                            return object.toString();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 判断是否是从URI启动
     * @param intent
     * @return
     */
    public static boolean isFromUri(Intent intent){

        if(intent==null){
            return false;
        }

        Bundle bundle = intent.getExtras();
        return isFromUri(bundle);
    }

    /**
     * 判断是否是从URI启动
     * @param bundle
     * @return
     */
    public static boolean isFromUri(Bundle bundle){

        // True only when the extra is present and StringUtils.isNull does not flag it; the content
        // itself is not parsed.
        boolean isFromUri = false;
        if(bundle!=null){

            String jsonStr = bundle.getString("uri-call-param");
            //判断是否是从URI启动
            if(!StringUtils.isNull(jsonStr)){
                isFromUri = true;
            }
        }

        return isFromUri;
    }

    public static String getUriByPathAndQuery(String scheme, String path, String query) {
        String mHost = "";
        return scheme + "://" + mHost + "/" + path + "?" + query;
    }

    public static String getQuery(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return "";
        } else {
            // The query holds a single params field, which getParamMap Base64-decodes back into
            // this JSON text.
            String base64Str = base64UrlEncode(jsonObject.toString());
            return "params=" + base64Str;
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String base64UrlDecode(String str)
            {
                    String result = null;
                    // Decodes the URL-safe alphabet. Bad padding throws IllegalArgumentException,
                    // which this method does not catch.
                    byte[] bytes = android.util.Base64.decode(str, Base64.URL_SAFE);
                    try {
                                result  = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                    return result;
                }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String base64UrlEncode(String str)
            {
                    String result = null;
                    // URL_SAFE swaps + and / for - and _, NO_WRAP drops line breaks, and = padding
                    // is kept. The input bytes use the platform default charset, which is UTF-8 on
                    // Android. A null input throws.
                    byte[] bytes = Base64.encode(str.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

                    try {
                                result  = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                    return result;
                }

    public static String getParamValueByUrlAndKey(String url,UIParam uiParams){
        try{
            Uri uri = Uri.parse(url);
            Map<String, String> map = getParamMap(uri);
            // getParamMap has already Base64-decoded the params value, so it is parsed directly as
            // JSON.
            String  params= map.get("params");
            String key  = getParamNameByKey(uiParams);
            if(!StringUtils.isNull(params)){
                JSONObject ob = new JSONObject(params);
                return StringUtils.getJsonString(ob,key);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Returned when the URL has no params field or when any step fails.
        return "";
    }

    protected static Map<String, String> getParamMap(Uri uri) {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        try {
            String query = uri.getQuery();
            if(!StringUtils.isNull(query)) {
                // Splits on & and then on the first =, so Base64 padding in a value stays with
                // that value. Keys are URL-decoded, while values are only Base64-decoded.
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    // A pair without = gives -1 here and the substring call throws; the pairs read
                    // before it are kept in the returned map.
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
    public static String UrlEncodeBase64(String str){
        String result = "";
        // Unlike base64UrlEncode, this returns an empty string for any input that
        // StringUtils.isEmpty accepts, instead of encoding it.
        if(!StringUtils.isEmpty(str)){
            byte[] bytes = Base64.encode(str.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            try {
                result  = new String(bytes, ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
