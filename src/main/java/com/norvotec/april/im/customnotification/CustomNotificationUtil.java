/*
 * Sends custom notifications whose content is a fastjson string of a model tagged with a numeric
 * type. Each public sender fills or adjusts a model, sets its type, serializes it and hands it to
 * initCustomNotification. That method addresses a team or P2P session, sends through MsgService
 * and attaches the caller's callback. Receivers read the tag back with
 * ParseCustomNotificationProtocol to choose how to handle a payload.
 */
package com.norvotec.april.im.customnotification;

import com.alibaba.fastjson.JSON;
import com.norvotec.april.im.customnotification.mode.InventTeamMode;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationUtil {

    //发送教师消息推送
    public static final int SEND_TEACHER_NODIFY = 1;
    //邀请我加入群
    public static final int INVEN_TEAM = 2;

    /**
     * 发送教师消息推送
     * @param teacherNotifyMessagMode
     * @param callback
     */
    public static void sendTeacherNodify(TeacherNotifyMessagMode teacherNotifyMessagMode , RequestCallback<Void> callback){
        // The type is set on the caller's model before serializing, so the JSON carries type 1 and
        // the model itself stays changed; the notification goes to the team ID as a Team session.
        teacherNotifyMessagMode.setType(SEND_TEACHER_NODIFY);
        initCustomNotification(teacherNotifyMessagMode.getTeamID(), SessionTypeEnum.Team, JSON.toJSONString(teacherNotifyMessagMode),teacherNotifyMessagMode.getContent(), callback);
    }

    /**
     * 发送消息阅读回执
     * @param callback
     */
    public static void sendIsRead(TeacherNotifyMessagMode teacherNotifyMessagMode , String sendAccid , RequestCallback<Void> callback){
        teacherNotifyMessagMode.setType(SEND_TEACHER_NODIFY);
        // The receipt keeps type 1 and adds isReceiver 1 to the same model, then goes P2P to
        // sendAccid; the caller's model is modified in place.
        teacherNotifyMessagMode.setIsReceiver(1);
        initCustomNotification(sendAccid,  SessionTypeEnum.P2P, JSON.toJSONString(teacherNotifyMessagMode) ,teacherNotifyMessagMode.getContent(), callback);
    }

    /**
     * 邀请对方加入班级
     * @param myAccid
     * @param sendAccid
     * @param teamID
     * @param callback
     */
    public static void sendInvenTeam(String myAccid , String sendAccid , String teamID ,  RequestCallback<Void> callback){
        InventTeamMode inventTeamMode = new InventTeamMode();
        inventTeamMode.setType(INVEN_TEAM);
        // Content is empty, so the push text passed on as apnsText is empty as well.
        inventTeamMode.setContent("");
        inventTeamMode.setIsReceiver(0);
        inventTeamMode.setTeamId(teamID);
        inventTeamMode.setSenderID(myAccid);
        initCustomNotification(sendAccid,  SessionTypeEnum.P2P, JSON.toJSONString(inventTeamMode) ,inventTeamMode.getContent(), callback);
    }

    /**
     * 发送加入班级
     * @param myAccid
     * @param sendAccid
     * @param teamID
     * @param callback
     */
    public static void sendAddTeam(String myAccid , String sendAccid , String teamID ,  RequestCallback<Void> callback){
        InventTeamMode inventTeamMode = new InventTeamMode();
        inventTeamMode.setType(INVEN_TEAM);
        inventTeamMode.setContent("");
        inventTeamMode.setIsReceiver(0);
        inventTeamMode.setTeamId(teamID);
        inventTeamMode.setSenderID(myAccid);
        initCustomNotification(sendAccid,
                SessionTypeEnum.P2P,
                JSON.toJSONString(inventTeamMode) ,
                inventTeamMode.getContent(),
                callback);
    }

    /**
     * 解析自定义推送协议
     */
    public static int ParseCustomNotificationProtocol(String content){
        // Reads the integer "type" field, so {"type":2} gives 2 (INVEN_TEAM). Unparseable JSON, a
        // missing key or a value that cannot be read as a number throws JSONException and yields
        // 0, which matches neither type constant.
        try {
            JSONObject object = new JSONObject(content);
            return object.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 初始化系统通知 自定义系统通知
     * @param sessionID：
     * 个人：就是对方ID
     * 群：群ID
     * @param content：推送内容
     * @param callback：回执
     */
    private static void initCustomNotification(String sessionID , SessionTypeEnum sessionTypeEnum , String content , String apnsText , RequestCallback<Void> callback) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionID);
        notification.setSessionType(sessionTypeEnum);
        notification.setContent(content);
        notification.setSendToOnlineUserOnly(false);//true:只发给当前在线用户／false：在线则实时下发，离线则推送
        notification.setApnsText(apnsText);// 推送净荷（提示消息）
        // Sending is asynchronous, and success or failure reaches the caller only through the
        // callback attached here.
        NIMClient.getService(MsgService.class)
                .sendCustomNotification(notification)
                .setCallback(callback);
    }
}
