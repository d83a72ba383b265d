/*
 * Immutable message carrying one boolean, fixed at construction and read through isNeedRefresh;
 * toString prints the flag.
 */
package com.oblatia.framework.biz.event;

public class FantasyRefreshMessage {
	private boolean mNeedRefresh = false;

	public FantasyRefreshMessage(boolean needRefresh) {
		this.mNeedRefresh = needRefresh;
	}

	public boolean isNeedRefresh() {
		return mNeedRefresh;
	}

	@Override
	public String toString() {
		return "FantasyRefreshMessage{" +
				"mNeedRefresh=" + mNeedRefresh +
				'}';
	}

}
