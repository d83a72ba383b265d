/*
 * Shows a full-screen popup holding a PhotoWallLayout for browsing photos. Callers load it through
 * setDatas, through setData for a single path, or through setIMMessages, which turns each chat
 * message's image attachment into a PhotoWallModel; each of these opens the popup at the chosen
 * item. The class listens to the layout's own clicks: tapping a photo closes the popup, download
 * saves the bitmap, delete removes the item and closes the popup once nothing remains, and delete
 * and ok are then passed to an outer listener. Whenever the popup closes, the layout's dismiss is
 * called.
 */
package com.norvotec.april.im.ui.photoselect.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norvotec.april.im.ui.photoselect.mode.PhotoWallModel;
import com.norvotec.april.im.ui.photoselect.util.BitMapUtil;
import com.norvotec.april.im.ui.photoselect.util.SDCardPaths;
import com.norvotec.april.im.ui.photoselect.widget.PhotoWallLayout;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙弹窗
 */
public class PhotoWallPopWindow implements PhotoWallLayout.OnPhotoWallClickListener, PhotoWallLayout.OnPhotoWallListener {
    private Activity context;
    private PopupWindow window;
    private PhotoWallLayout photoWallLayout;

    /**
     * The default setup hides the delete button and shows the download button.
     */
    public PhotoWallPopWindow(Activity context) {
        this(context, View.GONE, View.VISIBLE);
    }

    public PhotoWallPopWindow(Activity context, int delBtnVisibility, int downVisibility) {
        this.context = context;

        photoWallLayout = new PhotoWallLayout(context);
        photoWallLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Below API level 22 the layout is padded at the top by the status bar height, taken from
        // the activity's visible display frame.
        if (getAndroidSDKVersion() < Build.VERSION_CODES.LOLLIPOP_MR1) {
            photoWallLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        window = getPopupWindow(context, photoWallLayout);

        photoWallLayout.setDelBtnVisibility(delBtnVisibility);
        photoWallLayout.setDownBtnVisibility(downVisibility);
        initData();
    }

    private int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * Full width and content height; focusable and outside-touchable with a background set, so
     * touches outside the popup close it.
     */
    private PopupWindow getPopupWindow(Context context, View view) {
        PopupWindow popWindow = new PopupWindow(context);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setContentView(view);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, whether from onPhotoClick, delData or an outside touch.
                photoWallLayout.dismiss();
            }
        });

        return popWindow;
    }

    /**
     * The top of the decor view's visible frame is used as the status bar height, so the
     * activity's window must already be attached.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private void initData() {
        // Starts in view type 0; setType can switch it later.
        photoWallLayout.changeTypeView(0);
        photoWallLayout.setOnPhotoWallClickListener(this);
        photoWallLayout.setOnPhotoWallListener(this);
    }

    /**
     * position selects the item shown first, and the popup is shown right away.
     */
    public void setDatas(ArrayList<PhotoWallModel> datas, int position) {
        photoWallLayout.setDatas(datas);
        photoWallLayout.setCurrentItem(position);
        show();
    }

    public void setData(String path, String name) {
        PhotoWallModel photoWallModel = new PhotoWallModel();
        photoWallModel.setPhotoUrl(path);
        photoWallModel.setPhotoName(name);
        ArrayList<PhotoWallModel> photoWallModels = new ArrayList<PhotoWallModel>();
        photoWallModels.add(photoWallModel);
        setDatas(photoWallModels, 0);
    }

    /**
     * Picks the last index whose uuid matches the checked message, or 0 if none matches; for
     * example, uuids a, b, c with b checked open at index 1.
     */
    public void setIMMessages(List<IMMessage> chatIMMessages, IMMessage checkIMMessage) {
        int position = 0;
        ArrayList<PhotoWallModel> datas = new ArrayList<>();
        for (int i = 0, size = chatIMMessages.size(); i < size; i++) {
            datas.add(changeToPhotoWallModel(chatIMMessages.get(i)));
            if (chatIMMessages.get(i).getUuid().equals(checkIMMessage.getUuid())) {
                position = i;
            }
        }
        setDatas(datas, position);
    }

    /**
     * Appends to the wall already loaded, without calling show.
     */
    public void addIMMessage(IMMessage immessage) {
        photoWallLayout.addData(changeToPhotoWallModel(immessage));
    }

    /**
     * The remote url is used when present, else the local path; if the attachment is not an
     * ImageAttachment the cast throws, the trace is printed, and every field keeps its empty
     * string.
     */
    private PhotoWallModel changeToPhotoWallModel(IMMessage immessage) {
        String path = "";
        String name = "";
        String thumbPath = "";
        try {
            ImageAttachment imageAttachment = (ImageAttachment) immessage.getAttachment();
            path = imageAttachment.getUrl();
            name = imageAttachment.getFileName();
            thumbPath = imageAttachment.getThumbPath();
            if (TextUtils.isEmpty(path)) {
                path = imageAttachment.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PhotoWallModel photoWallModel = new PhotoWallModel();
        photoWallModel.setPhotoUrl(path);
        photoWallModel.setPhotoName(name);
        photoWallModel.setThumbPath(thumbPath);
        return photoWallModel;
    }

    public void setType(int type) {
        photoWallLayout.changeTypeView(type);
    }

    /**
     * Removes the item from the layout, and closes the popup once the layout holds no items.
     */
    public void delData(int position) {
        photoWallLayout.delData(position);
        if (photoWallLayout.getCount() <= 0) {
            window.dismiss();
        }
    }

    public void show() {
        window.showAtLocation(photoWallLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Receives delete and ok events after this class has handled them.
     */
    private PhotoWallLayout.OnPhotoWallListener listener;

    public void setOnPhotoWallListener(PhotoWallLayout.OnPhotoWallListener listener) {
        this.listener = listener;
    }

    /**
     * Passed straight to the layout; this class does not handle check clicks itself.
     */
    public void setOnPhotoWallCheckClickListener(PhotoWallLayout.OnPhotoWallCheckClickListener listener) {
        photoWallLayout.setOnPhotoWallCheckClickListener(listener);
    }

    @Override
    public void onPhotoClick() {
        window.dismiss();
    }

    @Override
    public void onDownClick(Bitmap bitmap, int position) {
        // Saves into the image directory under a file name made from the current time in
        // milliseconds.
        BitMapUtil.saveBitmap(bitmap, SDCardPaths.IMAGE_PATH + "/", System.currentTimeMillis() + "");
    }

    @Override
    public void onDelClick(View v, int position) {
        // The item is removed before forwarding, so the outer listener sees the layout already
        // updated.
        delData(position);
        if (listener != null) {
            listener.onDelClick(v, position);
        }
    }

    @Override
    public void onOkClick(View v, ArrayList<PhotoWallModel> imgs) {
        // Ok is only forwarded; nothing is done here when no outer listener is set.
        if (listener != null) {
            listener.onOkClick(v, imgs);
        }
    }
}
