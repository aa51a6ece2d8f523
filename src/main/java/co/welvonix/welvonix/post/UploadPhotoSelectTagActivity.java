/*
 * Shows a full-screen menu of four posting options over a background, with enter and exit
 * animations. onCreate binds the views through ButterKnife, loads the animations and plays the
 * enter set. Every option and the background share one click listener that routes back into
 * handleClick. Picking an option opens its screen and finishes this activity at once, while
 * tapping the background plays the exit set, whose rotate-out animation carries its own listener.
 */
package co.welvonix.welvonix.post;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import unnamed.AddPetDialogListener;
import unnamed.UploadPhotoSelectTagAnimationListener;
import unnamed.UploadPhotoSelectTagClickListener;

public class UploadPhotoSelectTagActivity extends BaseActivity {

    @Bind(R.id.image_cross)
    ImageView image_cross;
    @Bind(R.id.frameLayout_background)
    FrameLayout frameLayout_background;
    @Bind(R.id.layout_1)
    LinearLayout layout_1;
    @Bind(R.id.layout_2)
    LinearLayout layout_2;
    @Bind(R.id.layout_3)
    LinearLayout layout_3;
    @Bind(R.id.layout_4)
    LinearLayout layout_4;

    private Animation rotateInAnim;
    private Animation rotateOutAnim;
    private Animation alphaInAnim;
    private Animation alphaOutAnim;
    private Animation scaleInAnim;
    private Animation scaleOutAnim;

    /**
     * Becomes true once the exit animation has started. It guards against
     * starting hideMenu twice.
     */
    private boolean menuHiding;

    private WelvonixDialogClickListener dialogListener = new AddPetDialogListener(this);
    private View.OnClickListener clickListener = UploadPhotoSelectTagClickListener.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select_tag);
        hideActionBar();
        menuHiding = false;
        // ButterKnife.bind must follow setContentView, which supplies the ids, and must precede
        // initAnimations and the listener setup, which use the bound fields.
        ButterKnife.bind(this);
        initAnimations();
        startEnterAnimation();
        layout_1.setOnClickListener(clickListener);
        layout_2.setOnClickListener(clickListener);
        layout_3.setOnClickListener(clickListener);
        layout_4.setOnClickListener(clickListener);
        frameLayout_background.setOnClickListener(clickListener);
    }

    private void initAnimations() {
        rotateInAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_in);
        rotateOutAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_out);
        // setFillAfter together with setFillEnabled keeps each view at its animation's final state
        // instead of snapping back.
        rotateInAnim.setFillAfter(true);
        rotateOutAnim.setFillAfter(true);
        rotateInAnim.setFillEnabled(true);
        rotateOutAnim.setFillEnabled(true);

        alphaInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        alphaInAnim.setFillAfter(true);
        alphaOutAnim.setFillAfter(true);
        alphaInAnim.setFillEnabled(true);
        alphaOutAnim.setFillEnabled(true);
        // Only the rotate-out animation gets a listener, so any reaction to the end of the exit
        // sequence hangs on the cross's animation.
        rotateOutAnim.setAnimationListener(new UploadPhotoSelectTagAnimationListener(this));

        // One scale animation object is shared by all four option layouts, so they run in step.
        scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in_1);
        scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out_1);
        scaleInAnim.setFillAfter(true);
        scaleOutAnim.setFillAfter(true);
        scaleInAnim.setFillEnabled(true);
        scaleOutAnim.setFillEnabled(true);

    }

    private void handleClick(View v) {
        switch (v.getId()) {
        case R.id.frameLayout_background:
            // menuHiding makes repeat background taps during the exit animation do nothing.
            if (!menuHiding) {
                hideMenu();
            }
            break;
        // Each option starts its destination with its own type argument and finishes this menu
        // right away, without the exit animation.
        case R.id.layout_1:
            ActivityUtils.startPickPhotoActivity(mActivity, 0);
            Utils.reportEventToUmeng("首页：相册按钮点击数");
            mActivity.finish();
            break;
        case R.id.layout_2:
            ActivityUtils.startUploadPhotoActivity(mActivity, 2);
            Utils.reportEventToUmeng("首页：发文字按钮点击数");
            mActivity.finish();
            break;
        case R.id.layout_3:
            ActivityUtils.startActivity(mActivity, EditArticleActivity.class);
            mActivity.finish();
            break;
        case R.id.layout_4:
            ActivityUtils.startTagActivity(mActivity, 3);
            mActivity.finish();
            break;
        }
    }

    private void startEnterAnimation() {
        image_cross.startAnimation(rotateInAnim);
        frameLayout_background.startAnimation(alphaInAnim);
        layout_1.startAnimation(scaleInAnim);
        layout_2.startAnimation(scaleInAnim);
        layout_3.startAnimation(scaleInAnim);
        layout_4.startAnimation(scaleInAnim);
    }

    private void hideMenu() {
        menuHiding = true;
        image_cross.startAnimation(rotateOutAnim);
        frameLayout_background.startAnimation(alphaOutAnim);
        layout_1.startAnimation(scaleOutAnim);
        layout_2.startAnimation(scaleOutAnim);
        layout_3.startAnimation(scaleOutAnim);
        layout_4.startAnimation(scaleOutAnim);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition(0, 0) right after super.finish turns off the window
        // transition, so only this screen's own animations are seen.
        overridePendingTransition(0, 0);
    }

    public static void handleClickStatic(UploadPhotoSelectTagActivity activity, View v) {
        // Lets the listener from UploadPhotoSelectTagClickListener reach the private handler.
        activity.handleClick(v);
    }

}
