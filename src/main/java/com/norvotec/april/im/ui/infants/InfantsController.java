/*
 * Single shared controller for the infants tab, combining class data from ClassesManager with
 * school data from SchoolManager, both keyed by the current account id. Local operations run
 * directly and post UpdateClassesInfoEvent. Network operations run in named single tasks using
 * getHttpHelper() and report through events posted from the task. requestSchoolInfo can send up to
 * two SchoolInfoEvents: cached data first, fresh data second.
 */
package com.norvotec.april.im.ui.infants;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.dataobject.SchoolDO;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.event.BaseNetEvent;
import com.norvotec.april.common.util.AprilJSONUtil;
import com.norvotec.april.im.ui.infants.comevent.UpdateClassesInfoEvent;
import com.norvotec.april.im.ui.infants.create.school.SchoolManager;
import com.norvotec.april.im.ui.infants.dataobject.SchoolInfoDO;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InfantsController extends AprilInfantsController
{
    @Inject
    ClassesManager classesManager;

    @Inject
    SchoolManager schoolManager;

    @Inject
    public InfantsController()
    {
    }

    /**
     * 记录已进入某个班级群
     *
     * @param tid
     */
    public void receiveAccessAddClass(String tid)
    {
        // The update event lets any listening view reread the class after the local record
        // changes.
        classesManager.receiveAccessAddClass(getAccid(), tid);
        postEvent(new UpdateClassesInfoEvent());
    }

    /**
     * 获取用户群信息
     *
     * @return
     */
    public ClassesDO queryUserClassesDO()
    {
        return classesManager.queryUserClassesDO(getAccid());
    }

    /**
     * 取消申请入此群
     */
    public void requestCancelApplyGroup(final String tid)
    {
        submitSingleNewNetworkTask("requestCancelApplyGroup", new HttpRunnable()
        {
            @Override
            public void run()
            {
                // The local class record is deleted only when the server accepts the cancel. The
                // event is posted either way, so the caller can close its progress UI.
                EncryptDO encryptDO = classesManager.requestCancelApplyGroup(getHttpHelper(), tid);
                if (encryptDO.error_code == 0)
                {
                    classesManager.deleteClassDO(getAccid(), tid);
                }
                postEvent(new CancelApplyGroupEvent(encryptDO));
            }
        });
    }

    /**
     * 取消申请入群结果事件
     */
    public class CancelApplyGroupEvent extends BaseNetEvent
    {
        public CancelApplyGroupEvent(EncryptDO encryptDO)
        {
            super(encryptDO);
        }
    }

    /**
     * 请求园区信息（园区功能入口），先发缓存再发服务器结果
     */
    public void requestSchoolInfo()
    {
        submitSingleNewNetworkTask("requestSchoolInfo", new HttpRunnable()
        {
            @Override
            public void run()
            {
                SchoolDO school = schoolManager.queryCurrentSchool(getAccid());
                // Without a current school no event is posted at all, so listeners keep whatever
                // they already show.
                if (school == null)
                {
                    return;
                }
                // Cached data goes out first, so the screen fills before the request returns.
                postSchoolInfo(schoolManager.getLocalCacheSchoolInfo(getAccid()));
                EncryptDO encryptDO = schoolManager.requestSchoolInfo(getHttpHelper(), school.getSchool_id());
                // The cache is overwritten only with a successful reply whose data passes the
                // isNull check. A failed request leaves the old cache in place and the cached
                // event as the last one sent.
                if (encryptDO.error_code == 0 && !StringUtils.isNull(encryptDO.data))
                {
                    String data = AprilJSONUtil.getInstance().getDataFromEncryptDO(encryptDO);
                    schoolManager.setLocalCacheInfo(getAccid(), data);
                    postSchoolInfo(data);
                }
            }
        });
    }

    private void postSchoolInfo(String data)
    {
        // Data rejected by StringUtils.isNull posts no event, so listeners never receive a
        // SchoolInfoEvent built from it.
        if (!StringUtils.isNull(data))
        {
            postEvent(new SchoolInfoEvent(AprilJSONUtil.getInstance().getObj(SchoolInfoDO.class, data)));
        }
    }

    /**
     * 园区信息事件
     */
    public class SchoolInfoEvent extends BaseEvent
    {
        public SchoolInfoDO model;

        public SchoolInfoEvent(SchoolInfoDO model)
        {
            this.model = model;
        }
    }
}
