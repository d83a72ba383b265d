/*
 * Shows the notice board list and lets users act on it. Teachers can open a send screen and see
 * read counts; students can confirm a notice as read. BoardController does all loading and
 * sending, and each result comes back later as an event bus object handled by one of the
 * onEventMainThread methods. Cached notices are shown first, then replaced by the server list.
 * Live NIM custom notifications add new notices and apply read receipts, and removing this account
 * from its team clears the list; these observers are registered in setListener and removed in
 * onDestroy.
 */
package com.norvotec.april.im.ui.board;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseFragment;
import com.norvotec.april.im.R;
import com.norvotec.april.im.customnotification.CustomNotificationUtil;
import com.norvotec.april.im.dbmodel.BoardListMode;
import com.norvotec.april.im.dbmodel.TeacherNotifyMessagMode;
import com.norvotec.april.im.eventbus.BoardFindEventBus;
import com.norvotec.april.im.eventbus.CustomNotificationEventBus;
import com.norvotec.april.im.eventbus.QueryBoardListEventBus;
import com.norvotec.april.im.eventbus.SendIsReadEventBus;
import com.norvotec.april.im.eventbus.SendIsReadToServiceEventBus;
import com.norvotec.april.im.observer.CustomNotificationObserver;
import com.norvotec.april.im.observer.ImTeamRemoveServiceObserver;
import com.norvotec.april.im.observer.ImTeamUpdateServiceObserver;
import com.norvotec.april.im.ui.board.msgconfirm.BoardMsgConfirmActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.SendBoardMsgActivity;
import com.oblatia.framework.ui.widgets.PullSwipeRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import javax.inject.Inject;

public class BoardFragment extends ImBaseFragment implements BoardAdapter.OnBoardButtonClicklistener {


    private TextView titleRightTV;
    private PullSwipeRefreshLayout refresh_view;
    private ListView listView;
    private BoardAdapter adapter;
    private View no_data_view;
    /**
     * Read once from BoardController in initView. It decides the adapter's mode, the title button,
     * which list the server is asked for and what tapping a row does.
     */
    private boolean isTeacher;

    @Inject
    BoardController boardController;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false to each NIM observe call removes the same observer objects that
        // setListener registered.
        register(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_board;
    }

    @Override
    protected void initView(View view) {
        titleBarCommon.getTitle().setText(R.string.add_notifition);
        titleBarCommon.getIvLeft().setVisibility(View.GONE);
        refresh_view = (PullSwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.board_lv);
        no_data_view = view.findViewById(R.id.no_data_view);
        // isTeacher must be set before the adapter is built and before initListener runs, because
        // both read it.
        isTeacher = boardController.isTeacher();
        adapter = new BoardAdapter(this, isTeacher, this);
        listView.setAdapter(adapter);
        initListener();
        // Starts the load chain: the cached result arrives as BoardFindEventBus, and that handler
        // then triggers the network query.
        loadHistory();
    }

