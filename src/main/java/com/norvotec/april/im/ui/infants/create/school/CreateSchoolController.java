/*
 * Sends the create-school request as a network task. When it succeeds with a usable school id, the
 * returned SchoolDO is saved through SchoolManager with the account id and status 0, and the role
 * is set to 1. A CreateSchoolEvent carrying the raw EncryptDO is posted after both success and
 * failure.
 */
package com.norvotec.april.im.ui.infants.create.school;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.SchoolDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;

import javax.inject.Inject;

/**
 * 创建学校
 */
public class CreateSchoolController extends AprilInfantsController {
    @Inject
    SchoolManager schoolManager;

    @Inject
    public CreateSchoolController() {
        super();
    }

    /**
     * 创建学校
     * @param nickname , 校长名字
     * @param school_name 学校名称
     * @param school_address 学校地址
     */
    public void requestCreateSchool(final String nickname, final String school_name, final String school_address) {
        // The work runs inside an HttpRunnable passed to submitSingleNewNetworkTask under the name
        // "requestCreateSchool". run() returns nothing, so the result reaches the screen through
        // the posted event.
        submitSingleNewNetworkTask("requestCreateSchool", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = schoolManager.requestCreateSchool(getHttpHelper(), nickname, school_name, school_address);
                if (encryptDO.error_code == 0) {
                    SchoolDO model = AprilJSONUtil.getInstance().getObjFromEncryptDO(SchoolDO.class, encryptDO);
                    // The model is saved only when the code is 0 and the parsed model has a school
                    // id that StringUtils.isNull does not flag.
                    if (model != null && !StringUtils.isNull(model.getSchool_id())) {
                        LogUtils.e("model.getSchool_id():" + model.getSchool_id());
                        model.setAccid(getAccid());
                        // The account id and status 0 are written into the model before
                        // insertOrUpdate, so the stored row carries both.
                        model.setStatus(0);
                        schoolManager.insertOrUpdate(model);
                        setRole(1);
                    }
                }
                // Posted after both success and failure, so the activity can close its progress
                // dialog either way.
                postEvent(new CreateSchoolController.CreateSchoolEvent(encryptDO));
            }
        });
    }

    public class CreateSchoolEvent extends BaseNetEvent {
        public CreateSchoolEvent(EncryptDO encryptDO) {
            super(encryptDO);
        }
    }
}
