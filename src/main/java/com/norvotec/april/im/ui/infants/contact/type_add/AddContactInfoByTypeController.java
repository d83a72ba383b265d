/*
 * Extends the class contact controller with an overload that folds an optional alias into the
 * submitted name before sending the invite request.
 */
package com.norvotec.april.im.ui.infants.contact.type_add;

import com.norvotec.april.im.ui.infants.contact.ClassContactController;

import javax.inject.Inject;

public class AddContactInfoByTypeController extends ClassContactController {

    @Inject
    public AddContactInfoByTypeController() {
    }

    /**
     * 别名不为空时随姓名一起提交，如 “张三（豆豆妈妈）”
     */
    public void requestGroupInviteTeacher(String tid, String userName, String alias, String phone) {
        // A null or empty alias leaves the name unchanged; the brackets added around a non-empty
        // alias are full-width characters.
        requestGroupInviteTeacher(tid, alias == null || alias.length() == 0 ? userName : userName + "（" + alias + "）", phone);
    }

}
