package com.norvotec.april.common.event;

/**
 * EventBus 事件基类
 */
public class BaseEvent {
}
