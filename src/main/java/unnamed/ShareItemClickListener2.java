/*
 * Share-menu callback that passes the chosen item string, with the stored util, to
 * NewPostListUtil.onShareItemClick. The only way to get one is create.
 */
package unnamed;

import co.welvonix.utils.NewPostListUtil;
import co.welvonix.view.share.BaseSharePopupWindow;


public final class ShareItemClickListener2 implements BaseSharePopupWindow.OnShareItemClickListener {
    private final NewPostListUtil util;

    private ShareItemClickListener2(NewPostListUtil util) {
        this.util = util;
    }

    public static BaseSharePopupWindow.OnShareItemClickListener create(NewPostListUtil util) {
        return new ShareItemClickListener2(util);
    }

    @Override // co.welvonix.view.share.BaseSharePopupWindow.OnShareItemClickListener
    public void onItemClick(String item) {
        NewPostListUtil.onShareItemClick(this.util, item);
    }
}
