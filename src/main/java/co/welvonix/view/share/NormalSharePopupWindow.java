/*
 * A share popup whose rows are chosen by a type constant, with an optional preview image above
 * them. The full constructor builds the base menu, hides image_share when shareImage is empty or
 * else loads it as a URI, then adds the rows for the type.
 */
package co.welvonix.view.share;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.ShareItems;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NormalSharePopupWindow extends BaseSharePopupWindow{
	public static final int TYPE_PRODUCT = 0;
	public static final int TYPE_POST_WITH_REPOST = 1;
	public static final int TYPE_POST_WITHOUT_REPOST = 2;
	public static final int TYPE_MALL_TOPIC = 3;

	private SimpleDraweeView image_share;

	public NormalSharePopupWindow(BaseActivity activity){
		super(activity, R.layout.layout_normal_share_popupwin);
		initView();
	}

	/**
	 * Called during the base constructor and again from this class's constructor; both calls look
	 * up the same view.
	 */
	protected void initView(){
		image_share = (SimpleDraweeView) mMenuView.findViewById(R.id.image_share);
	}

	public NormalSharePopupWindow(BaseActivity activity, int type, List<ShareItems> shareItems, String shareImage){
		this(activity);
		if(TextUtils.isEmpty(shareImage)){
			image_share.setVisibility(View.GONE);
		} else {
			image_share.setImageURI(Uri.parse(shareImage));
		}
		// Only TYPE_PRODUCT reads shareItems: rows follow list order, unknown types add nothing
		// and repeats add repeat rows, e.g. weixin_timeline, weibo, other gives timeline then
		// weibo. The other types use fixed sets, and an unmatched type adds no rows.
		if(type == TYPE_PRODUCT){
			for (int i = 0; i < shareItems.size(); i++) {
				ShareItems item = shareItems.get(i);
				if (item.type.equals("weibo"))
					addWeibo();
				if (item.type.equals("weixin_chat"))
					addWechat();
				if (item.type.equals("weixin_timeline"))
					addTimeLine();
				if (item.type.equals("welvonix_chat"))
					addWelvonix();
			}
		} else if(type == TYPE_POST_WITH_REPOST){
			addWechat();
			addTimeLine();
			addWeibo();
			addWelvonix();
			addRepost();
		} else if(type == TYPE_POST_WITHOUT_REPOST){
			addWechat();
			addTimeLine();
			addWeibo();
		} else if(type == TYPE_MALL_TOPIC){
			addWeibo();
			addWechat();
			addTimeLine();
			addWelvonix();
		}
	}

	public NormalSharePopupWindow(BaseActivity activity, int type, String shareImage){
		this(activity, type, null, shareImage);
	}
}
