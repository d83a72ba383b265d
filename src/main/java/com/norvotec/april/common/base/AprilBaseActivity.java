/*
 * Base activity that, on create, applies dependency injection and EventBus registration according
 * to configSwitch flags 0 and 1, then applies a fixed green-and-white title bar style. Its
 * setContentView also binds ButterKnife when flag 2 is on and paints the parent view white.
 * onDestroy unregisters from EventBus under the same flag 1 check that was used to register, which
 * keeps registration and removal paired. configSwitch, titleBarCommon and myLayoutInflater are
 * inherited from the parent class.
 */
package com.norvotec.april.common.base;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.norvotec.april.common.InjectHelper;
import com.norvotec.april.common.R;
import com.oblatia.framework.biz.ui.LinganActivity;

import de.greenrobot.event.EventBus;

public class AprilBaseActivity extends LinganActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initComponent();
		initTitleColor();

	}

	@Override
	protected void initConfig() {
		super.initConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 设置状态栏是否透明
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// FLAG_TRANSLUCENT_STATUS exists from API 19, which is why the method carries
		// TargetApi(19).
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// OR sets only this bit, and AND with its complement clears only this bit, so other window
		// flags are left as they were.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The changed flags take effect only once they are written back. The title bar is restyled
		// afterwards.
		win.setAttributes(winParams);
		setTitleBarStyle();

	}

	protected void initComponent() {
		// A null configSwitch skips both injection and registration. onDestroy checks for null in
		// the same way, so it never unregisters an object that was never registered.
		if (configSwitch != null) {
			// 开关 0：依赖注入，1：EventBus
			if (configSwitch.isOn(0)) {
				InjectHelper.inject(this);
			}
			if (configSwitch.isOn(1)) {
				EventBus.getDefault().register(this);
			}
		}

	}

	@Override
	protected void initLayoutInflater() {
		myLayoutInflater = getLayoutInflater();
	}

	/**
	 * 设置标题栏样式 如：标题颜色、图片等
	 */
	protected void setTitleBarStyle() {
		// Unlike initTitleColor, this uses the selector back drawable and leaves the left and
		// right text colours unchanged.
		titleBarCommon.setBackgroundColor(getResources().getColor(R.color.green_a));
		titleBarCommon.getTitle().setTextColor(getResources().getColor(R.color.white_a));
		titleBarCommon.setLeftButtonRes(R.drawable.selector_apk_all_topback);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 开关 2：ButterKnife
		if (configSwitch != null && configSwitch.isOn(2)) {
			// Binding runs right after inflation, because views must exist before they can be
			// bound.
			ButterKnife.bind(this);
		}
		getParentView().setBackgroundColor(getResources().getColor(android.R.color.white));
	}

	protected void initTitleColor() {
		titleBarCommon.setBackgroundColor(getResources().getColor(R.color.green_a));
		titleBarCommon.getTitle().setTextColor(getResources().getColor(R.color.white_a));
		titleBarCommon.setLeftButtonRes(R.drawable.apk_all_topback);
		titleBarCommon.getLeftTextView().setTextColor(getResources().getColor(R.color.white_a));
		titleBarCommon.getRightTextView().setTextColor(getResources().getColor(R.color.white_a));
	}

	@Override
	protected void onDestroy() {
		// 注销事件接收
		if (configSwitch != null && configSwitch.isOn(1)) {
			// Unregistering happens before super.onDestroy, so no event is delivered while the
			// parent tears the screen down.
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	static class EmptyEvent {
	}

	;

	/**
	 * Empty EventBus handler. With greenrobot EventBus, register fails on a subscriber that has no
	 * onEvent methods, so this handler lets subclasses that declare none still register.
	 */
	public void onEventMainThread(EmptyEvent e) {
	}
}
