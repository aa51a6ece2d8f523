/*
 * A lazily created singleton of view helpers for user and post rows. It sets badge visibility,
 * level images and city text, builds text or image views for article blocks, and drives the follow
 * button. setFollowLayout picks the icon and click listener from the current user's follow list.
 * follow and unfollow switch the icon right away, mark the uid as pending and send the request.
 * The pendingFollows map blocks a second request for a uid while that uid is marked true. The
 * static methods at the end give the listener and handler classes access to the private follow
 * methods and to the map.
 */
package co.welvonix.utils;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ArticleContent;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.viewholders.NewPostHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FollowClickListener;
import unnamed.FollowHttpHandler;
import unnamed.ShowUnfollowDialogListener;
import unnamed.UnfollowConfirmListener;
import unnamed.UnfollowHttpHandler;
import unnamed.VipInfoClickListener;
import unnamed.VipInfoClickListenerCopy;

public class WelvonixViewUtil {

	private static WelvonixViewUtil instance = null;

	/**
	 * Maps a target uid to true once a follow or unfollow request has been sent for it; follow and
	 * unfollow add entries but never remove them.
	 */
	private HashMap<String, Boolean> pendingFollows;

	private WelvonixViewUtil() {}

	/**
	 * The second null check inside the lock stops two threads from each creating an instance, and
	 * the map is assigned in the same block before the instance is returned.
	 */
	public static WelvonixViewUtil getInstance() {
		if (instance == null) {
			synchronized (WelvonixViewUtil.class) {
				if (instance == null) {
					instance = new WelvonixViewUtil();
					instance.pendingFollows = new HashMap<String, Boolean>();
				}
			}
		}

		return instance;
	}



	public void setExpLayout(int expValue,ImageView view) {
		view.setImageResource(Utils.getMenggeImage(expValue));
	}

	/**
	 * Badge strip for a user row. The welvonix badge is always hidden here; weibo, mengge and
	 * popular badges show only when their flag is exactly 1, and any other value hides them.
	 * Tapping the strip goes to VipInfoClickListener with source.
	 */
	public void setUserVipLayout(final BaseActivity activity, LinearLayout linearVip,int vip_weibo,
			int vip_adopt,int vip_mengge,int vip_popular,final int source) {
		ImageView imageVipAdopt = (ImageView) linearVip.findViewById(R.id.image_vip_adopt);
		ImageView imageVipMengge = (ImageView) linearVip.findViewById(R.id.image_vip_mengge);
		ImageView imageVipWeibo = (ImageView) linearVip.findViewById(R.id.image_vip_weibo);
		ImageView image_vip_welvonix = (ImageView) linearVip.findViewById(R.id.image_vip_welvonix);
		ImageView imageVipPopular = (ImageView) linearVip.findViewById(R.id.image_vip_popular);


		image_vip_welvonix.setVisibility(View.GONE);
		imageVipWeibo.setVisibility(vip_weibo == 1 ? View.VISIBLE : View.GONE);
		imageVipMengge.setVisibility(vip_mengge == 1 ? View.VISIBLE : View.GONE);
		imageVipPopular.setVisibility(vip_popular == 1 ? View.VISIBLE : View.GONE);


		linearVip.setOnClickListener(new VipInfoClickListener(this, activity, source));
	}

	/**
	 * Radar rows show only the welvonix badge; adopt, mengge and weibo are hidden.
	 */
	public void setRadarVipLayout(LinearLayout linearVip) {
		ImageView imageVipAdopt = (ImageView) linearVip.findViewById(R.id.image_vip_adopt);
		ImageView imageVipMengge = (ImageView) linearVip.findViewById(R.id.image_vip_mengge);
		ImageView imageVipWeibo = (ImageView) linearVip.findViewById(R.id.image_vip_weibo);
		ImageView image_vip_welvonix = (ImageView) linearVip.findViewById(R.id.image_vip_welvonix);

		// The popular badge isn't touched, so it keeps whatever visibility the row already had.
		imageVipAdopt.setVisibility(View.GONE);
		imageVipMengge.setVisibility(View.GONE);
		imageVipWeibo.setVisibility(View.GONE);
		image_vip_welvonix.setVisibility(View.VISIBLE);
	}

	/**
	 * Same visibility rules as the LinearLayout overload, applied to the holder's cached views,
	 * with VipInfoClickListenerCopy on the badge container.
	 */
	public void setUserVipLayout(final BaseActivity activity, NewPostHolder holder,int vip_weibo,
								 int vip_adopt,int vip_mengge,int vip_popular,final int source) {

		holder.image_vip_welvonix.setVisibility(View.GONE);
		holder.imageVipWeibo.setVisibility(vip_weibo == 1 ? View.VISIBLE : View.GONE);
		holder.imageVipMengge.setVisibility(vip_mengge == 1 ? View.VISIBLE : View.GONE);
		holder.imageVipPopular.setVisibility(vip_popular == 1 ? View.VISIBLE : View.GONE);


		holder.layoutVip.setOnClickListener(new VipInfoClickListenerCopy(this, activity, source));
	}

	/**
	 * As with the LinearLayout version, imageVipPopular is left as it was.
	 */
	public void setRadarVipLayout(NewPostHolder holder) {
		holder.imageVipAdopt.setVisibility(View.GONE);
		holder.imageVipMengge.setVisibility(View.GONE);
		holder.imageVipWeibo.setVisibility(View.GONE);
		holder.image_vip_welvonix.setVisibility(View.VISIBLE);
	}


	public void setCity(TextView txtCity,int city) {
		txtCity.setText(Utils.getWelvonixProvinceAndCity(city));
	}


