/*
 * Controller behind the join-class screen. requestApplyClasses submits a network task that sends
 * the application through ClassesManager, records the class locally on success, and posts an
 * ApplyClassesEvent with the server reply in every case. sendAddClassTeamNotification forwards the
 * notice for the class owner to ImController.
 */
package com.norvotec.april.im.ui.infants.addclazz;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.InfantsDispatcher;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;

import javax.inject.Inject;

public class ApplyClassesController extends AprilInfantsController {

    @Inject
    ClassesManager classesManager;

    @Inject
    ImController imController;

    @Inject
    public ApplyClassesController() {
    }

    /**
     * 申请加入班级
     */
    public void requestApplyClasses(final ClassesDO classesDO, final String baby_name, final String baby_relation) {
        submitSingleNewNetworkTask("requestApplyClasses", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = classesManager.requestApplyClasses(getHttpHelper(), classesDO.getTid(), baby_name, baby_relation);
                if (encryptDO.error_code == 0) {
                    // The ClassesDO passed in is changed in place, so the caller's object also
                    // gets is_apply 1 and the current account id before it is stored.
                    classesDO.setIs_apply(1);
                    classesDO.setAccid(getAccid());
                    int result = classesManager.insertOrUpdate(classesDO);
                    // UpdateClassesInfoEvent goes out only when insertOrUpdate returns a positive
                    // count; the role reset and the dispatcher call below run whatever that count
                    // is.
                    if (result > 0) {
                        postEvent(new UpdateClassesInfoEvent());
                    }
                    setRole(0);
                    InfantsDispatcher.getInstance().applyForGroup(classesDO.getTid());
                }
                // This is posted on failure too, so the screen can always close its progress
                // dialog.
                postEvent(new ApplyClassesEvent(encryptDO));
            }
        });
    }

    public class ApplyClassesEvent extends BaseNetEvent {
        public ApplyClassesEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }

    /**
     * 通知班级创建者有新的入班申请
     */
    public void sendAddClassTeamNotification(final String ownerAccid, final String tid) {
        imController.sendAddClassTeamNotification(ownerAccid, tid);
    }
}
