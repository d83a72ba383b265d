/*
 * Fetches the current account's friend list on a network task and publishes it as a
 * GetFriendContactEvent. The task asks ClassesManager for the encrypted reply, decodes its data
 * with AprilJSONUtil and reads the friend_list string, then lets ClassesManager parse, sort and
 * group it into a ContactTotalModel. The event is posted on every path. Only a reply with
 * error_code 0, data that passes the StringUtils.isNull check and parsable JSON carries a model;
 * in every other case the model is null.
 */
package com.norvotec.april.im.ui.friend;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.InfantsController;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * my friend controller
 */

public class MineFriendController extends InfantsController {

    @Inject
    protected ClassesManager classesManager;

    @Inject
    public MineFriendController() {
    }

    public void requestFriendList() {
        submitSingleNewNetworkTask("requestFriendList", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = classesManager.requestFriendList(getHttpHelper(), getAccid());
                ContactTotalModel model = null;
                if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        // optString yields an empty string when friend_list is absent, so the
                        // parse step gets text rather than null.
                        String friend_list = jsonObject.optString("friend_list");
                        List<ContactModel> models = classesManager.getListFromStrAndSort(friend_list, getAccid(), "");
                        model = classesManager.getTotalContacts(models);
                    }
                }
                postEvent(new GetFriendContactEvent(encryptDO, model));
            }
        });
    }

    /**
     * 获取通讯录
     */
    public class GetFriendContactEvent extends BaseNetEvent {
        public ContactTotalModel model;

        public GetFriendContactEvent(EncryptDO encryptDO, ContactTotalModel model) {
            super(encryptDO);
            this.model = model;
        }
    }
}
