/*
 * Handler that runs one of two deferred FragmentActivity steps on its looper, chosen by the
 * message's what code; any other code goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class FragmentActivityHandler extends Handler {
    
    final FragmentActivity activity;

    public FragmentActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code 1 stops the activity only if it is still marked stopped when the message is
                // handled, so a restart in between makes it a no-op.
                if (activity.mStopped) {
                    activity.doReallyStop(false);
                }
                break;
            case 2:
                // Code 2 resumes fragments first and then flushes the pending fragment actions.
                activity.onResumeFragments();
                activity.mFragments.execPendingActions();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
