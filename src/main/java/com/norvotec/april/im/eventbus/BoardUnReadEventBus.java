/*
 * Event carrying one CustomNotificationReadNumMode as given; there is no null check, so a null
 * model reaches whoever reads the event as null.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.im.dbmodel.CustomNotificationReadNumMode;

/**
 * 留言板有未读留言
 */

public class BoardUnReadEventBus extends BaseEvent{

    public CustomNotificationReadNumMode customNotificationReadNumMode;

    public BoardUnReadEventBus(CustomNotificationReadNumMode customNotificationReadNumMode){
        this.customNotificationReadNumMode = customNotificationReadNumMode;
    }

}
