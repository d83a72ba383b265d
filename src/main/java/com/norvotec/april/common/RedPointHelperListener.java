/*
 * Callbacks to which RedPointHelper forwards its badge checks and read-all actions.
 */
package com.norvotec.april.common;

public interface RedPointHelperListener {
    boolean hasMineRedPoint();

    boolean hasInfantsRedPoint();

    void readAllApplyFriendInfo();

    void readAllApplyClassesInfo();
}
