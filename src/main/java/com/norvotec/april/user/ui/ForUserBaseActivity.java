package com.norvotec.april.user.ui;

import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.user.R;

/**
 * Title bar colours shared by the user screens. Subclasses get a white bar, a green back icon and
 * green title and side texts.
 */
public abstract class ForUserBaseActivity extends AprilActivity {
    @Override
    protected void initTitleColor() {
        titleBarCommon.setBackgroundColor(getResources().getColor(R.color.white_a));
        titleBarCommon.getTitle().setTextColor(getResources().getColor(R.color.green_a));
        titleBarCommon.setLeftButtonRes(R.drawable.apk_all_greentopback);
        titleBarCommon.getLeftTextView().setTextColor(getResources().getColor(R.color.green_a));
        titleBarCommon.getRightTextView().setTextColor(getResources().getColor(R.color.green_a));
    }
}
