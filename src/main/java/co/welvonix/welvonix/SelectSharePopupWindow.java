/*
 * Builds a full-screen share sheet of labelled icon items and shows it over an activity. Each
 * constructor first resets the two item lists and the item width through initLists, fills the top
 * and bottom lists, then calls buildPopup, which inflates the layout and turns every listed item
 * into a view. The lists must be complete before buildPopup runs, because items added later are
 * never shown. Item taps go to a listener built around this window, while the caller's listener is
 * only stored and handed out. The activity is held through a soft reference and checked before any
 * inflation or display.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewShareItem;
import co.welvonix.httpmodule.bean.ShareItems;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.SharePopupTouchListener;
import unnamed.SharePopupClickListener2;

public class SelectSharePopupWindow extends PopupWindow {

	/**
	 * Held softly so the popup does not keep the activity alive; every use goes through
	 * isActivityAlive, because get() may return null once the reference is cleared.
	 */
	private SoftReference<Activity> activityRef = null;
	/**
	 * Set only by the showShareInfo constructor when it reveals the info section; stays false
	 * otherwise.
	 */
	private boolean shareInfoShown;

	/**
	 * These static accessors expose private state to code outside the class: whether the info
	 * section is visible, the activity reference and the caller's listener.
	 */
	public static boolean isShareInfoShown(SelectSharePopupWindow window) {
		return window.shareInfoShown;
	}

	public static boolean isActivityAlive(SelectSharePopupWindow window) {
		return window.isActivityAlive();
	}

	public static SoftReference getActivityRef(SelectSharePopupWindow window) {
		return window.activityRef;
	}

	public static View.OnClickListener getItemClickListener(SelectSharePopupWindow window) {
		return window.clickListener;
	}

	private View contentView;//SelectSharePopupWindow viewcontainer
	private LinearLayout topLayout;
	private View shareLayout;
	LinearLayout shareInfoLayout;
	private LinearLayout bottomLayout;

	TextView shareInfoText;
	private TextView tipText;
	private View repostToLayout;

	/**
	 * Attached to every item view in place of the caller's listener, and built with a reference to
	 * this window.
	 */
	private View.OnClickListener itemClickListener = new SharePopupClickListener2(this);

	/**
	 * Items for the upper and lower rows; filled by the constructors and read once by bindViews.
	 */
	private List<NewShareItem> topItems;
	private List<NewShareItem> bottomItems;

	/**
	 * One quarter of the screen width, so four items fill a row; on a 1080 px screen each item is
	 * 270 px wide.
	 */
	private int itemWidth;
	private View.OnClickListener clickListener;

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	/**
	 * The top row gets copy-link and refresh first when requested, then one app-friend item per
	 * matching entry. The bottom row gets weibo and WeChat items in the order of shareList. A type
	 * that matches none of the four strings adds nothing, and a repeated type adds a repeated
	 * item.
	 */
	public SelectSharePopupWindow(Activity activity, View.OnClickListener clickListener,
			List<ShareItems> shareList,
			boolean addCopy, boolean addRepostTo, boolean addRefresh) {
		super(activity);
		activityRef = new SoftReference<Activity>(activity);
		this.clickListener = clickListener;
		initLists(activity);

		//add customized text icon
		if(addCopy){
			addCopyUrlItem(activity, topItems);
		}

		//add customized text icon
		if(addRefresh){
			addRefreshItem(activity, topItems);
		}

		//only known share types get an item
		for (int i = 0; i < shareList.size(); i++) {
			ShareItems item = shareList.get(i);
			if (item.type.equals("weibo")) {
				addWeiboItem(activity, bottomItems);
			}
			if (item.type.equals("weixin_chat")) {
				addWechatItem(activity, bottomItems);
			}
			if (item.type.equals("weixin_timeline")) {
				addTimelineItem(activity, bottomItems);
			}
			if (item.type.equals("welvonix_chat")) {
				addAppFriendItem(activity, topItems);
			}
		}

		// If the activity is already gone, nothing is inflated and repostToLayout stays null, so
		// the header setup is skipped.
		buildPopup();
		if (repostToLayout == null) {
			return;
		}

		//hide the repost-to header unless asked for
		repostToLayout.setVisibility(View.GONE);
		if(addRepostTo){
			repostToLayout.setVisibility(View.VISIBLE);
			tipText.setText("分享到：");
		}
	}

	/**
	 * A fixed set: three social targets on the bottom row and app-friend on top, with the header
	 * always visible.
	 */
	public SelectSharePopupWindow(Activity activity, View.OnClickListener clickListener, boolean showShareInfo) {
		super(activity);
		activityRef = new SoftReference<Activity>(activity);
		this.clickListener = clickListener;
		initLists(activity);
		addWeiboItem(activity, bottomItems);
		addWechatItem(activity, bottomItems);
		addTimelineItem(activity, bottomItems);
		addAppFriendItem(activity, topItems);

		buildPopup();

		repostToLayout.setVisibility(View.VISIBLE);
		tipText.setText("分享到：");
		if (showShareInfo) {
			shareInfoShown = true;
			shareInfoLayout.setVisibility(View.VISIBLE);
		}
		// The string resource is parsed as HTML, so markup in it renders as formatting; the text
		// is set whether or not the section is visible.
		shareInfoText.setText(Html.fromHtml(activity.getString(R.string.share_envelope_info)));
	}

	/**
	 * The social targets move to the bottom row only when a repost or app-friend item is on top.
	 * With both flags false, all three share the top row, bottomItems stays empty and bindViews
	 * hides the lower section. Repost, when requested, comes before app-friend.
	 */
	public SelectSharePopupWindow(Activity activity, View.OnClickListener itemsOnClick, boolean addAppFriend, boolean addRepost) {
		super(activity);
		activityRef = new SoftReference<Activity>(activity);
		this.clickListener = itemsOnClick;
		initLists(activity);
		if (addRepost) {
			addRepostItem(activity, topItems);
		}
		if (addAppFriend) {
			addAppFriendItem(activity, topItems);
		}
		if(addAppFriend || addRepost){
			addWeiboItem(activity, bottomItems);
			addWechatItem(activity, bottomItems);
			addTimelineItem(activity, bottomItems);
		}else{
			addWeiboItem(activity, topItems);
			addWechatItem(activity, topItems);
			addTimelineItem(activity, topItems);
		}
		buildPopup();
	}

	public SelectSharePopupWindow(Activity context,
			View.OnClickListener itemsOnClick, List<ShareItems> shareList) {
		// Adds copy-link and refresh and keeps the repost header hidden.
		this(context, itemsOnClick, shareList, true, false, true);
	}

	private void initLists(Activity activity) {
		topItems = new ArrayList<NewShareItem>();
		bottomItems = new ArrayList<NewShareItem>();
		itemWidth = Utils.getScreenWidth(activity) / 4;
	}

	/**
	 * Does nothing when the activity is gone, leaving contentView and every bound view null.
	 */
	private void buildPopup() {
		if (isActivityAlive()) {
			LayoutInflater inflater = (LayoutInflater) activityRef.get()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.popup_select_share_type, null);
			bindViews();

			this.setContentView(contentView);
			// Both dimensions are MATCH_PARENT, so the background set below, black with alpha 0xb0
			// out of 0xff, dims the whole screen behind the sheet.
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			// Focusable, so the popup receives key input while shown.
			this.setFocusable(true);
			this.setAnimationStyle(R.style.AnimBottom);
			this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
			// Touches on the content view that no item view consumes go to a listener given this
			// window.
			contentView.setOnTouchListener(new SharePopupTouchListener(this));
		}
	}

	/**
	 * Looks up every view by id first, then adds the top items in list order; they are added even
	 * when the list is empty.
	 */
	private void bindViews() {
		repostToLayout = contentView.findViewById(R.id.layout_repost_to);
		shareLayout = contentView.findViewById(R.id.layout_share);
		topLayout = (LinearLayout) contentView.findViewById(R.id.layout_top);
		bottomLayout = (LinearLayout) contentView.findViewById(R.id.layout_bottom);
		tipText = (TextView) contentView.findViewById(R.id.text_tip);
		shareInfoLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_info);
		shareInfoText = (TextView) contentView.findViewById(R.id.text_share_info);

		// items of the top row
		for (int i = 0; i < topItems.size(); i++) {
			NewShareItem item = topItems.get(i);
			addShareItemView(topLayout, item);
		}

		// items of the bottom row; the section is hidden when there are none
		if (bottomItems.size() == 0) {
			shareLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < bottomItems.size(); i++) {
				NewShareItem item = bottomItems.get(i);
				addShareItemView(bottomLayout, item);
			}
		}
	}

	/**
	 * Inflates one item against root without attaching it, so its LinearLayout params can be read
	 * and its width forced to itemWidth before the view is added.
	 */
	private void addShareItemView(LinearLayout root, NewShareItem item) {
		if (isActivityAlive()) {
			View layout = activityRef.get().getLayoutInflater()
					.inflate(R.layout.list_share, root, false);
			TextView textView = (TextView) layout.findViewById(R.id.text);
			SimpleDraweeView imageView = (SimpleDraweeView) layout.findViewById(R.id.image);
			textView.setText(item.text);
			// The label text is stored as the view's tag, which lets the click handler tell items
			// apart.
			layout.setTag(item.text);
			if (Utils.isStringNotNull(item.pic)) {
				imageView.setImageURI(Uri.parse(item.pic));
			} else {
				imageView.setImageURI(Uri.parse("res://co.welvonix.welvonix/" + item.resId));
			}
			layout.setOnClickListener(itemClickListener);
			// The cast holds because inflating with root as parent gives the view layout params of
			// root's type.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			params.width = itemWidth;
			layout.setLayoutParams(params);
			root.addView(layout);
		}
	}

	/**
	 * Each add* helper appends one item with a drawable id and a label from string resources; the
	 * list passed in decides the row.
	 */
	private void addAppFriendItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_welvonix;
		item.text = activity.getResources().getString(R.string.welvonix_friend);
		items.add(item);
	}

	private void addWeiboItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_weibo;
		item.text = activity.getResources().getString(R.string.weibo);
		items.add(item);
	}

	private void addWechatItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_wechat;
		item.text = activity.getResources().getString(R.string.wechat);
		items.add(item);
	}

	private void addTimelineItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_timeline;
		item.text = activity.getResources().getString(R.string.wechat_timeline);
		items.add(item);
	}

	private void addCopyUrlItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_copy;
		item.text = activity.getResources().getString(R.string.copy_url);
		items.add(item);
	}

	private void addRepostItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_post;
		item.text = activity.getResources().getString(R.string.repost_this);
		items.add(item);
	}

	private void addRefreshItem(Activity activity, List<NewShareItem> items) {
		NewShareItem item = new NewShareItem();
		item.resId = R.drawable.share_refresh;
		item.text = activity.getResources().getString(R.string.refresh);
		items.add(item);
	}

	/**
	 * True only when the reference exists, still holds the activity, and the activity is not
	 * finishing.
	 */
	private boolean isActivityAlive() {
		return (activityRef != null && activityRef.get() != null
				&& !activityRef.get().isFinishing());
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow() {
		// Shows the sheet centered, at zero offset, over the activity's content view; nothing
		// happens when the activity is gone.
		if (isActivityAlive()) {
			View parent = activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
			if (!(this instanceof PopupWindow)) showAtLocation(parent, Gravity.CENTER, 0, 0); else VdsAgent.showAtLocation((PopupWindow)this, parent, Gravity.CENTER, 0, 0);
		}
	}
}
