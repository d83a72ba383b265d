/*
 * Handles URIs issued by a web page. Each handler reads a JSON object from a query of the form
 * params={...} and then opens another web view, opens a photo viewer, opens the album or goes
 * back. An album pick flows from handleOpenAlbum to uploadPhoto, which shows a progress dialog
 * through mHandler and uploads through the injected controller. On success it passes the image URL
 * back to the page through the JS bridge. The controller field is filled in the constructor,
 * before any handler can run.
 */
package com.norvotec.april.uri;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.uri.AprilQiniuUrl;
import com.norvotec.april.im.ui.infants.manager.UploadManager;
import com.norvotec.april.im.ui.photoreview.PhotoZoomDetailActivity;
import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.controller.PhotoController;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.biz.ui.webview.WebViewActivity;
import com.oblatia.framework.biz.ui.webview.WebViewEvent;
import com.oblatia.framework.biz.ui.webview.WebViewUriInterpreter;
import com.oblatia.framework.biz.util.qiniu.UnUploadPicModel;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebViewInterpreter extends WebViewUriInterpreter {

    @Inject
    MyWebViewController myWebViewController;

    /**
     * The query must start with this prefix for getJSONObjFromParams to parse it.
     */
    private final String KEY_STR = "params=";
    private static final String TAG = "MyWebViewInterpreter";

    public MyWebViewInterpreter(Context context, CustomWebView webView, PullToRefreshBase<CustomWebView> pullToRefreshBase, RelativeLayout titleBar) {
        super(context, webView, pullToRefreshBase, titleBar);
        // Injection runs after the superclass constructor, so the controller is still null while
        // that constructor runs.
        InjectHelper.inject(this);
    }

    /**
     * 打开相册选择照片
     *
     * @param uri
     */
    public void handleOpenAlbum(Uri uri) {
        // Clears earlier picks held by the shared PhotoController before the album opens.
        PhotoController.getInstance(InjectHelper.getContext()).clearSelection();
        PhotoActivity.enterActivity(InjectHelper.getContext(), new ArrayList<PhotoModel>(), 1, false, new PhotoActivity.OnSelectPhotoListener() {
            @Override
            public void onResultSelect(boolean isCancle, List<PhotoModel> listSelected) {
                // A cancelled, null or empty result does nothing, so no dialog is shown and
                // nothing is uploaded.
                if (!isCancle && listSelected != null && listSelected.size() != 0) {
                    LogUtils.e("listSelected.size()","listSelected.size():" + listSelected.size());
                    uploadPhoto(listSelected);
                }
            }

            @Override
            public void onResultSelectCompressPath(boolean isCancle, List<String> listSelected) {

            }


        }, 1L);
    }

    private void uploadPhoto(List<PhotoModel> listSelected){
        if(context != null){
            // The dialog appears when the handler processes this message, not at once; with no
            // context the upload still runs, just without a dialog.
            mHandler.sendEmptyMessage(SHOW_ALERT_PROCESS_DIALOG);

        }
        myWebViewController.uploadPic2ServerByPhotoModel(listSelected, new UploadManager.Publish2QiniuListener() {
            @Override
            public void onSuccess(String localPath, UnUploadPicModel uploadPicModel) {
                PhoneProgressDialog.dismissDialog();
                LogUtils.e("filePath:","filePath:" + localPath);
                // The stored file name is turned into a full URL by picUrlCheck before it goes
                // back to the page.
                String httpUrl = AprilQiniuUrl.picUrlCheck(uploadPicModel.getStrFileName());
                LogUtils.e("filePath:","httpUrl:" + httpUrl);
                OblaTiaJSBridgeUtil.getInstance().takePhotoCallback(webView, httpUrl);
            }

            @Override
            public void onProcess(String localPath, int process, UnUploadPicModel uploadPicModel) {
            }

            @Override
            public void onFail(String localPath, String description, UnUploadPicModel uploadPicModel) {
                // A failure only closes the dialog; the page gets no callback.
                PhoneProgressDialog.dismissDialog();
            }
        });
    }

    /**
     * 打开Webview
     */
    public boolean handleOpenWebview(Uri uri) {
        try {
            JSONObject obj = getJSONObjFromParams(uri);
            String webUrl = null;
            if (obj != null) {
                // optString gives an empty string for a missing key, so a missing url leaves
                // webUrl empty rather than null.
                webUrl = obj.optString("url");
            }
            Log.e(TAG, "get webUrl:" + webUrl);
            if (!StringUtils.isNull(webUrl)) {
                WebViewActivity.enterActivity(context.getApplicationContext(), webUrl, "", true, true, false,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when parsing or launching fails, since exceptions are caught and only
        // printed.
        return true;
    }

    /**
     * 图片查看
     */
    public void handlePhotoReview(Uri uri) {
        JSONObject obj = getJSONObjFromParams(uri);
        if (obj != null) {
            // The photos value is passed on as a raw string and is not parsed here.
            String photoArray = obj.optString("photos");
            if (!StringUtils.isNull(photoArray)) {
                PhotoZoomDetailActivity.enterActivity(context, photoArray);
            }
        }
    }

    /**
     * webview　返回并　刷新
     *
     * @param uri
     */
    public boolean handleWebViewGoBackRefresh(Uri uri) {
        if (webView != null) {
            //阻止回调
            boolean interruptGoBack = webView.getInterruptGoBack();
            // The flag is cleared so that this goBack is not blocked, and it is restored
            // afterwards so later back presses keep the page's setting.
            webView.setInterruptGoBack(false);
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // With no history left, the hosting activity is closed instead, but only if the
                // context is an Activity.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
            webView.setInterruptGoBack(interruptGoBack);
            //处理回调数据
            JSONObject obj = getJSONObjFromParams(uri);
            if (obj != null) {
                // optBoolean gives false when the key is missing, so a refresh event is posted
                // only for an explicit true, e.g. params={"is_refresh":true}.
                boolean is_refresh = obj.optBoolean("is_refresh");
                if ( is_refresh) {
                    LogUtils.e("is_refresh:"+is_refresh);
                    EventBus.getDefault().post(new WebViewEvent(12));
                }
            }
        }
        return true;
    }



    public JSONObject getJSONObjFromParams(Uri uri) {
        JSONObject result = null;
        // Android's getQuery returns the decoded query, so percent-encoded JSON in the URI arrives
        // here as plain text.
        String query = uri.getQuery();
        if (!StringUtils.isNull(query)) {
            if (query.startsWith(KEY_STR)) {
                // Example: the query params={"url":"a"} leaves {"url":"a"}; an empty query, a
                // query without the prefix or bad JSON all give null.
                String objStr = query.replaceFirst(KEY_STR, "");
                try {
                    result = new JSONObject(objStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    int SHOW_ALERT_PROCESS_DIALOG = 1001;
    /**
     * Bound to the thread that creates the interpreter; it turns SHOW_ALERT_PROCESS_DIALOG into a
     * cancelable progress dialog on the current context.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_ALERT_PROCESS_DIALOG) {
                PhoneProgressDialog.showCancelableRoundDialog(context, "上传中...");
            }
        }
    };

}
