/*
 * Process-wide store of picked contacts keyed by accid, reached through a lazily created
 * getInstance; the pick screen reads it to preselect contacts and flag friends.
 */
package com.norvotec.april.im.ui.board.sendboardmsg;

import com.norvotec.april.im.ui.infants.contact.model.ContactModel;

import java.util.HashMap;
import java.util.List;

public class SelectedController {
    private static SelectedController mInstance = null;
    private HashMap<String, ContactModel> selectMap = null;

    public static SelectedController getInstance() {
        if (mInstance == null) {
            mInstance = new SelectedController();
        }
        return mInstance;
    }

    public SelectedController() {
        selectMap = new HashMap<String, ContactModel>();
    }

    public HashMap<String, ContactModel> getSelectMap() {
        return selectMap;
    }

    public boolean hasSelected(final ContactModel contactModel) {
        // A null contact never counts as selected; otherwise it counts only when the map holds a
        // non-null entry for its accid.
        return contactModel != null && selectMap.get(contactModel.getAccid()) != null;
    }

    public void addList(final List<ContactModel> list) {
        if (list != null) {
            list.size();
            for (ContactModel model : list) {
                // A later contact with the same accid replaces the earlier entry; a null list adds
                // nothing.
                selectMap.put(model.getAccid(), model);
            }
        }
    }

    public void finishPicking() {
        clearSelection();
    }

    public void clearSelection() {
        selectMap.clear();
    }
}
