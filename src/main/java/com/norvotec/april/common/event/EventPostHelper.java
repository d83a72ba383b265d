/*
 * Posts to the default EventBus after logging the event's class name under the caller's tag.
 */
package com.norvotec.april.common.event;

import com.valbero.sdk.core.LogUtils;

import de.greenrobot.event.EventBus;

public class EventPostHelper {

    public static void postEvent(String tag, BaseEvent event) {
        LogUtils.d(tag, "postEvent:" + event.getClass().getSimpleName());
        EventBus.getDefault().post(event);
    }
}
