package com.norvotec.april.inform;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.norvotec.april.R;
import com.norvotec.april.ui.MainActivity;

public class NotificationUtil {

    /**
     * Posts a notification under notificationId. Posting again with the same id replaces the
     * earlier one, and cleanNotification with that id removes it.
     */
    public static void sendInformNotification(Context context, String title, String msg, int notificationId) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Every call uses request code 0, so all notifications share one PendingIntent that opens
        // MainActivity. FLAG_UPDATE_CURRENT refreshes that PendingIntent instead of making
        // another.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(appIntent);
        builder.setSmallIcon(R.drawable.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)).setTicker(msg)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(title).setContentText(msg);
        Notification n = builder.getNotification();
        // Assigning defaults replaces whatever defaults the builder set, so sound is the only
        // default applied.
        n.defaults = Notification.DEFAULT_SOUND;

        notificationManager.notify(notificationId, n);
    }

    public static void cleanNotification(Context context, int notificationId){
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that has nothing showing does nothing.
        notificationManager.cancel(notificationId);
    }
}
