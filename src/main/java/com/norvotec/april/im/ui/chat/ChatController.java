/*
 * Runs chat operations as named background tasks, local or network, hands the work to the injected
 * ChatManager, and reports results by posting event objects. Both history loads share one
 * callback, which filters the returned page and posts a LoadHistoryMsgEventBus carrying the list
 * and a status code. Team quit and nickname updates post their own events with the server's
 * EncryptDO. findClassTeamMode is the one method that runs on the caller's thread and returns its
 * result directly.
 */
package com.norvotec.april.im.ui.chat;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.norvotec.april.common.API;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.dbmodel.ClassTeamMode;
import com.norvotec.april.im.eventbus.LoadHistoryMsgEventBus;
import com.norvotec.april.im.eventbus.TeamQuitEventBus;
import com.norvotec.april.im.eventbus.UpdateTeamNickNameEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChatController extends ImController {
    @Inject
    ChatManager chatManager;
    /**
     * Page size passed to every history query.
     */
    public static final int load_message_size = 20;

    /**
     * Shared by both history loads. Success posts the filtered list with code 200. Failure posts
     * no list with the SDK's code, and an exception posts no list with 404.
     */
    private RequestCallback<List<IMMessage>> callback = new RequestCallback<List<IMMessage>>() {
        @Override
        public void onSuccess(List<IMMessage> imMessages) {
            postEvent(new LoadHistoryMsgEventBus(filteredImMessage(imMessages), 200, null));
        }

        @Override
        public void onFailed(int code) {
            postEvent(new LoadHistoryMsgEventBus(null, code, null));
        }

        @Override
        public void onException(Throwable throwable) {
            postEvent(new LoadHistoryMsgEventBus(null, 404, null));
        }
    };

    //加载历史记录 @param isFromNet 是否是从服务器请求
    public void loadHistoryMsg(final IMMessage imMessage, final SessionTypeEnum sessionTypeEnum, final String otherSessionId, final boolean isFromNet) {
        submitLocalTask("loadHistoryMsg", new Runnable() {
            @Override
            public void run() {
                // isFromNet picks the server pull; otherwise the local store is queried. A null
                // imMessage anchor is handled in ChatManager.
                if (isFromNet) {
                    chatManager.loadP2PHistoryMsgFromNet(imMessage, sessionTypeEnum, load_message_size, otherSessionId, callback);
                } else {
                    chatManager.loadP2PHistoryMsgFromLocal(imMessage, sessionTypeEnum, load_message_size, otherSessionId, callback);
                }

            }
        });
    }

    //过滤通知消息，只保留退群通知
    private List<IMMessage> filteredImMessage(List<IMMessage> imMessages) {
        // Keeps every message without a NotificationAttachment and, among notifications, only
        // LeaveTeam, in the same order: [text, LeaveTeam, InviteMember] becomes [text, LeaveTeam].
        List<IMMessage> newImMessage = new ArrayList<>();
        for (IMMessage imMessage : imMessages) {
            if (imMessage.getAttachment() instanceof NotificationAttachment) {
                NotificationAttachment notificationAttachment = (NotificationAttachment) imMessage.getAttachment();
                NotificationType type = notificationAttachment.getType();
                if (type == NotificationType.LeaveTeam) {
                    newImMessage.add(imMessage);
                }
            } else {
                newImMessage.add(imMessage);
            }
        }
        return newImMessage;
    }

    //发送已读回执
    public void sendReceipt(final String sessionId, final List<IMMessage> messages) {
        submitLocalTask("sendReceipt", new Runnable() {
            @Override
            public void run() {
                // One receipt call per message, in list order, all inside a single task.
                for (IMMessage immessage : messages) {
                    NIMClient.getService(MsgService.class).sendMessageReceipt(sessionId, immessage);
                }
            }
        });
    }

    //清除会话未读
    public void clearChattingUnreadCount(final String sessionId, final SessionTypeEnum sessionTypeEnum){
        submitLocalTask("clearUnreadCount", new Runnable() {
            @Override
            public void run() {
                chatManager.clearChattingUnreadCount(sessionId,sessionTypeEnum);
            }
        });
    }

    //停止清除未读消息
    public void pauseClearChattingUnreadCount(){
        submitLocalTask("pauseClearChattingUnreadCount", new Runnable() {
            @Override
            public void run() {
                chatManager.pauseClearChattingUnreadCount();
            }
        });
    }

    //自己退群
    public void teamQuit(final  String teamId){
        submitNetworkTask("teamQuit", new HttpRunnable() {
            @Override
            public void run() {
               EncryptDO encryptDO= chatManager.teamQuit(getHttpHelper(), API.GROUP_USER_QUIT,teamId);
                postEvent(new TeamQuitEventBus(teamId,encryptDO));
            }
        });
    }

    //更新群昵称
    public void updateTeamNickName(final String tid ,final int mode,final String group_screen_name,final String baby_name,final String baby_relation){
        submitNetworkTask("updateTeamNickName", new HttpRunnable() {
            @Override
            public void run() {
                String nickName;
                // The name posted in the event depends on isTeacher(). It is either the screen
                // name, or the baby name and relation joined with no separator, so "A" and "B"
                // give "AB". The server request below gets all three fields either way.
                if(isTeacher()){
                    nickName= group_screen_name;
                }else{
                    nickName= baby_name + baby_relation;
                }

                // mode goes to the server as a decimal string, so 2 is sent as "2".
                EncryptDO encryptDO=   chatManager.updateTeamNickName(getHttpHelper(), API.GROUP_SCREEN_NAME,tid , mode + "", group_screen_name, baby_name, baby_relation);
                postEvent(new UpdateTeamNickNameEventBus(nickName,encryptDO));
            }
        });
    }




    //取消红点
    @Override
    public void cancelBoardRedPoint() {
        // Both steps run in one local task, the red point first. The task name is empty.
        submitLocalTask("", new Runnable() {
            @Override
            public void run() {
                    RedPointHelper.getInstance().cancelRedPoint("/borads");
                    chatManager.removeCustomNotificationReadNum(getAccid(), "1");
            }
        });
    }

    //查找本地的班级记录
    public ClassTeamMode findClassTeamMode(String chatAccid){
        // Runs synchronously and looks up the record for chatAccid together with the current
        // account and team id.
        return chatManager.findClassTeamMode(chatAccid,getAccid(),getTid());
    }



    //清除本地的群班级模式
    public void clearClassTeamMode(){
        submitLocalTask("clearClassTeamMode", new Runnable() {
            @Override
            public void run() {
                  chatManager.clearClassTeamMode(getAccid());
            }
        });
    }



}
