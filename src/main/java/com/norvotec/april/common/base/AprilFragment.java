/*
 * Base fragment that mirrors the activity base. On attach it injects dependencies and registers
 * with EventBus according to configSwitch flags 0 and 1. In beforeInitView it binds ButterKnife to
 * the fragment's view under flag 2 and styles the title bar. Once the host activity is created it
 * runs setListener and then initLogic. onDetach unregisters under the same flag 1 check, pairing
 * with the registration done in onAttach.
 */
package com.norvotec.april.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.R;
import com.oblatia.framework.biz.ui.LinganFragment;

import de.greenrobot.event.EventBus;

public abstract class AprilFragment extends LinganFragment {

	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs after onAttach, so getActivity already returns the host here.
		activity = this.getActivity();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Injection and registration happen in onAttach, before onCreate, so injected fields are
		// ready for every later callback.
		this.initComponent();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.init();
	}

	protected void initComponent() {
		if (this.configSwitch != null) {
			// 开关 0：依赖注入，1：EventBus
			if (this.configSwitch.isOn(0)) {
				InjectHelper.inject(this);
			}
			if (this.configSwitch.isOn(1)) {
				EventBus.getDefault().register(this);
			}
		}
	}

	@Override
	protected void beforeInitView(View view) {
		// 开关 2：ButterKnife
		if (this.configSwitch != null && this.configSwitch.isOn(2)) {
			// Binds against the given root view rather than the activity, because the fragment's
			// views live in their own hierarchy.
			ButterKnife.bind(this, view);
		}
		initTitleColor();
	}

	protected void initTitleColor() {
		titleBarCommon.setBackgroundColor(getResources().getColor(R.color.green_a));
		titleBarCommon.getTitle().setTextColor(getResources().getColor(R.color.white_a));
		titleBarCommon.setLeftButtonRes(R.drawable.apk_all_topback);
		titleBarCommon.getLeftTextView().setTextColor(this.getResources().getColor(R.color.white_a));
		titleBarCommon.getRightTextView().setTextColor(this.getResources().getColor(R.color.white_a));
	}

	@Override
	public void onDetach() {
		// 注销事件接收
		if (configSwitch != null && configSwitch.isOn(1)) {
			// Unregistering happens before super.onDetach, the counterpart of registering after
			// super.onAttach.
			EventBus.getDefault().unregister(this);
		}
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	static class EmptyEvent {
	}

	;

	/**
	 * Empty EventBus handler that plays the same role as the one in the activity base.
	 */
	public void onEventMainThread(EmptyEvent e) {
	}

	protected void init() {
		this.setListener();
		this.initLogic();
	}

	protected abstract void setListener();

	protected abstract void initLogic();
}
