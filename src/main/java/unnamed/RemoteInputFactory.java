/*
 * Supplies the support library's RemoteInputCompatBase with RemoteInput objects. build and
 * newArray delegate to the public newRemoteInput and newRemoteInputArray, which create
 * support-library RemoteInput instances.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.RemoteInputCompatBase;

public final class RemoteInputFactory implements RemoteInputCompatBase.RemoteInput.Factory {
    @Override
    public RemoteInputCompatBase.RemoteInput build(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeForm, Bundle extras) {
        // Each call builds a new RemoteInput from the arguments as given; the factory keeps no
        // state.
        return this.newRemoteInput(resultKey, label, choices, allowFreeForm, extras);
    }

    @Override
    public RemoteInputCompatBase.RemoteInput[] newArray(int size) {
        return this.newRemoteInputArray(size);
    }

    public RemoteInput newRemoteInput(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeForm, Bundle extras) {
        return new RemoteInput(resultKey, label, choices, allowFreeForm, extras);
    }

    public RemoteInput[] newRemoteInputArray(int size) {
        // The array elements start as null; the caller fills them.
        return new RemoteInput[size];
    }
}
