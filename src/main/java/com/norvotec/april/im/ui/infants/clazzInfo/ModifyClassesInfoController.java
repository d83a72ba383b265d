/*
 * Controller behind the class-info screen, which reads the account's classes through
 * ClassesManager and sends the change on a network task. queryUserClassesContactList gives the
 * screen its prefill. requestModifyClassesInfo sends the edit, copies the new names into the local
 * row on success and reports back through events.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;

import java.util.List;

import javax.inject.Inject;

/*********************************************************************
 * 修改班级信息逻辑
 *********************************************************************/
public class ModifyClassesInfoController extends AprilInfantsController {

    @Inject
    ClassesManager classesManager;

    @Inject
    public ModifyClassesInfoController(){ }

    public ClassesDO queryUserClassesContactList(){
        List<ClassesDO> classes= classesManager.queryUserClassesContactList(getAccid());
        // A null or empty list yields null, which the screen treats as nothing to prefill.
        return (classes!=null&&classes.size()>0)?classes.get(0):null;
    }

    public int insertOrUpdate(ClassesDO classesDO){
        return classesManager.insertOrUpdate(classesDO);
    }

    public void requestModifyClassesInfo(final String tid,final String nickname,final String group_name
            ,final String school_name){
        submitSingleNewNetworkTask("requestModifyClassesInfo", new HttpRunnable() {
            @Override
            public void run() {
                // Stays 0 unless the local row is written, so UpdateClassesInfoEvent goes out only
                // when insertOrUpdate reports a positive count.
                int result = 0;
                EncryptDO encryptDO = classesManager.requestUpdateClassesInfo(getHttpHelper(),tid,nickname,group_name,school_name);
                if(encryptDO.error_code==0){
                    // Only the group and school names are copied into the stored row; the nickname
                    // goes to the server but is not stored here.
                    ClassesDO model = classesManager.queryClassesDOByTid(getAccid(),tid);
                    if(model!=null) {
                        model.setGroup_name(group_name);
                        model.setSchool_name(school_name);
                        result = insertOrUpdate(model);
                    }
                }
                // Posted for success and failure alike, so the screen can always dismiss its
                // progress dialog.
                postEvent(new ModifyClassesInfoEvent(encryptDO));
                if (result > 0) postEvent(new UpdateClassesInfoEvent());
            }
        });
    }

    public class ModifyClassesInfoEvent extends BaseNetEvent {
        public ModifyClassesInfoEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }
}
