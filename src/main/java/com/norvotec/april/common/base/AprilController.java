/*
 * Base controller that holds an injected account manager and answers login status through it. It
 * submits network tasks tagged with this controller's uniqueId, and posts events tagged with the
 * runtime class's canonical name.
 */
package com.norvotec.april.common.base;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.common.task.task.NetworkTask;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.event.EventPostHelper;
import com.norvotec.april.common.imanager.IAccountManager;
import com.oblatia.framework.biz.control.LinganController;

import javax.inject.Inject;

public class AprilController extends LinganController {

    @Inject protected IAccountManager mIAccountManager;

    protected String EVENT_TAG = "";

    @Inject
    public AprilController() {
        // getClass returns the concrete subclass, so each subclass gets its own tag. For an
        // anonymous or local class the canonical name is null.
        EVENT_TAG = getClass().getCanonicalName();
    }

    public void submitSingleNewNetworkTask(String name, HttpRunnable runnable) {
        // The task carries this controller's uniqueId and cancel type 1, and taskManager decides
        // what those mean.
        taskManager.submit(new NetworkTask(name, uniqueId, runnable).setCancelType(1));
    }

    /**
     * 是否已经登陆
     */
    public boolean isLogin() {
        return mIAccountManager.hasLogined();
    }

    /**
     * 发送EventBus
     */
    public void postEvent(BaseEvent event) {
        EventPostHelper.postEvent(EVENT_TAG, event);
    }
}
