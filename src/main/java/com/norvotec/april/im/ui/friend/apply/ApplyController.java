/*
 * Runs the two friend-application network calls and reports each result as an event.
 * requestApplyAddFriendList fetches the list through the injected ClassesManager, parses the
 * friend_list JSON field into ApplyDO objects and posts an ApplyListEvent. requestAccessAddFriend
 * sends one acceptance and posts an ApplyAddFriendEvent that carries the row position it came
 * from. Both calls use the inherited HTTP helper and account id, and ApplyListActivity handles the
 * two events.
 */
package com.norvotec.april.im.ui.friend.apply;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyController extends AprilInfantsController{

    @Inject
    ClassesManager classesManager;

    @Inject
    public ApplyController(){
    }

    /**
     * 好友申请列表
     */
    public void requestApplyAddFriendList() {

        submitSingleNewNetworkTask("requestApplyAddFriendList", new HttpRunnable() {
            @Override
            public void run() {

                // Apply entries are marked read before the request is sent, so this happens even
                // when the request later fails.
                RedPointHelper.getInstance().readAllApplyFriendInfo();

                EncryptDO encryptDO = classesManager.requestApplyAddFriendList(getHttpHelper(), getAccid());
                JSONObject jsonObject = null;
                // If the decrypted data is not valid JSON, the exception is only printed and
                // jsonObject stays null, which leaves info null.
                try {
                    jsonObject = new JSONObject(AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String info = jsonObject == null ? null : jsonObject.optString("friend_list");
                List<ApplyDO> models = null;
                // A missing or empty friend_list leaves models null rather than an empty list. The
                // event is still posted so the activity can show the message.
                if(!StringUtils.isNull(info)){
                    models = AprilJSONUtil.getInstance().getList(ApplyDO.class, info);
                }
                postEvent(new ApplyListEvent(encryptDO, models));
            }
        });
    }

    /**
     * 接受好友申请
     */
    public void requestAccessAddFriend(final String faccid, final int type, final String msg, final int pos){
        submitSingleNewNetworkTask("requestAccessAddFriend", new HttpRunnable() {
            @Override
            public void run() {
                // faccid, type and msg are passed through unchanged. pos is not sent; it only
                // travels in the event so the activity can find the row again.
                EncryptDO encryptDO = classesManager.requestAccessAddFriend(getHttpHelper(), getAccid(), faccid, type, msg);
                postEvent(new ApplyAddFriendEvent(encryptDO, pos));
            }
        });
    }

    /**
     * Carries the raw response plus the parsed list. The list is null when friend_list was absent
     * or empty, or when the JSON failed to parse.
     */
    public class ApplyListEvent extends BaseNetEvent {

        public List<ApplyDO> models;

        public ApplyListEvent(EncryptDO encryptDO, List<ApplyDO> models) {
            super(encryptDO);
            this.models = models;
        }
    }

    /**
     * Carries the response and the adapter position of the row whose accept button was tapped.
     */
    public class ApplyAddFriendEvent extends BaseNetEvent {
        public int position;

        public ApplyAddFriendEvent(EncryptDO encryptDO, int position) {
            super(encryptDO);
            this.position = position;
        }
    }

}
