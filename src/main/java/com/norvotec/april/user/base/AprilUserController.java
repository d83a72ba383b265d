/*
 * Base controller for user screens. It reads the current account's fields from AccountManager and
 * handles the avatar through UserAvatarManager. Loading the avatar runs on a local task and posts
 * a LoadAvatarEvent with the chosen path. Uploading runs on a network task in three steps: fetch
 * an upload token, upload the file with QiniuController, then save the new avatar URL on success.
 * Every outcome of an upload posts an UploadAvatarEvent.
 */
package com.norvotec.april.user.base;

import android.content.Context;
import android.widget.ImageView;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.event.LoadAvatarEvent;
import com.norvotec.april.user.manager.AccountManager;
import com.norvotec.april.user.ui.mine.UserAvatarManager;
import com.oblatia.framework.biz.util.qiniu.QiniuController;
import com.oblatia.framework.biz.util.qiniu.UnUploadPicModel;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 用户模块控制器基类: 当前账号信息与头像
 */
public class AprilUserController extends AprilController {
    @Inject
    protected AccountManager accountManager;
    @Inject
    protected UserAvatarManager userAvatarManager;

    public String getToken() {
        return accountManager.getToken();
    }

    public String getAccid() {
        return accountManager.getAccid();
    }

    public String getMobile() {
        return accountManager.getMobile();
    }

    public String getUserName() {
        return accountManager.getScreen_name();
    }

    public String getAccount() {
        // With no current account this returns an empty string rather than null.
        return accountManager.currentAccount() == null ? "" : accountManager.currentAccount().getAccount();
    }

    public String getAvatar() {
        return accountManager.getAvatar();
    }

    public void setScreen_name(String screen_name) {
        accountManager.setScreen_name(screen_name);
    }

    /** 头像: 本地图片, 否则网络地址, 都没有时默认图; 结果以 LoadAvatarEvent 发出 */
    public void loadUserAvatar(final Context context) {
        submitLocalTask("loadUserAvatar", new Runnable() {
            @Override
            public void run() {
                String avatar = getAvatar();
                // A locally stored picture wins. The stored avatar value is consulted only when no
                // local path is found.
                String path = userAvatarManager.loadPictureLocally(context, 1);
                if (StringUtils.isNull(path)) {
                    // No avatar value gives the default picture, a value starting with "http" is
                    // used as a URL, and any other value goes to loadAvatarFile.
                    path = StringUtils.isNull(avatar) ? userAvatarManager.prepareDefaultPicture(context, 1)
                            : avatar.startsWith("http") ? avatar : userAvatarManager.loadAvatarFile(context, avatar, 1);
                }
                postEvent(new LoadAvatarEvent(path));
            }
        });
    }

    public void showAvatar(Context context, ImageView imageView, String url, int defaultDrawable) {
        userAvatarManager.showAvatar(context, imageView, url, defaultDrawable);
    }

    /**
     * 上传头像: 取上传 token(data.token, 可带 data.key), 上传文件, 成功后保存头像地址
     * @param fileName 文件路径, 或上传缓存目录中的文件名
     */
    public void uploadAvatar(final String fileName, final int type) {
        submitSingleNewNetworkTask("uploadAvatar", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = userAvatarManager.parseHttpResult(userAvatarManager.getUserAvatarToken(getHttpHelper()));
                JSONObject data = null;
                try {
                    // A parse failure leaves data null. That case is rejected with the other
                    // failures below, so it is not handled here.
                    data = new JSONObject(encryptDO.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Context context = InjectHelper.getContext();
                File file = new File(fileName);
                // A relative name is resolved through QiniuController's local picture storage,
                // while an absolute path is used as given.
                if (!file.isAbsolute()) {
                    file = QiniuController.getInstance(context).getPicLocalFile(fileName);
                }
                // A nonzero error code, missing data or token, or an absent file all end the
                // upload with a single failure event.
                if (encryptDO.error_code != 0 || data == null || StringUtils.isNull(data.optString("token")) || file == null || !file.exists()) {
                    postEvent(new UploadAvatarEvent(false));
                    return;
                }
                final UnUploadPicModel model = new UnUploadPicModel();
                model.strFilePathName = file.getAbsolutePath();
                // The upload key comes from the server when it sends data.key, and otherwise is
                // the local file name, for example photo.jpg.
                model.strFileName = data.optString("key", file.getName());
                model.strToken = data.optString("token");
                QiniuController.getInstance(context).uploadUserPhotoFile(model, new QiniuController.OnUploadImageListener() {
                    @Override
                    public void onSuccess(String filePathName) {
                        // The saved avatar URL is the API host followed by "files/" and the upload
                        // key, so it matches the name used for the upload.
                        accountManager.setAvatar(API.getHost() + "files/" + model.strFileName);
                        // Tells the avatar manager to reload the picture for this type, so the
                        // next display fetches the new image.
                        userAvatarManager.setPicReload(true, type);
                        postEvent(new UploadAvatarEvent(true));
                    }

                    @Override
                    public void onFail(String filePathName, String errorMsg) {
                        postEvent(new UploadAvatarEvent(false));
                    }

                    @Override
                    public void onProcess(String filePathName, int percent) {
                    }
                });
            }
        });
    }

    /**
     * Posted once per upload attempt, with success true only after a completed upload.
     */
    public static class UploadAvatarEvent extends BaseEvent {
        public boolean success;

        public UploadAvatarEvent(boolean success) {
            this.success = success;
        }
    }
}
