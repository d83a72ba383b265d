/*
 * A full-width dialog anchored to the bottom of the window, whose constructor fixes the setup
 * order for subclasses. initDatas and initUI are called from this super constructor, so they run
 * before the subclass's own field initializers and constructor body. Anything they assign must
 * therefore not be overwritten by a field initializer afterwards.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.framework.ui.R;

/**
 * 从底部弹出、铺满宽度的对话框：先 initDatas(args)，再设布局 getLayoutId()，最后 initUI(args)。
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Activity mActivity;

    public BaseBottomDialog(Activity activity, Object... args) {
        super(activity, R.style.OblatiaDialogStyle);
        mActivity = activity;
        initDatas(args);
        // The layout has to exist before the window is sized and before initUI looks up views.
        setContentView(getLayoutId());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The width spans the whole window, and the height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initUI(args);
    }

    public abstract int getLayoutId();

    public abstract android.view.View getRootView();

    public abstract void initUI(Object... args);

    public abstract void initDatas(Object... args);
}
