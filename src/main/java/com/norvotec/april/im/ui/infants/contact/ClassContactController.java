/*
 * Runs the class contact list's background work; each public request submits an HttpRunnable
 * through submitSingleNewNetworkTask and reports its outcome by posting an event rather than
 * returning it. requestGroupInviteTeacher first checks the local store for the mobile, and
 * otherwise sends one name/mobile pair through PollingContactManager, recording the contact
 * locally on success. getLocalCache builds a ContactTotalModel from stored contacts.
 * requestClassesContact fetches members from one of two sources chosen by role, then parses, saves
 * and posts them with an optional owner. ClassesManager holds the local contact data all these
 * paths share.
 */
package com.norvotec.april.im.ui.infants.contact;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.search.SearchGroupManager;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级通讯录
 *
 */
public class ClassContactController extends AprilInfantsController {

    @Inject
    SearchGroupManager searchGroupManager;
    @Inject
    ClassesManager classesManager;
    @Inject
    PollingContactManager pollingContactManager;

    @Inject
    public ClassContactController() {

    }

    /**
     * Posted once per requestGroupInviteTeacher call, carrying either the server's EncryptDO or
     * one built locally.
     */
    public class GroupInviteTeacherEvent extends BaseNetEvent {

        public GroupInviteTeacherEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }

    }

    /**
     * Runs on the task helper rather than the caller's thread; the result arrives only as a
     * GroupInviteTeacherEvent.
     */
    public void requestGroupInviteTeacher(final String tid, final String userName, final String phone) {
        submitSingleNewNetworkTask("requestClassesContact", new HttpRunnable() {
            @Override
            public void run() {
                // A mobile already recorded for this account and tid skips the network entirely: a
                // local EncryptDO with error_code 200 and a fixed message is posted, so listeners
                // that treat only 0 as success see it as not sent.
                if (classesManager.hasAddMobileInContact(getAccid(), tid, phone)) {
                    EncryptDO encryptDO = new EncryptDO();
                    encryptDO.error_code = 200;
                    encryptDO.message = "该电话号码已经导入过了。";
                    postEvent(new GroupInviteTeacherEvent(encryptDO));
                } else {
                    // The payload is an array holding a single object with mobile and name keys.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("mobile", phone);
                        json.put("name", userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(json);
                    EncryptDO encryptDO = pollingContactManager.requestGroupInviteTeacher(getHttpHelper(), tid, jsonArray);
                    // Only a zero error_code with non-empty data counts as success, and only then
                    // is the contact written to ClassesManager under this account and tid.
                    if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                        ContactModel contactModel = new ContactModel();
                        contactModel.setMaccid(getAccid());
                        contactModel.setTid(tid);
                        contactModel.setMobile(phone);
                        contactModel.setScreen_name(userName);
                        classesManager.insertOrUpdate(contactModel);
                    }
                    // Posted on both outcomes, so listeners must check error_code themselves.
                    postEvent(new GroupInviteTeacherEvent(encryptDO));
                }
            }
        });
    }

    public class GetClassesContactCacheEvent extends BaseEvent {
        public ContactTotalModel model;

        public GetClassesContactCacheEvent(ContactTotalModel model) {
            this.model = model;
        }
    }

    /**
     * Reads stored contacts only, with no request to the server, yet still goes through the
     * network task helper under its own task name.
     */
    public void getLocalCache(final String tid) {
        submitSingleNewNetworkTask("getLocalContactCache", new HttpRunnable() {
            @Override
            public void run() {
                List<ContactModel> list = classesManager.getLocalContact(getAccid(), tid);
                ContactTotalModel model = classesManager.getTotalContacts(list);
                postEvent(new GetClassesContactCacheEvent(model));
            }
        });
    }

    /**
     * model and owner stay null when the request failed or returned no data.
     */
    public class ClassesContactEvent extends BaseNetEvent {
        public ContactTotalModel model;
        public ContactModel owner;

        public ClassesContactEvent(EncryptDO encryptDO, ContactTotalModel model, ContactModel owner) {
            super(encryptDO);
            this.model = model;
            this.owner = owner;
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the request methods.
     */
    public ClassesDO queryUserClassesDO() {
        return classesManager.queryUserClassesDO(getAccid());
    }

    /**
     * Role 1 gets the list from classesManager.requestGroupInviteTeacherGet; any other role calls
     * the group-detail API, whose data wraps the list under group_user next to an owner object.
     */
    public void requestClassesContact(final String tid) {
        submitSingleNewNetworkTask("requestClassesContact", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = null;
                int role = getRole();
                if (role == 1) {
                    encryptDO = classesManager.requestGroupInviteTeacherGet(getHttpHelper(), tid);
                } else {
                    encryptDO = searchGroupManager.requestGroupDetail(getHttpHelper(), API.GROUP_DETAIL, tid);
                }
                ContactTotalModel contactTotalModel = null;
                ContactModel owner = null;
                // Parsing, saving and totals happen only on success; otherwise the event carries
                // the raw EncryptDO with null model and owner.
                if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                    List<ContactModel> list = null;
                    // For role 1 the whole data string is the member list and ownerJson stays
                    // empty, so no owner is parsed.
                    String groupUserJson = AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO);
                    String ownerJson = "";
                    if (role != 1) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString yields an empty string for a missing key, which leaves owner
                        // null below.
                        groupUserJson = jsonObject.optString("group_user");
                        ownerJson = jsonObject.optString("owner");
                        // The same data is also read as a ClassesDO; when it carries a tid, an
                        // UpdateClassesInfoEvent is posted.
                        ClassesDO tempClassesDO = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassesDO.class, encryptDO);
                        if (tempClassesDO != null && !StringUtils.isNull(tempClassesDO.getTid())) {
                            tempClassesDO.setAccid(getAccid());
                            postEvent(new UpdateClassesInfoEvent());
                        }
                    }
                    if (!StringUtils.isNull(ownerJson)) {
                        owner = AprilJSONUtil.getInstance().getObj(ContactModel.class, ownerJson);
                    }
                    // Role 1 and the other roles go through different getListFromStrAndSort
                    // overloads.
                    if (role != 1) {
                        list = classesManager.getListFromStrAndSort(groupUserJson, getAccid(), tid, 1);
                    } else {
                        list = classesManager.getListFromStrAndSort(groupUserJson, getAccid(), tid);
                    }
                    // The sorted list is saved for this account and tid before totals are built
                    // from that same list.
                    classesManager.savedInDBAndCleanData(list, getAccid(), tid);
                    contactTotalModel = classesManager.getTotalContacts(list);
                }
                postEvent(new ClassesContactEvent(encryptDO, contactTotalModel, owner));
            }
        });
    }
}
