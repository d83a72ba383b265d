/*
 * Keeps a creation-ordered list of weakly held activities, built from the lifecycle events this
 * watcher receives. onCreate appends the activity. onDestroy removes that activity and also prunes
 * any entry whose activity has already been collected. onFired is synchronized, so events arriving
 * from different threads update the list one at a time.
 */
package com.oblatia.framework.biz.watcher;

import android.app.Activity;

import com.valbero.sdk.common.watcher.Watcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按 onCreate/onDestroy 维护界面栈，args[0] 为 WeakReference<Activity>。
 */
public class ActivityStackWatcher implements Watcher {

    private final List<WeakReference<Activity>> stack = new ArrayList<WeakReference<Activity>>();

    @Override
    public synchronized void onFired(String event, Object[] args) {
        // Events with no arguments, or whose first argument isn't a WeakReference, are ignored.
        if (args == null || args.length == 0 || !(args[0] instanceof WeakReference)) {
            return;
        }
        // May be null if the activity was already collected. In that case onCreate adds nothing
        // and onDestroy only prunes dead entries.
        Object activity = ((WeakReference<?>) args[0]).get();
        if ("onCreate".equals(event) && activity instanceof Activity) {
            stack.add(new WeakReference<Activity>((Activity) activity));
        } else if ("onDestroy".equals(event)) {
            for (Iterator<WeakReference<Activity>> it = stack.iterator(); it.hasNext(); ) {
                Activity a = it.next().get();
                if (a == null || a == activity) {
                    it.remove();
                }
            }
        }
    }
}
