/*
 * Handles the HTTP response for the register screen. A failure forwards the response body to
 * Utils.reportErrorToBugly; a success triggers an avatar upload once, guarded by the activity's
 * avatar-changed flag.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.account.UserRegisterActivity;
import co.welvonix.utils.Utils;

public class RegisterHttpCallback implements WelvonixHttpHandler {
         final UserRegisterActivity activity;
         
         public RegisterHttpCallback(final UserRegisterActivity activity) {
             super();
             this.activity = activity;
         }
         
         public void onFailure(final int statusCode, final String response) {
             Utils.reportErrorToBugly(response);
         }
         
         public void onSuccess(final String response) {
             // The flag is set before the upload is triggered, so any later success skips the
             // upload.
             if (!UserRegisterActivity.isAvatarChanged(this.activity)) {
                 UserRegisterActivity.setAvatarChanged(this.activity, true);
                 UserRegisterActivity.triggerUploadAvatar(this.activity, false);
             }
         }
     }
