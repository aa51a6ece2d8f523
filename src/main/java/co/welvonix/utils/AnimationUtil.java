/*
 * Builds view animations for the app. An instance runs a sequence on three image views: it loads
 * animations from resources and starts a delay animation on the first image, and listener objects
 * built with this instance take over from that animation's callbacks. The static helpers build an
 * add-to-cart flight, height collapse and expand, half-turn rotations and fades, and they add a
 * transparent overlay layout to an activity window. The static getters and the state setter expose
 * the sequence state and the three views to any code holding an instance.
 */
package co.welvonix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.welvonix.welvonix.R;

import unnamed.AnimationChainListener;
import unnamed.AnimationStepListener;
import unnamed.FifthAnimListener;
import unnamed.HeightGrowAnimation;
import unnamed.HeightShrinkAnimation;
import unnamed.ShowFirstAnimationListener;
import unnamed.ShowSecondAnimationListener;
import unnamed.ShowThirdAnimationListener;
import unnamed.SixthAnimListener;

public class AnimationUtil {

	// for More Animation
	public Animation morePetAnim1;
	public Animation morePetAnim2;
	public Animation morePetAnim3;
	public Animation morePetEndAnim1;
	public Animation morePetEndAnim2;
	public Animation morePetEndAnim3;
	public Animation morePetDelayAnim;

	/**
	 * Sequence state: 0 until play sets it to 1; any other value comes only through setAnimState.
	 */
	private int animState = 0;
	
	private BaseActivity activity;
	private ImageView imageViewOne;
	private ImageView imageViewTwo;
	private ImageView imageViewThree;
	
	/**
	 * Field initializers run before the constructor body, so all seven listeners already hold this
	 * instance before initAnimation loads the animations they will be attached to.
	 */
	public Animation.AnimationListener firstListener = new ShowFirstAnimationListener(
			this);
	public Animation.AnimationListener secondListener = new ShowSecondAnimationListener(
			this);
	public Animation.AnimationListener thirdListener = new ShowThirdAnimationListener(
			this);
	public Animation.AnimationListener fourthListener = new AnimationChainListener(
			this);
	public Animation.AnimationListener fifthListener= new FifthAnimListener(this);
    public Animation.AnimationListener sixthListener= new SixthAnimListener(this);
    public Animation.AnimationListener seventhListener= new AnimationStepListener(this);

    private Context appContext;
	/**
	 * Keeps the application context rather than the activity for resource loading, then loads
	 * every animation at once. The three views are dereferenced by play and stop, so they must be
	 * non-null.
	 */
	public AnimationUtil(BaseActivity activity, ImageView imageViewOne,
			ImageView imageViewTwo, ImageView imageViewThree) {
		super();
		this.activity = activity;
		this.imageViewOne = imageViewOne;
		this.imageViewTwo = imageViewTwo;
		this.imageViewThree = imageViewThree;
        this.appContext = activity.getApplicationContext();
		initAnimation();
	}

	/**
	 * Marks the sequence as running and starts only the delay animation on the first image. What
	 * follows the delay is left to firstListener's callbacks.
	 */
	public void play() {
		animState = 1;
		morePetDelayAnim.setAnimationListener(firstListener);
		imageViewOne.setAnimation(morePetDelayAnim);
		imageViewOne.startAnimation(morePetDelayAnim);
		
	}
	
	/**
	 * Clears running animations on all three images but leaves animState unchanged.
	 */
	public void stop(){
		imageViewOne.clearAnimation();
		imageViewTwo.clearAnimation();
		imageViewThree.clearAnimation();
	}

