package com.norvotec.april.common;

public interface RedPointHelperListenter {
    boolean hasMineRedPoint();

    boolean hasInfantsRedPoint();

    void readAllApplyFriendInfo();

    void readAllApplyClassesInfo();
}
