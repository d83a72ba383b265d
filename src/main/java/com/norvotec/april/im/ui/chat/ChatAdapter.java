/*
 * Binds one chat session's messages to a ListView, choosing per row among incoming, outgoing, tip
 * and add-friend layouts. Callers load or append messages through setDatas, addDatas,
 * addDatasInHead and addData. Each of these recomputes which messages show a time label, keeps
 * those messages as UUIDs in timedItems, keeps the latest timed message as an anchor, then asks
 * the list to redraw. getView gets the row type from the sender and message type, reuses a holder
 * kept in the view tag, and fills in avatar, text, time, read state and send-error icon. The
 * add-friend row reports clicks through OnChatClickListeter.
 */
package com.norvotec.april.im.ui.chat;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.norvotec.april.im.R;
import com.norvotec.april.im.util.ImTimeUtil;
import com.norvotec.april.im.util.UserInfoUtil;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for a single chat session. Each row is one of four view types, and the add-friend
 * row is a null entry in datas; unChatMaps only marks that it was added.
 */
public class ChatAdapter extends BaseAdapter {
    private ChatActivity activity;
    private List<IMMessage> datas;
    /**
     * Row view type ids. They must stay within 0..3 because getViewTypeCount reports 4.
     */
    private static final int left = 0;
    private static final int right = 1;
    private static final int tip = 2;
    private static final int unChat = 3;
    /**
     * UUIDs of messages whose time label is shown; needShowTime reads this set while binding.
     */
    private Set<String> timedItems;
    /**
     * Last message given a visible time. addData measures the next message's gap from it.
     */
    private IMMessage lastShowTimeItem;
    private SessionTypeEnum sessionTypeEnum;
    /**
     * Compared with each sender's account to put own messages on the right and to word team tips.
     */
    private String myAccid;
    private OnChatClickListeter listener;
    /**
     * Send state for right-hand rows, keyed by list position rather than by message. A position
     * gets the bound message's state each time it is bound: false when its send failed.
     */
    private HashMap<Integer, Boolean> isSendSuccess;
    /**
     * Non-empty once setUnChat has appended the add-friend row, which stops that row being added
     * twice. setDatas clears it.
     */
    private HashMap<Integer, Boolean> unChatMaps;

    public ChatAdapter(ChatActivity _activity, SessionTypeEnum _sessionTypeEnum, String _myAccid, OnChatClickListeter _listener) {
        activity = _activity;
        datas = new ArrayList<>();
        timedItems = new HashSet<>();
        sessionTypeEnum = _sessionTypeEnum;
        myAccid = _myAccid;
        listener = _listener;
        isSendSuccess = new HashMap<>();
        unChatMaps= new HashMap<>();
    }

    /**
     * Replaces the list, the add-friend row with it. Time flags are recomputed with no anchor, so
     * the first message that can show a time does show it.
     */
    public void setDatas(List<IMMessage> msgs) {
        datas.clear();
        unChatMaps.clear();
        // datas was just cleared, so addDatas starts with no anchor and the first eligible message
        // gets a time.
        addDatas(msgs);
    }

    /**
     * Appends a page at the tail. Time flags for the page start from no anchor, so its first
     * eligible message always shows a time, and the last timed message in the page becomes the new
     * anchor.
     */
    public void addDatas(List<IMMessage> msgs) {
        datas.addAll(msgs);
        updateShowTimeItem(msgs, true, true);
        notifyDataSetChanged();
    }

    /**
     * Prepends older messages. Only the new page is scanned, starting with no anchor, and
     * lastShowTimeItem is then set to the last timed message of that page.
     */
    public void addDatasInHead(List<IMMessage> msgs) {
        datas.addAll(0, msgs);
        updateShowTimeItem(msgs, true, true);
        notifyDataSetChanged();
    }

