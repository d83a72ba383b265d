/*
 * Shows a full-screen guide image as a dialog that closes when its view is tapped. Callers use the
 * static show with a FragmentManager and a drawable id; newInstance puts the id in the arguments
 * and setupView reads it back onto the image. A static mInstance and a lookup under Tag in the
 * manager stop a second copy from being added while one is added, and hideDlg dismisses the copy
 * last stored.
 */
package com.norvotec.april.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.norvotec.april.common.R;
import com.norvotec.april.common.base.BaseDlgFragment;

public class PhotoGuideFragment extends BaseDlgFragment {
    private static final String Tag = PhotoGuideFragment.class.getName();
    private static PhotoGuideFragment mInstance;

    ImageView imageView;
    int img_res;

    @Override
    protected void init() {

    }

    @Override
    protected int setLayoutView() {
        return R.layout.layout_photo_gudie_fragment;
    }

    @Override
    protected void setupView(View view) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The -1 default together with the check below leaves the layout's own image when no
            // id was passed.
            img_res = bundle.getInt("img_res", -1);
        }

        imageView = (ImageView) view.findViewById(R.id.img);
        // Resource ids are positive, so 0 or the -1 default leave the image unset.
        if (img_res > 0) {
            imageView.setImageResource(img_res);
        }

        // The listener sits on the root view, so a tap anywhere on it dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void AfterDismiss(DialogInterface dialog) {

    }

    public static PhotoGuideFragment newInstance(int res) {
        PhotoGuideFragment fragment = new PhotoGuideFragment();
        Bundle args = new Bundle();
        args.putInt("img_res", res);
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager fragmentManager, int res) {
        // A copy found by tag keeps the image id it was built with; res is used only when none is
        // found and a new one is made.
        if (mInstance == null || !mInstance.isAdded()) {
            mInstance = (PhotoGuideFragment) fragmentManager.findFragmentByTag(Tag);
            if (mInstance == null) {
                mInstance = newInstance(res);
            }

            if (!mInstance.isAdded()) {
                mInstance.show(fragmentManager, Tag);
            }
        }
    }

    public static void hideDlg() {
        if (mInstance != null) {
            // mInstance stays set after dismiss; the next show sees it is no longer added and
            // looks it up again.
            mInstance.dismiss();
        }
    }
}
