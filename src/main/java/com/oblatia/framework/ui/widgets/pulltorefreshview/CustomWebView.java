/*
 * A WebView whose goBack can be switched off by a flag, and which can jump straight back to the
 * oldest page in its history.
 */
package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView：可回到历史第一页；interruptGoBack 为 true 时 goBack() 不生效。
 */
public class CustomWebView extends WebView {

    private boolean interruptGoBack;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 回到历史栈底的页面 */
    public void loadTopStackUrl() {
        // The current index counts pages from the bottom of the history, so stepping by its
        // negative lands on entry 0; for example, index 3 gives goBackOrForward(-3). This path
        // does not go through goBack, so interruptGoBack does not stop it.
        int index = copyBackForwardList().getCurrentIndex();
        if (index > 0) {
            goBackOrForward(-index);
        }
    }

    @Override
    public void goBack() {
        // The flag starts false, so back navigation works until setInterruptGoBack(true) is
        // called.
        if (!interruptGoBack) {
            super.goBack();
        }
    }

    public boolean getInterruptGoBack() {
        return interruptGoBack;
    }

    public void setInterruptGoBack(boolean interruptGoBack) {
        this.interruptGoBack = interruptGoBack;
    }
}
