/*
 * Turns UI requests into IM and server work and reports each result by posting an event through
 * postEvent, not by returning it. Most public methods hand their work to AprilController's
 * submitLocalTask or submitNetworkTask. Network tasks call ImManager with getHttpHelper() and an
 * API endpoint and wrap the returned EncryptDO in an event. Local tasks run ImManager or SDK calls
 * and turn each RequestCallback outcome into an event. Identity comes from IAccountManager, and
 * the class team id comes from the ClassesDO that ImManager finds for the current accid. Both
 * injected fields must be set before any method runs.
 */
package com.norvotec.april.im;

import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.base.AprilController;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.common.dataobject.ClassesDO;
import com.norvotec.april.common.imanager.IAccountManager;
import com.norvotec.april.im.config.NimUIKit;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.eventbus.AddFriendToTeamEventBus;
import com.norvotec.april.im.eventbus.CreatTeamEventBus;
import com.norvotec.april.im.eventbus.DissmissTeamEventBus;
import com.norvotec.april.im.eventbus.FriendAddEventBus;
import com.norvotec.april.im.eventbus.FriendQueryEventBus;
import com.norvotec.april.im.eventbus.QueryFriendEventBus;
import com.norvotec.april.im.eventbus.QueryUserDetailEventBus;
import com.norvotec.april.im.eventbus.SendMsgEventBus;
import com.norvotec.april.im.eventbus.SessionListEventBus;
import com.norvotec.april.im.eventbus.TeamDeatilDataEventBus;
import com.norvotec.april.im.eventbus.TeamFromServiceEventBas;
import com.norvotec.april.im.ui.chat.mode.ChatTeamDetailMode;
import com.norvotec.april.im.util.FriendUtil;
import com.norvotec.april.im.util.ImMessageUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import javax.inject.Inject;

public class ImController extends AprilController {
    @Inject
    ImManager imManager;
    @Inject
    IAccountManager iAccountManager;

    @Inject
    public ImController() {
    }

    /**
     * The accid is set on NimUIKit before login starts. A local task then queues a network
     * re-query of the class team detail with isFromTeamDetail false. getTid is read inside that
     * task, so it reflects the stored class at that time and is empty when there is none.
     */
    public void imLogin() {
        NimUIKit.setAccount(iAccountManager.getAccid());
        imManager.imLogin(iAccountManager.getAccid(), iAccountManager.getToken());
        submitLocalTask("imLogin", new Runnable() {
            @Override
            public void run() {
                requeryTeamDetail(getTid(), false);
            }
        });
    }

    public void imLogOut() {
        imManager.imLogOut();
    }

    public String getAccid() {
        return iAccountManager.getAccid();
    }

    public String getAvatar() {
        return iAccountManager.getAvatar();
    }

    /**
     * Calls getMyClassDo twice, and each call queries ImManager again. With no class record the
     * result is an empty string, not null.
     */
    public String getTid() {
        return getMyClassDo() == null ? "" : getMyClassDo().getTid();
    }

    public String getBaby_name() {
        return iAccountManager.getBaby_name();
    }

    public String getScreen_name() {
        return iAccountManager.getScreen_name();
    }

    public String getBaby_relation() {
        return iAccountManager.getBaby_relation();
    }

    /**
     * Reset to false at the start of each addFriend task and set to true only in the IM success
     * callback.
     */
    boolean yx_addfriend_isSuccess;

    /**
     * Only role 1 counts as teacher; every other role value gives false.
     */
    public boolean isTeacher() {
        return iAccountManager.getRole() == 1;
    }

    public void deleteRecentContact(final String sessionId, final SessionTypeEnum sessionTypeEnum) {
        submitLocalTask("deleteRecentContact", new Runnable() {
            @Override
            public void run() {
                imManager.deleteRecentContact(sessionId, sessionTypeEnum);
            }
        });
    }

