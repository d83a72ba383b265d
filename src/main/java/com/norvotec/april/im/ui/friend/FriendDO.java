package com.norvotec.april.im.ui.friend;

import com.norvotec.april.im.ui.infants.contact.model.ContactModel;

/**
 * friend's DO.
 */

public class FriendDO extends ContactModel {
}
