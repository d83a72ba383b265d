/*
 * Base for controllers that run work through the shared TaskManager, tagging each submitted
 * network or local task with this instance's uniqueId so one controller's tasks can be told apart
 * from another's.
 */
package com.oblatia.framework.biz.control;

import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.task.TaskManager;
import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.common.task.task.NetworkTask;
import com.valbero.sdk.ui.BaseController;

/**
 * 控制器基类：任务交给 TaskManager 在后台线程执行，uniqueId 标识本控制器的任务。
 */
public class LinganController extends BaseController {

    protected TaskManager taskManager = TaskManager.getInstance();
    /**
     * The simple class name plus a random double, e.g. "A0.417…" for a class A, so two instances
     * of the same controller get different ids.
     */
    protected String uniqueId = getClass().getSimpleName() + Math.random();

    public void submitNetworkTask(String name, HttpRunnable runnable) {
        taskManager.submit(new NetworkTask(name, uniqueId, runnable));
    }

    public void submitLocalTask(String name, Runnable runnable) {
        taskManager.submitLocal(name, uniqueId, runnable);
    }

    public HttpHelper getHttpHelper() {
        // A new helper is created on each call; nothing is cached.
        return new HttpHelper();
    }
}
