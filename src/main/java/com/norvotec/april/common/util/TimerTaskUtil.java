/*
 * Singleton that runs one repeating callback on a Timer.
 */
package com.norvotec.april.common.util;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时轮询(验证码倒计时), 回调在计时线程
 */
public class TimerTaskUtil {
    private static TimerTaskUtil instance;
    private Timer timer;

    public interface onPollingListener {
        void onPolling();
    }

    public static synchronized TimerTaskUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TimerTaskUtil();
        }
        return instance;
    }

    /**
     * Times are in milliseconds with fixed-delay scheduling. For example, (0, 1000) calls the
     * listener at once and then about once a second.
     */
    public synchronized void startPolling(long delay, long period, final onPollingListener listener) {
        // Any running timer is cancelled first, so at most one polling task is active.
        stopPolling();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                listener.onPolling();
            }
        }, delay, period);
    }

    public synchronized void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
