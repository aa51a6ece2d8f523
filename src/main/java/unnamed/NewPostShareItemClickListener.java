/*
 * Implements the share popup's item callback: the text tag it receives is passed, with the
 * captured util, to NewPostListUtil.shareToStatic.
 */
package unnamed;

import co.welvonix.utils.NewPostListUtil;
import co.welvonix.view.share.BaseSharePopupWindow;

public final class NewPostShareItemClickListener implements BaseSharePopupWindow.OnShareItemClickListener {
    private final NewPostListUtil util;

    private NewPostShareItemClickListener(NewPostListUtil util) {
        this.util = util;
    }

    public static BaseSharePopupWindow.OnShareItemClickListener create(NewPostListUtil util) {
        return new NewPostShareItemClickListener(util);
    }

    @Override
    public void onItemClick(String textTag) {
        // The tag is not checked here, so null or unknown tags reach shareToStatic as they are.
        NewPostListUtil.shareToStatic(util, textTag);
    }
}
