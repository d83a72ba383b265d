/*
 * Creates a class group over the network and stores the result locally. requestCreateClasses runs
 * as a single named network task. On a zero error code with a returned tid, it saves the class
 * under the current account and sets role 1. A CreateClassesEvent is posted in every case, so
 * listeners always learn the outcome.
 */
package com.norvotec.april.im.ui.infants;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;

import javax.inject.Inject;

public class CreateClassesController extends AprilInfantsController
{
    @Inject
    ClassesManager classesManager;

    @Inject
    public CreateClassesController()
    {
    }

    /**
     * Delegates to the injected ClassesManager, so it can only be called after injection has set
     * classesManager.
     */
    public int insertOrUpdate(ClassesDO classesDO)
    {
        return classesManager.insertOrUpdate(classesDO);
    }

    /**
     * 创建班级群
     */
    public void requestCreateClasses(final String nickname, final String group_name, final String school_name)
    {
        submitSingleNewNetworkTask("requestCreateClasses", new HttpRunnable()
        {
            @Override
            public void run()
            {
                EncryptDO encryptDO = classesManager.requestCreateClasses(getHttpHelper(), nickname, group_name, school_name);
                if (encryptDO.error_code == 0)
                {
                    ClassesDO model = AprilJSONUtil.getInstance().getObjFromEncryptDO(ClassesDO.class, encryptDO);
                    // A success code alone is not enough: a parsed model without a tid is neither
                    // saved nor given role 1, yet the event still goes out.
                    if (model != null && !StringUtils.isNull(model.getTid()))
                    {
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
     * 创建班级群结果事件
     */
    public class CreateClassesEvent extends BaseNetEvent
    {
        public CreateClassesEvent(EncryptDO encryptDO)
        {
            super(encryptDO);
        }
    }
}
