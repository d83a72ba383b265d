/*
 * A fixed-size set of on/off switches, all on at creation, read and written by index; an
 * out-of-range index throws.
 */
package com.oblatia.framework.biz.ui;

public class ConfigSwitch{
	Boolean[] switchArray;

	public ConfigSwitch(int len) {
		switchArray = new Boolean[len];
		for (int i = 0; i < len; i++) {
			switchArray[i] = true;
		}
	}

	public boolean isOn(int index) {
		return switchArray[index];
	}

	public void setConfig(int index, boolean isOn) {
		this.switchArray[index] = isOn;
	}
}
