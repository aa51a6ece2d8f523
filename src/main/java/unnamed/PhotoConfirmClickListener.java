/*
 * Confirms the photo shown in ChatPhotoConfirmActivity. After VdsAgent sees the click, it returns
 * the activity's photo path under the extra photoPath with RESULT_OK and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.chat.ChatPhotoConfirmActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhotoConfirmClickListener implements View.OnClickListener {

    final ChatPhotoConfirmActivity activity;

    public PhotoConfirmClickListener(ChatPhotoConfirmActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.putExtra("photoPath", ChatPhotoConfirmActivity.getPhotoPath(activity));
        // The result is set before finish so it goes back with the closing activity.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
