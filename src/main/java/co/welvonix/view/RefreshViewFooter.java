/*
 * A footer for a pull-up list that switches its one image between a static frame and a looping
 * frame animation according to a status code. init inflates the layout, finds the image and
 * applies MORE, so the animation runs from creation. setStatus is the only place the image or the
 * visibility changes, and getStatus returns the last code passed in.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.welvonix.welvonix.R;

public class RefreshViewFooter extends LinearLayout {
	public static final int HIDE = 0;// 正常，隐藏footer
	public static final int MORE = 1;// 上拉加载更多
	public static final int LOADING = 2;
	public static final int BADNETWORK = 3;// 加载更多无网络，

	private ImageView imageView;
	private Context context;
	/**
	 * Holds the last value given to setStatus, even one that matches none of the four constants.
	 */
	private int status;

	public RefreshViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public RefreshViewFooter(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.footer_discover, this,
				true);
		imageView = (ImageView) findViewById(R.id.load_more_image);
		setStatus(MORE);
	}

	public void setStatus(int status) {
		this.status = status;
		Drawable drawable = this.getResources()
				.getDrawable(R.drawable.loading_1);
		// Only HIDE and LOADING change visibility: HIDE sets GONE and LOADING sets VISIBLE. MORE
		// or BADNETWORK after HIDE therefore leave the footer hidden.
		switch (status) {
		case HIDE:// 正常，隐藏footer
			imageView.setImageDrawable(drawable);
			this.setVisibility(View.GONE);
			break;
		case MORE:// 上拉加载更多
			imageView.setImageResource(R.drawable.loading);
			// The cast needs R.drawable.loading to be an animation drawable; any other drawable
			// throws ClassCastException.
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView
					.getDrawable();
			animationDrawable.setOneShot(false);// 循环播放
			// Stopping first makes start run the animation again from its first frame.
			if (animationDrawable.isRunning()) {// 如果在运行先停止
				animationDrawable.stop();
			}
			animationDrawable.start();// 开始播放
			break;
		case LOADING:// 正在加载
			imageView.setImageResource(R.drawable.loading);
			AnimationDrawable animationDrawable2 = (AnimationDrawable) imageView
					.getDrawable();
			animationDrawable2.setOneShot(false);// 循环播放
			if (animationDrawable2.isRunning()) {// 如果在运行先停止
				animationDrawable2.stop();
			}
			animationDrawable2.start();// 开始播放
			this.setVisibility(View.VISIBLE);
			break;
		case BADNETWORK:// 加载更多无网络，
			imageView.setImageDrawable(drawable);
			break;
		default:
			break;
		}
	}

	public int getStatus() {
		return status;
	}

}
