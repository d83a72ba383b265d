package com.norvotec.april.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.valbero.sdk.common.database.sqlite.Selector;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.AprilManager;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.im.config.NimUIKit;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.dbmodel.ClassTeamMode;
import com.norvotec.april.im.dbmodel.CustomNotificationReadNumMode;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.ui.chat.mode.ChatTeamDetailMode;
import com.norvotec.april.im.ui.chat.mode.TeamLeaderMode;
import com.norvotec.april.im.ui.chat.mode.TeamUserMode;
import com.norvotec.april.im.ui.session.mode.SessionListMode;
import com.norvotec.april.im.util.FriendUtil;
import com.norvotec.april.im.util.ImSystemMessageUtil;
import com.norvotec.april.im.util.TeamUtil;
import com.norvotec.april.im.util.UserInfoUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.litepal.crud.DataSupport;

/**
 * Entry point for chat features. It wraps NIM SDK services, local LitePal tables for team members
 * and notification counters, and HTTP calls made through the base class request helpers.
 */
public class ImManager extends AprilManager {

    @Inject
    public ImManager() {

    }

    /**
     * im登录
     *
     * @param accid
     * @param token
     */
    public void imLogin(String accid, String token) {

        // An empty accid or token returns without calling the SDK, so no callback fires and
        // nothing is logged.
        if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(token)) {
            return;
        }
        LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {

                        String account = param.getAccount();
                        String appKey = param.getAppKey();

                        String loginMsg = account + ",  " + appKey;

                        LogUtils.e("---tag--", "login success");
                        LogUtils.e("---tag--", loginMsg);

                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.e("---tag--", "onFailed=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                        exception.printStackTrace();
                        LogUtils.e("---tag--", "onException=" + exception.getMessage());
                    }
                };
        // Login is asynchronous and this returns before it completes. The outcome is only logged
        // in the callback and never reported to the caller.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * 注销im
     */
    public void imLogOut() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 删除最近联系人
     *
     * @param contactId
     * @param sessionTypeEnum
     */
    public void deleteRecentContact(final String contactId, SessionTypeEnum sessionTypeEnum) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(contactId, sessionTypeEnum);
    }

    /**
     * 查询最近会话
     */
    public void queryRecentContacts(RequestCallback<List<RecentContact>> callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(callback);
    }

    /**
     * 最近会话转为会话列表行：群聊取群名，单聊取对方的显示名和头像
     */
    public List<SessionListMode> parseToSessionListModes(List<RecentContact> recentContacts) {
        List<SessionListMode> modes = new ArrayList<>();
        for (RecentContact recentContact : recentContacts) {
            SessionListMode mode = new SessionListMode();
            mode.setRecentContact(recentContact);
            String id = recentContact.getContactId();
            if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                Team team = TeamUtil.getTeam(id);
                mode.setName(team == null ? "群聊天" : team.getName());
            } else {
                mode.setName(NimUIKit.getContactProvider().getUserDisplayName(id));
                mode.setAvatar(UserInfoUtil.getUserInfo(id).getAvatar());
            }
            modes.add(mode);
        }
        return modes;
    }

    /**
     * 清理系统通知
     */
    public void clearSystemMessages() {

        ImSystemMessageUtil.clearSystemMessages();
    }

    /**
     * 创建普通群
     *
     * @param teamName
     * @param groupMemberAccountList
     */
    public void createNormalTeam(String teamName, List<String> groupMemberAccountList, RequestCallback<Team> callBack) {
        TeamUtil.createNormalTeam(teamName, groupMemberAccountList, callBack);
    }

    /**
     * 解散讨论组
     *
     * @param tid
     */
    public void dismissTeam(String tid, RequestCallback<Void> callback) {

        TeamUtil.dismissTeam(tid,callback);
    }

    /**
     * 添加朋友
     * <p>
     * POST application/json
     */
    public EncryptDO addFriend(HttpHelper httpHelper, API api, String friendId, String myAccid, String message) {
        // TreeMap keeps the body keys in sorted order: accid, faccid, msg, type.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("accid", myAccid);
        treeMap.put("faccid", friendId);
        treeMap.put("msg", message);
        treeMap.put("type", "2");

        return requestPostByJSONobjGetByEncryptDO(httpHelper, treeMap, api);
    }

    /**
     * 获取好友（通讯录）的accid
     *
     * @return
     */
    public List<NimUserInfo> queryFriendAccounts() {
        return FriendUtil.getFriendAccounts();
    }

    /**
     * 查询指定朋友信息
     *
     * @param accid
     * @param friendAccid
     * @return
     */
    public EncryptDO queryUserdetail(HttpHelper httpHelper, API api, String accid, String friendAccid) {
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("faccid", friendAccid);

        return requestGetResultByEncryptDO(httpHelper, api, params);
    }

    /**
     * TeacherNotifyMessagMode 转 BoardListMode
     *
     * @param teacherNotifyMessagMode
     * @param myAccid
     * @return
     */
    public BoardListMode parseToBoardListMode(TeacherNotifyMessagMode teacherNotifyMessagMode, String myAccid) {
        // A null input returns null.
        BoardListMode boardListMode = null;
        if (teacherNotifyMessagMode != null) {
            boardListMode = new BoardListMode();

            boardListMode.setNotice_id(teacherNotifyMessagMode.getNotificationID());
            boardListMode.setContent(teacherNotifyMessagMode.getContent());
            boardListMode.setNotice_title(teacherNotifyMessagMode.getSenderName());
            boardListMode.setAvatar(teacherNotifyMessagMode.getSenderHeadURLString());
            boardListMode.setDate(teacherNotifyMessagMode.getDate());
            boardListMode.setStatus(teacherNotifyMessagMode.getStatus());
            boardListMode.setTotal_num(teacherNotifyMessagMode.getTotalNumber());
            boardListMode.setAccid(teacherNotifyMessagMode.getSenderID());
            boardListMode.setRead_num(teacherNotifyMessagMode.getReadedNumber());
            // Unread is derived as total minus read. For example, total 30 and read 12 gives 18.
            // Nothing clamps it at zero.
            boardListMode.setNo_read_num(teacherNotifyMessagMode.getTotalNumber() - teacherNotifyMessagMode.getReadedNumber());
            boardListMode.setMyAccid(myAccid);
        }
        return boardListMode;
    }

    /**
     * BoardListMode 转 TeacherNotifyMessagMode
     *
     * @param boardListMode
     * @param myAccid
     * @return
     */
    public TeacherNotifyMessagMode parseToTeacherNotifyMessageMode(BoardListMode boardListMode, String myAccid) {
        // A null input returns null.
        TeacherNotifyMessagMode teacherNotifyMessagMode = null;
        if (boardListMode != null) {
            teacherNotifyMessagMode = new TeacherNotifyMessagMode();

            teacherNotifyMessagMode.setNotificationID(boardListMode.getNotice_id());
            teacherNotifyMessagMode.setContent(boardListMode.getContent());
            teacherNotifyMessagMode.setSenderName(boardListMode.getNotice_title());
            // The sender ID is taken from myAccid, not from the board entry's accid.
            teacherNotifyMessagMode.setSenderID(myAccid);
            teacherNotifyMessagMode.setSenderHeadURLString(boardListMode.getAvatar());
            teacherNotifyMessagMode.setDate(boardListMode.getDate());
            teacherNotifyMessagMode.setStatus(boardListMode.getStatus());
            teacherNotifyMessagMode.setTotalNumber(boardListMode.getTotal_num());
            // The read count is sent as the board entry's; the teacher's side adds this read
            // (BoardManager.updateIsRead). The entry is also marked as received.
            teacherNotifyMessagMode.setReadedNumber(boardListMode.getRead_num());
            teacherNotifyMessagMode.setIsReceiver(1);

        }

        return teacherNotifyMessagMode;
    }

    /**
     * 根据accid查找用户班级信息
     *
     * @param accid
     * @return
     */
    public ClassesDO queryUserClassesDO(String accid) {
        ClassesDO classesDO = null;
        List<ClassesDO> classesDOs = queryUserClassesContactList(accid);
        // Only the first matching class is used; null when none match.
        if (classesDOs != null && classesDOs.size() > 0) {
            classesDO = classesDOs.get(0);
        }
        return classesDO;
    }

    /**
     * 根据accid查找用户班级信息
     *
     * @param accid
     * @return
     */
    public List<ClassesDO> queryUserClassesContactList(String accid) {
        // Returns every class row whose accid equals the given one.
        return baseDAO.query(ClassesDO.class, Selector.from(ClassesDO.class).where("accid", "=", accid));
    }

    /**
     * 发送文本消息
     *
     * @param otherSessionId
     * @param sessionTypeEnum
     * @param message
     */
    public IMMessage sendMsg(String otherSessionId, SessionTypeEnum sessionTypeEnum, String message) {

        IMMessage msg = MessageBuilder.createTextMessage(
                otherSessionId, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                sessionTypeEnum, // 聊天类型，单聊或群组
                message // 文本内容
        );

        // 发送消息。如果有需要，可以设置消息发送前的属性。
        NIMClient.getService(MsgService.class).sendMessage(msg, true);
        // The message is returned as soon as sendMessage is called; the send result is not
        // observed here.
        return msg;
    }

    /**
     * 发送提醒类型消息
     *
     * @param otherSessionId
     * @param sessionTypeEnum
     * @param message
     */
    public IMMessage sendTip(String otherSessionId, SessionTypeEnum sessionTypeEnum, String message) {

        IMMessage msg = MessageBuilder.createTipMessage(
                otherSessionId, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                sessionTypeEnum // 聊天类型，单聊或群组
        );

        // Tip messages are created without text, so the content is set before sending.
        msg.setContent(message);
        // 发送消息。如果有需要，可以设置消息发送前的属性。
        NIMClient.getService(MsgService.class).sendMessage(msg, true);
        return msg;
    }

    /**
     * 查询好友信息
     *
     * @return
     */
    public EncryptDO friendQuery(HttpHelper httpHelper, API api, String friendId) {

        Map<String, String> params = new HashMap<>();
        params.put("account", friendId);
        return requestGetResultByEncryptDO(httpHelper, api, params);
    }

    public EncryptDO requeryTeamDetail(HttpHelper httpHelper, API api, String tid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", tid);
        return requestGetResultByEncryptDO(httpHelper, api, params);
    }

    /**
     * 把群主和群成员保存到本地数据库
     */
    public void parseClassTeamMode(String myAccid, ChatTeamDetailMode chatTeamDetailMode) {


        List<ClassTeamMode> classTeamModeList = new ArrayList<>();

        // Precondition: chatTeamDetailMode, its owner and group_user must be non-null, or a
        // NullPointerException is thrown.
        TeamLeaderMode teamLeaderMode = chatTeamDetailMode.getOwner();
        // Rows are looked up by user, myAccid and tid, so a user stored under another team keeps
        // that row and gets one for this team too.
        ClassTeamMode classTeamMode = findClassTeamMode(teamLeaderMode.getAccid(), myAccid, chatTeamDetailMode.getTid());
        if (classTeamMode == null) {
            classTeamMode = new ClassTeamMode();
        }
        classTeamMode.setUserAccid(teamLeaderMode.getAccid());
        classTeamMode.setLevel(teamLeaderMode.getLevel());
        classTeamMode.setTid(chatTeamDetailMode.getTid());
        classTeamMode.setMyAccid(myAccid);
        classTeamModeList.add(classTeamMode);


        List<TeamUserMode> teamUserModeList = chatTeamDetailMode.getGroup_user();
        for (TeamUserMode teamUserMode : teamUserModeList) {
            // Lookups see only saved rows. If an accid appears twice in the list, or belongs to
            // both the owner and a member, and is not stored yet, each occurrence gets its own new
            // row.
            ClassTeamMode classTeamModeUser = findClassTeamMode(teamUserMode.getAccid(), myAccid, chatTeamDetailMode.getTid());
            if (classTeamModeUser == null) {
                classTeamModeUser = new ClassTeamMode();
            }
            classTeamModeUser.setUserAccid(teamUserMode.getAccid());
            classTeamModeUser.setLevel(teamUserMode.getLevel());
            classTeamModeUser.setTid(chatTeamDetailMode.getTid());
            classTeamModeUser.setMyAccid(myAccid);
            classTeamModeList.add(classTeamModeUser);
        }

        // New and reused rows are written together in one saveAll call.
        DataSupport.saveAll(classTeamModeList);
    }

    /**
     * 查找
     *
     * @return
     */
    public ClassTeamMode findClassTeamMode(String chatAccid, String myAccid, String tid) {

        List<ClassTeamMode> classTeamModes = DataSupport.where("userAccid=? and myAccid=? and tid=?", chatAccid, myAccid, tid).find(ClassTeamMode.class);

        if (classTeamModes != null && classTeamModes.size() > 0) {
            return classTeamModes.get(0);
        }
        return null;
    }

    /**
     * 清空
     */
    public void clearClassTeamMode(String myAccid) {

        // Removes every stored team member row for this myAccid, across all teams.
        int row = DataSupport.deleteAll(ClassTeamMode.class, "myAccid=?", myAccid);
        LogUtils.e("row=" + row);
    }

    /**
     * 服务器创建讨论组
     *
     * @param mode
     * @param nickName
     * @param group_name
     * @param school_name
     * @param members
     * @return
     */
    public EncryptDO createNormalTeamFromService(HttpHelper httpHelper, API api, String mode, String nickName, String group_name, String school_name, List<String> members) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("mode", mode);
        treeMap.put("nickname", nickName);
        treeMap.put("group_name", group_name);
        treeMap.put("school_name", school_name);
        // The list goes through fastjson to text and back into an org.json array, so the body
        // carries a JSON array such as ["a","b"] rather than a quoted string. A parse failure puts
        // null here.
        treeMap.put("members", parseToJsonArray(JSONArray.toJSONString(members)));
        return requestPostByJSONobjGetByEncryptDO(httpHelper, treeMap, api);
    }

    /**
     * 添加朋友到讨论组
     *
     * @param tid
     * @param members
     * @return
     */
    public EncryptDO addFriendToTeam(HttpHelper httpHelper, API api, String tid, List<String> members) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("tid", tid);
        treeMap.put("members", parseToJsonArray(JSONArray.toJSONString(members)));
        return requestPostByJSONobjGetByEncryptDO(httpHelper, treeMap, api);
    }

    /**
     * 根据accid和type更新通知计数，不存在则新建
     *
     * @param accid
     * @param type
     * @return
     */
    public CustomNotificationReadNumMode updateCustomNotification(String accid, int type) {

        // Counter rows are keyed by accid and type, with type matched as text.
        List<CustomNotificationReadNumMode> customNotificationReadNumModes = findCustomNotificationReadNumMode(accid, "" + type);
        CustomNotificationReadNumMode customNotificationReadNumMode = null;
        if (customNotificationReadNumModes != null && customNotificationReadNumModes.size() > 0) {
            customNotificationReadNumMode = customNotificationReadNumModes.get(0);
            // An existing first row has count and unread both raised by one.
            customNotificationReadNumMode = updateCustomNotificationReadNum(customNotificationReadNumMode);
        } else {
            customNotificationReadNumMode = new CustomNotificationReadNumMode();
            customNotificationReadNumMode.setAccid(accid);
            customNotificationReadNumMode.setType(type);
            // A new row starts at count 1 and unread 1.
            customNotificationReadNumMode.setCount(1);
            customNotificationReadNumMode.setUnReadCount(1);
            customNotificationReadNumMode.setType(type);
            boolean isSave = customNotificationReadNumMode.save();
            LogUtils.e("isSave=" + isSave);
        }

        return customNotificationReadNumMode;
    }

    /**
     * 更新状态
     *
     * @param customNotificationReadNumMode , 自加一次
     * @return
     */
    private CustomNotificationReadNumMode updateCustomNotificationReadNum(CustomNotificationReadNumMode customNotificationReadNumMode) {
        // Both counts rise by one and the row is updated by id. For example, 3 total and 2 unread
        // become 4 and 3.
        int countNum = customNotificationReadNumMode.getCount();
        int unReadNum = customNotificationReadNumMode.getUnReadCount();

        customNotificationReadNumMode.setCount(countNum + 1);
        customNotificationReadNumMode.setUnReadCount(unReadNum + 1);

        int update = customNotificationReadNumMode.update(customNotificationReadNumMode.getId());
        LogUtils.e("update=" + update);
        return customNotificationReadNumMode;
    }

    /**
     * 按公告列表的未读状态同步公告计数，没有未读时删除计数并返回null
     */
    public CustomNotificationReadNumMode mergeBoardListReadNumber(String accid, List<BoardListMode> boardListModes) {
        // A null list changes nothing and returns null.
        CustomNotificationReadNumMode customNotificationReadNumMode = null;
        if (boardListModes != null) {
            // Count is the list size and unread is the number of entries with status 0. Five
            // entries with two at status 0 give 5 and 2.
            int countNum = boardListModes.size();
            int unReadNum = 0;
            for (int i = 0; i < countNum; i++) {
                BoardListMode boardListMode = boardListModes.get(i);
                int status = boardListMode.getStatus();
                if (status == 0) {
                    unReadNum++;
                }
            }

            // Board counters use type 1, the same type updateIsReadBoardList lowers.
            List<CustomNotificationReadNumMode> customNotificationReadNumModes = findCustomNotificationReadNumMode(accid, "1");
            if (customNotificationReadNumModes != null && customNotificationReadNumModes.size() > 0) {
                customNotificationReadNumMode = customNotificationReadNumModes.get(0);

                // With nothing unread the row is deleted and null returned, so this path leaves no
                // counter at zero unread.
                if (unReadNum <= 0) {
                    customNotificationReadNumMode.delete();
                    customNotificationReadNumMode = null;
                } else {
                    customNotificationReadNumMode.setUnReadCount(unReadNum);
                    customNotificationReadNumMode.setCount(countNum);
                    int update = customNotificationReadNumMode.update(customNotificationReadNumMode.getId());
                    LogUtils.e("mergeBoardListReadNumber " + update);
                }

            } else {
                // Without a stored row and without unread entries, nothing is saved and null is
                // returned.
                if (unReadNum > 0) {
                    customNotificationReadNumMode = new CustomNotificationReadNumMode();
                    customNotificationReadNumMode.setCount(countNum);
                    customNotificationReadNumMode.setUnReadCount(unReadNum);
                    customNotificationReadNumMode.setType(CustomNotificationUtil.SEND_TEACHER_NODIFY);
                    customNotificationReadNumMode.setAccid(accid);
                    boolean isSuccess = customNotificationReadNumMode.save();
                    LogUtils.e("mergeBoardListReadNumber " + isSuccess);
                }
            }
        }
        return customNotificationReadNumMode;
    }


    /**
     * Marks one board notice read by lowering the type 1 counter.
     */
    public CustomNotificationReadNumMode updateIsReadBoardList(String accid) {
        return addCustomNotificationReadNumModeRead(accid, CustomNotificationUtil.SEND_TEACHER_NODIFY);
    }

    private CustomNotificationReadNumMode addCustomNotificationReadNumModeRead(String accid, int type) {

        List<CustomNotificationReadNumMode> customNotificationReadNumModes = findCustomNotificationReadNumMode(accid, "" + type);
        CustomNotificationReadNumMode customNotificationReadNumMode = null;
        if (customNotificationReadNumModes != null && customNotificationReadNumModes.size() > 0) {
            customNotificationReadNumMode = customNotificationReadNumModes.get(0);
            int unReadNum = customNotificationReadNumMode.getUnReadCount();
            // At one unread or below the row is deleted and null returned. Otherwise unread drops
            // by one, for example 3 to 2, and count stays. Without a stored row, null is returned.
            if (unReadNum <= 1) {
                customNotificationReadNumMode.delete();
                customNotificationReadNumMode = null;
            } else {
                customNotificationReadNumMode.setUnReadCount(unReadNum - 1);
                int update = customNotificationReadNumMode.update(customNotificationReadNumMode.getId());
                LogUtils.e("update=" + update);
            }
        }
        return customNotificationReadNumMode;
    }

    /**
     * Returns the first matching row, or null.
     */
    public CustomNotificationReadNumMode findCustomNotificationReadNumModeByAccid(String accid, String type) {

        List<CustomNotificationReadNumMode> customNotificationReadNumModes = findCustomNotificationReadNumMode(accid, type);
        CustomNotificationReadNumMode customNotificationReadNumMode = null;
        if (customNotificationReadNumModes != null && customNotificationReadNumModes.size() > 0) {
            customNotificationReadNumMode = customNotificationReadNumModes.get(0);
        }
        return customNotificationReadNumMode;
    }

    public boolean removeCustomNotificationReadNum(String accid, String type) {
        int row = DataSupport.deleteAll(CustomNotificationReadNumMode.class, "accid=? and type=?", accid, type);
        // True when at least one row was deleted.
        return row > 0 ? true : false;
    }

    public boolean hasUnReadCustomNotificationReadNumMode(String accid, int type) {

        List<CustomNotificationReadNumMode> customNotificationReadNumModeList = findCustomNotificationReadNumMode(accid, "" + type);
        // Only the first matching row is checked; true only if its unread count is above zero.
        if (customNotificationReadNumModeList != null && customNotificationReadNumModeList.size() > 0) {
            CustomNotificationReadNumMode customNotificationReadNumMode = customNotificationReadNumModeList.get(0);
            int unReadNum = customNotificationReadNumMode.getUnReadCount();
            if (unReadNum > 0) {
                return true;
            }
        }

        return false;
    }


    /**
     * 获取好友请求未读数
     *
     * @return
     */
    public int getAddFriendUnRead() {
        // Only AddFriend system messages are counted.
        List<SystemMessageType> systemMessageTypes = new ArrayList<>();
        systemMessageTypes.add(SystemMessageType.AddFriend);
        return getSystemMessageServiceUnreadCountByType(systemMessageTypes);
    }

    private int getSystemMessageServiceUnreadCountByType(List<SystemMessageType> types) {
        return NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountByType(types);
    }

    /**
     * 重置未读数
     */
    public void resetAddFriendUnRead() {
        // Resets only the AddFriend unread count; other system message types are untouched.
        List<SystemMessageType> systemMessageTypes = new ArrayList<>();
        systemMessageTypes.add(SystemMessageType.AddFriend);
        resetSystemMessageUnreadCountByType(systemMessageTypes);
    }

    private void resetSystemMessageUnreadCountByType(List<SystemMessageType> types) {
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCountByType(types);
    }


    /**
     * Shared lookup; callers take the first row when several match.
     */
    private List<CustomNotificationReadNumMode> findCustomNotificationReadNumMode(String accid, String type) {
        return CustomNotificationReadNumMode.where("accid=? and type=?", accid, type).find(CustomNotificationReadNumMode.class);
    }


    public org.json.JSONArray parseToJsonArray(String str_res) {

        org.json.JSONArray array = null;
        try {
            // Malformed input prints the stack trace and returns null instead of throwing.
            array = new org.json.JSONArray(str_res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;

    }
}
