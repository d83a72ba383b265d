/*
 * Handles app-specific URIs sent by a web page. It maps each URI path to a public method of this
 * class and invokes that method by reflection. The path-to-method table is loaded from a
 * properties file in assets when the object is constructed. A path with no entry, or a handler
 * that throws, is caught and printed. Handlers act on the web view, the pull-to-refresh wrapper
 * and the title bar, which updateView replaces when the screen changes; most of them read a JSON
 * object from the URI's params parameter. handleUriParse decodes a URL, checks that it belongs to
 * this interpreter and dispatches it.
 */
package com.oblatia.framework.biz.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.uri.UIInterpreterParam;
import com.valbero.sdk.uri.UIInterpreterParam.UIParam;
import com.valbero.sdk.uri.UriInterpreter;
import com.oblatia.framework.biz.ui.webview.model.UriTitleBarModel;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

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

public class WebViewUriInterpreter extends UriInterpreter {

    private static final String TAG = "WebViewUriInterpreter";

    public static final String PATH_MAP_SET = "map/set";
    public static final String PATH_MAP_GET = "map/get";
    public static final String PATH_PAY_GO_BACK = "pay/goback";

    /**
     * Protected so that subclass handlers can drive the same web view. The navigation and alpha
     * handlers check it for null before use.
     */
    protected CustomWebView webView;
    private PullToRefreshBase<CustomWebView> pullToRefresh;
    private RelativeLayout titleBar;
    /**
     * Swaps in the views and context of the current screen. The action table is kept, so later
     * dispatches act on the new views.
     */
    public void updateView(Context context, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefresh, RelativeLayout titleBar){
        this.webView = webView;
        this.pullToRefresh = pullToRefresh;
        this.titleBar = titleBar;
        this.context = context;
    }

    public WebViewUriInterpreter(Context context, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefresh, RelativeLayout titleBar) {
        super(context);
        this.webView = webView;
        this.pullToRefresh = pullToRefresh;
        this.titleBar = titleBar;
        this.context = context;
        // 读取配置
        try {
            // Created before the file is read, so a missing or unreadable config leaves an empty
            // map rather than null. action() then fails its lookup and prints the error.
            actionsMap = new HashMap<String, String>();
            // Each property key is a URI path, and its value is the name of a public handler that
            // takes a Uri.
            InputStream is = context.getAssets().open("webViewInterpreter.conf");//返回读取指定资源的输入流  
            Properties p = new Properties();  
            try {
                p.load(is);
            } finally {
                is.close();
            }
            Enumeration<Object> keys = p.keys();//得到配置项的键  

            while(keys.hasMoreElements()){  
                // Keys loaded from a stream by Properties are Strings, so this cast holds.
                String strKey = (String) keys.nextElement();  
                String strValue = p.getProperty(strKey);  
                actionsMap.put(strKey, strValue);
            }
        }catch(Exception ex){
            LogUtils.e(ex.getLocalizedMessage());
        }
    }
    
