package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Bundle helpers for reading arrays.
 */
public class BundleArrays {
    // Returns the array under key as Bundle[], storing a converted copy back when it was a plain Parcelable[]
    public static Bundle[] getBundleArray(Bundle bundle, String key) {
        Parcelable[] p = bundle.getParcelableArray(key);
        Bundle[] bundles;
        // A Parcelable[] that is not a Bundle[] is copied into a Bundle[] and stored back. A later
        // read then needs no copy, and null is returned as it is. The copy throws if any element
        // is not a Bundle.
        if (!(p instanceof Bundle[]) && p != null) {
            bundles = Arrays.copyOf(p, p.length, Bundle[].class);
            bundle.putParcelableArray(key, bundles);
        } else {
            bundles = (Bundle[]) p;
        }
        return bundles;
    }
}
