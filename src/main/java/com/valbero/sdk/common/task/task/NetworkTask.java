package com.valbero.sdk.common.task.task;

/**
 * A named task of one owner (uniqueId). Cancel type 1: a newer task with the same name and owner
 * drops this one if it has not started yet.
 */
public class NetworkTask {

    public static final int CANCEL_NONE = 0, CANCEL_OLD = 1;
    private final String name;
    private final String uniqueId;
    private final Runnable runnable;
    private int cancelType;

    public NetworkTask(String name, String uniqueId, Runnable runnable) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.runnable = runnable;
    }

    public NetworkTask setCancelType(int cancelType) {
        this.cancelType = cancelType;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void cancel() {
        if (runnable instanceof HttpRunnable) ((HttpRunnable) runnable).getHttpHelper().cancel();
    }
}
