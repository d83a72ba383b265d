/*
 * Keeps class records and per-class contact lists in a local database, and turns server JSON into
 * sorted, grouped contact lists. Contacts flow from getListFromStrAndSort to savedInDBAndCleanData
 * into the database, or from getLocalContact to getTotalContacts into adapters. A sort key is set
 * on each contact before it is sorted or stored. getTotalContacts depends on that key and on a
 * list already sorted. The request methods build parameter maps and hand them to the inherited
 * GET/POST helpers, which return EncryptDO results.
 */
package com.norvotec.april.im.ui.infants;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.common.database.sqlite.Selector;
import com.valbero.sdk.common.database.sqlite.WhereBuilder;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.common.util.PinYinUtil;
import com.norvotec.april.im.comparator.ContactComparator;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;
import com.norvotec.april.im.ui.infants.dataobject.GroupInviteListDO;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 班级、班级通讯录与好友：本地库及接口
 */
@Singleton
public class ClassesManager extends AprilManager {

    @Inject
    public ClassesManager() {
    }

    public int insertOrUpdate(ClassesDO classesDO) {
        return baseDAO.insertOrUpdate(classesDO);
    }

    /**
     * The sort key comes from screen_name only when none is set. A key that getContactModelFromOBJ
     * derived from a group name is therefore kept on save.
     */
    public int insertOrUpdate(ContactModel model) {
        if (model.getSortKey() == null) {
            model.setSortKey(PinYinUtil.getSortKey(model.getScreen_name()));
        }
        return baseDAO.insertOrUpdate(model);
    }

    /**
     * Returns a single row for the account even if several classes are stored;
     * queryUserClassesContactList returns them all.
     */
    public ClassesDO queryUserClassesDO(String accid) {
        return baseDAO.queryEntity(ClassesDO.class, Selector.from(ClassesDO.class).where("accid", "=", accid));
    }

    public List<ClassesDO> queryUserClassesContactList(String accid) {
        return baseDAO.query(ClassesDO.class, Selector.from(ClassesDO.class).where("accid", "=", accid));
    }

    public ClassesDO queryClassesDOByTid(String accid, String tid) {
        return baseDAO.queryEntity(ClassesDO.class, Selector.from(ClassesDO.class).where("accid", "=", accid).and("tid", "=", tid));
    }

    public int deleteClassDO(String accid, String tid) {
        return baseDAO.delete(ClassesDO.class, WhereBuilder.b("accid", "=", accid).and("tid", "=", tid));
    }

    /**
     * 入班申请已通过：去掉申请中标记
     */
    public int receiveAccessAddClass(String accid, String tid) {
        // Returns 0 without writing when the class is not stored locally.
        ClassesDO classesDO = queryClassesDOByTid(accid, tid);
        if (classesDO == null) {
            return 0;
        }
        classesDO.setIs_apply(0);
        return insertOrUpdate(classesDO);
    }

    /**
     * True when this account already has a local contact with this mobile in this class.
     */
    public boolean hasAddMobileInContact(String accid, String tid, String mobile) {
        return baseDAO.queryEntity(ContactModel.class, Selector.from(ContactModel.class).where("maccid", "=", accid).and("tid", "=", tid).and("mobile", "=", mobile)) != null;
    }

    /**
     * Never returns null; an empty query yields an empty list, and results come back in
     * ContactComparator order.
     */
    public List<ContactModel> getLocalContact(String accid, String tid) {
        List<ContactModel> list = baseDAO.query(ContactModel.class, Selector.from(ContactModel.class).where("maccid", "=", accid).and("tid", "=", tid));
        if (list == null) {
            list = new ArrayList<>();
        }
        sortList(list);
        return list;
    }

