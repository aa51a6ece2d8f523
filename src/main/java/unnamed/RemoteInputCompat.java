/*
 * Converts remote-input descriptions between the support library's
 * RemoteInputCompatBase.RemoteInput and the platform android.app.RemoteInput. It copies the result
 * key, label, choices, free-form flag and extras field by field. Reading and writing intent
 * results is delegated to the platform class. A null array maps to null, and converted arrays keep
 * their length and order.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInputCompatBase;

public class RemoteInputCompat {
    /**
     * The caller's factory both allocates the typed array and builds each element, so the caller
     * chooses the concrete compat subclass.
     */
    public static RemoteInputCompatBase.RemoteInput[] fromPlatformInputs(RemoteInput[] platformInputs, RemoteInputCompatBase.RemoteInput.Factory factory) {
        if (platformInputs == null) {
            return null;
        }
        RemoteInputCompatBase.RemoteInput[] result = factory.newArray(platformInputs.length);
        for (int i = 0; i < platformInputs.length; i++) {
            RemoteInput remoteInput = platformInputs[i];
            result[i] = factory.build(remoteInput.getResultKey(), remoteInput.getLabel(), remoteInput.getChoices(), remoteInput.getAllowFreeFormInput(), remoteInput.getExtras());
        }
        return result;
    }

    public static RemoteInput[] toPlatformInputs(RemoteInputCompatBase.RemoteInput[] compatInputs) {
        if (compatInputs == null) {
            return null;
        }
        RemoteInput[] result = new RemoteInput[compatInputs.length];
        for (int i = 0; i < compatInputs.length; i++) {
            RemoteInputCompatBase.RemoteInput source = compatInputs[i];
            // The platform Builder takes the result key in its constructor. The other fields are
            // set by chained setters before build.
            result[i] = new RemoteInput.Builder(source.getResultKey()).setLabel(source.getLabel()).setChoices(source.getChoices()).setAllowFreeFormInput(source.getAllowFreeFormInput()).addExtras(source.getExtras()).build();
        }
        return result;
    }

    public static Bundle getResultsFromIntent(Intent intent) {
        return RemoteInput.getResultsFromIntent(intent);
    }

    public static void addResultsToIntent(RemoteInputCompatBase.RemoteInput[] inputs, Intent intent, Bundle results) {
        // The compat inputs are converted first because the platform method accepts only platform
        // RemoteInput objects.
        RemoteInput.addResultsToIntent(toPlatformInputs(inputs), intent, results);
    }
}
