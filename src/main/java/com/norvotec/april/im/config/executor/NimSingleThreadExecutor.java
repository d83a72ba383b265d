/*
 * Runs background work on a single shared worker thread and hands results back to the main thread.
 * getInstance lazily creates the one instance under a lock. The constructor needs NimUIKit's
 * context to already exist, because it binds a Handler to that context's main looper. Work
 * submitted through either execute overload runs one task at a time, in submission order. A
 * NimTask is wrapped so that its onCompleted receives the result on the main thread, while a plain
 * Runnable gets no callback.
 */
package com.norvotec.april.im.config.executor;

import android.os.Handler;

import com.norvotec.april.im.config.NimUIKit;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 描述：单线程池 后台任务处理后回调到主线程
 */

public class NimSingleThreadExecutor {

    public interface NimTask<T> {
        T runInBackground();
        void onCompleted(T t);
    }

    private static NimSingleThreadExecutor instance;
    private Handler uiHandler;
    private Executor executor;

    private NimSingleThreadExecutor(){

        uiHandler = new Handler(NimUIKit.getContext().getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized NimSingleThreadExecutor getInstance(){
        if(instance == null){
            instance = new NimSingleThreadExecutor();
        }
        return instance;
    }

    public <T> void execute(NimTask<T> task){
        if(executor != null){
            executor.execute(new NimRunnable<T>(task));
        }
    }

    public void execute(Runnable runnable){
        if(executor != null){
            executor.execute(runnable);
        }
    }

    private class NimRunnable<T> implements Runnable{

        private NimTask<T> task;

        public NimRunnable(NimTask<T> task) {

            this.task = task;
        }

        @Override
        public void run() {
            final T res = task.runInBackground();
            if(uiHandler != null){
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        task.onCompleted(res);
                    }
                });
            }
        }
    }
}
