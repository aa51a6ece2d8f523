/*
 * A share popup with an HTML-formatted title and four fixed share rows; its close button dismisses
 * it and then calls finishActivity, which skips finishing once after a share click.
 */
package co.welvonix.view.share;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import unnamed.DismissListenerFactory;
import unnamed.RedEnvelopCloseListenerFactory;

public class RedEnvelopSharePopupWindow extends BaseSharePopupWindow{
	private TextView titleText; //红包分享提醒

	public RedEnvelopSharePopupWindow(BaseActivity activity){
		super(activity, R.layout.layout_red_envelope_share_popupwin);
		titleText.setText(Html.fromHtml(activity.getResources().getString(R.string.share_envelope_info)));
		addWechat();
		addTimeLine();
		addWeibo();
		addWelvonix();
	}

	/**
	 * Runs from the base constructor after the base close listener was set, so bindCloseButton
	 * replaces it, and titleText is ready when the constructor body sets the title.
	 */
	protected void initView(){
		super.initView();
		titleText = (TextView) mMenuView.findViewById(R.id.text_title);
		bindCloseButton();
		setOnDismissListener(DismissListenerFactory.create(this));
	}

	private void closeWindow(){
		finishActivity();
	}

	private void bindCloseButton(){
		image_close.setOnClickListener(RedEnvelopCloseListenerFactory.create(this));
	}

	private void onCloseClick(View v){
		dismiss();
		finishActivity();
	}

	public static void closeFromListener(RedEnvelopSharePopupWindow pwin) {
		pwin.closeWindow();
	}

	public static void closeFromClick(RedEnvelopSharePopupWindow pwin, View v) {
		pwin.onCloseClick(v);
	}
}
