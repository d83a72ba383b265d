/*
 * Shows a two-entry bottom menu that either opens AlbumGridActivity to pick images or starts the
 * camera through OpenCamera, then hands the resulting file paths to a caller-supplied listener and
 * closes. enterActivity stores the listener in a static field and launches this screen with a
 * "maxCount" extra. onCreate snapshots that listener, clamps maxCount and shows the dialog.
 * Results come back through onActivityResult, and every branch there ends in finish(). onDestroy
 * clears the shared listener only if no newer caller has replaced it.
 */
package com.norvotec.april.im.ui.photoselect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.photoselect.util.OpenCamera;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends Activity{

    /**
     * Upper bound on images the album screen may return, taken from the "maxCount" extra and never
     * below 1.
     */
    private int maxCount;
    private static final int SELECT_RESULT = 1000;
    public interface OnPhotoSelectListener{
        void onPhotoSelect(List<String> imagePathList);
    }

    /**
     * Static, so every instance shares one listener; each enterActivity call replaces it, and it
     * is cleared when the screen that it was set for finishes.
     */
    private static OnPhotoSelectListener onPhotoSelectListener;
    /**
     * Copy of the static listener taken in onCreate; onDestroy compares against it so this
     * instance never clears a listener set by a later enterActivity call.
     */
    private OnPhotoSelectListener startListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is added, and the no-animation pair
        // replaces the default opening transition.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT){
            overridePendingTransition(R.anim.activity_animation_none,
                    R.anim.activity_animation_none);
        }
        super.onCreate(savedInstanceState);
        startListener = onPhotoSelectListener;

        initData();
        initBottomMenu();
    }

    private void initData(){
        // A missing extra yields 1, and zero or negative values are raised to 1, e.g. 0 becomes 1
        // while 9 is kept.
        maxCount = getIntent().getIntExtra("maxCount", 1);
        if(maxCount < 1){
            maxCount = 1;
        }
    }

    private void initBottomMenu(){
        List<BottomMenuModel> bottomMenuModelList = new ArrayList<BottomMenuModel>();
        BottomMenuModel bottomMenuModel = new BottomMenuModel();
        bottomMenuModel.title = "\u4ece\u624b\u673a\u76f8\u518c\u9009\u62e9";
        bottomMenuModelList.add(bottomMenuModel);
        bottomMenuModel = new BottomMenuModel();
        bottomMenuModel.title = "\u62cd\u7167";
        bottomMenuModelList.add(bottomMenuModel);

        // Menu indices follow list order, so index 0 is the first entry added above and index 1
        // the second; any other index dismisses the dialog and finishes.
        final BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this, bottomMenuModelList);
        bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void OnSelect(int index, String title) {
                switch (index){
                    case 0:
                        // 从手机相册选择
                        Intent intent = new Intent(PhotoSelectActivity.this, AlbumGridActivity.class);
                        // The album screen receives the limit under the key "size", not
                        // "maxCount".
                        intent.putExtra("size", maxCount);
                        startActivityForResult(intent, SELECT_RESULT);
                        break;
                    case 1:
                        // 拍照
                        OpenCamera.getInstance().openCamera(PhotoSelectActivity.this);
                        break;
                    default:
                        bottomMenuDialog.dismiss();
                        finish();
                        break;
                }
            }
        });
        // Cancelling the dialog finishes the activity, so the screen does not stay up with no menu
        // shown.
        bottomMenuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        bottomMenuDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_RESULT:
                // 从相册选择
                switch (resultCode) {
                    // A selection is signalled with RESULT_FIRST_USER rather than RESULT_OK, with
                    // the paths in the serializable "photo" extra; every other result code just
                    // finishes.
                    case Activity.RESULT_FIRST_USER:
                        List<String> imagePaths = (List<String>) data.getSerializableExtra("photo");
                        if(null != onPhotoSelectListener){
                            onPhotoSelectListener.onPhotoSelect(imagePaths);
                        }
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            case OpenCamera.REQUEST_CODE:
                // The photo is saved and delivered as a one-item list only on RESULT_OK, and only
                // when it was saved. Every branch still finishes.
                if (resultCode == RESULT_OK) {
                    String imagePath = OpenCamera.getInstance().savePhoto(resultCode, data);
                    if(null != onPhotoSelectListener && !TextUtils.isEmpty(imagePath)){
                        List<String> imagePathList = new ArrayList<String>();
                        imagePathList.add(imagePath);
                        onPhotoSelectListener.onPhotoSelect(imagePathList);
                    }
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is recreated, e.g. on rotation, so the listener
        // survives that; the identity check leaves a newer caller's listener in place.
        if (isFinishing() && onPhotoSelectListener == startListener) {
            onPhotoSelectListener = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera is reopened only for this request code when the first grant succeeded; a
        // denial, an empty grant array or another code finishes the screen.
        if (requestCode == OpenCamera.REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            OpenCamera.getInstance().openCamera(this);
        } else {
            finish();
        }
    }

    private void cancel(){
        finish();
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT){
            overridePendingTransition(R.anim.activity_animation_none,
                    R.anim.activity_animation_none);
        }
    }

    public static void enterActivity(Context context, int maxCount, OnPhotoSelectListener onPhotoSelect) {
        onPhotoSelectListener = onPhotoSelect;
        startActivity(context, maxCount);
    }

    private static void startActivity(Context context, int maxCount) {
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putExtra("maxCount", maxCount);
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
