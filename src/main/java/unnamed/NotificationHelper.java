/*
 * Static wrappers that post or cancel a notification through the given NotificationManager, keyed
 * by a tag and id pair.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

public class NotificationHelper {
    public static void cancelNotification(NotificationManager notificationManager, String tag, int id) {
        notificationManager.cancel(tag, id);
    }

    /**
     * Posting with a tag and id pair that is already showing replaces that notification, and
     * cancel has to use the same pair.
     */
    public static void postNotification(NotificationManager notificationManager, String tag, int id, Notification notification) {
        notificationManager.notify(tag, id, notification);
    }
}
