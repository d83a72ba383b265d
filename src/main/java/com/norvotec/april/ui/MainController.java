/*
 * Turns incoming IM events into red points, in-app unread events and status-bar notifications.
 * Friend requests use notification id 1 and class notices use id 2. Friend-request system messages
 * set the mine red point and notify, except when the message reports a reply to my own request.
 * Custom notifications are parsed by type and handled on a local task. Class notices update the
 * board unread count, which is posted as BoardUnReadEventBus. Class join messages either mark a
 * pending request for the class creator or record an approved join for everyone else. The
 * remaining methods restore unread and red-point state, check for a new version over the network
 * and delegate class-detail work to ImController.
 */
package com.norvotec.april.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ImManager;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.eventbus.BoardUnReadEventBus;
import com.norvotec.april.im.ui.chat.mode.ChatTeamDetailMode;
import com.norvotec.april.im.util.IMRelationshipUtil;
import com.norvotec.april.im.util.TeamUtil;
import com.norvotec.april.inform.NotificationUtil;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 首页: 通知栏提醒(好友申请 id 1, 班级通知 id 2)、红点、版本检查、班级成员
 */
public class MainController extends AprilController {
    @Inject
    ImController imController;
    @Inject
    ImManager imManager;

    @Inject
    public MainController() {
    }

    /** 好友申请: 我的红点 + 通知栏 */
    public void sendImSystemMessageNotification(Context context, SystemMessage systemMessage) {
        if (systemMessage.getType() == SystemMessageType.AddFriend) {
            // The red point is set to at least 1, so it shows even when the stored unread count is
            // still 0.
            RedPointHelper.getInstance().setMineRedPoint(Math.max(1, imManager.getAddFriendUnRead()));
            Object notify = systemMessage.getAttachObject();
            // 对方同意或拒绝我的申请, 不是新的好友申请
            if (notify instanceof AddFriendNotify && (((AddFriendNotify) notify).getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND || ((AddFriendNotify) notify).getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND)) {
                return;
            }
            String content = systemMessage.getContent();
            // An empty message content falls back to a generic request text.
            NotificationUtil.sendInformNotification(context, "好友申请", StringUtils.isNull(content) ? "有人申请加您为好友" : content, 1);
        }
    }

    /** 自定义通知: 班级公告(type 1)计公告未读, 入班申请(type 2)计幼儿园红点, 申请已通过则加入班级 */
    public void sendCustomNotification(final Context context, CustomNotification notification) {
        final String content = notification.getContent();
        // The protocol type decides which branch runs. Any other type is ignored.
        final int type = CustomNotificationUtil.ParseCustomNotificationProtocol(content);
        if (type == CustomNotificationUtil.SEND_TEACHER_NODIFY) {
            final TeacherNotifyMessagMode mode = JSON.parseObject(content, TeacherNotifyMessagMode.class);
            // Only a notice with isReceiver equal to 0 counts as unread and notifies. Any other
            // value stops here.
            if (mode.getIsReceiver() != 0) {
                return;
            }
            submitLocalTask("sendCustomNotification", new Runnable() {
                @Override
                public void run() {
                    // updateCustomNotification runs on the local task, and its result is posted as
                    // the board unread event before the notification is shown.
                    postEvent(new BoardUnReadEventBus(imManager.updateCustomNotification(mIAccountManager.getAccid(), type)));
                    NotificationUtil.sendInformNotification(context, "班级通知", mode.getContent(), 2);
                }
            });
        } else if (type == CustomNotificationUtil.INVEN_TEAM) {
            // The team id is read from the same JSON content that was used to detect the type.
            final String tid = JSON.parseObject(content).getString("teamId");
            submitLocalTask("sendCustomNotification", new Runnable() {
                @Override
                public void run() {
                    // 申请只发给班级的群主, 我不是群主时收到的是审核通过
                    Team team = TeamUtil.getTeam(tid);
                    // A missing team, or a creator who is not the current account, is treated as
                    // an approval of my own request. The class is then recorded as joined and no
                    // red point is set.
                    if (team == null || !mIAccountManager.getAccid().equals(team.getCreator())) {
                        IMRelationshipUtil.getInstance().receiveAccessAddClass(tid);
                        NotificationUtil.sendInformNotification(context, "班级消息", "您的入班申请已通过", 2);
                        return;
                    }
                    // The creator branch records the request and sets the kindergarten red point.
                    // Unlike class notices, it posts no unread event.
                    imManager.updateCustomNotification(mIAccountManager.getAccid(), type);
                    RedPointHelper.getInstance().setInfantsRedPoint(1);
                    NotificationUtil.sendInformNotification(context, "班级消息", "您有新的班级申请", 2);
                }
            });
        }
    }

    /** 恢复公告未读数 */
    public void resumeCustomNotificationReadNum() {
        submitLocalTask("resumeCustomNotificationReadNum", new Runnable() {
            @Override
            public void run() {
                // Reads the stored count for the current account with type "1" and posts it, so
                // the board unread badge can be restored.
                postEvent(new BoardUnReadEventBus(imManager.findCustomNotificationReadNumModeByAccid(mIAccountManager.getAccid(), "1")));
            }
        });
    }

    public void checkAndShowRedPoint() {
        submitLocalTask("checkAndShowRedPoint", new Runnable() {
            @Override
            public void run() {
                // A pending mine or kindergarten red point is set again with count 1, so it stays
                // visible without recounting.
                if (RedPointHelper.getInstance().hasMineRedPoint()) {
                    RedPointHelper.getInstance().setMineRedPoint(1);
                }
                if (RedPointHelper.getInstance().hasInfantsRedPoint()) {
                    RedPointHelper.getInstance().setInfantsRedPoint(1);
                }
            }
        });
    }

    /** 版本检查: data 为 {has_new, version, url}, 有新版本时记录日志 */
    public void checkNewVersion() {
        submitSingleNewNetworkTask("checkNewVersion", new HttpRunnable() {
            @Override
            public void run() {
                // The version check sends an empty parameter map and reads the reply's data field.
                EncryptDO encryptDO = imManager.requestGetResultByEncryptDO(getHttpHelper(), API.VERSION_CHECK, new HashMap<String, String>());
                try {
                    // Unparsable or missing data lands in the catch, which logs the server message
                    // instead.
                    JSONObject data = new JSONObject(encryptDO.data);
                    // optInt gives 0 when has_new is absent, so only an explicit 1 counts as a new
                    // version.
                    if (data.optInt("has_new") == 1) {
                        LogUtils.d("MainController", "new version:" + data.optString("version") + " " + data.optString("url"));
                    }
                } catch (Exception e) {
                    LogUtils.d("MainController", "checkNewVersion:" + encryptDO.message);
                }
            }
        });
    }

    public void parseClassTeamMode(ChatTeamDetailMode mode) {
        imController.parseClassTeamMode(mode);
    }

    /** 班级详情, 结果(TeamDeatilDataEventBus)到本页时存班级成员; 登录时那次查询可能早于本页注册 */
    public void requeryClassDetail() {
        // Queries the current class again. The result arrives as an event, which lets this page
        // store members it missed when the query made at login finished before the page
        // registered.
        imController.requeryTeamDetail(imController.getTid(), false);
    }
}
