/*
 * Base for full-screen dialog fragments whose subclasses supply a layout id, wire the inflated
 * view, do setup once the activity exists and react after dismissal. Android calls onCreate first
 * to apply the dialog style, then onCreateView, which inflates setLayoutView() and hands the view
 * to setupView, then onActivityCreated, which sizes the window, sets mContext and calls init.
 */
package com.norvotec.april.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norvotec.april.common.R;

public abstract class BaseDlgFragment extends DialogFragment {

    public static String TAG = null;

    protected Context mContext;
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, because setStyle has no effect on a
        // dialog that already exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown as a plain embedded view, so the window
        // setup is skipped then.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.getAttributes().gravity = Gravity.CENTER;
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        super.onActivityCreated(savedInstanceState);

        // mContext is only set here, after onCreateView has already run, so subclasses must not
        // read it in setupView.
        mContext = getActivity();
        init();
    }

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the layout's own root element are not
        // applied.
        mView = inflater.inflate(setLayoutView(), null);
        setupView(mView);

        return mView;
    }

    protected abstract int setLayoutView();

    protected abstract void setupView(View view);

    public void hide() {
        // Dismissing through the dialog still reaches onDismiss below, so AfterDismiss runs for
        // this path too.
        getDialog().dismiss();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has finished its own dismissal handling.
        AfterDismiss(dialog);
    }

    protected abstract void AfterDismiss(DialogInterface dialog);
}