    /**
     * 手机号 → 联系人
     */
    public HashMap<String, ContactModel> getContactMap(String accid, String tid) {
        // Contacts with an empty mobile are skipped; with duplicate mobiles the one later in
        // sorted order wins.
        HashMap<String, ContactModel> map = new HashMap<>();
        for (ContactModel m : getLocalContact(accid, tid)) {
            if (!StringUtils.isNull(m.getMobile())) {
                map.put(m.getMobile(), m);
            }
        }
        return map;
    }

    /**
     * 用服务器列表替换本地的班级通讯录
     */
    public void savedInDBAndCleanData(List<ContactModel> list, String accid, String tid) {
        // Every stored contact for this account and class is removed first, so entries missing
        // from the new list disappear. A null list just clears the class.
        baseDAO.delete(ContactModel.class, WhereBuilder.b("maccid", "=", accid).and("tid", "=", tid));
        if (list != null) {
            for (ContactModel m : list) {
                // Each item is stored under its own maccid and tid, which getContactModelFromOBJ
                // sets to the requested pair.
                insertOrUpdate(m);
            }
        }
    }

    public void sortList(List<ContactModel> list) {
        if (list != null) {
            // Sorts in place; getTotalContacts relies on this order to keep each group contiguous.
            Collections.sort(list, new ContactComparator());
        }
    }

    /**
     * 按 sortKey 分组（列表须已排序）
     */
    public ContactTotalModel getTotalContacts(List<ContactModel> list) {
        // A null list gives an empty model rather than null.
        ContactTotalModel model = new ContactTotalModel();
        if (list == null) {
            return model;
        }
        Map<String, Integer> sectionMap = new HashMap<>();
        // Example: sorted keys A, A, B, D become sections 1, 1, 2, 3. The letters are [A, B, D],
        // indexMap is {1:0, 2:2, 3:3} and sectionIndexMap is {A:0, B:2, D:3}. An unsorted input
        // such as A, B, A would give the last row section 1 away from its group.
        for (int pos = 0; pos < list.size(); pos++) {
            ContactModel m = list.get(pos);
            String key = m.getSortKey();
            Integer section = sectionMap.get(key);
            if (section == null) {
                // Section numbers start at 1 and grow by one per new key, matching the order of
                // mSectionLetters.
                section = sectionMap.size() + 1;
                sectionMap.put(key, section);
                model.mSectionLetters.add(key);
                model.indexMap.put(section, pos);
                model.sectionIndexMap.put(key, pos);
            }
            m.setSection(section);
            model.contacts.add(m);
        }
        return model;
    }

    public List<ContactModel> getListFromStrAndSort(String json, String accid, String tid) {
        // The default mode derives sort keys from group display names where present.
        return getListFromStrAndSort(json, accid, tid, 1);
    }

    /**
     * @param sortMode 0 按 screen_name，1 按 group_screen_name
     */
    public List<ContactModel> getListFromStrAndSort(String json, String accid, String tid, int sortMode) {
        List<ContactModel> list = new ArrayList<>();
        if (!StringUtils.isNull(json)) {
            try {
                // If parsing fails partway, contacts parsed before the error are kept and still
                // sorted. Invalid or empty JSON yields an empty list.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    // Elements the JSON mapper cannot turn into a ContactModel are dropped.
                    ContactModel m = getContactModelFromOBJ(array.getString(i), accid, tid, sortMode);
                    if (m != null) {
                        list.add(m);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sortList(list);
        return list;
    }

    public ContactModel getContactModelFromOBJ(String obj, String accid, String tid, int sortMode) {
        ContactModel m = AprilJSONUtil.getInstance().getObj(ContactModel.class, obj);
        if (m == null) {
            return null;
        }
        // Stamps the owning account and class, so savedInDBAndCleanData stores the contact under
        // the pair it later clears.
        m.setMaccid(accid);
        m.setTid(tid);
        String name = m.getScreen_name();
        // Example: screen_name "Li" and group_screen_name "Wang" give a key from "Wang" in mode 1.
        // Mode 0, or an empty group name, gives a key from "Li".
        if (sortMode == 1 && !StringUtils.isNull(m.getGroup_screen_name())) {
            name = m.getGroup_screen_name();
        }
        m.setSortKey(PinYinUtil.getSortKey(name));
        return m;
    }

    public EncryptDO requestCreateClasses(HttpHelper httpHelper, String nickname, String group_name, String school_name) {
        // TreeMap keeps the body's keys in alphabetical order; the same pattern is used by every
        // POST in this class.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("nickname", nickname);
        map.put("group_name", group_name);
        map.put("school_name", school_name);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, map, API.GROUP_CREATE);
    }

    public EncryptDO requestUpdateClassesInfo(HttpHelper httpHelper, String tid, String nickname, String group_name, String school_name) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("tid", tid);
        map.put("nickname", nickname);
        map.put("group_name", group_name);
        map.put("school_name", school_name);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, map, API.GROUP_UPDATE);
    }

