/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the alert for a new
 * message: vibration and the notification tone. No status-bar notification is shown, so the app's
 * NotificationInfoProvider is not asked for its texts. */
package com.hyphenate.helpdesk.easeui;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.Message;

public class Notifier {

    public interface NotificationInfoProvider {

        String getTitle(Message message);

        int getSmallIcon(Message message);

        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(Message message);
    }

    private static final long[] VIBRATION_PATTERN = {0, 180, 80, 120};

    private final Context context;

    public Notifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
    }

    public void viberateAndPlayTone(Message message) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATION_PATTERN, -1);
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone answers null when the tone cannot be played.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
