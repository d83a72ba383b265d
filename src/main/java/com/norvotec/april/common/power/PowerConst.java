/*
 * Names every permission key and fixes, through three arrays, which bit of a server permission
 * value each key reads; PowerUtil.powerMapSet maps array index i to bit i.
 */
package com.norvotec.april.common.power;

public class PowerConst {
    /**
     * 当前用户
     * 园区、班级、oa 权限状态
     */
    public enum PowerType {
        /**
         * Selects which key array PowerUtil.setPowerByInfo decodes a value against.
         */
        SCHOOL_POWER,
        CLASS_POWER,
        OA_POWER
    }

    /**
     * 权限顺序。依赖后台定义的权限值的bit位顺序
     */
    public static String[] schoolPowerArray = new String[]{"class_manager", "teacher_manger"};
    /**
     * Index order is bit order: classPowerArray[0] reads bit 0, so a class value of 2 enables only
     * member_manager. Each string must equal the ClassesPowerConst value that ClassPowerUtil looks
     * up, or that lookup returns false.
     */
    public static String[] classPowerArray = new String[]{"info_modify_manager", "member_manager", "call_phone", "single_chat", "second_push", "classes_chat"};
    public static String[] OAPowerArray = new String[]{"weekplan_manager", "recipes_manager", "dynamic_manager", "chat_manager", "push_manager"};


    /**
     * 园区班级各类权限词条
     */
    public static class SchoolPowerConst {
        /**
         * Values must equal the matching strings in schoolPowerArray, since hasPower looks keys up
         * by exact string.
         */
        public static final String CLASS_MANAGER = "class_manager";
        public static final String TEACHER_MANAGER = "teacher_manger";
    }

    public static class ClassesPowerConst {
        public static final String INFO_MODIFY_MANAGER = "info_modify_manager";
        public static final String MEMBER_MANAGER = "member_manager";
        public static final String CALL_PHONE = "call_phone";
        public static final String SINGLE_CHAT = "single_chat";
        public static final String SECOND_PUSH = "second_push";
        public static final String CLASSES_CHAT = "classes_chat";
    }

    public static class OAPowerConst {
        public static final String WEEKPLAN_MANAGER = "weekplan_manager";
        public static final String RECIPES_MANAGER = "recipes_manager";
        public static final String DYNAMIC_MANAGER = "dynamic_manager";
        public static final String CHAT_MANAGER = "chat_manager";
        public static final String PUSH_MANAGER = "push_manager";
    }
}
