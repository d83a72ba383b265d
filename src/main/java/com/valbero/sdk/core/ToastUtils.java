/*
 * Shows short toasts from any thread, building them on the main thread with the application
 * context.
 */
package com.valbero.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int resId) {
        // Resolves the resource to text first; a null context shows nothing.
        if (context != null) showToast(context, context.getString(resId));
    }

    /** may be called from any thread; shown on the main thread */
    public static void showToast(final Context context, final String msg) {
        if (context == null || msg == null) return;
        // On the main thread the toast shows at once; otherwise it is posted to the main looper,
        // since a toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
