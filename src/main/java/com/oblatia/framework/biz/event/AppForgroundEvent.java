/*
 * Event carrying one boolean read by isRecoveryFromGC. The no-argument constructor leaves it false
 * until setIsRecoveryFromGC changes it.
 */
package com.oblatia.framework.biz.event;

public class AppForgroundEvent {
	private boolean mIsRecoveryFromGC;

	public AppForgroundEvent() {

	}

	public AppForgroundEvent(boolean isRecoveryFromGC) {
		mIsRecoveryFromGC = isRecoveryFromGC;
	}

	public boolean isRecoveryFromGC() {
		return mIsRecoveryFromGC;
	}

	public void setIsRecoveryFromGC(boolean isRecoveryFromGC) {
		this.mIsRecoveryFromGC = isRecoveryFromGC;
	}
}
