/*
 * Shows a team's details for either a class (mode 1) or a plain group (mode 2): name, number,
 * member count, own nickname in the team, a member grid and a mute switch. initLogic reads the
 * teamId extra, presets the title and the switch, and asks ChatController for the details. The
 * TeamDeatilDataEventBus handler sets mode, fills the views and the grid, and attaches the mute
 * listener. Adding members goes through SelectedController and ClassTeamAddressActivty, returns as
 * PostSelectContactEventBus and then AddFriendToTeamEventBus, and a success reloads the details.
 * Quitting clears local data and calls ChatController.teamQuit, and the TeamQuitEventBus handler
 * closes the screen. mode stays -1 until the first successful load, so the mode-gated clicks do
 * nothing before then.
 */
package com.norvotec.april.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.AddFriendToTeamEventBus;
import com.norvotec.april.im.eventbus.PostSelectContactEventBus;
import com.norvotec.april.im.eventbus.TeamDeatilDataEventBus;
import com.norvotec.april.im.eventbus.TeamQuitEventBus;
import com.norvotec.april.im.eventbus.UpdateTeamNickNameEventBus;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.board.sendboardmsg.ClassTeamAddressActivty;
import com.norvotec.april.im.ui.board.sendboardmsg.SelectedController;
import com.norvotec.april.im.ui.chat.mode.ChatTeamDetailMode;
import com.norvotec.april.im.ui.chat.mode.TeamUserMode;
import com.norvotec.april.im.ui.infants.BaseUserInfoDO;
import com.norvotec.april.im.ui.infants.contact.model.ContactModel;
import com.norvotec.april.im.util.IMRelationshipUtil;
import com.norvotec.april.im.util.TeamUtil;
import com.norvotec.april.im.widgets.ImDialog;
import com.norvotec.april.im.widgets.LinearGrid;
import com.norvotec.april.im.widgets.SwitchButton;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * chat群/班级模式详情
 */
public class ChatTeamDetailActivity extends ImBaseActvity implements ChatTeamDetailUserAdapter.OnChatTeamDetailUserListenter
{

	@Inject
	ChatController chatController;

	private SwitchButton team_detail_cb;
	private Button leave_team_btn;

	private TextView team_user_tv;// 班级用户，群用户

	private TextView team_detail_number_tv;// team号码
	private TextView team_detail_people_tv;// team成员

	private LinearGrid cteam_detail_head_group;
	private TextView team_detail_name_hint_tv;// 群名
	private TextView team_detail_name_tv;// 群名
	private TextView team_nick_name_tv;// 本群昵称
	private View team_class_no_root;

	private ChatTeamDetailUserAdapter adapter;

	private String teamId;

	// 1班级模式，2群模式
	private int mode = -1;

