/*
 * Base fragment for IM screens. It adds helpers to show a round progress dialog with the given
 * text over the host activity, and to dismiss it.
 */
package com.norvotec.april.im;

import com.norvotec.april.common.base.AprilFragment;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

/**
 *         IM fragment基类
 */

public abstract class ImBaseFragment extends AprilFragment {

    public void showProgressDialog(String content) {
        PhoneProgressDialog.showRoundDialog(getActivity(), content, null);
    }

    public void dismissProgressDalog() {
        PhoneProgressDialog.dismissDialog();
    }

}
