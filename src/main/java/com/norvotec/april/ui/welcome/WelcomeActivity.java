/*
 * Splash screen that waits one second and then routes the user. On a first run it opens the guide,
 * which later makes the login-or-home choice itself. Otherwise WelcomeController makes that choice
 * straight away. The splash finishes in either case, so Back does not return to it.
 */
package com.norvotec.april.ui.welcome;

import android.os.Handler;
import android.view.View;

import com.norvotec.april.R;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.ui.guide.UserGuideActivity;

import javax.inject.Inject;

/**
 * 启动页: 1 秒后首次启动进引导页, 否则进首页或登录页
 */
public class WelcomeActivity extends AprilActivity {
    @Inject
    WelcomeController welcomeController;
    /**
     * Created with the activity, so posted runnables execute on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_welcome;
    }

    @Override
    protected void initTitleBar() {
        titleBarCommon.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initLogic() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left during the delay, the activity is finishing, so no screen is
                // opened.
                if (isFinishing()) {
                    return;
                }
                if (welcomeController.isFirstRun()) {
                    JumpHelper.doIntent(mContext, UserGuideActivity.class);
                } else {
                    welcomeController.jumpToNext(mContext);
                }
                // Finishing keeps the splash off the back stack.
                finish();
            }
        }, 1000);
    }
}
