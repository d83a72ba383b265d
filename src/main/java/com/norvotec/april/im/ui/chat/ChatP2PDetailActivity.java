/*
 * Shows a one-to-one chat partner's avatar and name, plus a switch that mutes their messages.
 * initLogic reads the accid extra, puts up a progress dialog and asks ChatController for the
 * user's details. The answer arrives in onEventMainThread, which fills addFriendMdoe and the views
 * and only then attaches the switch listener. Flipping the switch sends the new notify setting,
 * and on failure setError puts the switch back. Tapping the avatar opens the profile screen with
 * addFriendMdoe.
 */
package com.norvotec.april.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbero.sdk.common.imageloader.ImageLoaderUtil;
import com.valbero.sdk.core.LogUtils;
import com.valbero.sdk.core.ToastUtils;
import com.norvotec.april.im.ImBaseActvity;
import com.norvotec.april.im.R;
import com.norvotec.april.im.eventbus.QueryUserDetailEventBus;
import com.norvotec.april.im.ui.addfiend.UserInfoActivity;
import com.norvotec.april.im.ui.addfiend.mode.AddFriendMdoe;
import com.norvotec.april.im.util.FriendUtil;
import com.norvotec.april.im.widgets.CircularImage;
import com.norvotec.april.im.widgets.SwitchButton;
import com.netease.nimlib.sdk.RequestCallback;

import javax.inject.Inject;

/**
 * chat单聊模式详情
 */
public class ChatP2PDetailActivity extends ImBaseActvity
{

	@Inject
	ChatController chatController;

	private SwitchButton p2p_detail_cb;
	private TextView p2p_detail_name_tv;
	private CircularImage p2p_detail_head_iv;

	private String accid;
	private AddFriendMdoe addFriendMdoe;

	public static void start(Context context, String accid)
	{
		Intent intent = new Intent();
		intent.putExtra("accid", accid);
		intent.setClass(context, ChatP2PDetailActivity.class);
		// With SINGLE_TOP, an instance already at the top of the stack is reused instead of a
		// second one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.layout_chatp2p_detail;
	}

	@Override
	protected void initView()
	{
		p2p_detail_head_iv = (CircularImage) findViewById(R.id.p2p_detail_head_iv);
		p2p_detail_name_tv = (TextView) findViewById(R.id.p2p_detail_name_tv);
		p2p_detail_cb = (SwitchButton) findViewById(R.id.p2p_detail_cb);

	}

	@Override
	protected void initLogic()
	{
		titleBarCommon.setTitle(R.string.chat_p2p_detil);
		accid = getIntent().getStringExtra("accid");
		// The model is created empty here; its accid stays null until a successful detail answer
		// fills it.
		addFriendMdoe = new AddFriendMdoe();
		showProgressDialog("");
		chatController.queryUserdetail(accid, true);

	}

	@Override
	protected void setListener()
	{
		p2p_detail_head_iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (addFriendMdoe != null)
				{
					UserInfoActivity.start(ChatP2PDetailActivity.this, addFriendMdoe);
				}

			}
		});

	}

	/**
	 * A failed answer leaves accid null, so this handler still accepts the next answer.
	 */
	public void onEventMainThread(QueryUserDetailEventBus eventBus)
	{
		// Once loaded, later answers belong to the profile screen opened from here.
		if (addFriendMdoe.getAccid() != null)
			return;
		// The server message is toasted for success and failure alike.
		ToastUtils.showToast(mContext, eventBus.encryptDO.message);
		dismissProgressDalog();
		if (eventBus.isSuccess)
		{
			addFriendMdoe.setAccid(accid);
			addFriendMdoe.setAvatar(eventBus.userDetailMode.getAvatar());
			addFriendMdoe.setScreen_name(eventBus.userDetailMode.getScreen_name());
			addFriendMdoe.setRole(eventBus.userDetailMode.getRole());

			ImageLoaderUtil.getInstance().displayImage(this, addFriendMdoe.getAvatar(), p2p_detail_head_iv);
			p2p_detail_name_tv.setText(addFriendMdoe.getScreen_name());
			p2p_detail_cb.setCheck(eventBus.mute);
			// The listener is attached only after the saved mute state is shown, so the switch
			// sends nothing before the details load.
			p2p_detail_cb.setOnChangedListener(changedListener);

		}
	}

	private SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener()
	{

		@Override
		public void OnChanged(View v, final boolean checkState)
		{
			// A checked switch means muted, so notify is sent as the negation: checked true sends
			// notify false.
			FriendUtil.setMessageNotify(accid, !checkState, new RequestCallback<Void>()
			{
				@Override
				public void onSuccess(Void param)
				{
					LogUtils.e("setMessageNotify success");
				}

				@Override
				public void onFailed(int code)
				{
					setError(checkState);
					LogUtils.e("setMessageNotify errorCode=" + code);
				}

				@Override
				public void onException(Throwable exception)
				{
					exception.printStackTrace();
					setError(checkState);
				}
			});
		}
	};

	/**
	 * isChecked is the state that failed to apply, so the switch returns to its negation. The
	 * listener is detached around setCheck so the revert does not send another request.
	 */
	private void setError(boolean isChecked)
	{
		p2p_detail_cb.setOnChangedListener(null);
		p2p_detail_cb.setCheck(!isChecked); // 设置回原来的状态
		p2p_detail_cb.setOnChangedListener(changedListener);
	}
}
