/*
 * Handles the result of an upload started for UserRegisterActivity, and clears the local-avatar
 * flag in both cases. On failure it shows the camera icon again; if a submission is underway it
 * also hides the dialog, clears the submitting flag and shows a toast. On success it stores picUrl
 * on the user and, if submitting, continues with validateAndRegister.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.UserRegisterActivity;
import co.welvonix.utils.WelvonixQiniuHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class QiniuUploadCallback implements WelvonixQiniuHandler {
         final UserRegisterActivity activity;
         final String picUrl;
         final boolean isEventIntegral;
         
         public QiniuUploadCallback(final UserRegisterActivity activity, final String picUrl, final boolean isEventIntegral) {
             super();
             this.activity = activity;
             this.picUrl = picUrl;
             this.isEventIntegral = isEventIntegral;
         }
         
         public void onFailure() {
             UserRegisterActivity.setUsingLocalAvatar(this.activity, false);
             UserRegisterActivity.getCameraIcon(this.activity).setVisibility(View.VISIBLE);
             // With no submission pending, only the flag and the icon change, so a failed upload
             // before submitting shows no message.
             if (UserRegisterActivity.isSubmitting(this.activity)) {
                 final Toast makeText = Toast.makeText(this.activity.context, R.string.http_upload_failed, Toast.LENGTH_SHORT);
                 this.activity.hideMyDialog();
                 UserRegisterActivity.setSubmitting(this.activity, false);
                 if (makeText instanceof Toast) {
                     VdsAgent.showToast(makeText);
                     return;
                 }
                 else {
                     makeText.show();
                 }
             }
         }
         
         public void onSuccess(final String key) {
             UserRegisterActivity.setUsingLocalAvatar(this.activity, false);
             // The URL given at construction is stored here, not the key the upload returns.
             UserRegisterActivity.getUser(this.activity).pic = this.picUrl;
             if (UserRegisterActivity.isSubmitting(this.activity)) {
                 // The isEventIntegral value captured at construction is passed through unchanged.
                 UserRegisterActivity.validateAndRegister(this.activity, this.isEventIntegral);
             }
         }
     }
