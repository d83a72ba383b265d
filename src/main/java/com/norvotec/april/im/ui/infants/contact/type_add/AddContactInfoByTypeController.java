package com.norvotec.april.im.ui.infants.contact.type_add;

import com.norvotec.april.im.ui.infants.contact.ClassContactController;

import javax.inject.Inject;

/**
 * Injectable subclass; requestGroupInviteTeacher and the rest of its behaviour come from
 * ClassContactController.
 */
public class AddContactInfoByTypeController extends ClassContactController {

    @Inject
    public AddContactInfoByTypeController() {
    }

}
