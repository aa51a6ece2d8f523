/* Stand-in for the GrowingIO analytics client (not served by any registry): page tracking and custom user
 * variables; an analytics service that is not there, so nothing is sent. */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void trackFragment(Activity activity, Fragment fragment) {
    }

    public void trackBanner(View banner, List<String> names) {
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setCS2(String key, String value) {
        return this;
    }

    public GrowingIO setCS3(String key, String value) {
        return this;
    }
}
