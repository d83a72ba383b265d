/*
 * Shows progress_dlg_layout as a full-screen dialog fragment with no view setup, init or dismissal
 * work of its own. show and hideDlg keep a static mInstance, look it up under the fixed tag
 * "TestDlgFragment", and show it only when that copy is not added.
 */
package com.norvotec.april.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norvotec.april.common.R;
import com.norvotec.april.common.base.BaseDlgFragment;

public class TestDlgFragment extends BaseDlgFragment {
    private static TestDlgFragment mInstance;

    @Override
    protected void init() {

    }

    @Override
    protected int setLayoutView() {
        return R.layout.progress_dlg_layout;
    }

    @Override
    protected void setupView(View view) {

    }

    @Override
    protected void AfterDismiss(DialogInterface dialog) {

    }

    public static TestDlgFragment newInstance() {
        TestDlgFragment fragment = new TestDlgFragment();
        // The bundle stays empty; nothing in this class reads arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager fragmentManager) {
        if (mInstance == null || !mInstance.isAdded()) {
            // This tag and the one in the show call below must stay equal, or a copy the manager
            // restored would not be found and a second one could be added.
            mInstance = (TestDlgFragment) fragmentManager.findFragmentByTag("TestDlgFragment");
            if (mInstance == null) {
                mInstance = newInstance();
            }

            if (!mInstance.isAdded()) {
                mInstance.show(fragmentManager, "TestDlgFragment");
            }
        }
    }

    public static void hideDlg() {
        if (mInstance != null) {
            mInstance.dismiss();
        }
    }
}
