/*
 * Sends the create-class request as a network task. On success it stores the returned class
 * locally and sets the user's role. Whatever the outcome, the raw EncryptDO is wrapped in a
 * CreateClassesEvent and posted for the activity.
 */
package com.norvotec.april.im.ui.infants.create.classes;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;

import javax.inject.Inject;

/**
 * 创建群
 */
public class CreateClassesController extends AprilInfantsController {
    @Inject
    ClassesManager classesManager;

    @Inject
    public CreateClassesController() {
        super();
    }

    /**
     * Passes the object to ClassesManager and returns its result unchanged.
     */
    public int insertOrUpdate(ClassesDO classesDO) {
        return classesManager.insertOrUpdate(classesDO);
    }

    /**
     * 创建讨论组
     */
    public void requestCreateClasses(final String nickname, final String group_name, final String school_name) {
        submitSingleNewNetworkTask("requestCreateClasses", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = classesManager.requestCreateClasses(getHttpHelper(), nickname, group_name, school_name);
                // Saving needs three things: a zero error code, a parsed model, and a tid that
                // StringUtils.isNull does not flag. If any is missing, nothing is stored, but the
                // event below is still posted.
                if (encryptDO.error_code == 0) {
                    ClassesDO model = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassesDO.class, encryptDO);
                    if (model != null && !StringUtils.isNull(model.getTid())) {
                        // The model is stamped with the current account's accid before it is
                        // stored, and the role is set to 1 only after the insert.
                        model.setAccid(getAccid());
                        insertOrUpdate(model);
                        setRole(1);
                    }
                }
                postEvent(new CreateClassesEvent(encryptDO));
            }
        });
    }

    /**
     * An inner (non-static) class, so each instance is bound to a controller; run() creates it
     * from inside the controller.
     */
    public class CreateClassesEvent extends BaseNetEvent {
        public CreateClassesEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }
}
