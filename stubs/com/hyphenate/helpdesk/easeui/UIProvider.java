/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the UI side of the SDK: the notifier, and
 * whether any of the app's activities is in the foreground (counted from the activity lifecycle once init
 * has run). */
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private Notifier notifier;
    private int startedActivities;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (notifier != null) {
            return;
        }
        notifier = new Notifier(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        startedActivities++;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        startedActivities--;
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public boolean hasForegroundActivies() {
        return startedActivities > 0;
    }
}
