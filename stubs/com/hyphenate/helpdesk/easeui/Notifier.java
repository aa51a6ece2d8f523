/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the alert for a new
 * message: vibration and the notification tone, and a status-bar notification whose texts, icon and launch
 * intent come from the app's NotificationInfoProvider. */
package com.hyphenate.helpdesk.easeui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;

public class Notifier {

    public interface NotificationInfoProvider {

        String getTitle(Message message);

        int getSmallIcon(Message message);

        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(Message message);
    }

    private static final int NOTIFICATION_ID = 341;
    private static final String CHANNEL_ID = "kefu_message";
    private static final long[] VIBRATION_PATTERN = {0, 180, 80, 120};

    private final Context context;
    private NotificationInfoProvider notificationInfoProvider;

    public Notifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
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

    public void onNewMsg(Message message) {
        String title = null;
        int smallIcon = 0;
        String text = null;
        Intent launchIntent = null;
        if (notificationInfoProvider != null) {
            title = notificationInfoProvider.getTitle(message);
            smallIcon = notificationInfoProvider.getSmallIcon(message);
            text = notificationInfoProvider.getDisplayedText(message);
            launchIntent = notificationInfoProvider.getLaunchIntent(message);
        }
        // The provider answers null or 0 to leave a value at its default.
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        if (smallIcon == 0) {
            smallIcon = context.getApplicationInfo().icon;
        }
        if (text == null) {
            text = CommonUtils.getMessageDigest(message, context);
        }
        if (launchIntent == null) {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true);
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
