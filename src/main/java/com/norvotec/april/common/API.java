/*
 * Names each backend endpoint by its relative path and a request-method code, with one static host
 * shared by every constant. getUrl joins that host and the path on each call, so setHost must run
 * before URLs are built. Until then getUrl yields the bare path. Changing the host changes the URL
 * of every constant at once.
 */
package com.norvotec.april.common;

/**
 * 后台接口：相对路径 + 请求方式（0 GET，1 POST）。基础地址由 ConfigHelper.initHost 经 setHost 设置。
 */
public enum API {

    USER_LOGIN("user/login", 1),
    USER_REGISTER("user/register", 1),
    USER_REG_GET_CODE("user/code", 1),
    USER_FIND_PWD("user/password/reset", 1),
    USER_MODIFY_PWD("user/password/change", 1),
    ME("user/me", 1),
    GET_USER_AVATAR_TOKEN("user/avatar/token", 0),
    VERSION_CHECK("app/version", 0),

    NOTICE_LIST("notice/list", 0),
    NOTICE_LIST_TEACHER("notice/list/teacher", 0),
    SET_NOTICE_USER("notice/read", 1),
    NOTICE_READ_LIST("notice/read/list", 0),
    NOTICE_SEND("notice/send", 1),
    NOTICE_RESEND("notice/resend", 1),

    FRIEND_ADD("friend/add", 1),
    FRIEND_DETAIL("friend/detail", 0),
    FRIEND_QUERY("friend/query", 0),
    FRIEND_DELETE("friend/delete", 1),
    FRIEND_LIST("friend/list", 0),
    FRIEND_APPLY_LIST("friend/apply/list", 0),
    FRIEND_ACCESS("friend/access", 1),

    GROUP_DETAIL("group/detail", 0),
    GROUP_SEARCH("group/search", 0),
    GROUP_CLASS_LIST("group/class/list", 0),
    GROUP_ADD("group/add", 1),
    GROUP_ADD_USER("group/user/add", 1),
    GROUP_USER_QUIT("group/user/quit", 1),
    GROUP_SCREEN_NAME("group/screen_name", 1),
    GROUP_TEAMS("group/teams", 0),
    GROUP_CREATE("group/create", 1),
    GROUP_UPDATE("group/update", 1),
    GROUP_APPLY("group/apply", 1),
    GROUP_APPLY_CANCEL("group/apply/cancel", 1),
    GROUP_APPLY_LIST("group/apply/list", 0),
    GROUP_APPLY_ACCESS("group/apply/access", 1),
    GROUP_INVITE_TEACHER("group/invite", 1),
    GROUP_INVITE_LIST("group/invite/list", 0),
    INVITE_LIST("user/invite/list", 0),
    INVITE_ACCEPT("user/invite/accept", 1),

    SCHOOL_ADD("school/add", 1);

    /**
     * Shared by all constants and replaced whenever setHost runs, so URLs built afterwards pick up
     * the new host.
     */
    private static String sHost = "";

    private final String path;
    private final int method;

    API(String path, int method) {
        this.path = path;
        this.method = method;
    }

    public static void setHost(String baseUrl) {
        // Null becomes empty, and a missing trailing slash is added. For example, "base" and
        // "base/" both give "base/user/login" for USER_LOGIN.
        sHost = baseUrl == null ? "" : (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
    }

    public static String getHost() {
        return sHost;
    }

    public String getPath() {
        return path;
    }

    /**
     * Built from the current host on every call, not cached.
     */
    public String getUrl() {
        return sHost + path;
    }

    public int getMethod() {
        return method;
    }
}
