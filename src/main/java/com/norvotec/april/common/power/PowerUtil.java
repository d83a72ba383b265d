/*
 * Keeps one shared map of school, OA and class permission flags in a lazily created instance.
 * resetPower clears the map, decodes each bit field with powerMapSet, and posts a
 * ResetSchoolPowerEvent; hasPower then answers lookups, returning false for unknown keys. The
 * three key arrays hold distinct strings, so merging them with putAll never lets one group
 * overwrite another.
 */
package com.norvotec.april.common.power;

import com.norvotec.april.common.event.EventPostHelper;
import com.norvotec.april.common.event.ResetSchoolPowerEvent;

import java.util.HashMap;

/**
 * 管理全局角色权限，重置时通知权限已更新
 */
public class PowerUtil {
    private static final String TAG = PowerUtil.class.getName();
    private static PowerUtil mInstance;
    private HashMap<String, Boolean> powerMap = new HashMap<>();

    public static PowerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PowerUtil();
        }
        return mInstance;
    }


    public boolean hasPower(String key) {
        if (powerMap == null || powerMap.get(key) == null) {
            return false;
        } else {
            return powerMap.get(key);
        }
    }

    /**
     * Class flags are decoded from 0 here, so after any reset every class key in this map is
     * false; ClassPowerUtil keeps class flags separately. The event is posted only after all three
     * groups are written.
     */
    public void resetPower(int schoolPowerInfo, int OAPowerInfo) {
        powerMap.clear();
        setPowerByInfo(schoolPowerInfo, PowerConst.PowerType.SCHOOL_POWER);
        setPowerByInfo(OAPowerInfo, PowerConst.PowerType.OA_POWER);
        setPowerByInfo(0, PowerConst.PowerType.CLASS_POWER);
        EventPostHelper.postEvent(TAG, new ResetSchoolPowerEvent());
    }


    /**
     * Returns srcPower unchanged, as downPower does.
     */
    public int upPower(int srcPower) {
        return srcPower;
    }

    public int downPower(int srcPower) {

        return srcPower;
    }

    /**
     * Adds or overwrites only the keys of the chosen group; keys of the other groups stay as they
     * were.
     */
    public void setPowerByInfo(int powerStatus, PowerConst.PowerType powerType) {
        HashMap<String, Boolean> map;
        switch (powerType) {
            case SCHOOL_POWER: {
                map = powerMapSet(powerStatus, PowerConst.schoolPowerArray);
                powerMap.putAll(map);
                break;
            }
            case CLASS_POWER: {
                map = powerMapSet(powerStatus, PowerConst.classPowerArray);
                powerMap.putAll(map);
                break;
            }
            case OA_POWER: {
                map = powerMapSet(powerStatus, PowerConst.OAPowerArray);
                powerMap.putAll(map);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 工具方法：按 bit 位判断每项权限是否开启
     */
    public static HashMap<String, Boolean> powerMapSet(int powerStatus, String[] powerArray) {
        HashMap<String, Boolean> powerMap = new HashMap<>();
        int length = powerArray.length;
        for (int i = 0; i < length; i++) {
            // Bit i of powerStatus sets powerArray[i]; for example 6 (binary 110) with
            // schoolPowerArray gives class_manager false and teacher_manger true. Bits at or above
            // the array length are ignored, and a negative value still yields its low bits because
            // the mask keeps only the lowest bit.
            int powerValue = (powerStatus >> i) & 1;
            String powerKey = powerArray[i];
            if (powerValue == 0) {
                powerMap.put(powerKey, false);
            } else {
                powerMap.put(powerKey, true);
            }
        }
        return powerMap;
    }

    /**
     * Single-bit masks for bits 0 through 11, one per constant.
     */
    private final static int PRESSED1 = 0x00000001;
    private final static int PRESSED2 = 0x00000002;
    private final static int PRESSED3 = 0x00000004;
    private final static int PRESSED4 = 0x00000008;
    private final static int PRESSED5 = 0x00000010;
    private final static int PRESSED6 = 0x00000020;
    private final static int PRESSED7 = 0x00000040;
    private final static int PRESSED8 = 0x000000080;
    private final static int PRESSED9 = 0x000000100;
    private final static int PRESSED10 = 0x000000200;
    private final static int PRESSED11 = 0x000000400;
    private final static int PRESSED12 = 0x000000800;
}
