/*
 * Submits the inviter ID typed into MyInvitationActivity's edit text. It wraps the text in a JSON
 * body under invite_llid, shows the progress dialog and posts the body to the updateinvite
 * endpoint. UpdateInviteResponseHandler handles the reply and closes the dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.home.user.MyInvitationActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteSubmitClickListener implements View.OnClickListener {

    final MyInvitationActivity activity;
    
    public InviteSubmitClickListener(MyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String invite_id = activity.edittext_invite_id.getText().toString();
        // When Utils.isStringNull flags the text, the click sends nothing and shows no dialog.
        if (!Utils.isStringNull(invite_id)) {
            JSONObject body = new JSONObject();
            try {
                body.put("invite_llid", invite_id);
            } catch (JSONException e2) {
                e2.printStackTrace();
                // Returning before showMyDialog keeps the dialog from opening with no request that
                // would close it.
                return;
            }
            activity.showMyDialog(true);
            WelvonixHttpClient.post(activity.mActivity, "updateinvite", body.toString(),
                    new UpdateInviteResponseHandler(this));
        }

    }
}
