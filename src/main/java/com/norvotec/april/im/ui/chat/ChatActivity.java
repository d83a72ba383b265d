/*
 * Shows one chat session, one-to-one or team, identified by a session id and type read in
 * initLogic from a URI, a RecentContact extra or the accid and chatType extras. History is
 * requested through ChatController and arrives as a LoadHistoryMsgEventBus event that either fills
 * the empty adapter or prepends older messages, while sent messages arrive as SendMsgEventBus
 * events. Three NIM observers, registered in setListener and removed in onDestroy, push incoming
 * messages, status changes and receipts into the same adapter. In a one-to-one session, a
 * non-friend can be messaged only when the class-team check passes.
 */
package com.norvotec.april.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.dbmodel.ClassTeamMode;
import com.norvotec.april.im.eventbus.LoadHistoryMsgEventBus;
import com.norvotec.april.im.eventbus.SendMsgEventBus;
import com.norvotec.april.im.eventbus.TeamQuitEventBus;
import com.norvotec.april.im.observer.MessageReceiptObserver;
import com.norvotec.april.im.observer.MessageReceiveObserver;
import com.norvotec.april.im.observer.MessageStatusObserver;
import com.norvotec.april.im.ui.addfiend.SendFriendCheckActivity;
import com.norvotec.april.im.ui.infants.BaseUserInfoDO;
import com.norvotec.april.im.util.FriendUtil;
import com.norvotec.april.im.util.TeamUtil;
import com.norvotec.april.im.widgets.AutoRefreshListView;
import com.norvotec.april.im.widgets.ListViewUtil;
import com.norvotec.april.im.widgets.MessageListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ChatActivity extends ImBaseActvity implements ChatAdapter.OnChatClickListeter {

    @Inject
    ChatController chatController;
    private MessageListView messageListView;
    private ChatAdapter adapter;
    private EditText editText;
    private SessionTypeEnum sessionType;
    private String sessionId;
    private RecentContact recentContact;
    private TextView titleTV;
    private ImageView rightIV;
    private ImageView right1IV;

    /**
     * CLEAR_TOP closes any activities above an existing ChatActivity in the task, so reopening a
     * chat does not stack a second copy on top.
     */
    public static void start(Context context, RecentContact recentContact) {
        Intent intent = new Intent();
        intent.putExtra("recentContact", recentContact);
        intent.setClass(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * chatType 0 gives P2P and 1 gives Team in initLogic; any other value leaves the session type
     * null.
     */
    public static void startFromUserInfo(Context context, String accid, int chatType) {
        Intent intent = new Intent();
        intent.putExtra("accid", accid);
        intent.putExtra("chatType", chatType);
        intent.setClass(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Each message in a batch that belongs to this session is appended and then triggers
     * sendReceipt, which also scrolls to the bottom.
     */
    private MessageReceiveObserver msgObserver = new MessageReceiveObserver() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            super.onEvent(messages);
            if (messages == null || messages.isEmpty()) {
                //为空不处理
                return;
            }
            for (IMMessage itemMsg : messages) {
                //如果不是当前聊天的消息 则不搭理
                if (isMyMessage(itemMsg)) {
                    //更新当前聊天
                    adapter.addData(itemMsg);
                    //发送已读
                    sendReceipt();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the observers added by register(true), so later NIM events no longer reach
        // this activity's adapter.
        super.onDestroy();
        register(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the unread count is cleared and the mute icon
        // follows the team's current mute state.
        chatController.clearChattingUnreadCount(sessionId, sessionType);
        if (sessionType == SessionTypeEnum.Team) {
            if (TeamUtil.isMute(sessionId)) {
                right1IV.setVisibility(View.VISIBLE);
            } else {
                right1IV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the unread clear in onResume.
        chatController.pauseClearChattingUnreadCount();
    }

    private MessageStatusObserver messageStatusObserver = new MessageStatusObserver() {
        @Override
        public void onEvent(IMMessage imMessage) {
            super.onEvent(imMessage);
            // Status changes for other sessions are ignored.
            if (isMyMessage(imMessage)) {
                onMessageStatusChange(imMessage);
            }
        }
    };

    private MessageReceiptObserver receiptObserver = new MessageReceiptObserver() {
        @Override
        public void onEvent(List<MessageReceipt> receipts) {
            super.onEvent(receipts);
            // Receipts are not filtered by session; any batch makes the adapter call
            // updateReceipt.
            adapter.updateReceipt();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chat;
    }

    @Override
    protected void initView() {
        messageListView = (MessageListView) findViewById(R.id.chatp2p_listview);
        editText = (EditText) findViewById(R.id.chat_input_et);
    }

    @Override
    protected void initLogic() {

        Intent intent = getIntent();


        // A URI launch reads accid and chat_type from the URI's JSON params; a missing chat_type
        // reads as 0 and so gives P2P.
        if (UriCenterHelper.getInstance().isFromUri(intent)) {
            JSONObject jsonObject = UriCenterHelper.getInstance().getUriParamsByIntent(getIntent());
            if (jsonObject != null) {
                sessionId = jsonObject.optString("accid");

                int chat_type = jsonObject.optInt("chat_type");
                if (chat_type == 0) {
                    sessionType = SessionTypeEnum.P2P;
                } else if (chat_type == 1) {
                    sessionType = SessionTypeEnum.Team;
                }
            }
        } else {
            // Otherwise a RecentContact extra takes priority over the accid and chatType extras.
            recentContact = (RecentContact) intent.getSerializableExtra("recentContact");


            if (recentContact != null) {
                sessionId = recentContact.getContactId();
                sessionType = recentContact.getSessionType();
            } else {
                sessionId = intent.getStringExtra("accid");
                int type = intent.getIntExtra("chatType", 0);
                if (type == 0) {
                    sessionType = SessionTypeEnum.P2P;
                } else if (type == 1) {
                    sessionType = SessionTypeEnum.Team;
                }
            }
        }

        // initMyTitleBar and the adapter both read sessionType, so they must come after the
        // parsing above.
        initMyTitleBar();
        adapter = new ChatAdapter(this, sessionType, chatController.getAccid(), this);
        messageListView.setAdapter(adapter);

        // The first load uses a null anchor; pulling from the top later passes the oldest shown
        // message instead.
        loadHistoryMsg(null);
    }


    private void initMyTitleBar() {
        titleBarCommon.setCustomTitleBar(R.layout.layout_chat_titlebar);
        titleTV = (TextView) titleBarCommon.findViewById(R.id.baselayout_tv_title);
        rightIV = (ImageView) titleBarCommon.findViewById(R.id.baselayout_iv_right);
        right1IV = (ImageView) titleBarCommon.findViewById(R.id.baselayout_iv_right1);

        titleTV.setText(R.string.session_list_title);
        if (sessionType == SessionTypeEnum.P2P) {
            rightIV.setImageResource(R.drawable.apk_talk_info);
            right1IV.setVisibility(View.GONE);
        } else if (sessionType == SessionTypeEnum.Team) {


            // A team found by TeamUtil sets the title to its name and shows the mute icon when
            // muted; an unknown team gets a fixed fallback title.
            rightIV.setImageResource(R.drawable.apk_talk_group_detail);
            right1IV.setImageResource(R.drawable.apk_talk_mute);
            right1IV.setVisibility(View.GONE);
            Team team = TeamUtil.getTeam(sessionId);
            if (team != null) {
                //如果群被禁言
                titleTV.setText(team.getName());
                if (team.mute()) {
                    right1IV.setVisibility(View.VISIBLE);
                }
            } else {
                titleTV.setText("群聊天");
            }
        }

        titleBarCommon.findViewById(R.id.baselayout_iv_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // Opens the detail screen that matches the session type; a null type does nothing.
        rightIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionType == SessionTypeEnum.P2P) {
                    ChatP2PDetailActivity.start(ChatActivity.this, sessionId);
                } else if (sessionType == SessionTypeEnum.Team) {
                    ChatTeamDetailActivity.start(ChatActivity.this, sessionId);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String senIM = editText.getText().toString();
                // Empty input is ignored. A P2P peer who is not a friend and fails
                // isCanChatWithP2P gets the unchat notice instead, and the typed text is kept.
                if (!TextUtils.isEmpty(senIM)) {

                    if (!FriendUtil.isMyFriend(sessionId) && sessionType != SessionTypeEnum.Team &&
                            !isCanChatWithP2P()) {
                        adapter.setUnChat();
                        scrollToBottom();
                    } else {
                        // The adapter is not changed here; newly sent messages are added when a
                        // SendMsgEventBus event arrives.
                        chatController.sendMsg(sessionId, sessionType, senIM);
                        editText.setText("");
                    }
                }
            }
        });


        messageListView.setListViewEventListener(new MessageListView.OnListViewEventListener() {

            @Override
            public void onListViewStartScroll() {
                LogUtils.e("onListViewStartScroll");
            }
        });

        messageListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                LogUtils.e("onRefreshFromStart");
                // The oldest message currently shown anchors the request for the next older page.
                loadHistoryMsg(adapter.getData(0));
            }

            @Override
            public void onRefreshFromEnd() {
                LogUtils.e("onRefreshFromEnd");
            }
        });
        // Matched by register(false) in onDestroy.
        register(true);
    }


    /**
     * Delivered on the main thread, so the adapter can be changed directly; a null message still
     * scrolls to the bottom.
     */
    public void onEventMainThread(SendMsgEventBus eventBus) {
        //新发送的消息
        if (eventBus.imMessage != null)
            adapter.addData(eventBus.imMessage);

        //滚动最下面
        scrollToBottom();
    }

    private void loadHistoryMsg(IMMessage message) {
        chatController.loadHistoryMsg(message, sessionType, sessionId, false);
    }


    public void onEventMainThread(LoadHistoryMsgEventBus eventBus) {
        LogUtils.e("LoadHistoryMsgEventBus");
        List<IMMessage> messages = eventBus.imMessages;
        if (messages != null) {
            //如果是第一次加载
            if (adapter.getCount() <= 0) {
                adapter.setDatas(messages);
                scrollToBottom();
                sendReceipt();
            } else {
                adapter.addDatasInHead(messages);
            }
        }

        // This P2P chat check runs after every history event, even when no messages came back.
        if (SessionTypeEnum.P2P == sessionType) {
            //如果不是好友 并且不能聊天的就是不能聊天
            if (!FriendUtil.isMyFriend(sessionId) && !isCanChatWithP2P()) {
                adapter.setUnChat();
            }
        }

        // Ends the refresh, passing the returned count (0 for a null list) together with
        // ChatController.load_message_size.
        messageListView.onRefreshComplete(eventBus.imMessages != null ? eventBus.imMessages.size() : 0, ChatController.load_message_size, true);
    }

    /**
     * True only when a local ClassTeamMode exists for the peer, its tid equals the controller's
     * tid, and either the current user is a teacher or the record's level is 1.
     */
    private boolean isCanChatWithP2P() {
        //查找本地老师会话列表是否有对象
        ClassTeamMode classTeamMode = chatController.findClassTeamMode(sessionId);
        //如果老师在同一个群就能给家长发消息
        return classTeamMode != null && classTeamMode.getTid().equals(chatController.getTid()) &&
                (chatController.isTeacher() || classTeamMode.getLevel() == 1);
    }


    public void onEventMainThread(TeamQuitEventBus eventBus) {
        // Closes the chat only when the quit succeeded and the team that was left is this session.
        if (eventBus.isSuccess && eventBus.teamId.equals(sessionId)) {
            finish();
        }
    }

    /**
     * The same observer objects subscribe with true and unsubscribe with false, so they must stay
     * the same instances across both calls.
     */
    private void register(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(msgObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);

        service.observeMessageReceipt(receiptObserver, register);
    }

    //消息状态的变化更新
    private void onMessageStatusChange(IMMessage message) {
        // Updates the adapter's own copy in place and redraws the rows. Status and attach status
        // are always copied, and the attachment is replaced only for AV chat and audio messages.
        int index = adapter.getItemIndex(message.getUuid());
        // A message the adapter does not hold fails this range check and is skipped.
        if (index >= 0 && index < adapter.getCount()) {
            IMMessage adapterMessage = adapter.getData(index);
            adapterMessage.setStatus(message.getStatus());
            adapterMessage.setAttachStatus(message.getAttachStatus());
            // Status and attach status are always copied; only AV chat and audio messages have
            // their attachment replaced.
            if (adapterMessage.getAttachment() instanceof AVChatAttachment
                    || adapterMessage.getAttachment() instanceof AudioAttachment) {
                adapterMessage.setAttachment(message.getAttachment());
            }
            adapter.notifyDataSetChanged();
        }
    }

    //单聊时发送已读回执，然后滚动到底部
    private void sendReceipt() {

        // Receipts are sent only in P2P sessions; team sessions just scroll.
        if (sessionType == SessionTypeEnum.P2P) {
            chatController.sendReceipt(sessionId, adapter.getFriendUnReadMessages());
        }
        scrollToBottom();
    }

    private void scrollToBottom() {
        ListViewUtil.scrollToBottom(messageListView);
    }

    //是否是我的消息
    private boolean isMyMessage(IMMessage message) {
        // Both the session type and the id must match, so a P2P and a team session sharing an id
        // stay apart.
        return message != null && message.getSessionType() == sessionType && message.getSessionId().equals(sessionId);
    }


    @Override
    public void onAddFriend() {
        // The friend request screen gets only the session id as the peer's account id.
        BaseUserInfoDO userInfoDO = new BaseUserInfoDO();
        userInfoDO.setAccid(sessionId);
        SendFriendCheckActivity.start(this, userInfoDO);
    }
}
