/*
 * Immutable message carrying one refresh boolean, fixed at construction and read through
 * isNeedRefresh; toString prints the flag under its field name.
 */
package com.oblatia.framework.biz.event;

public class FantasyRefreshWebviewMessage {
	private boolean mNeedRefresh = false;

	public FantasyRefreshWebviewMessage(boolean needRefresh) {
		this.mNeedRefresh = needRefresh;
	}

	public boolean isNeedRefresh() {
		return mNeedRefresh;
	}

	@Override
	public String toString() {
		return "FantasyRefreshWebviewMessage{" +
				"mNeedRefresh=" + mNeedRefresh +
				'}';
	}
}
