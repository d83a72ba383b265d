/*
 * Runs NetworkTask runnables on a four-thread daemon pool, or on one daemon thread for
 * submitLocal, and tracks each submitted task in a list guarded by its own lock. An entry leaves
 * the list when its runnable finishes or when cancel() removes it. A task with cancel type
 * CANCEL_OLD first cancels the futures of tracked tasks with the same name and unique id; one
 * already running is not interrupted and runs on. Exceptions from a runnable are logged, so they
 * never reach the pool.
 */
package com.valbero.sdk.common.task;

import com.valbero.sdk.common.task.task.NetworkTask;
import com.valbero.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs network tasks on a thread pool and local tasks one after another on one thread
 * (in submit order). cancel(uniqueId) drops an owner's pending tasks and stops its calls.
 */
public class TaskManager {

    /**
     * Daemon threads, so queued or running tasks do not keep the JVM from exiting.
     */
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "valbero-task");
            t.setDaemon(true);
            return t;
        }
    };
    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService network = Executors.newFixedThreadPool(4, DAEMON);
    private final ExecutorService local = Executors.newSingleThreadExecutor(DAEMON);
    private final List<Entry> running = new ArrayList<>();

    private static class Entry {
        NetworkTask task;
        Future<?> future;
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void submit(NetworkTask task) {
        run(network, task);
    }

    public void submitLocal(String name, String uniqueId, Runnable runnable) {
        // Local runnables are wrapped as a NetworkTask so they get the same tracking and
        // cancel(uniqueId).
        run(local, new NetworkTask(name, uniqueId, runnable));
    }

    private void run(ExecutorService pool, final NetworkTask task) {
        final Entry entry = new Entry();
        entry.task = task;
        synchronized (running) {
            if (task.getCancelType() == NetworkTask.CANCEL_OLD) {
                for (Iterator<Entry> it = running.iterator(); it.hasNext(); ) {
                    Entry e = it.next();
                    // Names and ids match with null equal to null, and an entry whose
                    // cancel(false) returns false is left in the list.
                    if (eq(e.task.getName(), task.getName()) && eq(e.task.getUniqueId(), task.getUniqueId()) && e.future.cancel(false)) {
                        it.remove();
                    }
                }
            }
            running.add(entry);
            // Submitting while holding the lock means the worker's finally, which takes the same
            // lock, cannot remove the entry before it is listed and its future is assigned.
            entry.future = pool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.getRunnable().run();
                    } catch (Throwable t) {
                        LogUtils.e("TaskManager", "task " + task.getName() + " failed", t);
                    } finally {
                        synchronized (running) {
                            running.remove(entry);
                        }
                    }
                }
            });
        }
    }

    public void cancel(String uniqueId) {
        synchronized (running) {
            for (Iterator<Entry> it = running.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                if (eq(e.task.getUniqueId(), uniqueId)) {
                    // cancel(false) does not interrupt a runnable already started, so stopping
                    // work in progress is left to e.task.cancel().
                    e.future.cancel(false);
                    e.task.cancel();
                    it.remove();
                }
            }
        }
    }

    /**
     * Null-safe equality, where two nulls are equal.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