    public EncryptDO requestApplyClasses(HttpHelper httpHelper, String tid, String baby_name, String baby_relation) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("tid", tid);
        map.put("baby_name", baby_name);
        map.put("baby_relation", baby_relation);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, map, API.GROUP_APPLY);
    }

    public EncryptDO requestCancelApplyGroup(HttpHelper httpHelper, String tid) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("tid", tid);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, map, API.GROUP_APPLY_CANCEL);
    }

    public EncryptDO requestGroupDetail(HttpHelper httpHelper, API api, String tid) {
        return requestGetResultByEncryptDO(httpHelper, api, tidParams(tid));
    }

    /**
     * 老师看到的班级成员（含已邀请未加入的）；返回的 data 为成员数组（GroupInviteListDO 的 users_list）
     */
    public EncryptDO requestGroupInviteTeacherGet(HttpHelper httpHelper, String tid) {
        // The result is dereferenced directly, so the helper must return a non-null EncryptDO.
        EncryptDO encryptDO = requestGetResultByEncryptDO(httpHelper, API.GROUP_INVITE_LIST, tidParams(tid));
        GroupInviteListDO model = encryptDO.error_code == 0 ? AprilJSONUtil.getInstance().getObjFromEncryptDO(GroupInviteListDO.class, encryptDO) : null;
        if (model != null && model.getUsers_list() != null) {
            // On success, data is rewritten to the bare users_list JSON array, so callers can
            // parse it as a list. On error, or with no users_list, data is left as the server sent
            // it.
            encryptDO.data = JSON.toJSONString(model.getUsers_list());
        }
        return encryptDO;
    }

    public EncryptDO requestGroupApplyTeacher(HttpHelper httpHelper, String tid) {
        return requestGetResultByEncryptDO(httpHelper, API.GROUP_APPLY_LIST, tidParams(tid));
    }

    public EncryptDO requestAccessGroupApplyTeacher(HttpHelper httpHelper, String tid, String accid) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("tid", tid);
        map.put("accid", accid);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, map, API.GROUP_APPLY_ACCESS);
    }

    public EncryptDO requestFriendList(HttpHelper httpHelper, String accid) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        return requestGetResultByEncryptDO(httpHelper, API.FRIEND_LIST, params);
    }

    public EncryptDO requestApplyAddFriendList(HttpHelper httpHelper, String accid) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        return requestGetResultByEncryptDO(httpHelper, API.FRIEND_APPLY_LIST, params);
    }

    public EncryptDO requestAccessAddFriend(HttpHelper httpHelper, String accid, String faccid, int type, String msg) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("accid", accid);
        map.put("faccid", faccid);
        map.put("type", type);
        map.put("msg", msg);
        return requestPostByJSONobjGetByEncryptDO(httpHelper, map, API.FRIEND_ACCESS);
    }

    /**
     * A new map per call, so requests never share parameters.
     */
    private Map<String, String> tidParams(String tid) {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        return params;
    }
}
