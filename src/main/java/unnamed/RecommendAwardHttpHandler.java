/*
 * Fills RecommendAwardActivity from the reward response. It hides the dialog, decodes an
 * InviteRedEnvelope, shows the invite count and total_exp, and attaches click listeners that call
 * back into openInviteFriend and shareRedEnvelope. Failure only hides the dialog.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.InviteRedEnvelope;
import co.welvonix.httpmodule.bean.RedEnvelope;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.RecommendAwardActivity;
import co.welvonix.utils.ActivityUtils;

public class RecommendAwardHttpHandler implements WelvonixHttpHandler {
    final RecommendAwardActivity activity;

    public RecommendAwardHttpHandler(RecommendAwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.hideMyDialog();
        final InviteRedEnvelope inviteRedEnvelope = activity.decodeJson(InviteRedEnvelope.class, content);
        // The string resource is a format string that takes the invite count as its argument, and
        // the result is parsed as HTML, so markup in it renders as styled text.
        activity.text_invite_friend_success.setText(
                Html.fromHtml(
                        String.format(
                                activity.getString(R.string.recommend_award_invite),
                                inviteRedEnvelope.invite_list.size()
                        )
                )
        );
        activity.text_mengge_count.setText("" + inviteRedEnvelope.total_exp);
        // With no invites the text gets no listener; with invites, the raw body rather than the
        // decoded object is passed on to the next screen.
        if (inviteRedEnvelope.invite_list.size() > 0) {
            activity.text_invite_friend_success.setOnClickListener(InviteSuccessClickListener.create(this, content));
        }

        if (inviteRedEnvelope.red_envelope != null) {
            RedEnvelope red_envelope = inviteRedEnvelope.red_envelope;
            activity.text_invite_friend.setOnClickListener(RedEnvelopeClickListener.create(this, red_envelope));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        activity.hideMyDialog();
    }

    void openInviteFriend(String content, View v) {
        ActivityUtils.startInviteFriendActivity(activity.mActivity, content);
    }

    void shareRedEnvelope(RedEnvelope red_envelope, View v) {
        // Opens the share window for a result, passing the envelope id and its wx and wb texts and
        // images as separate arguments, with false as the last argument.
        ActivityUtils.startShareRedEnvelopeWindowActivityForResult(
                activity.mActivity,
                red_envelope.red_envelope_id,
                red_envelope.wx_title,
                red_envelope.wx_description,
                red_envelope.wx_img,
                red_envelope.wb_text,
                red_envelope.wb_img,
                false
        );
    }
}
