/*
 * Routes URLs from a web view to a URI executor. The executor holds a page-specific interpreter,
 * when WebViewController supplies one, and a UI interpreter built on the app context. parseUri
 * first records the goto value from the URL's JSON params parameter as the login target, then runs
 * the executor. Errors in either step are printed; an exception from the executor makes parseUri
 * return false. updateUI passes new views to the page interpreter so that it acts on the current
 * screen.
 */
package com.oblatia.framework.biz.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.valbero.sdk.BeanManager;
import com.valbero.sdk.uri.UIInterpreter;
import com.valbero.sdk.uri.UriExecutor;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

import java.util.Map;

import org.json.JSONObject;

public class WebViewParser {

	private CustomWebView webView;

	private WebViewUriInterpreter webViewUriInterpreter;
	private UriExecutor uriExecutor;
	private UIInterpreter mUIInterpreter;

	private String mLoginUrl;// 登录成功后需要跳转的页面连接
	
	public WebViewParser(Context context, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefresh, RelativeLayout titleBar) {
		super();
		this.webView = webView;
		uriExecutor = new UriExecutor();
		// May be null, which is checked below; in that case only the UI interpreter is registered.
		webViewUriInterpreter = WebViewController.getInstance().getWebUriInterpreter(context, webView, pullToRefresh, titleBar);
		if(webViewUriInterpreter != null){
			uriExecutor.addInterpreter(webViewUriInterpreter);
		}
		mUIInterpreter = new UIInterpreter(BeanManager.getAppContext());
		uriExecutor.addInterpreter(mUIInterpreter);
	}

	/**
	 * Does nothing when no page interpreter was created.
	 */
	public void updateUI(Activity activity, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefresh, RelativeLayout titleBar){
		if(webViewUriInterpreter != null){
			webViewUriInterpreter.updateView(activity, webView, pullToRefresh, titleBar);
		}
	}

	public boolean parseUri(String url) {
		boolean isexec = false;
		try {
			// Runs before exec and catches its own errors, so a malformed params value never stops
			// the URL from being executed.
			handleLoginUrl(url);
			// 交给获取的requestUrl去解析
			isexec = uriExecutor.exec(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isexec;
	}
	
	/**
	 * 如果是登陆则计算返回值
	 * @param url
	 */
	private void handleLoginUrl(String url){
		try {
			Uri uri = uriExecutor.format(url);
			Map<String, String> paramsMap = mUIInterpreter.getParamMap(uri);
			// mLoginUrl changes only when the URL has parameters; otherwise the previous value
			// stays.
			if (paramsMap != null && paramsMap.size() > 0) {
				// A missing params entry gives null here. The JSONObject constructor then throws,
				// and the catch below leaves mLoginUrl unchanged.
				String params = paramsMap.get("params");
				JSONObject json = new JSONObject(params);
				// A params object without goto resets the target to an empty string: {"a":1} gives
				// an empty string, and {"goto":"x"} gives x.
				mLoginUrl = json.has("goto") ? json.getString("goto") : "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getLoginUrl() {
		return mLoginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.mLoginUrl = loginUrl;
	}
	
}
