/*
 * Fills the comment list when the reply list request succeeds. The JSON is decoded, stored as the
 * fragment's replies and used to update the divider, and one comment view is added per reply in
 * list order. A failure leaves everything unchanged.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewReplyList;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

public class ReplyListHandler implements WelvonixHttpHandler {
    final NewPetRadarDetailFragment fragment;

    public ReplyListHandler(NewPetRadarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        NewReplyList newReplyList = fragment.decodeJson(NewReplyList.class, response);
        NewPetRadarDetailFragment.setReplies(fragment, newReplyList.reply_list);
        NewPetRadarDetailFragment.updateCommentDivider(fragment, newReplyList.reply_list);
        for (int i = 0; i < NewPetRadarDetailFragment.getReplies(fragment).size(); i++) {
            // The flag passed to createCommentView is false only for the first reply; for example,
            // rows 0, 1 and 2 get false, true and true.
            this.fragment.listComment.addView(NewPetRadarDetailFragment.createCommentView(fragment, NewPetRadarDetailFragment.getReplies(fragment).get(i), i != 0));
        }
        if (NewPetRadarDetailFragment.isNeedMoveToBottom(fragment)) {
            // The scroll is posted to run later on the view's queue instead of now, after the rows
            // above have been added.
            this.fragment.footer_layout.post(new ScrollToReplyTask(this));
        }
        if (NewPetRadarDetailFragment.isShowSoftware(fragment)) {
            this.fragment.isScrollList = false;
            this.fragment.changeStatus(NewPetRadarDetailFragment.KEYBOARD);
        }
    }

    @Override
    public void onFailure(int errCode, String message) {
    }
}
