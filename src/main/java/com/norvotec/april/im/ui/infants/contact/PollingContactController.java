/*
 * Runs the invite-teachers screen's work: it reads the user's class, loads the device phone book
 * marked against a group's existing contacts, and sends a chosen set of phone contacts to the
 * server as teacher invitations. Each task-based method reports back only by posting an event
 * (GetLocalContactEvent or GroupInviteTeacherEvent), so callers subscribe for results instead of
 * reading return values. Both injected managers are set by the injection adapter when it builds
 * this controller.
 */
package com.norvotec.april.im.ui.infants.contact;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.infants.contact.model.ContactTotalModel;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONArray;

public class PollingContactController extends AprilInfantsController{

    @Inject
    ClassesManager classesManager;
    @Inject
    PollingContactManager pollingContactManager;
    @Inject public PollingContactController(){}

    /**
     * Looks up the class belonging to the signed-in account, keyed by getAccid().
     */
    public ClassesDO queryUserClassesDO() {
        return classesManager.queryUserClassesDO(getAccid());
    }

    //邀请老师列表加入群组
    public void requestGroupInviteTeacher(final String tid,final HashMap<ContactModel,Integer> selectMap) {
        submitSingleNewNetworkTask("requestClassesContact", new HttpRunnable() {
            @Override
            public void run() {
                // The selection map's keys become the invite list; its Integer values are not
                // read.
                JSONArray jsonArray = pollingContactManager.contactMapToJSONArray(selectMap);
                EncryptDO encryptDO = pollingContactManager.requestGroupInviteTeacher(getHttpHelper(),tid,jsonArray);
                if(encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                }
                // The event is posted whether the request succeeded or not, so subscribers must
                // read error_code on the wrapped EncryptDO.
                postEvent(new GroupInviteTeacherEvent(encryptDO));
            }
        });
    }

    public void getLocalContact(final String tid) {
        submitLocalTask("getLocalContact", new Runnable() {
            @Override
            public void run() {
                // Stays null if either lookup throws, so subscribers get an event with a null
                // model on that failure as well as when getLocalContacts itself returns null.
                ContactTotalModel model = null;
                try {
                    // Phone numbers that are keys of this map come back marked as already added in
                    // the returned contacts.
                    HashMap<String, ContactModel> map = classesManager.getContactMap(getAccid(), tid);
                    model = pollingContactManager.getLocalContacts(InjectHelper.getContext(),map);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                postEvent(new GetLocalContactEvent(model));
            }
        });
    }

    public class GetLocalContactEvent extends BaseEvent{
        ContactTotalModel model;
        public GetLocalContactEvent(ContactTotalModel model) {
            this.model = model;
        }
    }

    public class GroupInviteTeacherEvent extends BaseNetEvent {
        public GroupInviteTeacherEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }

}
