/*
 * Event whose mode field tells subscribers which kindergarten operation happened: cancelSchool (0)
 * or createSchool (1).
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;

/**
 * 操作园所后的EventBus通知
 */
public class KindergartenInfoEvent extends BaseEvent {

	/** 删除园所*/
	public static final int cancelSchool = 0;

	/** 创建园所*/
	public static final int createSchool = 1;

	/** 操作模式*/
	public int mode;

	public KindergartenInfoEvent(int mode) {
		this.mode = mode;
	}
}
