/*
 * Base activity that applies a slide-in transition when it opens and a slide-back transition when
 * it finishes, so subclasses get both just by extending it.
 */
package com.norvotec.april.im.ui.photoselect;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.norvotec.april.im.R;

/**
 * 基本的activity，封装了切换动画
 */
public class BasePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the enter transition is set first.
        specialAnimation();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit pair is set after super.finish, for every API level above DONUT, with no
        // device-model exception.
        finishAnimation();
    }

    /**
     * 特殊机型不使用进入动画
     */
    private void specialAnimation() {
        // The enter transition is skipped for the one model named here and on DONUT or older.
        if (!Build.MODEL.equals("LT26i") && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_new_in, R.anim.activity_animation_old_out);
        }
    }

    private void finishAnimation() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT){
            overridePendingTransition(R.anim.activity_animation_old_in,
                    R.anim.activity_animation_new_out);
        }
    }

}
