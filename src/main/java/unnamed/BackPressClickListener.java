/*
 * Click handler that reports the click to the GrowingIO VdsAgent and then calls the activity's
 * onBackPressed, so the click goes through the same path as the system back key.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.EditArticleActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BackPressClickListener implements View.OnClickListener{

    final EditArticleActivity activity;

    public BackPressClickListener(EditArticleActivity editArticleActivity) {
        activity = editArticleActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        activity.onBackPressed();
    }

}