    /**
     * 最近会话列表，转换在本地任务中完成，结果为 SessionListEventBus
     */
    public void queryRecentContacts() {
        // Conversion and posting happen only on success. Failures and exceptions are only logged,
        // so no SessionListEventBus is posted for them.
        imManager.queryRecentContacts(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(final List<RecentContact> recentContacts) {
                submitLocalTask("queryRecentContacts", new Runnable() {
                    @Override
                    public void run() {
                        postEvent(new SessionListEventBus(imManager.parseToSessionListModes(recentContacts)));
                    }
                });
            }

            @Override
            public void onFailed(int i) {
                LogUtils.e("queryRecentContacts errorCode=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void clearSystemMessages() {
        submitLocalTask("deleteSystemMsg", new Runnable() {
            @Override
            public void run() {
                imManager.clearSystemMessages();
            }
        });
    }

    public void createNormalTeamFromService(final List<String> accids, final String groupName) {
        submitNetworkTask("createNormalTeamFromService",new HttpRunnable() {
            @Override
            public void run() {
                // The group name and accids are passed with the current screen name and two fixed
                // values. The EncryptDO is posted whatever its error_code, so listeners must check
                // it.
                EncryptDO encryptDO=imManager.createNormalTeamFromService(getHttpHelper(), API.GROUP_ADD,"2",getScreen_name(),groupName,"6666",accids);
                postEvent(new TeamFromServiceEventBas(encryptDO));
            }
        });
    }

    public void addFriendToTeam(final String tid, final List<String> infantList) {
        submitNetworkTask("addFriendToTeam",new HttpRunnable() {
            @Override
            public void run() {
                // The server result is posted as it is. No IM SDK call follows, unlike in
                // addFriend.
                EncryptDO encryptDO=imManager.addFriendToTeam(getHttpHelper(),API.GROUP_ADD_USER,tid,infantList);
                postEvent(new AddFriendToTeamEventBus(encryptDO));
            }
        });
    }

    public void createNormalTeam(final String groupName, final List<String> accounts) {
        submitLocalTask("creatTeam", new Runnable() {
            @Override
            public void run() {
                // Success posts code 200, failure posts the SDK's code, and an exception posts 404
                // without the throwable. Each callback posts one CreatTeamEventBus, so listeners
                // must read its success flag.
                imManager.createNormalTeam(groupName, accounts, new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        postEvent(new CreatTeamEventBus(team, TeamTypeEnum.Normal, 200, null, true));
                    }

                    @Override
                    public void onFailed(int i) {
                        postEvent(new CreatTeamEventBus(null, TeamTypeEnum.Normal, i, null, false));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        postEvent(new CreatTeamEventBus(null, TeamTypeEnum.Normal, 404, null, false));
                    }
                });
            }
        });
    }

    public void dismissTeam(final String tid) {
        submitLocalTask("dismissTeam", new Runnable() {
            @Override
            public void run() {
                // Unlike createNormalTeam, the exception path passes the throwable into the event.
                // 200 and 404 are fixed codes for success and exception.
                imManager.dismissTeam(tid, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        postEvent(new DissmissTeamEventBus(aVoid, 200, null, true));
                    }

                    @Override
                    public void onFailed(int i) {
                        postEvent(new DissmissTeamEventBus(null, i, null, false));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        postEvent(new DissmissTeamEventBus(null, 404, throwable, false));
                    }
                });
            }
        });
    }

    public void addFriend(final String account, final String verify) {
        submitNetworkTask("addFriend", new HttpRunnable() {
            @Override
            public void run() {
                // Cleared before the server call, so a success from an earlier request does not
                // stand while this one runs.
                yx_addfriend_isSuccess = false;
                final EncryptDO encryptDO = imManager.addFriend(getHttpHelper(), API.FRIEND_ADD, account, getAccid(), verify);
                // The IM friend request is only made after the server accepts the request with
                // error_code 0, and the event is posted from its callback with its own result.
                // Otherwise the event carries false at once.
                if (encryptDO.error_code == 0) {
                    FriendUtil.addFriend(account, verify, new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            yx_addfriend_isSuccess = true;
                            postEvent(new FriendAddEventBus(true, encryptDO));
                        }

                        @Override
                        public void onFailed(int i) {
                            LogUtils.e(getClass().getSimpleName() + "添加好友 errorCode=" + i);
                            postEvent(new FriendAddEventBus(false, encryptDO));
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            throwable.printStackTrace();
                            LogUtils.e(getClass().getSimpleName() + "添加好友 失败");
                            postEvent(new FriendAddEventBus(false, encryptDO));
                        }
                    });
                } else {
                    postEvent(new FriendAddEventBus(false, encryptDO));
                }
            }
        });
    }


    public void queryUserdetail(final String faccid, final boolean isQueryMute) {
        submitNetworkTask("queryUserdetail", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = imManager.queryUserdetail(getHttpHelper(), API.FRIEND_DETAIL, getAccid(), faccid);
                boolean isMute = false;
                // isMute becomes true only when isQueryMute is set and FriendUtil reports that
                // this friend needs no message notify. For example, isQueryMute true with notify
                // off gives true, and isQueryMute false always gives false.
                if (isQueryMute) {
                    if (FriendUtil.isNeedMessageNotify(faccid)) {
                        isMute = false;
                    } else {
                        isMute = true;
                    }
                }
                // Friendship is read locally from FriendUtil after the server call, whatever the
                // server returned.
                postEvent(new QueryUserDetailEventBus(FriendUtil.isMyFriend(faccid), isMute, encryptDO));
            }
        });
    }

    public void queryFriendAccounts() {
        submitLocalTask("queryFriendAccounts", new Runnable() {
            @Override
            public void run() {
                postEvent(new QueryFriendEventBus(imManager.queryFriendAccounts()));
            }
        });
    }

    /**
     * Runs on the caller's thread, not in a task, and passes the current accid.
     */
    public BoardListMode parseToBoardListMode(TeacherNotifyMessagMode mode) {
        return imManager.parseToBoardListMode(mode, getAccid());
    }

    /**
     * Queries ImManager on every call and keeps no copy here, so getTid and imLogin's task see the
     * class stored at that moment.
     */
    public ClassesDO getMyClassDo() {
        return imManager.queryUserClassesDO(getAccid());
    }

    public void sendMsg(final String otherSessionId, final SessionTypeEnum sessionTypeEnum, final String content) {
        submitLocalTask("sendMsg", new Runnable() {
            @Override
            public void run() {
                // The returned IMMessage is posted so listeners get the sent message; sendTip
                // below posts nothing.
                IMMessage message = imManager.sendMsg(otherSessionId, sessionTypeEnum, content);
                postEvent(new SendMsgEventBus(message));
            }
        });
    }

    public void sendTip(final String otherSessionId, final SessionTypeEnum sessionTypeEnum, final String content) {
        submitLocalTask("sendTip", new Runnable() {
            @Override
            public void run() {
                imManager.sendTip(otherSessionId, sessionTypeEnum, content);
            }
        });
    }

    public void friendQuery(final String accid) {
        submitNetworkTask("friendQuery", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = imManager.friendQuery(getHttpHelper(), API.FRIEND_QUERY, accid);
                postEvent(new FriendQueryEventBus(encryptDO));
            }
        });
    }

    /**
     * isFromTeamDetail goes into the event so listeners can tell imLogin's call (false) apart from
     * callers that pass true.
     */
    public void requeryTeamDetail(final String tid, final boolean isFromTeamDetail) {
        submitNetworkTask("requeryTeamDetail",new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = imManager.requeryTeamDetail(getHttpHelper(), API.GROUP_DETAIL, tid);
                postEvent(new TeamDeatilDataEventBus(encryptDO, isFromTeamDetail));
            }
        });
    }

    public void parseClassTeamMode(final ChatTeamDetailMode mode) {
        submitLocalTask("parseClassTeamMode", new Runnable() {
            @Override
            public void run() {
                // Parses in a background local task with the current accid, and no event is posted
                // afterwards.
                imManager.parseClassTeamMode(getAccid(), mode);
            }
        });
    }

    public void sendAddClassTeamNotification(final String otherSessionId, final String tid) {
        submitLocalTask("sendAddClassTeamNotification", new Runnable() {
            @Override
            public void run() {
                // Only success is logged, at error level. The failure and exception handlers are
                // empty, so callers learn nothing of the outcome.
                CustomNotificationUtil.sendAddTeam(getAccid(), otherSessionId, tid, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtils.e("ImController sendAddClassTeamNotification 发送成功");
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }
        });
    }

    /**
     * In a local task, clears the red point keyed "/borads" and then the custom-notification count
     * of type "1" for the current accid.
     */
    public void cancelBoardRedPoint() {
        submitLocalTask("cancelBoardRedPoint", new Runnable() {
            @Override
            public void run() {
                RedPointHelper.getInstance().cancelRedPoint("/borads");
                imManager.removeCustomNotificationReadNum(getAccid(), "1");
            }
        });
    }

    public boolean hasInfantsRedPoint() {
        // Checked at once on the caller's thread for the current accid, using the INVEN_TEAM type.
        return imManager.hasUnReadCustomNotificationReadNumMode(getAccid(), CustomNotificationUtil.INVEN_TEAM);
    }

    public void cancelClassesInfo() {
        // Only teachers clear the "/infants" red point and the type "2" count; for other roles the
        // call does nothing.
        if (isTeacher()) {
            submitLocalTask("cancelClassesInfo", new HttpRunnable() {
                @Override
                public void run() {
                    RedPointHelper.getInstance().cancelRedPoint("/infants");
                    imManager.removeCustomNotificationReadNum(getAccid(), "2");
                }
            });
        }
    }

    public void clearChattingHistory(final String account, final SessionTypeEnum sessionType) {
        // Clearing runs in a local task, and no event reports when it is done.
        submitLocalTask("clearChattingHistory", new Runnable() {
            @Override
            public void run() {
                ImMessageUtil.clearChattingHistory(account,sessionType);
            }
        });
    }
}
