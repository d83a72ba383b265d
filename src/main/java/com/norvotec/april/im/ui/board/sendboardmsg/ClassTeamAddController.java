/*
 * Loads the contacts for the pick-people screen and turns a finished selection into an event. Each
 * request runs as a named task and gets an EncryptDO from a manager. Its data is parsed as a JSON
 * object, and the friend_list or group_user array becomes ContactModel items via getListFormStr,
 * which classesManager sorts and groups with getTotalContacts. The EncryptDO and the resulting
 * ContactTotalModel, or null, are then posted as a GetFriendContactEvent. classesManager is not
 * declared here; searchGroupManager is field-injected.
 */
package com.norvotec.april.im.ui.board.sendboardmsg;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.eventbus.PostSelectContactEventBus;
import com.norvotec.april.im.ui.friend.MineFriendController;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.search.SearchGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassTeamAddController extends MineFriendController {

    @Inject
    SearchGroupManager searchGroupManager;
    /**
     * Sort modes forwarded as the sortMode argument of getContactModelFromOBJ: group member lists
     * use 1 and friend lists use 0.
     */
    private final int SORT_BY_GROUP_SCREEN_NAME = 1;
    private final int SORT_BY_SCREEN_NAME = 0;

    @Inject
    public ClassTeamAddController() {

    }

    /**
     * Looks up the stored class of the current user by accid; the pick screen falls back to it
     * when no team was passed in.
     */
    @Override
    public ClassesDO queryUserClassesDO() {
        return classesManager.queryUserClassesDO(getAccid());
    }

    /**
     * 请求好友列表
     *
     * @param hashMap
     */
    public void requestFriendList(final HashMap<String, ContactModel> hashMap) {
        // hashMap holds the contacts already chosen, keyed by accid; friends found in it are
        // marked with status 1 before sorting.
        submitSingleNewNetworkTask("requestFriendList", new HttpRunnable() {
            @Override
            public void run() {
                ContactTotalModel model = null;
                EncryptDO encryptDO = classesManager.requestFriendList(getHttpHelper(), getAccid());
                // Only a zero error_code with data that parses as an object is used; otherwise model
                // stays null and the event carries only encryptDO.
                if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                    JSONObject jb = null;
                    try {
                        jb = new JSONObject(AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jb != null) {
                        // optString gives an empty string for a missing key, which fails to parse
                        // in getListFormStr and so yields an empty list.
                        String info = jb.optString("friend_list");
                        // An empty tid is passed because friends are not listed under a team here.
                        List<ContactModel> list = getListFormStr(hashMap, info, getAccid(), "", SORT_BY_SCREEN_NAME);
                        classesManager.sortList(list);
                        model = classesManager.getTotalContacts(list);
                    }
                }
                postEvent(new GetFriendContactEvent(encryptDO, model));
            }
        });
    }

    /**
     * Parses info as a JSON array and builds one ContactModel per element through classesManager,
     * keeping array order. A parse error is printed and the models built so far are returned, so
     * an unparsable array gives an empty list. Example: a hashMap with key a1 and an array of two
     * entries with accids a1 and b2 gives two models, and only the first gets status 1.
     */
    private List<ContactModel> getListFormStr(HashMap<String, ContactModel> hashMap, String info, String accid, String tid, int sortMode) {
        List<ContactModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(info);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String obj = jsonArray.getString(i);
                ContactModel m = classesManager.getContactModelFromOBJ(obj, accid, tid, sortMode);
                // A null hashMap, as passed for group lists, skips the status marking.
                if (hashMap != null) {
                    if (hashMap.containsKey(m.getAccid())) {
                        m.setStatus(1);
                    }
                }
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fetches the team's detail from GROUP_DETAIL and lists its group_user members under the given
     * tid.
     */
    public void requestAccessGroupList(final String tid) {
        submitSingleNewNetworkTask("requestAccessGroupList", new HttpRunnable() {
            @Override
            public void run() {
                ContactTotalModel model = null;
                getRole();
                EncryptDO encryptDO = searchGroupManager.requestGroupDetail(getHttpHelper(), API.GROUP_DETAIL, tid);
                if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                    JSONObject jb = null;
                    try {
                        jb = new JSONObject(AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Data that does not parse as an object leaves model null.
                    if (jb != null) {
                        String info = jb.optString("group_user");
                        String owner = jb.optString("owner");

                        // When the same data also maps to a ClassesDO with a tid, an
                        // UpdateClassesInfoEvent is posted ahead of the contact result.
                        ClassesDO classesDO = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassesDO.class, encryptDO);
                        if (classesDO != null && !StringUtils.isNull(classesDO.getTid())) {
                            classesDO.setAccid(getAccid());
                            postEvent(new UpdateClassesInfoEvent());
                        }

                        ContactModel ownerModel = null;
                        if (!StringUtils.isNull(owner)) {
                            ownerModel = AprilJSONUtil.getInstance().getObj(ContactModel.class, owner);
                        }
                        // Members are built with the team tid and no preselection map, so none
                        // starts with status 1.
                        List<ContactModel> list = getListFormStr(null, info, getAccid(), tid, SORT_BY_GROUP_SCREEN_NAME);
                        classesManager.sortList(list);
                        model = classesManager.getTotalContacts(list);
                    }
                }
                // Posted on every path, so the screen always gets encryptDO; model is non-null
                // only after a successful parse.
                postEvent(new GetFriendContactEvent(encryptDO, model));
            }
        });
    }

    /**
     * Runs as a local task: copies the map's values into a list, in the HashMap's unspecified
     * order, and posts them in a PostSelectContactEventBus.
     */
    public void parseSelectContact(final HashMap<String, ContactModel> datas) {
        submitLocalTask("postSelectContact", new Runnable() {
            @Override
            public void run() {
                ArrayList<ContactModel> adddatas = new ArrayList<ContactModel>();
                Iterator<Map.Entry<String, ContactModel>> iterator = datas.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ContactModel> entry = iterator.next();
                    adddatas.add(entry.getValue());
                }
                postEvent(new PostSelectContactEventBus(adddatas));
            }
        });
    }

}
