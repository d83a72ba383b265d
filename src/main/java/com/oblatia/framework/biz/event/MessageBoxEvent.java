/*
 * Mutable event pairing an Activity with a canShow flag. Both come from the constructor and can be
 * replaced through setters, so anyone holding the same instance sees later changes.
 */
package com.oblatia.framework.biz.event;

import android.app.Activity;

public class MessageBoxEvent {
	private boolean mCanShow;
	private Activity mActivity;

	public MessageBoxEvent(Activity activity, boolean canShow) {
		mCanShow = canShow;
		mActivity = activity;
	}

	public boolean isCanShow() {
		return mCanShow;
	}

	public void setCanShow(boolean canShow) {
		mCanShow = canShow;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}
}
