/*
 * Loads the details of one class. requestClassesInfo runs a network task that fetches the group
 * detail through ClassesManager and parses the reply into a ClassInfoDO when it succeeded and
 * carries data. It posts a GetClassesInfoEvent either way.
 */
package com.norvotec.april.im.ui.infants.clazzInfo;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.AprilInfantsController;
import com.norvotec.april.im.ui.infants.ClassesManager;
import com.norvotec.april.im.ui.infants.dataobject.ClassInfoDO;

import javax.inject.Inject;

public class ClassesInfoController extends AprilInfantsController {

    @Inject
    ClassesManager classesManager;

    @Inject
    public ClassesInfoController() {
    }

    /**
     * 获取班级详情
     */
    public void requestClassesInfo(final String tid) {
        submitSingleNewNetworkTask("requestClassesInfo", new HttpRunnable() {
            @Override
            public void run() {
                ClassInfoDO model = null;
                EncryptDO encryptDO = classesManager.requestGroupDetail(getHttpHelper(), API.GROUP_DETAIL, tid);
                // A model is parsed only for error_code 0 when StringUtils.isNull(data) is false,
                // so listeners get a null model on failure or when no data came back.
                if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data)) {
                    model = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassInfoDO.class, encryptDO);
                }
                postEvent(new GetClassesInfoEvent(encryptDO, model));
            }
        });
    }

    public class GetClassesInfoEvent extends BaseNetEvent {
        /**
         * Null when the request failed or returned no data.
         */
        public ClassInfoDO model;

        public GetClassesInfoEvent(EncryptDO encryptDO, ClassInfoDO model) {
            super(encryptDO);
            this.model = model;
        }
    }
}
