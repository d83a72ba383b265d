/*
 * Holds one shared, insertion-ordered map of named watchers and passes each fired event to all of
 * them. Firing copies the watchers under the lock and calls them outside it, so a watcher may
 * register others meanwhile; one that throws a RuntimeException is logged without stopping the
 * rest.
 */
package com.valbero.sdk.common.watcher;

import com.valbero.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** named watchers; onFired hands each event to all of them, in the order added */
public class WatcherManager {

    private static final WatcherManager INSTANCE = new WatcherManager();
    private final Map<String, Watcher> watchers = new LinkedHashMap<>();

    public static WatcherManager getInstance() {
        return INSTANCE;
    }

    /**
     * A name already present is replaced in place and keeps its original position.
     */
    public synchronized void addWatcher(String name, Watcher watcher) {
        watchers.put(name, watcher);
    }

    public void onFired(String event, Object[] args) {
        List<Watcher> list;
        synchronized (this) {
            list = new ArrayList<>(watchers.values());
        }
        for (Watcher w : list) {
            try {
                w.onFired(event, args);
            } catch (RuntimeException e) {
                LogUtils.e("WatcherManager", event, e);
            }
        }
    }
}
