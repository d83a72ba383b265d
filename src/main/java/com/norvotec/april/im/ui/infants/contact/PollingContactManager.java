/*
 * Server and phone-book helpers for inviting teachers into a group. One call posts a group id and
 * an invite list and returns the EncryptDO reply. Another reads the device contacts through
 * ContactsContract, sorted by localized sort key, and builds the list, section letters and index
 * tables a sectioned list view needs. A third turns selected ContactModel keys into the JSON array
 * the invite call takes. The methods keep no state of their own between calls.
 */
package com.norvotec.april.im.ui.infants.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.valbero.sdk.common.http.HttpHelper;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.util.PinYinUtil;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollingContactManager extends AprilManager {


    @Inject public PollingContactManager() {
    }


    //邀请老师入群
    public EncryptDO requestGroupInviteTeacher(HttpHelper httpHelper, String tid, JSONArray users_list) {
        // A TreeMap keeps the request keys in sorted order, here tid before users_list.
        TreeMap<String,Object> obj = new TreeMap<String,Object>();
        obj.put("tid", tid);
        obj.put("users_list", users_list);
        return requestPostByJSONobjGetByEncryptDO(httpHelper,obj,API.GROUP_INVITE_TEACHER);
    }

    public ContactTotalModel getLocalContacts(Context context, HashMap<String,ContactModel> localMap) {
        // With a null map no contact is marked as already added, because the membership check
        // below is skipped.
        boolean hasAddedCheck = true;
        if(localMap == null) {
            hasAddedCheck = false;
        }
        List<ContactModel> contacts = new ArrayList<>();
        // sectionMap gives each distinct sort key its section number, indexMap maps a section
        // number to the list position of its first contact, sectionIndexMap maps the sort key to
        // that same position, and mSectionLetters keeps the keys in first-seen order.
        Map<String, Integer> sectionMap = new HashMap<>();
        HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
        List<String> mSectionLetters = new ArrayList<>();
        HashMap<String, Integer> sectionIndexMap = new HashMap<>();

        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };
        // Failures are caught below and give null, so callers can tell them from an empty phone
        // book.
        Cursor cursor = null;
        try {
            // Rows come one per phone number, not one per person, so a contact with two numbers
            // becomes two entries; a null cursor fails at moveToFirst and ends in the catch below.
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    null, null, "sort_key COLLATE LOCALIZED asc");
            // Section numbers start at 1; myPos is the index the current contact gets in contacts.
            int section = 1;
            int myPos = 0;
            if (cursor.moveToFirst()) {
                do {

                    String name = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String sortKey = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
                    // Sections are built from this converted key, not from the raw phone-book sort
                    // key.
                    sortKey = PinYinUtil.getSortKey(sortKey);
                    String phone = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    Long contactId = cursor.getLong(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));


                    ContactModel contact = new ContactModel();

                    contact.setScreen_name(name);
                    contact.setSortKey(sortKey);
                    contact.setMobile(phone);
                    // Matching is exact string equality between the number as stored in the phone
                    // book and the map's keys.
                    if(hasAddedCheck && localMap.containsKey(phone)) {
                        contact.setStatus(1);
                    }
                    contact.contactId = contactId;
                    contacts.add(contact);
                    // Example: sort keys A, A, B give positions 0, 1, 2; the first A opens section
                    // 1 with indexMap {1:0} and sectionIndexMap {A:0}, the second A reuses section
                    // 1, and B opens section 2 with indexMap {2:2} and sectionIndexMap {B:2},
                    // leaving mSectionLetters [A, B].
                    if (!sectionMap.containsKey(sortKey)) {
                        mSectionLetters.add(sortKey);
                        indexMap.put(section, myPos);
                        contact.setSection(section);
                        sectionMap.put(sortKey, section);
                        sectionIndexMap.put(sortKey, myPos);
                        section++;
                    } else {
                        contact.setSection(sectionMap.get(sortKey));
                    }
                    myPos++;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return from the catch.
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty phone book reaches here and yields a model with empty lists and maps.
        return new ContactTotalModel(contacts,mSectionLetters,indexMap,sectionIndexMap);
    }

    public JSONArray contactMapToJSONArray(HashMap<ContactModel,Integer> selectMap) {
        JSONArray array = new JSONArray();
        // A null or empty map gives an empty JSON array rather than null.
        if(selectMap != null && selectMap.size() > 0) {
            Set<ContactModel> keys = selectMap.keySet();
            // HashMap key order is unspecified, so the array order need not match the order in
            // which contacts were selected.
            for (ContactModel key : keys) {
                JSONObject object = new JSONObject();
                try {
                    object.put("mobile", key.getMobile());
                    object.put("name", key.getScreen_name());
                } catch (JSONException e) {
                    // If a put fails the object is still appended, carrying whatever fields were
                    // set before the failure.
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array;
    }


}
