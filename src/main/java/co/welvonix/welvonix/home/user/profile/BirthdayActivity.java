/*
 * Plays a timed birthday entrance animation. Once the lamp image has been laid out, the lamp grows
 * downward, the happy image moves through four y positions, and five views fade in. Every time is
 * counted in frames of FRAME_TIME milliseconds. The red envelope price from the intent is only
 * stored here and exposed through a static accessor.
 */
package co.welvonix.welvonix.home.user.profile;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import unnamed.BirthdayAnimationListener;
import unnamed.BirthdayLayoutListener;

public class BirthdayActivity extends BaseActivity {

    @Bind(R.id.iv_stars)
    ImageView ivStars;
    @Bind(R.id.iv_flags)
    ImageView ivFlags;
    @Bind(R.id.iv_lamp)
    ImageView ivLamp;
    @Bind(R.id.iv_happy)
    ImageView ivHappy;
    @Bind(R.id.iv_roles)
    ImageView ivRoles;

    @Bind(R.id.layout_btn)
    public FrameLayout layoutBtn;


    /**
     * Read from the "red_envelope_price" extra, or 0 if it is missing.
     */
    private double redEnvelopePrice;
    ViewTreeObserver.OnGlobalLayoutListener lampLayoutListener;

    /**
     * Milliseconds per animation frame: 15 frames is 15 * 40 = 600 ms. The field is public, static
     * and not final, so changing it rescales every timing here.
     */
    public static int FRAME_TIME = 40;

    /**
     * Keyframe y positions for ivHappy, given in dp and converted to pixels in place in onCreate.
     */
    int happyYStart = 346;
    int happyYMid1 = 45;
    int happyYMid2 = 81;
    int happyYEnd = 66;
    int lampHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        ButterKnife.bind(this);

        setActionBarTitle(R.string.break_egg_day);
        redEnvelopePrice = getIntent().getDoubleExtra("red_envelope_price", 0);

        happyYStart = Utils.dp2px(mActivity, happyYStart);
        happyYMid1 = Utils.dp2px(mActivity, happyYMid1);
        happyYMid2 = Utils.dp2px(mActivity, happyYMid2);
        happyYEnd = Utils.dp2px(mActivity, happyYEnd);

        // ivLamp has a measured height only after a layout pass, so the lamp work waits for a
        // global layout callback.
        lampLayoutListener = BirthdayLayoutListener.create(this);
        ivLamp.getViewTreeObserver().addOnGlobalLayoutListener(lampLayoutListener);
    }

    /**
     * The height must be read before setBottom(0) collapses the view. Reading it afterwards would
     * make the lamp animate from 0 to 0.
     */
    private void onLayoutReady() {
        lampHeight = ivLamp.getHeight();
        ivLamp.setBottom(0);
        startAnimations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN). Older versions use the
        // deprecated removeGlobalOnLayoutListener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ivLamp.getViewTreeObserver().removeOnGlobalLayoutListener(lampLayoutListener);
        } else {
            ivLamp.getViewTreeObserver().removeGlobalOnLayoutListener(lampLayoutListener);
        }
    }

    private void startAnimations() {
        // Moves ivHappy through four y keyframes over 15 frames (600 ms), starting after 17 frames
        // (680 ms), with acceleration.
        ObjectAnimator oa = ObjectAnimator.ofFloat(ivHappy, "y", happyYStart, happyYMid1, happyYMid2, happyYEnd);
        oa.setDuration(FRAME_TIME * 15);
        oa.setInterpolator(new AccelerateInterpolator());
        // The delay is set before start(), as it is ignored once the animator has started.
        oa.setStartDelay(FRAME_TIME * 17);
        oa.start();
        oa.addListener(new BirthdayAnimationListener(this));


        // Grows the lamp's bottom edge from 0 to its measured height over 19 frames (760 ms),
        // starting after 9 frames (360 ms).
        ObjectAnimator oa1 = ObjectAnimator.ofInt(ivLamp, "bottom", 0, lampHeight);
        oa1.setDuration(FRAME_TIME * 19);
        oa1.setStartDelay(FRAME_TIME * 9);
        oa1.start();

        // Arguments are start frame, then duration in frames. For example, ivRoles starts at 21 *
        // 40 = 840 ms and is fully opaque at 1200 ms.
        startAlphaAnim(ivRoles, 21, 9);
        startAlphaAnim(ivFlags, 16, 12);
        startAlphaAnim(ivStars, 9, 18);
        startAlphaAnim(ivHappy, 17, 11);
        startAlphaAnim(layoutBtn, 21, 13);

    }

    /**
     * ObjectAnimator sets "alpha" from 0 to 1 by property name, so the target object needs a float
     * alpha setter.
     */
    public void startAlphaAnim(Object object, int startFrame, int duration) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(object, "alpha", 0, 1);
        oa.setDuration(FRAME_TIME * duration);
        oa.setStartDelay(FRAME_TIME * startFrame);
        oa.start();
    }

    // Accessors used by the helper classes outside this package
    public static double getRedEnvelopePrice(BirthdayActivity activity) {
        return activity.redEnvelopePrice;
    }

    public static void callOnLayoutReady(BirthdayActivity activity) {
        activity.onLayoutReady();
    }

}