    /**
     * Appends one message and measures its gap from lastShowTimeItem. If it is 5 minutes or more
     * newer, it shows a time and becomes the anchor.
     */
    public void addData(IMMessage imMessage) {
        datas.add(imMessage);
        List<IMMessage> imMessages = new ArrayList<>();
        imMessages.add(imMessage);
        updateShowTimeItem(imMessages, false, true);
        notifyDataSetChanged();
    }

    /**
     * Clamps out-of-range positions. Below 0 returns the first entry, and at or past getCount
     * returns the last, so with 3 entries position 7 gives index 2.
     */
    public IMMessage getData(int position) {
        return position >= 0 && position < getCount() ? datas.get(position) : position < 0 ? datas.get(0) : datas.get(getCount() - 1);
    }

    /**
     * Appends a null entry as the add-friend row at the current end and records that position in
     * unChatMaps. A second call does nothing until setDatas clears the map, and messages added
     * later go after this row.
     */
    public void setUnChat() {
        if (unChatMaps.size() <= 0) {
            unChatMaps.put(getCount(), true);
            datas.add(null);
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the trailing run of incoming messages not yet read remotely, scanning backward from
     * the end and skipping the null add-friend row. The first outgoing or read message stops the
     * scan, and add(0) keeps the result oldest-first: for [in, out, in, in] it returns the last
     * two.
     */
    public List<IMMessage> getFriendUnReadMessages() {
        List<IMMessage> unread = new ArrayList<>();

        int count = getCount();
        for (int i = count - 1; i >= 0; i--) {
            IMMessage msg = datas.get(i);
            if (msg == null) continue;
            if (msg.getDirect() != MsgDirectionEnum.In || msg.isRemoteRead()) {
                break;
            }
            unread.add(0, msg);
        }

        return unread;
    }

    /**
     * Read state lives on the IMMessage objects, so a redraw is enough to refresh the read labels.
     */
    public void updateReceipt() {
        notifyDataSetChanged();
    }

    /**
     * Linear search by UUID that skips the add-friend row. Returns -1 when no message matches.
     */
    public int getItemIndex(String uuid) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            IMMessage item = datas.get(i);
            if (item != null && item.getUuid().equals(uuid)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks both the layout to inflate and which holder fields exist, so a recycled
        // view always comes from the same type's layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case left:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_chat_left_item, null);
                    break;
                case right:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_chat_right_item, null);
                    break;
                case tip:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_chat_tip_item, null);
                    break;
                case unChat:
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_chat_unchat_item, null);
                    break;
            }
            // the holder attaches itself to the view as its tag
            new ViewHold(convertView, type);
        }
        ViewHold vh = (ViewHold) convertView.getTag();
        IMMessage imMessage = datas.get(position);

        //头像链接地址
        String headUrl = "";

        // The add-friend row has no message, so its avatar URL stays empty.
        if (imMessage != null) {
            NimUserInfo userInfo = UserInfoUtil.getUserInfo(imMessage.getFromAccount());
            headUrl = userInfo.getAvatar();
        }
        switch (type) {
            case left:
                ImageLoaderUtil.getInstance().displayImage(activity, headUrl, vh.leftHead_iv);
                vh.leftContent_tv.setText(imMessage.getContent());
                setTime(vh.leftTime_tv, imMessage);
                // Sender names show only in team sessions.
                if (sessionTypeEnum == SessionTypeEnum.Team) {
                    vh.leftName_tv.setVisibility(View.VISIBLE);
                    vh.leftName_tv.setText(imMessage.getFromNick());
                } else {
                    vh.leftName_tv.setVisibility(View.GONE);
                }
                break;
            case right:
                ImageLoaderUtil.getInstance().displayImage(activity, headUrl, vh.rightHead_iv);
                vh.rightContent_tv.setText(imMessage.getContent());
                // Read labels appear only in P2P chats. Team rows clear the label because a
                // recycled view may still hold old text.
                if (sessionTypeEnum == SessionTypeEnum.P2P) {
                    if (imMessage.isRemoteRead()) {
                        vh.rightRead_tv.setText(R.string.is_read);
                    } else {
                        vh.rightRead_tv.setText(R.string.un_read);
                    }

                } else {
                    vh.rightRead_tv.setText("");
                }
                setTime(vh.rightTime_tv, imMessage);
                // The error icon shows only for a message whose send failed.
                isSendSuccess.put(position, imMessage.getStatus() != MsgStatusEnum.fail);
                if (isSendSuccess.get(position)) {
                    vh.send_error_iv.setVisibility(View.GONE);
                } else {
                    vh.send_error_iv.setVisibility(View.VISIBLE);
                }
                break;
            case tip:
                setTime(vh.tipTime_tv, imMessage);
                setLeaveTeamMsg(vh.tip_tv, imMessage);
                break;
            case unChat:
                // The click listener is set again on every bind, and it forwards only when a
                // listener was given.
                vh.unChat_tv.setText(Html.fromHtml(activity.getString(R.string.unchat)));
                vh.unChat_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddFriend();
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Hides the label first so a recycled view never keeps a previous message's time. INVISIBLE
     * rather than GONE keeps the row height the same.
     */
    private void setTime(TextView textView, IMMessage imMessage) {
        textView.setVisibility(View.INVISIBLE);
        if (needShowTime(imMessage)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getShowTime(imMessage));
        }
    }

    /**
     * Builds the text for tip rows. A LeaveTeam notification names the sender. A P2P tip is the
     * new-friend greeting. In a team, a tip from my own account means the team was created, and
     * any other sender is the inviter, named by nick or by account when the nick is empty. Other
     * notifications show no text.
     */
    private void setLeaveTeamMsg(TextView textView, IMMessage imMessage) {
        // Cleared first so a recycled tip row shows nothing for notifications other than
        // LeaveTeam.
        textView.setText("");
        if (imMessage.getMsgType() == MsgTypeEnum.notification) {
            if (imMessage.getAttachment() instanceof NotificationAttachment) {
                NotificationAttachment notificationAttachment = (NotificationAttachment) imMessage.getAttachment();
                NotificationType type = notificationAttachment.getType();
                if (type == NotificationType.LeaveTeam) {
                    textView.setText(imMessage.getFromNick() + "  退出了群");
                } else if (type == NotificationType.InviteMember) {

                }
            }
        } else if (imMessage.getMsgType() == MsgTypeEnum.tip) {
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                textView.setText("你们是好友了,开始聊天吧");
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                if (imMessage.getFromAccount().equals(myAccid)) {
                    textView.setText("创建群成功");
                } else {
                    String nickName = imMessage.getFromNick();
                    if (TextUtils.isEmpty(nickName)) {
                        textView.setText(imMessage.getFromAccount() + "邀请你加入了群聊");
                    } else {
                        textView.setText(nickName + "邀请你加入了群聊");
                    }
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the add-friend row. Tip and notification types are checked before the
        // sender, so a tip sent from my own account is still a tip row.
        IMMessage imMessage = datas.get(position);
        if (imMessage == null) {
            return unChat;
        }
        String sender = imMessage.getFromAccount();
        if (imMessage.getMsgType() == MsgTypeEnum.tip || imMessage.getMsgType() == MsgTypeEnum.notification) {
            return tip;
        } else if (sender.equals(myAccid)) {
            return right;
        } else {
            return left;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four type constants, because ListView keeps a separate recycle pool per
        // type.
        return 4;
    }

    //显示时间相关
    private String getShowTime(IMMessage imMessage) {
        return ImTimeUtil.getTimeShowString(imMessage.getTime(), true);
    }

    //是否需要显示时间
    private boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    /**
     * Walks items in order and moves the anchor to each message that gets a visible time. With
     * fromStart false the walk continues from lastShowTimeItem. update decides whether the final
     * anchor is saved, and every caller passes true.
     */
    private void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        IMMessage anchor = fromStart ? null : lastShowTimeItem;
        for (IMMessage message : items) {
            if (setShowTimeFlag(message, anchor)) {
                anchor = message; // 更新anchor
            }
        }

        if (update) {
            // 更新时间锚点
            lastShowTimeItem = anchor;
        }
    }

    /**
     * ** 计算并设置是否显示时间
     */
    private boolean setShowTimeFlag(IMMessage message, IMMessage anchor) {
        boolean update = false;
        // Messages that never show a time return false, so they never become the anchor.
        if (hideTimeAlways(message)) {
            setShowTime(message, false);
        } else if (anchor == null) {
            // 第一条消息必显示时间
            setShowTime(message, true);
            update = true;
        } else {
            // 其他消息
            // 间隔大于5分钟显示时间
            long time = anchor.getTime();
            long now = message.getTime();
            // Five minutes is 300000 ms. With the anchor at 10:00:00, a message at 10:04:59
            // (299000 ms later) hides its time, while one at 10:05:00 shows it and becomes the new
            // anchor.
            if (now - time < 5 * 60 * 1000) {
                setShowTime(message, false);
            } else {
                setShowTime(message, true);
                update = true;
            }
        }

        return update;
    }

    // 如果这种消息类型不需要显示时间，返回true
    private boolean hideTimeAlways(IMMessage message) {
        // Chat room messages and notifications never get a time label.
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            return true;
        }

        switch (message.getMsgType()) {
            case notification:
                return true;
        }

        return false;
    }

    /**
     * Removing as well as adding lets a recomputation turn a label off.
     */
    private void setShowTime(IMMessage message, boolean show) {
        if (show) {
            timedItems.add(message.getUuid());
        } else {
            timedItems.remove(message.getUuid());
        }
    }

    /**
     * Holder for one row. Only the fields for the row's type are looked up and the rest stay null.
     * Its constructor stores itself as the view tag, which getView reads back.
     */
    class ViewHold {
        public ImageView leftHead_iv;
        public TextView leftContent_tv;
        public TextView leftTime_tv;
        public TextView leftName_tv;
        public ImageView rightHead_iv;
        public TextView rightContent_tv;
        public TextView rightTime_tv;
        public ImageView send_error_iv;
        public TextView rightRead_tv;
        public TextView tipTime_tv;
        public TextView tip_tv;
        public TextView unChat_tv;

        ViewHold(View convertView, int type) {
            switch (type) {
                case left:
                    leftHead_iv = (ImageView) convertView.findViewById(R.id.chat_left_head_iv);
                    leftContent_tv = (TextView) convertView.findViewById(R.id.chat_left_msg_tv);
                    leftTime_tv = (TextView) convertView.findViewById(R.id.chat_item_time);
                    leftName_tv = (TextView) convertView.findViewById(R.id.chat_left_name_tv);
                    break;
                case right:
                    rightHead_iv = (ImageView) convertView.findViewById(R.id.chat_right_head_iv);
                    rightContent_tv = (TextView) convertView.findViewById(R.id.chat_right_msg_tv);
                    rightTime_tv = (TextView) convertView.findViewById(R.id.chat_item_time);
                    send_error_iv = (ImageView) convertView.findViewById(R.id.send_error_iv);
                    rightRead_tv = (TextView) convertView.findViewById(R.id.chat_isread_tv);
                    break;
                case tip:
                    tipTime_tv = (TextView) convertView.findViewById(R.id.chat_item_time);
                    tip_tv = (TextView) convertView.findViewById(R.id.chat_tip_tv);
                    break;
                case unChat:
                    unChat_tv = (TextView) convertView.findViewById(R.id.unchat_tv);
                    break;
            }
            convertView.setTag(this);
        }

    }

    /**
     * Callback for the add-friend row. The adapter calls it only when a listener was passed to the
     * constructor.
     */
    public interface OnChatClickListeter {
        void onAddFriend();
    }


}
