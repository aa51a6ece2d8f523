/*
 * Handles the reply to the updateinvite request, reaching MyInvitationActivity through the
 * InviteSubmitClickListener that sent it. On success it copies invite_uid, invite_llid and
 * invite_name from the decoded UpdateInviteResponse into the user's info, stores that info on the
 * application and shows the inviter. Both paths hide the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.UpdateInviteResponse;
import co.welvonix.welvonix.home.user.MyInvitationActivity;

class UpdateInviteResponseHandler implements WelvonixHttpHandler {

    final InviteSubmitClickListener parent;

    UpdateInviteResponseHandler(InviteSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String response) {
        parent.activity.hideMyDialog();
        UpdateInviteResponse updateInviteResponse = parent.activity.decodeJson(UpdateInviteResponse.class,
                response);
        parent.activity.getMyInfo().invite_uid = updateInviteResponse.invite_uid;
        parent.activity.getMyInfo().invite_llid = updateInviteResponse.invite_llid;
        parent.activity.getMyInfo().invite_name = updateInviteResponse.invite_name;
        // setMyInfo runs only after all three fields are copied, so the application receives the
        // complete inviter.
        parent.activity.getWelvonixApplication().setMyInfo(parent.activity.getMyInfo());
        MyInvitationActivity.showInviter(parent.activity);
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        parent.activity.hideMyDialog();
    }
}
