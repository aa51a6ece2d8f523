/*
 * Shows a full-screen dimmed popup with camera and album choices that animate in. The constructor
 * inflates the layout, sends camera and album clicks to the caller's listener, starts the entry
 * animations on the three image views, and puts a PopupTouchDismissListener on the content view.
 * The static accessors expose the exit animations and the views to that touch listener. The cancel
 * view gets no click listener here.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import unnamed.PopupTouchDismissListener;

public class UploadPhotoPopupWindow extends PopupWindow {

	private View contentView;

	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	private Animation buttonInAnim;
	private Animation buttonOutAnim;
	private Animation albumInAnim;
	private Animation albumOutAnim;

	private ImageView cancelView;
	private ImageView cameraView;
	private ImageView albumView;

	// Accessors for the touch listener.
	public static Animation getFadeOutAnim(UploadPhotoPopupWindow window) {
		return window.fadeOutAnim;
	}

	public static ImageView getCancelView(UploadPhotoPopupWindow window) {
		return window.cancelView;
	}

	public static Animation getButtonOutAnim(UploadPhotoPopupWindow window) {
		return window.buttonOutAnim;
	}

	public static ImageView getCameraView(UploadPhotoPopupWindow window) {
		return window.cameraView;
	}

	public static Animation getAlbumOutAnim(UploadPhotoPopupWindow window) {
		return window.albumOutAnim;
	}

	public static ImageView getAlbumView(UploadPhotoPopupWindow window) {
		return window.albumView;
	}

	public UploadPhotoPopupWindow(Activity ctx, OnClickListener listener) {
		super(ctx);
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903222, null);

		cameraView = (ImageView) contentView.findViewById(R.id.choice_camera);
		albumView = (ImageView) contentView.findViewById(R.id.choice_from_album);
		cancelView = (ImageView) contentView.findViewById(R.id.cancel);

		cameraView.setOnClickListener(listener);
		albumView.setOnClickListener(listener);

		fadeInAnim = AnimationUtils.loadAnimation(ctx, 2130968592);
		fadeOutAnim = AnimationUtils.loadAnimation(ctx,
				2130968593);

		buttonInAnim = AnimationUtils.loadAnimation(ctx, 2130968594);
		buttonOutAnim = AnimationUtils.loadAnimation(ctx, 2130968595);
		// The album view gets its own Animation objects, loaded from the same resources as the
		// camera's, so each view runs its own timing.
		albumInAnim = AnimationUtils.loadAnimation(ctx, 2130968594);
		albumOutAnim = AnimationUtils.loadAnimation(ctx, 2130968595);

		// Only the fade pair keeps its final frame after it ends; the button and album animations
		// are left without fill settings.
		fadeInAnim.setFillAfter(true);
		fadeOutAnim.setFillAfter(true);
		fadeInAnim.setFillEnabled(true);
		fadeOutAnim.setFillEnabled(true);

		cameraView.startAnimation(buttonInAnim);
		albumView.startAnimation(albumInAnim);
		cancelView.startAnimation(fadeInAnim);

		this.setContentView(contentView);
		// MATCH_PARENT in both directions makes the dimmed background cover the whole window.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		// Focusable so the popup takes input focus away from the activity while it is shown.
		this.setFocusable(true);
		// ARGB colour with alpha 0x8d, which is 141 of 255, giving about 55% opaque black behind
		// the choices.
		ColorDrawable dw = new ColorDrawable(0x8d000000);
		this.setAnimationStyle(2131230870);
		this.setBackgroundDrawable(dw);

		// The listener is given this window so it can reach the exit animations and views through
		// the accessors above.
		contentView.setOnTouchListener(new PopupTouchDismissListener(this));
	}

}
