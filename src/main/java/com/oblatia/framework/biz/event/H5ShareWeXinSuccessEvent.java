/*
 * Event carrying one string, fixed at construction and returned unchanged by getJson.
 */
package com.oblatia.framework.biz.event;

public class H5ShareWeXinSuccessEvent {
	private String json;
	public H5ShareWeXinSuccessEvent(String json) {
		this.json = json;
	}

	public String getJson(){
		return json;
	}
}
