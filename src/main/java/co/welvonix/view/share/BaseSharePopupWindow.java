/*
 * A full-screen share menu built on PopupWindow over a host activity held through a SoftReference.
 * The constructor inflates the given layout, binds the close image, runs the initView hook, then
 * sets size, focus, animation and a 0xb0 alpha black background. Subclasses call the add methods
 * to append one row per share target to layout_main; clicking a row passes its key string to the
 * registered OnShareItemClickListener and dismisses the popup. Each step that touches the activity
 * checks isActivityAlive first, and canFinishActivity links item clicks to finishActivity.
 */
package co.welvonix.view.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.ref.SoftReference;

import unnamed.CloseClickListenerFactory;
import unnamed.ItemClickListenerFactory;

public abstract class BaseSharePopupWindow extends PopupWindow{
	/**
	 * Soft reference so the popup alone does not keep the activity reachable; each use reads get()
	 * again after isActivityAlive.
	 */
	protected SoftReference<Activity> activitySoftReference = null;
	protected LinearLayout layout_main;
	private OnShareItemClickListener shareItemClickListener;
	protected ImageView image_close;
	protected View mMenuView;
	/**
	 * Cleared by an item click; finishActivity then resets it to true instead of finishing, so one
	 * share click skips exactly one finish.
	 */
	protected boolean canFinishActivity = true;

	public BaseSharePopupWindow(BaseActivity activity, int layout){
		super(activity);
		activitySoftReference = new SoftReference<Activity>(activity);
		inflateMenu(layout);
	}

	private void inflateMenu(int layout){
		if(isActivityAlive()){
	        LayoutInflater inflater = (LayoutInflater) activitySoftReference.get()
	        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        mMenuView = inflater.inflate(layout , null);
	        layout_main = (LinearLayout) mMenuView.findViewById(R.id.layout_main);
	        image_close = (ImageView) mMenuView.findViewById(R.id.image_close);
	        image_close.setOnClickListener(CloseClickListenerFactory.create(this));
	        // Runs after the close listener is set, so an override can replace it, and before
	        // setContentView; subclass fields set here keep their values only if the subclass
	        // gives them no initializer.
	        initView();

	        // 设置弹出窗体的View
	        this.setContentView(mMenuView);
	        // 设置弹出窗体的宽
	        this.setWidth(LayoutParams.FILL_PARENT);
	        // 设置弹出窗体的高
	        this.setHeight(LayoutParams.FILL_PARENT);
	        // 设置弹出窗体可点击
	        this.setFocusable(true);
	        // 设置弹出窗体动画效果
	        this.setAnimationStyle(android.R.style.Animation_Dialog);
	        // 实例化一个ColorDrawable颜色为半透明
	        ColorDrawable dw = new ColorDrawable(0xb0000000);
	        // 设置弹出窗体的背景
	        this.setBackgroundDrawable(dw);
		}
	}

	protected void initView(){
	}

	private void onCloseClick(View v){
		dismiss();
	}

	public void setOnShareItemClickListener(OnShareItemClickListener listener){
		shareItemClickListener = listener;
	}

	protected void addWechat(){
		addItem(R.drawable.share_wechat_new, R.string.share_to_wechat, "weixin_chat");
	}

	protected void addTimeLine(){
		addItem(R.drawable.share_timeline_new, R.string.share_to_timeline, "weixin_timeline");
	}

	protected void addWeibo(){
		addItem(R.drawable.share_weibo_new, R.string.share_to_weibo, "weibo");
	}

	protected void addWelvonix(){
		addItem(R.drawable.share_welvonix_new, R.string.share_to_welvonix, "welvonix_chat");
	}

	protected void addRepost(){
		addItem(R.drawable.share_new, R.string.share_repost, "welvonix_repost");
	}

	protected void addItem(int imageRes, int textRes, String item){
		if(isActivityAlive()){
			// Inflated with layout_main as parent for layout params but not attached, then added
			// explicitly; rows appear in call order, and item is the key the listener later
			// receives.
			View itemView = activitySoftReference.get()
					.getLayoutInflater().inflate(R.layout.layout_item_share, layout_main, false);
			ImageView image_icon = (ImageView) itemView.findViewById(R.id.image_icon);
			TextView text_name = (TextView) itemView.findViewById(R.id.text_name);
			image_icon.setImageResource(imageRes);
			text_name.setText(textRes);
			itemView.setOnClickListener(ItemClickListenerFactory.create(this, item));
			layout_main.addView(itemView);
		}
	}
	private void onItemClicked(String item, View v){
		if(shareItemClickListener != null){
			shareItemClickListener.onItemClick(item);
		}
		// Set after notifying the listener and before dismiss, so a finishActivity call reached
		// during dismissal already sees false.
		canFinishActivity = false;
		dismiss();
	}

	protected boolean isActivityAlive(){
		if(activitySoftReference == null || activitySoftReference.get() == null
				|| activitySoftReference.get().isFinishing()){
			return false;
		} else {
			return true;
		}
	}

	protected void finishActivity(){
		// Example: after an item click the flag is false, so this call only restores true; the
		// next call finishes the activity if it is still alive.
		if(canFinishActivity == false){
			canFinishActivity = true;
		} else {
			if(isActivityAlive()){
				activitySoftReference.get().finish();
			}
		}
	}

	public void showPopupWindow(){
		if(isActivityAlive()){
			// Anchors to the activity's content view and centres the window with zero offset,
			// passing the popup to VdsAgent.showAtLocation.
			View alert = activitySoftReference.get()
					.getWindow().getDecorView().findViewById(android.R.id.content);
			VdsAgent.showAtLocation(this, alert, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Static entry points that reach the private handlers from outside the class, given the popup
	 * instance.
	 */
	public static void itemClickFromListener(BaseSharePopupWindow pwin, String item, View v) {
		pwin.onItemClicked(item, v);
	}

	public static void dismissFromClick(BaseSharePopupWindow pwin, View v) {
		pwin.onCloseClick(v);
	}

	public interface OnShareItemClickListener{
		public void onItemClick(String item);
	}
}
