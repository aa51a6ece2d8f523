/*
 * Builds car-extender unread-conversation objects for the support library's notification code
 * through the UnreadConversation.Factory interface. build delegates to newUnreadConversation,
 * which returns the concrete NotificationCompat.CarExtender.UnreadConversation type, so direct
 * callers get it without a cast.
 */
package unnamed;

import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class CarUnreadConversationFactory implements NotificationCompatBase.UnreadConversation.Factory {

    @Override
    public NotificationCompatBase.UnreadConversation build(String[] messages, RemoteInputCompatBase.RemoteInput remoteInput, PendingIntent replyIntent, PendingIntent readIntent, String[] participants, long timestamp) {
        return newUnreadConversation(messages, remoteInput, replyIntent, readIntent, participants, timestamp);
    }

    public NotificationCompat.CarExtender.UnreadConversation newUnreadConversation(String[] messages, RemoteInputCompatBase.RemoteInput remoteInput, PendingIntent replyIntent, PendingIntent readIntent, String[] participants, long timestamp) {
        // The cast throws ClassCastException unless the given remote input is a support-library
        // RemoteInput; every other argument passes straight through.
        return new NotificationCompat.CarExtender.UnreadConversation(messages, (RemoteInput) remoteInput, replyIntent, readIntent, participants, timestamp);
    }
}
