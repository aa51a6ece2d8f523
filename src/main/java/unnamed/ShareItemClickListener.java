/*
 * Share-popup item listener that forwards the clicked item string to
 * ShareRedEnvelopeWindowActivity.handleShareItemClick for the captured activity. create returns it
 * as BaseSharePopupWindow.OnShareItemClickListener and is the only way to build one.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;
import co.welvonix.view.share.BaseSharePopupWindow;

/**
 * 分享红包相关
 */
public final class ShareItemClickListener implements BaseSharePopupWindow.OnShareItemClickListener {
    private final ShareRedEnvelopeWindowActivity activity;

    private ShareItemClickListener(ShareRedEnvelopeWindowActivity activity) {
        this.activity = activity;
    }

    public static BaseSharePopupWindow.OnShareItemClickListener create(ShareRedEnvelopeWindowActivity activity) {
        return new ShareItemClickListener(activity);
    }

    @Override
    public void onItemClick(String item) {
        ShareRedEnvelopeWindowActivity.handleShareItemClick(activity, item);
    }
}
