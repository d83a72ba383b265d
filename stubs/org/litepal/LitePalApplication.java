// Stand-in for LitePal (not served): LitePalApplication, which hands LitePal the context for its SQLite database.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

public class LitePalApplication {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Connector.reset();
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("LitePalApplication.initialize(context) was not called");
        return context;
    }
}
