/*
 * Event for an IM network response whose JSON, read by the inherited parseToList, becomes the list
 * of class team records given to subscribers.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ui.board.mode.ClassTeamsMode;

import java.util.ArrayList;

public class ClassTeamsEventBus extends ImNetBaseEvent{

    public ArrayList<ClassTeamsMode > classTeamModeArrayList;

    @SuppressWarnings("unchecked")
    public ClassTeamsEventBus(EncryptDO encryptDO) {
        super(encryptDO);

        classTeamModeArrayList = (ArrayList<ClassTeamsMode >) parseToList(jsonString, ClassTeamsMode .class);

    }


}
