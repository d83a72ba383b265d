/*
 * Orders contacts by sort key. Keys equal to "#" go last, two "$" keys rank by ascending level,
 * and all other keys follow String.compareTo order.
 */
package com.norvotec.april.im.comparator;

import com.norvotec.april.im.ui.infants.contact.model.ContactModel;

import java.util.Comparator;

public class ContactComparator implements Comparator<ContactModel> {

    @Override
    public int compare(ContactModel o1, ContactModel o2) {
        String sort1 = o1.getSortKey();
        String sort2 = o2.getSortKey();

        // Sort keys are dereferenced here, so a null key throws NullPointerException.
        if (sort1.equals("#")) {
            return sort2.equals("#") ? 0 : 1;
        } else if (sort2.equals("#")) {
            return -1;
        } else if (sort1.equals("$") && sort1.equals(sort2)) {
            return o1.getLevel() - o2.getLevel();
        }

        return sort1.compareTo(sort2);
    }
}
