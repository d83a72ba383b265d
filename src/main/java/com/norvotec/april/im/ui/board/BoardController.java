/*
 * Notice-board operations queued as background work. Database work goes through submitLocalTask
 * and HTTP work through submitNetworkTask with getHttpHelper(), and both delegate to BoardManager.
 * Results never come back as return values: each task posts an event object that screens subscribe
 * to. The read-receipt path sends a notification through the IM SDK and, on success, marks the
 * local record as read. The unread-count merges run only for non-teacher accounts.
 */
package com.norvotec.april.im.ui.board;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.common.task.task.HttpRunnable;
import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.API;
import com.norvotec.april.common.base.dataobject.EncryptDO;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.dbmodel.CustomNotificationReadNumMode;
import com.norvotec.april.im.eventbus.BoardFindEventBus;
import com.norvotec.april.im.eventbus.BoardUnReadEventBus;
import com.norvotec.april.im.eventbus.ClassTeamsEventBus;
import com.norvotec.april.im.eventbus.CustomNotificationEventBus;
import com.norvotec.april.im.eventbus.ReSendBoardEventBus;
import com.norvotec.april.im.eventbus.SendTeacherNodifyToServiceEventBus;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.eventbus.QueryBoardListEventBus;
import com.norvotec.april.im.eventbus.SendIsReadEventBus;
import com.norvotec.april.im.eventbus.SendIsReadToServiceEventBus;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

import javax.inject.Inject;

public class BoardController extends ImController {

    @Inject
    BoardManager boardManager;

    /**
     * Reads the stored entries for the current account and posts them as a BoardFindEventBus.
     */
    public void findBoardDatas() {
        submitLocalTask("findBoardDatas", new Runnable() {
            @Override
            public void run() {
                List<BoardListMode> modes = boardManager.findBoardDatas(getAccid());
                postEvent(new BoardFindEventBus(modes));
            }
        });
    }

    public void queryBoardList(final boolean isTeacher) {
        submitNetworkTask("queryNoticeListTeacher", new HttpRunnable() {
            @Override
            public void run() {
                // Teachers query the teacher notice endpoint and everyone else the general one.
                // The raw EncryptDO is posted with the accid for the subscriber to decode.
                EncryptDO encryptDO = boardManager.queryBoardList(getHttpHelper(), isTeacher ? API.NOTICE_LIST_TEACHER : API.NOTICE_LIST, getAccid());
                postEvent(new QueryBoardListEventBus(encryptDO, getAccid()));
            }
        });
    }

    public void saveBoardData(final BoardListMode mode) {
        submitLocalTask("saveBoardData", new Runnable() {
            @Override
            public void run() {
                boardManager.saveBoardData(mode);
            }
        });
    }

    /**
     * position is passed through unchanged so the subscriber can update the matching list row.
     */
    public void sendIsReadToService(final int position, final BoardListMode boardMode) {
        submitNetworkTask("sendIsReadToService", new HttpRunnable() {
            @Override
            public void run() {
                EncryptDO encryptDO = boardManager.sendIsReadToService(getHttpHelper(), API.SET_NOTICE_USER, boardMode.getNotice_id(), getAccid());
                postEvent(new SendIsReadToServiceEventBus(position, boardMode, encryptDO));
            }
        });
    }

    public void sendIsRead(final int position, final BoardListMode boardMode) {
        submitLocalTask("sendIsRead", new Runnable() {
            @Override
            public void run() {
                LogUtils.e(JSON.toJSONString(boardMode));
                // The receipt is built with the reader's own accid and sent to the notice's accid.
                // On success the entry gets status 1 and is saved by its id before a 200 event is
                // posted. Failure posts the SDK code, and an exception posts 404 along with the
                // throwable.
                boardManager.sendIsRead(boardManager.parseToTeacherNotifyMessageMode(boardMode, getAccid()), boardMode.getAccid(), new RequestCallback<Void>() {
                    public void onSuccess(Void param) {
                        boardMode.setStatus(1);
                        boardMode.update(boardMode.getId());
                        postEvent(new SendIsReadEventBus(position, 200, null, true));
                    }

                    public void onFailed(int code) {
                        postEvent(new SendIsReadEventBus(position, code, null, false));
                        LogUtils.e("error code=" + code);
                    }

                    public void onException(Throwable exception) {
                        postEvent(new SendIsReadEventBus(position, 404, exception, false));
                        exception.printStackTrace();
                    }
                });
            }
        });
    }

