/*
 * Mutable event holding a URL string and an int block id. Both are set in the constructor and can
 * be replaced through setters.
 */
package com.oblatia.framework.biz.event;

public class MyURLSpanClickEvent {
	private String mUrl;
	private int mBlockId;

	public MyURLSpanClickEvent(String url, int blockId) {
		this.mUrl = url;
		this.mBlockId = blockId;
	}
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public int getBlockId() {
		return mBlockId;
	}

	public void setBlockId(int blockId) {
		mBlockId = blockId;
	}
}
