/*
 * Runs the class search as a background network task, with the manager calling API.GROUP_SEARCH
 * with the typed number. On error_code 0 the reply becomes a ClassesDO, and the owner's accid is
 * read from the data JSON. A SearchGroupResultEvent is posted whether or not the call succeeded,
 * so the screen can react to failure as well.
 */
package com.norvotec.april.im.ui.infants.search;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchController extends AprilInfantsController {

    @Inject SearchGroupManager searchGroupManager;

    @Inject
    public SearchController() {
    }

    //搜索群聊
    public void requestSearchGroup(final String numbers) {
        submitSingleNewNetworkTask("requestSearchGroup", new HttpRunnable() {
            @Override
            public void run() {
                ClassesDO model = null;
                EncryptDO encryptDO = searchGroupManager.requestSearchGroup(getHttpHelper(), API.GROUP_SEARCH, numbers);

                // Defaults to empty so the event carries a string even when the request fails or
                // the owner fields are missing.
                String ownerAccid = "";

                if (encryptDO.error_code == 0) {
                    model = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassesDO.class, encryptDO);

                    String data = AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO);
                    // Data without "owner" or its "accid" throws JSONException, which is only
                    // logged, and the model is still posted. For example, data
                    // {"owner":{"accid":"a1"}} yields ownerAccid "a1".
                    try {
                        JSONObject dataJo = new JSONObject(data);
                        JSONObject ownerJo = dataJo.getJSONObject("owner");
                        ownerAccid = ownerJo.getString("accid");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (model != null) {
                        // Stamps the parsed class with the accid from getAccid before the screen
                        // receives it.
                        model.setAccid(getAccid());
                    }
                }
                postEvent(new SearchGroupResultEvent(encryptDO, model, ownerAccid));
            }
        });
    }

    public class SearchGroupResultEvent extends BaseNetEvent {
        public ClassesDO model;
        public String ownerAccid;

        public SearchGroupResultEvent(EncryptDO encryptDO, ClassesDO model, String ownerAccid) {
            super(encryptDO);
            this.model = model;
            this.ownerAccid = ownerAccid;
        }
    }

}