	/**
	 * There are three cases: on the user's own row the button is hidden; if withUser.uid isn't in
	 * follow_id_list (indexOf returns -1) it shows the state-0 icon and a tap follows; otherwise
	 * it shows the state-1 icon and a tap opens the unfollow confirmation. Both icons also depend
	 * on withUser.is_fan.
	 */
	public void setFollowLayout(final BaseActivity activity, ImageView imageFollow, final NewUser withUser, final int source) {
		final NewUser user = activity.getMyInfo();
		if (user.uid.equals(withUser.uid)) {
			imageFollow.setVisibility(View.GONE);
		} else if (user.follow_id_list.indexOf(withUser.uid) == -1) {
			imageFollow.setVisibility(View.VISIBLE);
			imageFollow.setImageResource(Utils.getFollowImage(0, withUser.is_fan));

			imageFollow.setOnClickListener(new FollowClickListener(this, activity, imageFollow, withUser, source));
		} else {
			imageFollow.setVisibility(View.VISIBLE);
			imageFollow.setImageResource(Utils.getFollowImage(1, withUser.is_fan));
			imageFollow.setOnClickListener(new ShowUnfollowDialogListener(this, activity, imageFollow, withUser, source));
		}
	}

	/**
	 * The icon switches to the followed state before the request is sent, and the pending mark
	 * makes repeat taps do nothing while the uid stays marked true.
	 */
	private void follow(final BaseActivity activity, final ImageView imageFollow, final NewUser withUser, final int source) {
		final NewUser user = activity.getMyInfo();
		if (!isPendingFollow(withUser.uid)) {
			pendingFollows.put(withUser.uid, true);
			JSONObject params = new JSONObject();
			try {
				params.put("to_uid", withUser.uid);
			} catch (JSONException e) {
				// The error is only logged, and the request is still posted with whatever params
				// hold.
				e.printStackTrace();
			}
			imageFollow.setImageResource(Utils.getFollowImage(1, withUser.is_fan));
			WelvonixHttpClient.post(activity, "follow", params.toString(),
					new FollowHttpHandler(this, withUser, user, activity, imageFollow, source));
		}
	}

	/**
	 * The dialog asks whether to unfollow; the confirm action is handled by
	 * UnfollowConfirmListener.
	 */
	private void showUnfollowDialog(final BaseActivity activity, final ImageView imageFollow, final NewUser withUser, final int source) {
		WelvonixDialog dialog = new WelvonixDialog(activity, "是否取消关注？", 15, new UnfollowConfirmListener(this, activity, imageFollow, withUser, source));
		dialog.showDialog();
	}

	/**
	 * Same guard and early icon change as follow, but it shows the not-followed state and sends a
	 * DELETE with to_uid as a parameter.
	 */
	private void unfollow(final BaseActivity activity, final ImageView imageFollow, final NewUser withUser, final int source) {
		final NewUser user = activity.getMyInfo();
		if (!isPendingFollow(withUser.uid)) {
			pendingFollows.put(withUser.uid, true);
			imageFollow.setImageResource(Utils.getFollowImage(0, withUser.is_fan));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("to_uid", withUser.uid);
			WelvonixHttpClient.delete(activity, "follow", params, new UnfollowHttpHandler(this, withUser, user, activity, imageFollow, source));
		}
	}

	/**
	 * Returns false for an unknown uid and also for a uid stored as false; only a stored true
	 * counts as pending.
	 */
	private boolean isPendingFollow(final String uid) {
		if (pendingFollows.containsKey(uid)) {
			return pendingFollows.get(uid);
		} else {
			return false;
		}
	}



	/**
	 * Type 0 makes an emoji-capable text view holding the content; any other type makes an image
	 * view that loads the content as a URI. Both are inflated with attachToRoot false, so the
	 * caller must add the returned view itself.
	 */
	public View getArticleContent(BaseActivity activity, ArticleContent articleContent, ViewGroup root) {
		View view = null;
		if (articleContent.type == 0) {
			EmojiconTextView textContent = (EmojiconTextView) activity.getLayoutInflater().inflate(R.layout.layout_article_text, root, false);
			view = textContent;
			textContent.setText(articleContent.content);
		} else {
			SimpleDraweeView draweeView = (SimpleDraweeView) activity.getLayoutInflater().inflate(R.layout.layout_article_image, root, false);
			view = draweeView;
			draweeView.setImageURI(Uri.parse(articleContent.content));
		}
		return view;
	}

	// Accessors for the follow listeners and handlers in unnamed
	public static HashMap<String, Boolean> getFollowMap(WelvonixViewUtil viewUtil) {
		// Lets the handler classes read and change the pending map for this instance.
		return viewUtil.pendingFollows;
	}

	/**
	 * Static bridges that let the listener classes reach the private follow, showUnfollowDialog
	 * and unfollow methods.
	 */
	public static void follow(WelvonixViewUtil viewUtil, BaseActivity activity, ImageView imageFollow, NewUser withUser, int source) {
		viewUtil.follow(activity, imageFollow, withUser, source);
	}

	public static void showUnfollowDialog(WelvonixViewUtil viewUtil, BaseActivity activity, ImageView imageFollow, NewUser withUser, int source) {
		viewUtil.showUnfollowDialog(activity, imageFollow, withUser, source);
	}

	public static void unfollow(WelvonixViewUtil viewUtil, BaseActivity activity, ImageView imageFollow, NewUser withUser, int source) {
		viewUtil.unfollow(activity, imageFollow, withUser, source);
	}
}
