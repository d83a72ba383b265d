/*
 * Event that hands an avatar image path to EventBus subscribers.
 */
package com.norvotec.april.common.event;

public class LoadAvatarEvent extends BaseEvent {
    public String avatarPath;

    public LoadAvatarEvent(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
