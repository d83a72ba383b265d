/*
 * Guide screen with no title bar. Its start button records that the guide has been seen, hands off
 * to the same next-screen logic as the welcome screen and closes itself.
 */
package com.norvotec.april.ui.guide;

import android.view.View;

import com.norvotec.april.R;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.ui.welcome.WelcomeController;

import javax.inject.Inject;

/**
 * 首次启动的引导页
 */
public class UserGuideActivity extends AprilActivity {
    @Inject
    WelcomeController welcomeController;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_guide;
    }

    @Override
    protected void initTitleBar() {
        // The guide is full screen, so the shared title bar is hidden.
        titleBarCommon.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before leaving, so the next launch skips the guide. finish()
                // keeps the guide off the back stack.
                welcomeController.setGuideShown();
                welcomeController.jumpToNext(UserGuideActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {
    }
}