	public static void start(Context context, String teamId)
	{
		Intent intent = new Intent();
		intent.putExtra("teamId", teamId);
		intent.setClass(context, ChatTeamDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.layout_chat_team_detail;
	}

	@Override
	protected void initView()
	{
		team_detail_name_hint_tv = (TextView) findViewById(R.id.team_detail_name_hint_tv);
		team_detail_name_tv = (TextView) findViewById(R.id.team_detail_name_tv);
		team_class_no_root = findViewById(R.id.team_class_no_root);

		team_user_tv = (TextView) findViewById(R.id.team_user_tv);
		team_detail_number_tv = (TextView) findViewById(R.id.team_detail_number_tv);
		team_detail_people_tv = (TextView) findViewById(R.id.team_detail_people_tv);

		cteam_detail_head_group = (LinearGrid) findViewById(R.id.cteam_detail_head_group);
		team_nick_name_tv = (TextView) findViewById(R.id.team_nick_name_tv);
		team_detail_cb = (SwitchButton) findViewById(R.id.team_detail_cb);

		leave_team_btn = (Button) findViewById(R.id.leave_team_btn);
		leave_team_btn.setVisibility(View.GONE);

	}

	@Override
	protected void initLogic()
	{
		teamId = getIntent().getStringExtra("teamId");

		titleBarCommon.setTitle(R.string.team_detial_title);// 群详情
		// Matching ChatController's tid marks this team as the class, which switches the title and
		// member label to the class wording. The mode from the server later decides the rest of
		// the layout.
		if (teamId.equals(chatController.getTid()))
		{
			titleBarCommon.setTitle(R.string.class_detail_title);// 班级详情
			team_user_tv.setText(R.string.class_user_title);
		}
		adapter = new ChatTeamDetailUserAdapter(this, cteam_detail_head_group, this);
		cteam_detail_head_group.setAdapter(adapter, 1);
		// The initial state comes from local mute data, and no listener is attached yet, so no
		// request is sent.
		if (TeamUtil.isMute(teamId))
		{
			team_detail_cb.setCheck(true);
		}
		else
		{
			team_detail_cb.setCheck(false);
		}
		requeryTeamDetail();

	}

	@Override
	protected void setListener()
	{
		findViewById(R.id.team_name_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mode == 2)
				{
				}
			}
		});

		findViewById(R.id.team_detail_people_detail_ll).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The member list opens with whatever the grid currently holds, which is empty
				// before the first load.
				TeamUserListActivity.start(ChatTeamDetailActivity.this, adapter.getDatas(), true);
			}
		});

		findViewById(R.id.team_detail_nick_click_ll).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only a class allows editing the nickname in the team; a group also hides the
				// arrow for this row.
				if (mode == 1)
				{
					EditNickNameInTeamActvity.start(ChatTeamDetailActivity.this, teamId, mode);
				}
			}
		});

		leave_team_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String tipTitle = "退出该群,将删除对话,不再收到群消息、无法发群消息";
				if (mode == 1)
				{
					tipTitle = "退出班级,将不再收到班级消息、通知、无法查看班级通讯录";
				}
				new ImDialog(ChatTeamDetailActivity.this, tipTitle, 2, "退出", new ImDialog.OnImDialogButtonClickListener()
				{
					@Override
					public void onOkClick()
					{
						showProgressDialog("");
						// On success the progress dialog stays up until the TeamQuitEventBus
						// handler dismisses it; both failure paths dismiss it here.
						TeamUtil.quitTeam(teamId, new RequestCallback<Void>()
						{
							@Override
							public void onSuccess(Void param)
							{
								teamQuit();
							}

							@Override
							public void onFailed(int code)
							{
								dismissProgressDalog();
								ToastUtils.showToast(ChatTeamDetailActivity.this, "退群失败");
							}

							@Override
							public void onException(Throwable exception)
							{
								dismissProgressDalog();
								ToastUtils.showToast(ChatTeamDetailActivity.this, "退群失败");
							}
						});

					}
				}).show();

			}
		});

	}

	/**
	 * Local cleanup runs before the quit is reported. It clears this team session's history and,
	 * for a class, the class team mode.
	 */
	private void teamQuit()
	{
		chatController.clearChattingHistory(teamId, SessionTypeEnum.Team);
		if (mode == 1)
			chatController.clearClassTeamMode();
		chatController.teamQuit(teamId);
	}

	public void onEventMainThread(TeamQuitEventBus eventBus)
	{
		dismissProgressDalog();
		ToastUtils.showToast(ChatTeamDetailActivity.this, "成功退出群");

		// Only for the class team, the team is also removed from the class relationships and the
		// board red point is cleared.
		if (teamId.equals(chatController.getTid()))
		{
			IMRelationshipUtil.getInstance().quitClasses(teamId);
			chatController.cancelBoardRedPoint();
		}
		finish();
	}

	private void requeryTeamDetail()
	{
		showProgressDialog("");
		chatController.requeryTeamDetail(teamId, true);
	}

	public void onEventMainThread(TeamDeatilDataEventBus eventBus)
	{
		dismissProgressDalog();
		if (eventBus.isSuccess)
		{

			ChatTeamDetailMode chatTeamDetail = eventBus.chatTeamDetailMode;

			// Level 1 is what the adapter treats as team leader, so the leave button appears only
			// for other members.
			if (chatTeamDetail.getLevel() != 1)
			{
				leave_team_btn.setVisibility(View.VISIBLE);
			}

			// Any mode other than 2, including 1, takes the class branch below and is handed to
			// parseClassTeamMode.
			mode = chatTeamDetail.getMode();// 1班级，2群
			if (mode == 2)
			{
				adapter.setIsTeamLeader(chatTeamDetail.getLevel() == 1);
			}

			team_detail_name_tv.setText(chatTeamDetail.getGroup_name());

			team_detail_number_tv.setText(chatTeamDetail.getNumbers());
			// Concatenating with "" makes this call the CharSequence overload of setText.
			team_detail_people_tv.setText(chatTeamDetail.getMembers() + "");
			team_nick_name_tv.setText(chatTeamDetail.getGroup_screen_name());

			if (mode == 2)
			{
				team_class_no_root.setVisibility(View.GONE);
				team_detail_name_hint_tv.setText(R.string.team_name);
				findViewById(R.id.nick_name_rightarrow_iv).setVisibility(View.GONE);
			}
			else
			{
				team_detail_name_hint_tv.setText(R.string.classes_name);
				chatController.parseClassTeamMode(chatTeamDetail);
			}

			// The owner goes first, then the group users. For example, an owner plus 3 users gives
			// 4 entries with the owner at index 0. Duplicates are not removed.
			List<TeamUserMode> datas = new ArrayList<TeamUserMode>();
			if (chatTeamDetail.getOwner() != null)
			{
				TeamUserMode owner = new TeamUserMode();
				owner.setAccid(chatTeamDetail.getOwner().getAccid());
				owner.setAvatar(chatTeamDetail.getOwner().getAvatar());
				owner.setGroup_screen_name(chatTeamDetail.getOwner().getGroup_screen_name());
				datas.add(owner);
			}
			List<TeamUserMode> groupUsers = chatTeamDetail.getGroup_user();
			if (groupUsers != null)
			{
				datas.addAll(groupUsers);
			}

			adapter.setDatas(datas);
			// Each successful load, including reloads after adding members, sets the same listener
			// object again.
			team_detail_cb.setOnChangedListener(changedListener);

		}
		else
		{
			ToastUtils.showToast(ChatTeamDetailActivity.this, "服务器离家出走了");
		}

	}

	private SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener()
	{

		@Override
		public void OnChanged(View v, final boolean checkState)
		{
			// checkState is passed straight through as the mute flag, with no negation.
			TeamUtil.muteTeam(teamId, checkState, new RequestCallback<Void>()
			{
				@Override
				public void onSuccess(Void param)
				{
					LogUtils.e("muteTeam success");
				}

				@Override
				public void onFailed(int code)
				{
					setError(checkState);
				}

				@Override
				public void onException(Throwable exception)
				{
					setError(checkState);
				}
			});
		}
	};

	/**
	 * isChecked is the state that failed, so the switch returns to its negation. Detaching the
	 * listener keeps the revert from sending another mute request.
	 */
	private void setError(boolean isChecked)
	{
		team_detail_cb.setOnChangedListener(null);
		team_detail_cb.setCheck(!isChecked); // 设置回原来的状态
		team_detail_cb.setOnChangedListener(changedListener);
	}

	// //-------------------------------------------------------------
	// //------------------------一下是adapter的回掉
	// //-------------------------------------------------------------

	@Override
	public void onAddUserClick()
	{
		LogUtils.e("onAddUserClick");
		// The selection is cleared and then seeded with the current members, so the picker starts
		// from the existing membership.
		SelectedController.getInstance().clearSelection();
		ArrayList<ContactModel> contactModels = new ArrayList<ContactModel>();
		for (TeamUserMode user : adapter.getDatas())
		{
			ContactModel contactModel = new ContactModel();
			contactModel.setAccid(user.getAccid());
			contactModels.add(contactModel);
		}
		SelectedController.getInstance().addList(contactModels);
		startActivity(new Intent(this, ClassTeamAddressActivty.class));
	}

	public void onEventMainThread(PostSelectContactEventBus eventBus)
	{
		// An empty selection does nothing and shows no progress dialog.
		if (eventBus.contactModels.size() > 0)
		{
			showProgressDialog("");
			List<String> member = new ArrayList<String>();
			for (ContactModel contactModel : eventBus.contactModels)
			{
				member.add(contactModel.getAccid());
			}
			// The dialog stays up while the AddFriendToTeamEventBus result comes back. On success
			// the reload shows it again, and the detail handler dismisses it.
			chatController.addFriendToTeam(teamId, member);
		}
	}

	public void onEventMainThread(AddFriendToTeamEventBus eventBus)
	{
		if (eventBus.isSuccess)
		{
			requeryTeamDetail();
		}
		else
		{
			dismissProgressDalog();
			ToastUtils.showToast(ChatTeamDetailActivity.this, "添加群成员失败");
		}
	}

	@Override
	public void onUserDetailClick(String userAccid, String nickName, String avatar)
	{
		// Tapping one's own entry opens nothing.
		if (!chatController.getAccid().equals(userAccid))
		{
			BaseUserInfoDO infoDO = new BaseUserInfoDO();
			infoDO.setAccid(userAccid);
			infoDO.setScreen_name(nickName);
			infoDO.setAvatar(avatar);
			UserInfoActivity.start(ChatTeamDetailActivity.this, infoDO);
		}
	}

	public void onEventMainThread(UpdateTeamNickNameEventBus eventBus)
	{
		if (eventBus.isSuccess)
		{
			team_nick_name_tv.setText(eventBus.nickName);
			// The grid entry matching the current account picks up the new nickname.
			adapter.reSetNickName(eventBus.nickName, chatController.getAccid());
		}
	}

}
