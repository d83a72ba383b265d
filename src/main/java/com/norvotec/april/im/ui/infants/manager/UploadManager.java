/*
 * Uploads pictures through QiniuController and passes each file's result back to a
 * Publish2QiniuListener. Photos enter through uploadPic2ServerByPhotoModel, which converts them
 * with changed2UnUploadPicModel and then calls uploadPic2Server. That method indexes the models by
 * local file path, so success and failure callbacks can hand back the model that matches the
 * reported path.
 */
package com.norvotec.april.im.ui.infants.manager;

import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.uri.AprilQiniuUrl;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.util.qiniu.QiniuController;
import com.oblatia.framework.biz.util.qiniu.UnUploadPicModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 七牛云图片上传
 */
public class UploadManager extends AprilManager {

    @Inject
    public UploadManager() {

    }

    /**
     * 七牛云 上传
     *
     * @param listModels 需要上传的图片信息
     */
    public void uploadPic2Server(List<UnUploadPicModel> listModels, final Publish2QiniuListener listener) {
        // Models are keyed by local file path; if two models share a path, the later one replaces
        // the earlier, and callbacks for that path return the later model.
        final HashMap<String, UnUploadPicModel> map = new HashMap<>();
        // listModels must not be null here; uploadPic2ServerByPhotoModel checks for null before it
        // calls this method.
        for (UnUploadPicModel model : listModels) {
            map.put(model.getStrFilePathName(), model);
        }

        QiniuController.OnUploadImageListener uploadListener = new QiniuController.OnUploadImageListener() {
            @Override
            public void onSuccess(String filePath) {
                UnUploadPicModel model = map.get(filePath);
                listener.onSuccess(filePath, model);
            }

            @Override
            public void onFail(String filePath, String errorMsg) {
                LogUtils.e("errorMsg:" + errorMsg);
                UnUploadPicModel model = map.get(filePath);
                listener.onFail(filePath, errorMsg, model);
            }

            @Override
            public void onProcess(String filePath, int process) {
                // Progress callbacks do not look up the map and always pass null as the model,
                // unlike success and failure.
                listener.onProcess(filePath, process, null);
            }
        };

        QiniuController.getInstance(InjectHelper.getContext()).addUnloadPicModel(listModels, false, uploadListener);
    }

    /**
     * 七牛云上传之后，回调通知
     */
    public interface Publish2QiniuListener {

        void onSuccess(String path, UnUploadPicModel model);

        void onFail(String path, String errorMsg, UnUploadPicModel model);

        void onProcess(String path, int percent, UnUploadPicModel model);

    }

    public void uploadPic2ServerByPhotoModel(String accid, List<PhotoModel> listModels, final Publish2QiniuListener listener) {
        // A null list returns quietly without calling the listener, while an empty list is still
        // converted and passed on as an empty upload list.
        if (listModels != null) {
            List<UnUploadPicModel> list = changed2UnUploadPicModel(accid, listModels);
            uploadPic2Server(list, listener);
        }
    }

    /**
     * 将PhotoModel转换到七牛云需要上传的格式
     */
    public List<UnUploadPicModel> changed2UnUploadPicModel(String accid, List<PhotoModel> list) {
        List<UnUploadPicModel> nList = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (list != null && list.size() > 0) {
            int size = list.size();

            for (int i = 0; i < size; i++) {
                PhotoModel photoModel = list.get(i);
                UnUploadPicModel model = new UnUploadPicModel();
                // The remote file name is built from the account and the local path, while the
                // local path itself becomes strFilePathName, the key that uploadPic2Server's
                // callback map uses.
                String fileName = AprilQiniuUrl.getAprilQiniuUrl(accid, photoModel.Url);
                model.setStrFileName(fileName);
                model.setTime(photoModel.getTime());
                model.setStatus(photoModel.getStatus());
                model.setStrFilePathName(photoModel.Url);
                nList.add(model);
            }
        }
        return nList;
    }

}