    public void updateIsRead(final BoardListMode mode) {
        submitLocalTask("changeIsRead", new Runnable() {
            @Override
            public void run() {
                boardManager.updateIsRead(mode);
            }
        });
    }

    /**
     * For teacher accounts this does nothing and posts no BoardUnReadEventBus.
     */
    public void mergeBoardListReadNumber(final List<BoardListMode> modeList) {
        if (!isTeacher()) {
            submitLocalTask("mergeBoardListReadNumber", new Runnable() {
                @Override
                public void run() {
                    CustomNotificationReadNumMode unreadNumber = boardManager.mergeBoardListReadNumber(getAccid(), modeList);
                    postEvent(new BoardUnReadEventBus(unreadNumber));
                }
            });
        }
    }

    /**
     * Like mergeBoardListReadNumber, it runs only for non-teachers and posts the recalculated
     * unread counts.
     */
    public void updateIsReadBoardList() {
        if (!isTeacher()) {
            submitLocalTask("updateIsReadBoardList", new Runnable() {
                @Override
                public void run() {
                    CustomNotificationReadNumMode unreadNumber = boardManager.updateIsReadBoardList(getAccid());
                    postEvent(new BoardUnReadEventBus(unreadNumber));
                }
            });
        }
    }

    public void queryClassTeams() {
        submitNetworkTask("queryClassTeams", new HttpRunnable() {
            @Override
            public void run() {
                // Whatever BoardManager returns, including a failure result, is wrapped and
                // posted.
                postEvent(new ClassTeamsEventBus(boardManager.queryClassTeams(getHttpHelper(), API.GROUP_TEAMS, getAccid())));
            }
        });
    }

    public void sendTeacherNodifyToService(final String content, final List<String> members) {
        submitNetworkTask("sendTeacherNodifyToService", new HttpRunnable() {
            @Override
            public void run() {
                // content and members are passed to the notice-send endpoint along with the
                // sender's accid.
                postEvent(new SendTeacherNodifyToServiceEventBus(boardManager.sendTeacherNodifyToService(getHttpHelper(), API.NOTICE_SEND, getAccid(), content, members)));
            }
        });
    }

    public void reSendBoard(final String noticeId) {
        submitNetworkTask("reSendBoard", new HttpRunnable() {
            @Override
            public void run() {
                // Asks the server to send the notice with this id again and posts the result as a
                // ReSendBoardEventBus.
                postEvent(new ReSendBoardEventBus(boardManager.reSendBoard(getHttpHelper(), API.NOTICE_RESEND, getAccid(), noticeId)));
            }
        });
    }

    /**
     * 自定义通知发给班级群，结果带着自己列表的 BoardListMode
     */
    public void sendTeacherNodify(final TeacherNotifyMessagMode mode) {
        submitLocalTask("sendTeacherNodify", new Runnable() {
            @Override
            public void run() {
                // The message is converted before sending, so the success, failure and exception
                // events all carry the same list entry. Failure posts the SDK code, and an
                // exception posts 404.
                final BoardListMode boardListMode = parseToBoardListMode(mode);
                CustomNotificationUtil.sendTeacherNodify(mode, new RequestCallback<Void>() {
                    public void onSuccess(Void param) {
                        postEvent(new CustomNotificationEventBus(boardListMode, param, 200, null, true));
                    }

                    public void onFailed(int code) {
                        postEvent(new CustomNotificationEventBus(boardListMode, null, code, null, false));
                    }

                    public void onException(Throwable exception) {
                        postEvent(new CustomNotificationEventBus(boardListMode, null, 404, exception, false));
                    }
                });
            }
        });
    }
}
