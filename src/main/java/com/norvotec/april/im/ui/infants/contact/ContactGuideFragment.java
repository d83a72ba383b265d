/*
 * Presents a dialog fragment sized to the whole screen that holds an image and closes when tapped
 * anywhere. The static show and hideDlg methods share one tracked instance, so callers can open
 * and close the guide without holding a reference. show first reuses a fragment already registered
 * under the class-name tag, so a second copy does not stack after the fragment manager restores
 * its fragments.
 */
package com.norvotec.april.im.ui.infants.contact;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valbero.sdk.core.DeviceUtils;
import com.norvotec.april.common.base.BaseDlgFragment;
import com.norvotec.april.im.R;

public class ContactGuideFragment extends BaseDlgFragment {
    private static final String TAG = ContactGuideFragment.class.getName();
    /**
     * Shared by show and hideDlg; nothing in this class clears it on dismiss, so it keeps pointing
     * at the last instance shown.
     */
    private static ContactGuideFragment mInstance;
    ImageView imageView;
    int img_res;

    @Override
    protected int setLayoutView() {
        return R.layout.layout_contact_photo_gudie_fragment;
    }

    @Override
    protected void setupView(View view) {
        RelativeLayout root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        imageView = (ImageView) view.findViewById(R.id.img);
        // The root layout is stretched to the device screen size so the guide covers the whole
        // display instead of the dialog's default size.
        root_view.getLayoutParams().height = DeviceUtils.getScreenHeight(getActivity());
        root_view.getLayoutParams().width = DeviceUtils.getScreenWidth(getActivity());
        // The listener sits on the inflated root view, so a tap anywhere on the guide dismisses
        // it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void init() {
    }

    @Override
    protected void AfterDismiss(DialogInterface dialogInterface) {
    }

    public static ContactGuideFragment newInstance() {
        ContactGuideFragment fragment = new ContactGuideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager fragmentManager) {
        // Shows only when no tracked instance is currently added. A fragment already registered
        // under TAG is reused before a new one is created.
        if (mInstance == null || mInstance.isAdded() == false) {
            mInstance = (ContactGuideFragment) fragmentManager.findFragmentByTag(TAG);
            if (mInstance == null) {
                mInstance = newInstance();
            }
            if (mInstance.isAdded() == false) {
                mInstance.show(fragmentManager, TAG);
            }
        }
    }

    public static void hideDlg() {
        if (mInstance != null) {
            mInstance.dismiss();
        }
    }

}
