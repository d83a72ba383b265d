/*
 * Hosts a WebViewFragment in a full-screen container and hands it the launch extras unchanged as
 * its arguments. enterActivity packs the URL, title and display flags under WebViewFragment's
 * keys, and the shorter overload passes true for isShowTitleBar. Back presses go to the fragment
 * while it is attached, and activity results go on to the WebViewListener held by
 * WebViewController.
 */
package com.oblatia.framework.biz.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblatia.framework.biz.ui.LinganActivity;
import com.oblatia.framework.ui.R;

/**
 * 网页界面，内容由 WebViewFragment 承载，参数放在 intent extras 中。
 */
public class WebViewActivity extends LinganActivity {

    private WebViewFragment fragment;

    public static void enterActivity(Context context, String url, String title, boolean isUseWebTitle, boolean showBackButton, boolean isFresh) {
        enterActivity(context, url, title, isUseWebTitle, showBackButton, isFresh, true);
    }

    public static void enterActivity(Context context, String url, String title, boolean isUseWebTitle, boolean showBackButton,
                                     boolean isFresh, boolean isShowTitleBar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewFragment.URL, url);
        intent.putExtra(WebViewFragment.TITLE, title);
        intent.putExtra(WebViewFragment.TITLE_USE_WEB, isUseWebTitle);
        intent.putExtra(WebViewFragment.SHOW_BACKBUTTON, showBackButton);
        intent.putExtra(WebViewFragment.IS_FRESH, isFresh);
        intent.putExtra(WebViewFragment.IS_SHOW_TITLE_BAR, isShowTitleBar);
        // Needed when launching from a service or the application context, which has no task to
        // start the activity in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 用外部浏览器打开 */
    public static void enterActivityOutside(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is always added so any context can launch the browser; startActivity throws
        // ActivityNotFoundException when no app handles the URL.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's own title bar is hidden, leaving the whole screen to the fragment.
        titleBarCommon.setVisibility(View.GONE);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager restore the fragment into this container and find
        // it after recreation.
        container.setId(R.id.web_fragment_container);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one would stack two; it is looked up instead.
        if (savedInstanceState == null) {
            fragment = new WebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.web_fragment_container, fragment).commit();
        } else {
            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        // Once the fragment is attached, back is left entirely to handleClickBack; the default
        // close applies only when no fragment is attached.
        if (fragment != null && fragment.isAdded()) {
            fragment.handleClickBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from the page reach the app's listener; with no listener
        // they are dropped.
        if (WebViewController.getInstance().getWebViewListener() != null) {
            WebViewController.getInstance().getWebViewListener().onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
