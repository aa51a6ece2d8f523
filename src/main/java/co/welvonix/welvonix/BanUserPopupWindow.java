/*
 * Builds a full-width, focusable popup from a layout holding a ban button and a cancel button. The
 * caller supplies the ban label's string id and one click listener that both buttons share. The
 * window gets a background drawable and an animation style, and touches on its content view go to
 * a PopupTouchDismissListener built around this window.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.PopupTouchDismissListener;

public class BanUserPopupWindow extends PopupWindow {

	private View contentView;
	private TextView banButton;
	private TextView cancelButton;

	public BanUserPopupWindow(Activity activity, int banTitleId,
			View.OnClickListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ban_user_popup_view, null);
		banButton = (TextView) contentView
				.findViewById(R.id.popup_ban_user_button);
		cancelButton = (TextView) contentView
				.findViewById(R.id.popup_ban_cancel_button);
		// Both buttons get the same listener, so it has to tell them apart by the clicked view.
		cancelButton.setOnClickListener(listener);
		banButton.setOnClickListener(listener);
		banButton.setText(banTitleId);
		
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupSelectPhotoAnimation);
		ColorDrawable drawable = new ColorDrawable(0x8D000000);
		setAnimationStyle(2131230870);
		setBackgroundDrawable(drawable);

		contentView.setOnTouchListener(new PopupTouchDismissListener(this));
	}
}
