/*
 * Fragment that shows recent sessions and the title-bar "+" menu. onResume and every
 * recent-contact change reported by the NIM observer ask ImController to query. The
 * SessionListEventBus handler then refills the adapter, toggles the empty view and sets the unread
 * red point. The group-chat menu entry opens a contact picker and sets isPickingTeam, so only that
 * selection turns a PostSelectContactEventBus into server team creation, and the
 * TeamFromServiceEventBas handler then opens the new team chat. The observer is registered in
 * setListener and unregistered in onDestroy.
 */
package com.norvotec.april.im.ui.session;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.im.ImBaseFragment;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.PostSelectContactEventBus;
import com.norvotec.april.im.eventbus.SessionListEventBus;
import com.norvotec.april.im.eventbus.TeamFromServiceEventBas;
import com.norvotec.april.im.observer.RecentContactObserver;
import com.norvotec.april.im.popup.SessionListMenuPopupWindow;
import com.norvotec.april.im.ui.addfiend.AddFriendActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty;
import com.norvotec.april.im.ui.board.sendboardmsg.SelectedController;
import com.norvotec.april.im.ui.board.sendboardmsg.SendBoardMsgActivity;
import com.norvotec.april.im.ui.chat.ChatActivity;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.ui.session.mode.SessionListMode;
import com.norvotec.april.im.widgets.ImDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息页：最近会话（最后一条消息、未读数），点击进入聊天，长按删除会话；
 * 右上角菜单：添加好友、发起群聊（选好友后由服务器建群）、发公告（老师）。
 */
public class SessionListFrament extends ImBaseFragment implements SessionListMenuPopupWindow.OnSessionListMenuItemClickListener {

    @Inject
    ImController imController;

    private ListView listView;
    private View no_data_view;
    private TextView titleRightTV;
    private SessionListAdapter adapter;
    private SessionListMenuPopupWindow menuPopupWindow;
    /**
     * 发起群聊时打开了选人界面，只有这时才处理选人结果
     */
    private boolean isPickingTeam;

    @Override
    protected int getLayout() {
        return R.layout.layout_sessionlist;
    }

    @Override
    protected void initView(View view) {
        titleBarCommon.getTitle().setText(R.string.session_tab_title);
        titleBarCommon.getIvLeft().setVisibility(View.GONE);
        titleRightTV = titleBarCommon.getTvRight();
        titleRightTV.setVisibility(View.VISIBLE);
        titleRightTV.setText("+");
        listView = (ListView) view.findViewById(R.id.session_lv);
        no_data_view = view.findViewById(R.id.session_no_data_view);
        adapter = new SessionListAdapter(getActivity());
        listView.setAdapter(adapter);
        menuPopupWindow = new SessionListMenuPopupWindow(getActivity(), this);
    }

    @Override
    protected void setListener() {
        titleRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopupWindow.show(v, imController.isTeacher());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatActivity.start(getActivity(), adapter.getItem(position).getRecentContact());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Captured as final so the dialog callback deletes exactly the row that was
                // long-pressed.
                final SessionListMode mode = adapter.getItem(position);
                new ImDialog(getActivity(), getString(R.string.session_delete_tip), 2, getString(R.string.session_delete), new ImDialog.OnImDialogButtonClickListener() {
                    @Override
                    public void onOkClick() {
                        RecentContact contact = mode.getRecentContact();
                        // The session is deleted on the IM side and removed from the adapter
                        // immediately, without waiting for a requery. The empty view is then
                        // rechecked.
                        imController.deleteRecentContact(contact.getContactId(), contact.getSessionType());
                        adapter.remove(mode);
                        checkDataSize();
                    }
                }).show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // The second argument toggles registration. It is true here and false in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // back on this screen: the menu's picker is closed
        isPickingTeam = false;
        // Every return to this screen reloads the whole session list.
        imController.queryRecentContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
    }

    private RecentContactObserver recentContactObserver = new RecentContactObserver() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // The base observer's handling runs first, then the whole list is requeried rather
            // than patching only the changed rows.
            super.onEvent(recentContacts);
            imController.queryRecentContacts();
        }
    };

    /**
     * 列表刷新，同时把未读总数设到消息页的红点
     */
    public void onEventMainThread(SessionListEventBus eventBus) {
        adapter.setDatas(eventBus.sessionListModes);
        checkDataSize();
        int unread = 0;
        for (SessionListMode mode : eventBus.sessionListModes) {
            // Unread counts are summed across all sessions, for example 3 + 0 + 5 gives 8.
            unread += mode.getRecentContact().getUnreadCount();
        }
        // A total of zero is passed as -1 rather than 0.
        RedPointHelper.getInstance().setRedPoint("/chat", unread > 0 ? unread : -1);
    }

    private void checkDataSize() {
        // Called after each refill and each delete. The empty view shows whenever the adapter
        // holds no rows.
        no_data_view.setVisibility(adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Menu positions: 0 opens add friend, 1 starts a group chat, and any other index opens the
        // notice screen.
        if (position == 0) {
            startActivity(new Intent(getActivity(), AddFriendActivity.class));
        } else if (position == 1) {
            isPickingTeam = true;
            // Earlier selections are cleared so the picker starts empty.
            SelectedController.getInstance().clearSelection();
            ClassTeamAddressActivty.enterActivity(getActivity(), false);
        } else {
            startActivity(new Intent(getActivity(), SendBoardMsgActivity.class));
        }
    }

    /**
     * 发起群聊选好的好友：群名取前三人的名字，由服务器建群
     */
    public void onEventMainThread(PostSelectContactEventBus eventBus) {
        // Selection events are ignored unless this fragment opened the picker. Resetting the flag
        // means one pick starts at most one team.
        if (!isPickingTeam) {
            return;
        }
        isPickingTeam = false;
        List<String> accids = new ArrayList<>();
        // The name starts with the user's screen name, followed by at most the first two picked
        // names joined by 、. For example, picking A, B and C as user U gives "U、A、B".
        StringBuilder groupName = new StringBuilder(imController.getScreen_name());
        for (ContactModel contactModel : eventBus.contactModels) {
            accids.add(contactModel.getAccid());
            if (accids.size() <= 2) {
                groupName.append("、").append(contactModel.getScreen_name());
            }
        }
        // An empty pick creates nothing and returns before the progress dialog is shown.
        if (accids.isEmpty()) {
            return;
        }
        showProgressDialog("");
        // The progress dialog stays open until the TeamFromServiceEventBas handler dismisses it.
        imController.createNormalTeamFromService(accids, groupName.toString());
    }

    public void onEventMainThread(TeamFromServiceEventBas eventBus) {
        // The dialog is dismissed before checking the outcome, so it closes on success and on
        // failure alike.
        dismissProgressDalog();
        if (eventBus.isSuccess && eventBus.teamFromServiceMode != null) {
            // Opens the chat of the new team using the tid returned by the server.
            ChatActivity.startFromUserInfo(getActivity(), eventBus.teamFromServiceMode.getTid(), 1);
        } else {
            // When the call fails or the team body is missing, the server's error text is shown as
            // a toast.
            ToastUtils.showToast(getActivity(), eventBus.errorMsg);
        }
    }
}
