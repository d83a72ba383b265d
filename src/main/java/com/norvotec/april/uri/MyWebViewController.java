/*
 * Uploads picked photos through the injected UploadManager, tagging them with the account id from
 * the account manager inherited from AprilController.
 */
package com.norvotec.april.uri;

import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.im.ui.infants.manager.UploadManager;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;

import java.util.List;

import javax.inject.Inject;

public class MyWebViewController extends AprilController {

    @Inject
    UploadManager uploadManager;

    @Inject
    public MyWebViewController() {

    }

    public void uploadPic2ServerByPhotoModel(List<PhotoModel> listModels, UploadManager.Publish2QiniuListener listener) {

        // Read on every call rather than cached.
        String accid = mIAccountManager.getAccid();
        uploadManager.uploadPic2ServerByPhotoModel(accid, listModels, listener);
    }
}