    /**
     * Invokes the method whose name is stored for the URI path, passing the Uri. getMethod finds
     * only public methods, declared on the runtime class or inherited, so subclasses can add
     * handlers. Handler return values are discarded.
     */
    @Override
    public void action(Uri uri) {
        Method m;
        try {
            String newPath = getNewPath(uri);
            // 按配置中路径对应的方法名反射调用
            m = this.getClass().getMethod(actionsMap.get(newPath), Uri.class);
            m.invoke(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * 解析链接
     * @param url
     * @return true表示不需要 加载url
     */
    public boolean handleUriParse(String url) {
        try {
            // Decodes percent escapes once before parsing, e.g. %7B becomes {, so the params JSON
            // can be read; a plus sign also becomes a space.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse(url);
        boolean result = false;
        // Only URIs that the inherited thisType accepts are dispatched and return true; any other
        // URI returns false and nothing else happens.
        if (thisType(uri)) {
            action(uri);
            result = true;
        }
        return result;
    }

    /**
     * Uses the full path unchanged as the table key, so config keys must match it exactly,
     * including any leading slash.
     */
    private String getNewPath(Uri uri) {
        return uri.getPath();
    }
    
    /**
     * 
     * @Describle 网页后退，无法后退时关闭页面
     * @Return boolean
     */
    public boolean handleWebViewGoBack(Uri uri) {
    	if (webView != null){
    		// Goes back in history if possible. On the first page it finishes the hosting screen,
    		// but only when context is an Activity. Like most handlers here, it returns true even
    		// when webView is null.
    		if (webView.canGoBack()) {
        		webView.goBack();
        	} else if(context instanceof Activity){
        		((Activity)context).finish();
        	}
    	}
        return true;
    }
    
    public boolean handleWebViewGoBackTop(Uri uri) {
    	// Same body as handleWebViewGoBackDismiss: both ask CustomWebView to load its top stack
    	// URL.
    	if (webView != null){
    		webView.loadTopStackUrl();
    	}
    	return true;
    }
    
    public boolean handleWebViewGoBackDismiss(Uri uri){
    	if(webView != null){
    		webView.loadTopStackUrl();
    	}
    	return true;
    }
    
    public boolean handleWebViewAlpha(Uri uri) {
        try {
            Map<String, String> paramsMap = getParamMap(uri);
            String params = paramsMap.get("params");
            // Opacity stays 1 (opaque) when params is empty. Otherwise value 0.5 becomes 127.5,
            // which the cast below truncates to alpha 127. A missing value key gives NaN from
            // optDouble, and the int cast turns NaN into 0, so the background becomes fully
            // transparent.
            double scale = 1;
            if (!StringUtils.isNull(params)) {
                JSONObject json = new JSONObject(params);
                scale = json.optDouble("value");
                scale = scale * 255;
            }
            if (webView != null){
            	webView.setBackgroundColor(Color.argb((int) scale, 255, 255, 255));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }
    
    public boolean handlePullRefreshClose(Uri uri){
    	 if(pullToRefresh != null){
    		 pullToRefresh.setPullToRefreshEnabled(false);
    	 }
    	return true;
    }
    
    public boolean handlePullRefreshOpen(Uri uri){
   	 	if(pullToRefresh != null){
   	 		pullToRefresh.setPullToRefreshEnabled(true);
   	 	}
   	 	return true;
    }
    
    public boolean handleTopbarLeftBtn(Uri uri) {
        Map<String, String> paramsMap = getParamMap(uri);
        String params = paramsMap.get("params");
        if (!StringUtils.isNull(params)) {
        }
        return true;
    }

    public boolean handleTopbarMoreLeftBtn(Uri uri) {
        Map<String, String> paramsMap = getParamMap(uri);
        String params = paramsMap.get("params");
        if (!StringUtils.isNull(params)) {
        }
        return true;
    }

    /**
     * Handles only the text form. With a title, the right TextView shows that title, and each tap
     * toggles selection through handleClickTitleBarView.
     */
    public boolean handleTopbarRightBtn(Uri uri) {//触发对应方法
        Map<String, String> paramsMap = getParamMap(uri);
        final String params = paramsMap.get("params");
        if (!StringUtils.isNull(params) && titleBar != null) {
        	final UriTitleBarModel model = new UriTitleBarModel(params);
        	// A missing callback ID defaults to topbar/rightButton, so the page still receives
        	// taps.
        	if(StringUtils.isNull(model.callbackID)){
        		model.callbackID = "topbar/rightButton";
        	}
            if(!StringUtils.isNull(model.title)){ // 文字
                final TextView tvRight = (TextView) titleBar.findViewById(R.id.web_tv_right);
                if(tvRight != null){
                	tvRight.setText(model.title);
                	tvRight.setVisibility(View.VISIBLE);
                	// The listener keeps this model, so hasSelect persists across taps. A later
                	// call replaces the listener with a fresh model.
                	tvRight.setOnClickListener(new View.OnClickListener() {
                		
                		@Override
                		public void onClick(View v) {
                			handleClickTitleBarView(model, tvRight);
                		}
                	});
                }
            }
        }
        return true;
    }

    /**
     * 切换右边按钮的选中状态并通知网页
     */
    private void handleClickTitleBarView(UriTitleBarModel model, TextView tvRight) {
    	try {
    		JSONObject obj = new JSONObject();
    		if(model.hasSelect){ // 切换到未选中状态
    			if(!StringUtils.isNull(model.title)){
        			tvRight.setText(model.title);
        		}
    			model.hasSelect = false;
    			obj.put("selected", 0); 
    		}else{ // 切换到选中状态
    			if(!StringUtils.isNull(model.selected)){
        			tvRight.setText(model.selected);
        		}
    			model.hasSelect = true;
    			obj.put("selected", 1); 
    		}
    		OblaTiaJSBridgeUtil.getInstance().dispatchListener(webView, model.callbackID, obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean handleTopbarMoreRightBtn(Uri uri) {
        Map<String, String> paramsMap = getParamMap(uri);
        String params = paramsMap.get("params");
        if (!StringUtils.isNull(params) && titleBar != null) {
        	//TODO 右边有多个按钮的处理样式
        }
        return true;
    }

    /**
     * 
     * @Describle 设置tiltle栏内容
     * @Return boolean
     */
    public boolean handleTobarTitle(Uri uri) {
    	try{
    		Map<String, String> paramsMap = getParamMap(uri);
            String params = paramsMap.get("params");
            if (!StringUtils.isNull(params)) {
                JSONObject json = new JSONObject(params);
                // A missing title key gives an empty string from optString, which clears the title
                // text.
                String titleTxt = json.optString("title");
                if(titleBar != null){
                	 TextView tvTitle = (TextView)titleBar.findViewById(R.id.web_tv_title);
                     if(tvTitle != null){
                    	 tvTitle.setText(titleTxt);
                     }
                     
                }
            }
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
        return true;
    }

    /**
     * 
     * @Describle 分享设置
     * @Return boolean
     */
    public boolean handleShare(Uri uri) {
        try {
            Map<String, String> paramsMap = getParamMap(uri);
            String params = paramsMap.get("params");
            if (StringUtils.isNull(params)) {
                return false;
            }
            JSONObject json = new JSONObject(params);

            // A missing or non-numeric type reads as 0 through optInt, which takes the
            // share-screen branch.
            int type = json.optInt(UIInterpreterParam.getParamNameByKey(UIParam.TPYE));
            String title = json.optString(UIInterpreterParam.getParamNameByKey(UIParam.URL_TITLE));
            String content = json.optString(UIInterpreterParam.getParamNameByKey(UIParam.CONTENT));
            String imageURL = json.optString(UIInterpreterParam.getParamNameByKey(UIParam.IMAGE_URL));
            String fromURL = json.optString(UIInterpreterParam.getParamNameByKey(UIParam.FROM_URL));

            WebViewDO shareData = new WebViewDO();
            shareData.setType(type + "");
            shareData.setTitle(title);
            shareData.setContent(content);
            shareData.setImage_url(imageURL);
            shareData.setUrl(fromURL);
            // Types 0 to 6 open the share screen with an intent limited to this app's package.
            // Type 7 copies fromURL to the clipboard. Any other type returns after building
            // shareData, without using it.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                	Intent shareIntent = new Intent();
                    shareIntent.setPackage(context.getPackageName());
                    shareIntent.setAction("com.oblatia.framework.share.SHOW_TRANSCULT_SHARE_ACTIVITY");
                    shareIntent.putExtra("share_data",shareData);
                    // NEW_TASK lets startActivity work when context is not an Activity.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                    break;
                case 7:// 复制链接
                    if (content != null && !StringUtils.isNull(fromURL)) {
                        StringUtils.copyToClipboard(context, fromURL);//添加复制
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * 在新的web页打开url
     * @Return boolean
     */
    public boolean handleWebCool(Uri uri){
    	try {
    		// Same body as handleWebRefresh and handleWebCoolAndRefresh: each opens a non-empty
    		// URL in a new WebViewActivity from the application context, with identical arguments.
    		String url = getWebUrl(uri);
            if(!StringUtils.isNull(url)){
                WebViewActivity.enterActivity(context.getApplicationContext(), url, "", true, true, true,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * 在新的web页打开url
     * @Return boolean
     */
    public boolean handleWebRefresh(Uri uri){
    	try {
    		String url = getWebUrl(uri);
    		if(!StringUtils.isNull(url)){
                WebViewActivity.enterActivity(context.getApplicationContext(), url, "", true, true, true,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * 在新的web页打开url
     * @Return boolean
     */
    public boolean handleWebCoolAndRefresh(Uri uri){
    	try {
    		String url = getWebUrl(uri);
    		if(!StringUtils.isNull(url)){
                WebViewActivity.enterActivity(context.getApplicationContext(), url, "", true, true, true,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * 在外部浏览器打开
     * @Return boolean
     */
    public boolean handlOpenLink(Uri uri){
    	try {
			// No emptiness check here, and the current context is used rather than the application
			// context.
			String url = getWebUrl(uri);
			WebViewActivity.enterActivityOutside(context, url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	return true;
    }
    
    /**
     * 封装param进hashMap 方便获取
     * @Return Map<String,Object>
     */
    public Map<String, Object> getParamsForHashMap(Map<String, Object> data, String params) throws JSONException{
    	if(!StringUtils.isNull(params)){
    		JSONObject json = new JSONObject(params);
        	Iterator<String> keys = json.keys();
        	while(keys.hasNext()){
        		String key = keys.next();
        		Object value = json.get(key);
        		data.put(key, value);
        	}
    	}
        return data;
    }
    
    /**
     * 
     * @Describle: 提取 url
     * @Return String
     */
    public String getWebUrl(Uri uri) throws JSONException{
        // Returns an empty string when params is empty or has no url key.
        Map<String, String> paramsMap = getParamMap(uri);
        String url = "";
        String params = paramsMap.get("params");
        if (!StringUtils.isNull(params)) {
            JSONObject json = new JSONObject(params);
            url = json.optString("url");
        }
        if(!StringUtils.isNull(url)){
            if(!url.startsWith("http:") && !url.startsWith("https:")){
                url = "http://" + url;
            }
        }
        return url;
    }
}
