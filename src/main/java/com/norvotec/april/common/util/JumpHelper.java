/*
 * Starts an activity by class from any Context.
 */
package com.norvotec.april.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JumpHelper {

    public static void doIntent(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
