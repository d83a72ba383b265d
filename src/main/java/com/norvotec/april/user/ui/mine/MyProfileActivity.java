/*
 * Profile screen that shows the user's name and account, asks the controller to load the avatar,
 * and routes taps on its rows. The avatar row opens a photo picker. When a compressed photo path
 * comes back, its file name is compared with the stored avatar name, and if they differ an upload
 * starts behind a progress dialog. The nickname and password rows open their edit screens, and the
 * logout button returns to login only when logout succeeds. Three onEventMainThread handlers react
 * to the upload result, a finished user-info edit and a loaded avatar path.
 */
package com.norvotec.april.user.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.event.LoadAvatarEvent;
import com.norvotec.april.common.util.JumpHelper;
import com.norvotec.april.user.R;
import com.norvotec.april.user.base.AprilUserController;
import com.norvotec.april.user.ui.login.LoginActivity;
import com.norvotec.april.user.ui.modifypsw.ModifyPSWActivity;
import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.widgets.dialog.PhoneProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyProfileActivity extends AprilActivity implements View.OnClickListener {

    /**
     * Must be injected before initView runs, because initView reads it through upDateView.
     */
    @Inject
    MyProfileController myProfileController;

    ImageView iv_avatar;
    TextView tv_name;
    RelativeLayout rl_my_avatar;
    RelativeLayout rl_nickname;
    LinearLayout edit_user_container;
    Button btnLogOut;
    TextView account_tv;

    /**
     * Records whether the last picked photo had a file name different from the stored avatar name.
     */
    boolean bImageChange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void initView() {
        titleBarCommon.setTitle(R.string.my_profile);
        rl_my_avatar = (RelativeLayout) findViewById(R.id.rl_my_avatar);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        edit_user_container = (LinearLayout) findViewById(R.id.edit_user_container);
        tv_name = (TextView) findViewById(R.id.tv_name);
        account_tv = (TextView) findViewById(R.id.account_tv);
        btnLogOut = (Button) findViewById(R.id.btn_switch);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        rl_my_avatar.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        edit_user_container.setOnClickListener(this);
        btnLogOut.setOnClickListener(this);

        // Runs last so every view it writes to is already bound; calling it earlier would hit null
        // fields.
        upDateView();
    }


    /**
     * Reads name and account from the controller on each call, so the edit-success handler can
     * reuse it to refresh the screen.
     */
    private void upDateView() {
        tv_name.setText(myProfileController.getUserName());
        account_tv.setText(myProfileController.getAccount());
        myProfileController.loadUserAvatar(mContext);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_my_avatar) {
            // Only one photo can be picked. The listener receives both the selected photos, used
            // for an immediate preview, and their compressed paths, which drive the upload.
            PhotoActivity.enterActivity(this, new ArrayList(), 1, true, new PhotoActivity.OnSelectPhotoListener() {
                @Override
                public void onResultSelect(boolean isCancle, List<PhotoModel> listSelected) {
                    // A null or empty selection leaves the current avatar on screen; otherwise
                    // only the first entry is previewed.
                    if (listSelected == null || listSelected.size() == 0) {
                        return;
                    }
                    PhotoModel photoDO = listSelected.get(0);
                    myProfileController.showAvatar(MyProfileActivity.this, iv_avatar, photoDO.UrlThumbnail, R.drawable.apk_all_default);
                }

                @Override
                public void onResultSelectCompressPath(boolean isCancle, List<String> compressPath) {
                    if (isCancle || compressPath == null || compressPath.size() == 0) {
                        return;
                    }
                    // 因为只能选择一张，所以取第一个就行
                    String uri = compressPath.get(0);
                    File destFile = new File(uri);
                    // Only the file name is compared and stored, not the full path; for a path
                    // ending in /abc.jpg the name is abc.jpg.
                    String userAvatarFileName = destFile.getName();
                    if (!TextUtils.isEmpty(userAvatarFileName)) {
                        String oldHeaderPic = myProfileController.getAvatar();
                        // Picking a file whose name equals the stored avatar name skips both the
                        // dialog and the upload.
                        if (!StringUtils.equals(oldHeaderPic, userAvatarFileName) && userAvatarFileName != null) {
                            bImageChange = true;
                            // This dialog is closed only by the upload-result handler below, so it
                            // stays up until that event arrives.
                            PhoneProgressDialog.showRoundDialog(MyProfileActivity.this, "上传中", null);//提示一下用户，这里是网络请求
                            myProfileController.uploadAvatar(userAvatarFileName, 1);
                        } else {
                            bImageChange = false;
                        }
                        // The name is saved whether or not an upload started, and before the
                        // upload result is known.
                        myProfileController.setUserAvatar(userAvatarFileName);
                    }
                }
            }, 1);
        } else if (id == R.id.rl_nickname) {
            JumpHelper.doIntent(this, ModifyUserInfoActivity.class);

        } else if (id == R.id.edit_user_container) {
            JumpHelper.doIntent(this, ModifyPSWActivity.class);

        } else if (id == R.id.btn_switch) {
            // On failure the screen stays open and no message is shown.
            if (myProfileController.logoutAccount()) {
                JumpHelper.doIntent(this, LoginActivity.class);
                finish();
            }

        }
    }


    public void onEventMainThread(AprilUserController.UploadAvatarEvent event) {
        // Dismissed before the null check, so the dialog closes for any event delivered here.
        PhoneProgressDialog.dismissDialog();
        if (event != null) {
            if (event.success) {
                ToastUtils.showToast(mContext, "上传头像成功");
            } else {
                ToastUtils.showToast(mContext, "上传头像失败");
            }
        }
    }

    public void onEventMainThread(ModifyUserInfoController.ModifyUserInfoEvent event) {
        // Only an error_code of 0 refreshes the name and account.
        if (event.encryptDO.error_code == 0) {
            upDateView();
        }
    }


    public void onEventMainThread(LoadAvatarEvent event) {
        LogUtils.e("loadHeader:" + event.avatarPath);
        // Displays whatever avatar path the event carries in the avatar view.
        myProfileController.showAvatar(mContext, iv_avatar, event.avatarPath, R.drawable.apk_all_default);
    }
}
