package com.valbero.sdk.common.watcher;

/** told of each named event (activity lifecycle steps) with the event's args */
public interface Watcher {

    void onFired(String event, Object[] args);
}
