/*
 * Fills an existing Notification with title, text and tap intent through the platform's
 * setLatestEventInfo, attaches the full-screen intent, and returns the same object it was given.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationBuilder {
    public static Notification buildNotification(Notification notification, Context context,
                                                 CharSequence contentTitle, CharSequence contentText,
                                                 PendingIntent contentIntent, PendingIntent fullscreenIntent) {
        notification.setLatestEventInfo(context,
                contentTitle, contentText, contentIntent);
        notification.fullScreenIntent = fullscreenIntent;
        return notification;
    }
}
