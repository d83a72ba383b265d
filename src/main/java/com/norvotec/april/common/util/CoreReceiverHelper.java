/*
 * Singleton that asks all pages to close by posting an AprilActivity.AprilCommonEvent tagged
 * "/finish" on EventBus.
 */
package com.norvotec.april.common.util;

import com.norvotec.april.common.base.AprilActivity;
import com.norvotec.april.common.event.EventPostHelper;

public class CoreReceiverHelper {
    private static CoreReceiverHelper instance = new CoreReceiverHelper();

    public static CoreReceiverHelper getInstance() {
        return instance;
    }

    /** 关闭所有页面 */
    public void handFinishAll() {
        EventPostHelper.postEvent(CoreReceiverHelper.class.getName(), new AprilActivity.AprilCommonEvent("/finish"));
    }
}
