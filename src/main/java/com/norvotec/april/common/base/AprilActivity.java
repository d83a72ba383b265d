/*
 * Base screen that sets the layout from getLayoutId and then runs initView, setListener and
 * initLogic in that order, so views exist before listeners are attached and logic starts. It also
 * handles AprilCommonEvent on the main thread. The action "/finish" closes this screen. The action
 * "/showOutLine" shows a logout dialog whose OK button finishes all screens and opens "/login".
 */
package com.norvotec.april.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valbero.sdk.core.StringUtils;
import com.norvotec.april.common.event.BaseEvent;
import com.norvotec.april.common.uri.UriCenterHelper;
import com.norvotec.april.common.util.CoreReceiverHelper;
import com.norvotec.april.common.util.OutLineDlgUtil;

public abstract class AprilActivity extends AprilBaseActivity {

	public Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parent's onCreate has already run injection, EventBus registration and title styling
		// by this point. The layout is set before init so that initView can find its views.
		setContentView(getLayoutId());
		// Assigned before init, so subclass hooks can already use mContext.
		mContext = this;
		init();
	}

	protected void init() {
		this.initView();
		this.setListener();
		this.initLogic();
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void setListener();

	protected abstract void initLogic();

	public void onEventMainThread(AprilCommonEvent e) {
		// Events with a null or empty action are ignored, and any action other than the two paths
		// below does nothing.
		if (e != null && !StringUtils.isNull(e.action)) {
			if (e.action.equals("/finish")){
				finish();
			}else if (e.action.equals("/showOutLine")) {
				showLogoutDlg(this);
			}
		}
	}

	private void showLogoutDlg(Context context) {
		// The dialog title is a fixed string. Only the OK callback is supplied.
		OutLineDlgUtil.getInstance().showLogOutDlg(context, " \u4e0b\u7ebf\u901a\u77e5",new OutLineDlgUtil.DlgClickListener() {
			@Override
			public void onClickOkBtn(Dialog dialog) {
				CoreReceiverHelper.getInstance().handFinishAll();
				UriCenterHelper.getInstance().jumpActivityByUri("/login");
			}
		});
	}


	public static class AprilCommonEvent extends BaseEvent {
		public String action;

		public AprilCommonEvent(String action) {
			this.action = action;
		}
	}
}
