/*
 * Implements NotificationCompatBase.Action.Factory by returning NotificationCompat.Action objects
 * and arrays: build and newArray delegate to createAction and createActionArray, whose results are
 * returned as the base types.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class NotificationActionFactory implements NotificationCompatBase.Action.Factory {
    @Override
    public NotificationCompatBase.Action build(int icon, CharSequence title, PendingIntent actionIntent,
                                               Bundle extras, RemoteInputCompatBase.RemoteInput[] remoteInputs) {
        return createAction(icon, title, actionIntent, extras, remoteInputs);
    }

    @Override
    public NotificationCompatBase.Action[] newArray(int length) {
        return createActionArray(length);
    }

    public NotificationCompat.Action createAction(int icon, CharSequence title,
                                                  PendingIntent actionIntent, Bundle extras,
                                                  RemoteInputCompatBase.RemoteInput[] remoteInputs) {
        // The cast to RemoteInput[] succeeds only for null or an array that really is a
        // RemoteInput[]; an array of any other RemoteInputCompatBase.RemoteInput type throws
        // ClassCastException.
        return new NotificationCompat.Action(icon, title, actionIntent, extras,
                (RemoteInput[]) remoteInputs);
    }

    public NotificationCompat.Action[] createActionArray(int length) {
        // Every entry starts as null, and a negative length throws NegativeArraySizeException.
        return new NotificationCompat.Action[length];
    }
}