    private void initListener() {
        // Only teachers get the send button in the right-hand title slot. For everyone else the
        // slot is left as the base layout set it.
        if (isTeacher) {
            titleRightTV = titleBarCommon.getTvRight();
            titleRightTV.setVisibility(View.VISIBLE);
            titleRightTV.setText(R.string.send_msg_tilte);
            titleRightTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SendBoardMsgActivity.class));
                }
            });
        }
        refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void setListener() {
        register(true);
    }

    @Override
    protected void initLogic() {

    }

    private void loadHistory() {
        boardController.findBoardDatas();
    }

    /**
     * Cached notices are shown if any exist, and the server is always asked afterwards. The list
     * can therefore be drawn twice: first from the cache, then with server data replacing it.
     */
    public void onEventMainThread(BoardFindEventBus eventBus) {
        if (eventBus.list != null) {
            adapter.setDatas(eventBus.list);
        }
        loadData();
    }

    private void loadData() {
        /**
         * 祈求网络获取  回来 更新UI
         */
        boardController.queryBoardList(isTeacher);
    }

    /**
     * The refresh spinner stops on both success and failure. On success the server list replaces
     * the adapter's contents and is passed to mergeBoardListReadNumber. On failure the old rows
     * stay. checkDataSize runs in both cases.
     */
    public void onEventMainThread(QueryBoardListEventBus eventBus) {
        refresh_view.setRefreshing(false);
        if (eventBus.isSuccess) {
            adapter.setDatas(eventBus.boardListModes);
            boardController.mergeBoardListReadNumber(eventBus.boardListModes);
        }
        checkDataSize();
    }

    /**
     * Reacts only to teacher-notify custom notifications. An isReceiver value of 0 means a new
     * notice sent to this user: it is saved and added to the list unless it could not be converted
     * to a board row. Any other value is a read receipt: the matching notice's read count is
     * updated both in storage and on screen.
     */
    private CustomNotificationObserver customNotificationObserver = new CustomNotificationObserver() {
        @Override
        public void onEvent(CustomNotification message) {
            super.onEvent(message);
            String json = message.getContent();
            int type = CustomNotificationUtil.ParseCustomNotificationProtocol(json);
            if (type == CustomNotificationUtil.SEND_TEACHER_NODIFY) {
                TeacherNotifyMessagMode teacherNotifyMessagMode = JSON.parseObject(message.getContent(), TeacherNotifyMessagMode.class);
                BoardListMode data = boardController.parseToBoardListMode(teacherNotifyMessagMode);
                if (teacherNotifyMessagMode.getIsReceiver() == 0) {
                    // 教师发送 给学生的
                    if (data != null) {
                        boardController.saveBoardData(data);
                        adapter.addData(data);
                        checkDataSize();
                    }
                } else {
                    // 接收方回执 已读
                    boardController.updateIsRead(data);
                    adapter.updateReadNumber(data);
                }
            }

        }
    };

    /**
     * A notice that arrives through the event bus is saved here before it is shown. A failed event
     * is ignored with no message.
     */
    public void onEventMainThread(CustomNotificationEventBus eventBus) {
        LogUtils.e("BoardFragemnt CustomNotificationEventBus");
        if (eventBus.isSuccess) {
            eventBus.boardListMode.save();
            adapter.addData(eventBus.boardListMode);
            checkDataSize();
        }
    }

    /**
     * Shows or hides the empty placeholder based on the adapter's row count. It is called after
     * every change to the list.
     */
    private void checkDataSize() {
        if (adapter.getCount() <= 0) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(int position, int status, BoardListMode boardListMode) {
        // 老师 点击 进入确认详情界面
        if (isTeacher) {
            BoardMsgConfirmActivity.start(getActivity(), boardListMode.getNotice_id());
        } else {
            if (status == 0) {
                // 学生 发送信息到 服务器  让服务器判断  发送失败提示 用户
                showProgressDialog("");
                sendReadToService(position, boardListMode);
            }
        }
    }

    /**
     * 发送信息到服务器 做消息确认  服务器回来 再发送 给老师
     */
    private void sendReadToService(int position, BoardListMode boardListMode) {
        boardController.sendIsReadToService(position, boardListMode);
    }

    /**
     * Second step of a student's confirmation, reached after the first server call. On success the
     * dialog deliberately stays open until the teacher receipt returns as SendIsReadEventBus. On
     * failure the dialog closes and the server's error text is shown.
     */
    public void onEventMainThread(SendIsReadToServiceEventBus eventBus) {
        if (eventBus.isSuccess) {
            // 发送到老师那 做 确认
            boardController.sendIsRead(eventBus.position, eventBus.boardListMode);
            // 更新当前家长 点击的 BoardListMode 模型
            boardController.updateIsReadBoardList();
        } else {
            dismissProgressDalog();
            ToastUtils.showToast(getActivity(), eventBus.errorMsg);
        }
    }

    /**
     * Final step: the dialog closes either way. On success the row at the position tapped in
     * onClick is marked read; on failure the user is asked to retry.
     */
    public void onEventMainThread(SendIsReadEventBus eventBus) {

        dismissProgressDalog();
        if (eventBus.isSuccess) {
            adapter.setIsRead(eventBus.position);
        } else {
            ToastUtils.showToast(getActivity(), "确认失败,请重试");
        }
    }


    /**
     * One switch for all three NIM observers, true to add and false to remove, which keeps
     * registration and removal paired.
     */
    private void register(boolean isRegister) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(customNotificationObserver, isRegister);
        TeamServiceObserver teamService = NIMClient.getService(TeamServiceObserver.class);
        teamService.observeMemberUpdate(teamUpdateServiceObserver, isRegister);
        teamService.observeMemberRemove(teamRemoveServiceObserver, isRegister);
    }


    /**
     * Member updates are only logged; the list is not changed.
     */
    private ImTeamUpdateServiceObserver teamUpdateServiceObserver = new ImTeamUpdateServiceObserver() {
        @Override
        public void onEvent(List<TeamMember> members) {
            super.onEvent(members);
            LogUtils.e("ImTeamUpdateServiceObserver");
        }
    };

    /**
     * Removal of this account from boardController's team clears the whole list.
     */
    private ImTeamRemoveServiceObserver teamRemoveServiceObserver = new ImTeamRemoveServiceObserver() {
        @Override
        public void onEvent(TeamMember member) {
            super.onEvent(member);

            // Both the team id and the account must match. Removals of other members or other
            // teams are ignored. After clearing, checkDataSize shows the empty view.
            if (member.getTid().equals(boardController.getTid()) && member.getAccount().equals(boardController.getAccid())) {
                // 清空 列表
                adapter.cleanDatas();
                checkDataSize();
            }
        }
    };
}
