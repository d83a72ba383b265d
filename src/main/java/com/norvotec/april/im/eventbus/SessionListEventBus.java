/*
 * Event carrying a list of SessionListMode entries, stored as given and possibly null, with no
 * status fields.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.im.ui.session.mode.SessionListMode;

import java.util.List;

public class SessionListEventBus extends BaseEvent {

    public List<SessionListMode> sessionListModes;

    public SessionListEventBus(List<SessionListMode> sessionListModes) {
        this.sessionListModes = sessionListModes;
    }
}
