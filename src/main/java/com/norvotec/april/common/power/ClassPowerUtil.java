/*
 * Holds the current user's class permissions as a name-to-flag map in one lazily created shared
 * instance. resetPower decodes a bit field in classPowerArray order, and each has* method reads
 * one flag through hasPower, which reports false for keys never set.
 */
package com.norvotec.april.common.power;

import com.norvotec.april.common.power.PowerConst.ClassesPowerConst;

import java.util.HashMap;

/**
 * 保存 当前班级角色
 */
public class ClassPowerUtil {
    private static ClassPowerUtil mInstance;
    private HashMap<String, Boolean> powerMap = new HashMap<>();

    public static ClassPowerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ClassPowerUtil();
        }
        return mInstance;
    }

    /**
     * putAll without clearing is enough because powerMapSet always returns all six class keys, so
     * every earlier flag is overwritten; for example 5 (binary 101) sets info_modify_manager and
     * call_phone true and the other four false.
     */
    public void resetPower(int powerStatus) {
        HashMap<String, Boolean> map = PowerUtil.powerMapSet(powerStatus, PowerConst.classPowerArray);
        powerMap.putAll(map);
    }

    public boolean hasPower(String key) {
        if (powerMap == null || powerMap.get(key) == null) {
            return false;
        }
        return powerMap.get(key);
    }

    public boolean hasInfoModify() {
        return hasPower(ClassesPowerConst.INFO_MODIFY_MANAGER);
    }

    public boolean hasMemberManager() {
        return hasPower(ClassesPowerConst.MEMBER_MANAGER);
    }

    public boolean hasCallPhone() {
        return hasPower(ClassesPowerConst.CALL_PHONE);
    }

    public boolean hasSingleChat() {
        return hasPower(ClassesPowerConst.SINGLE_CHAT);
    }

    public boolean hasSecondPush() {
        return hasPower(ClassesPowerConst.SECOND_PUSH);
    }

    public boolean hasClassChat() {
        return hasPower(ClassesPowerConst.CLASSES_CHAT);
    }
}
