/*
 * Keeps the Dagger graph and a Context in static fields, so any object can be injected through the
 * static inject. init must run first.
 */
package com.norvotec.april.common;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * 保存 Dagger 容器, 供页面等注入
 */
@Singleton
public class InjectHelper {
    private static ObjectGraph objectGraph;
    private static Context context;

    @Inject
    public InjectHelper() {
    }

    public void init(Context ctx, ObjectGraph graph) {
        context = ctx;
        objectGraph = graph;
    }

    public static void inject(Object object) {
        // Throws NullPointerException if init has not yet set the graph.
        objectGraph.inject(object);
    }

    public static Context getContext() {
        return context;
    }
}
