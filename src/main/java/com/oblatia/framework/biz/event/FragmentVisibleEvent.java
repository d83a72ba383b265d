/*
 * Event carrying one fragment name, fixed at construction and read through getFragmentName.
 */
package com.oblatia.framework.biz.event;

public class FragmentVisibleEvent {
	private String mFragmentName;

	public FragmentVisibleEvent(String name) {
		mFragmentName = name;
	}

	public String getFragmentName() {
		return mFragmentName;
	}
}
