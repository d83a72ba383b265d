/*
 * Shows the static about page: it supplies the layout and sets the title, with no logic or
 * listeners of its own.
 */
package com.norvotec.april.user.ui.about;

import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.user.R;

/**
 * description:设置关于页
 */
public class AboutActivity extends AprilActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_about;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.set_about_us);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {

    }
}