	/**
	 * Each resource is loaded three times so that each view gets its own Animation object instead
	 * of sharing one timeline.
	 */
	public void initAnimation(){
		morePetAnim1 = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet);
		morePetAnim2 = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet);
		morePetAnim3 = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet);
		morePetEndAnim1 = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet_end);
		morePetEndAnim2 = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet_end);
		morePetEndAnim3 = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet_end);
		morePetDelayAnim = AnimationUtils.loadAnimation(appContext,
				R.anim.userprofile_morepet_delay);
		morePetDelayAnim.setAnimationListener(firstListener);
	}

	/**
	 * The context must be an Activity whose decor view is a FrameLayout, otherwise a cast fails.
	 * The returned full-size transparent overlay stays attached to the window until the caller
	 * removes it.
	 */
	public static FrameLayout createAnimLayout(Context context) {
		FrameLayout rootView = (FrameLayout) ((Activity) context).getWindow()
				.getDecorView();
		FrameLayout animLayout = new FrameLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		animLayout.setLayoutParams(lp);
		int animLayoutId = Integer.MAX_VALUE;
		animLayout.setId(animLayoutId);

		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);

		return animLayout;
	}

	/**
	 * @param startView 字的view
	 * @param endView 购物车的view
	 */
	public static AnimationSet getAddCartAnim(Context ctx, View startView, View endView, long durationMillis, float shrinkProportion){

		// Both locations are screen coordinates, filled in by getLocationOnScreen.
		int parentLoc[] = new int[2];
		int childLoc[] = new int[2];
		startView.getLocationOnScreen(parentLoc);
		endView.getLocationOnScreen(childLoc);

		// Passing false lets each child keep its own interpolator and duration settings.
		AnimationSet set = new AnimationSet(false);

		RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateAnim.setRepeatCount(0);
		rotateAnim.setDuration(durationMillis);
		rotateAnim.setInterpolator(new AccelerateInterpolator());

		// These deltas are offsets from the animated view's own layout position. The flight
		// therefore starts and ends on the two screen points only when that view sits at the
		// screen origin, for example inside the overlay from createAnimLayout.
		TranslateAnimation translateAnim = new TranslateAnimation(
				parentLoc[0], childLoc[0],
				parentLoc[1],  childLoc[1]);
		translateAnim.setDuration(durationMillis);
		translateAnim.setInterpolator(new AccelerateInterpolator());

		//移动的时候收缩一定的比例
		int cartLeft= childLoc[0]+ endView.getWidth()/2;
		int cartTop= Utils.getActionBarHeight(ctx)/2;
		// With ABSOLUTE pivots, the scale shrinks toward the point (cartLeft, cartTop) in the
		// animated view's own coordinates, reaching shrinkProportion of full size at the end.
		ScaleAnimation shrinkAnim= new ScaleAnimation(1f, shrinkProportion, 1f, shrinkProportion, Animation.ABSOLUTE, cartLeft, Animation.ABSOLUTE, cartTop);
		shrinkAnim.setDuration(durationMillis);
		shrinkAnim.setInterpolator(new AccelerateInterpolator());

		set.addAnimation(rotateAnim);
		set.addAnimation(translateAnim);
		set.addAnimation(shrinkAnim);
		return set;
	}
	
	/**
	 * 折叠的动画，收缩到0
	 */
	public static void collapse(final View v, Animation.AnimationListener listener, long duration){
		// A target of 0 collapses the view to zero height.
		collapse(v, listener, duration, 0);
	}

	/**
	* 折叠的动画
	* @param target 最小高度,px为单位
	*/
	public static void collapse(final View v, Animation.AnimationListener listener, long duration, int target){
		// Uses the last measured height, which is 0 if the view has not been measured. For
		// example, measured 400 px with target 100 hands HeightShrinkAnimation the start height
		// 400 and the amount 300.
		final int initHeight = v.getMeasuredHeight();
		Animation animation = new HeightShrinkAnimation(v, initHeight, initHeight-target);
		if(listener != null)animation.setAnimationListener(listener);
		animation.setDuration(duration);
		v.startAnimation(animation);
	}
	
	/**
	 * 展开的动画
     * @param target 目标高度
	 */
	public static void expand(final View v, Animation.AnimationListener listener, long duration, int target) {
		final int initHeight = v.getMeasuredHeight();
		// The amount is target minus the current height: growing from 100 to 400 passes 300. A
		// target below the current height makes it negative.
		Animation animation = new HeightGrowAnimation(v, initHeight, target - initHeight);
		if(listener != null)animation.setAnimationListener(listener);
		animation.setDuration(duration);
		v.startAnimation(animation);
	}
	
	/**
	 * 半旋转180度
	 * @param isFirst 是不是前半180度
	 */
	public static Animation getHalfRotateAnim(Animation.AnimationListener listener, long duration, boolean isFirst){
		// isFirst picks 0→180 or 180→360 around the view centre.
		Animation animation;
		if(isFirst){
			animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}else{
			animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		animation.setDuration(duration);
		if(listener != null)animation.setAnimationListener(listener);
		
		// fillAfter keeps the view at its end angle, so the second half can continue from 180
		// without a visible jump.
		animation.setFillAfter(true);
		return animation;
	}
	
	public static AlphaAnimation getAlphaAnimation(Animation.AnimationListener listener, long durationMillis, float from, float to){
		AlphaAnimation anim= new AlphaAnimation(from, to);
		// -1 leaves the Animation's default duration in place.
		if(durationMillis!=-1){
			anim.setDuration(durationMillis);
		}
		anim.setFillAfter(true);
		if(listener!=null){
			anim.setAnimationListener(listener);
		}
		return anim;
	}
	
	public static int setAnimState(AnimationUtil instance, int animState) {
		instance.animState = animState;
		return animState;
	}


	public static ImageView getImageViewOne(AnimationUtil instance) {
		return instance.imageViewOne;
	}


	public static ImageView getImageViewTwo(AnimationUtil instance) {
		return instance.imageViewTwo;
	}
	

	public static ImageView getImageViewThree(AnimationUtil instance) {
		return instance.imageViewThree;
	}


	public static int getAnimState(AnimationUtil instance) {
		return instance.animState;

	}
	
}
