/*
 * Shows an overlay menu of four choices over a tappable background. onCreate binds the views,
 * loads the fade animations, starts the enter animations and attaches one click handler to the
 * four choices and the background. A choice opens its screen and finishes at once, while a
 * background tap plays the exit animations; isClosing keeps repeated taps from restarting them.
 * The cross's fade-out animation carries SelectTagExitAnimationListener, and finish is overridden
 * to request no window transition.
 */
package co.welvonix.welvonix;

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
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import unnamed.SelectTagDialogClickListener;
import unnamed.SelectTagExitAnimationListener;

public class UploadPhotoSelectTagActivity extends BaseActivity {

  @Bind(R.id.image_cross)
  ImageView image_cross;// 取消编辑按钮
  @Bind(R.id.frameLayout_background)
  FrameLayout frameLayout_background;// 背景
  @Bind(R.id.layout_1)
  LinearLayout layout_1;
  @Bind(R.id.layout_2)
  LinearLayout layout_2;
  @Bind(R.id.layout_3)
  LinearLayout layout_3;
  @Bind(R.id.layout_4)
  LinearLayout layout_4;

  // 动画声明
  private Animation crossFadeIn, crossFadeOut, bgFadeIn, bgFadeOut;
  private Animation layoutsFadeIn, layoutsFadeOut;

  // 是否正在关闭
  private boolean isClosing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置视图
    setContentView(2130903180);
    // 隐藏标题栏
    this.hideActionBar();
    // 判断动画执行状态
    isClosing = false;
    // ButterKnife
    ButterKnife.bind(this);
    // 载入动画
    loadAnimations();
    startEnterAnimation();
    // 监听方法
    layout_1.setOnClickListener(clickListener);
    layout_2.setOnClickListener(clickListener);
    layout_3.setOnClickListener(clickListener);
    layout_4.setOnClickListener(clickListener);
    frameLayout_background.setOnClickListener(clickListener);
  }

  /**
   * 载入动画
   */
  private void loadAnimations() {
    // 叉叉
    crossFadeIn = AnimationUtils.loadAnimation(context, 2130968597);
    crossFadeOut = AnimationUtils.loadAnimation(context, 2130968598);
    // Fill-after with fill enabled keeps each view at its final animated state, so faded-out views
    // stay hidden instead of snapping back.
    crossFadeIn.setFillAfter(true);
    crossFadeOut.setFillAfter(true);
    crossFadeIn.setFillEnabled(true);
    crossFadeOut.setFillEnabled(true);
    // 背景
    bgFadeIn = AnimationUtils.loadAnimation(context, 2130968586);
    bgFadeOut = AnimationUtils.loadAnimation(context, 2130968587);
    bgFadeIn.setFillAfter(true);
    bgFadeOut.setFillAfter(true);
    bgFadeIn.setFillEnabled(true);
    bgFadeOut.setFillEnabled(true);
    // 设置监听
    crossFadeOut.setAnimationListener(new SelectTagExitAnimationListener(this));
    // 布局动画
    layoutsFadeIn = AnimationUtils.loadAnimation(context, 2130968599);
    layoutsFadeOut = AnimationUtils.loadAnimation(context, 2130968600);
    layoutsFadeIn.setFillAfter(true);
    layoutsFadeOut.setFillAfter(true);
    layoutsFadeIn.setFillEnabled(true);
    layoutsFadeOut.setFillEnabled(true);
  }

  /**
   * ClickListener
   */
  private View.OnClickListener clickListener = v -> onItemClick(v);

  /**
   * item click listener
   * 
   * @param v
   */
  private void onItemClick(View v) {
    switch (v.getId()) {
      case R.id.frameLayout_background:// 背景
        if (!isClosing) {
          startExitAnimation();
        }
        break;

      case R.id.layout_1:// 相册选图
        // Each choice opens its screen and finishes this overlay at once, without the exit
        // animation; choices 1, 2 and 4 pass codes 0, 2 and 3 to their ActivityUtils starters.
        ActivityUtils.startPickPhotoActivity(mActivity, 0);
        reportEventToUmeng("\u9996\u9875\uff1a\u76f8\u518c\u6309\u94ae\u70b9\u51fb\u6570");
        mActivity.finish();
        break;

      case R.id.layout_2:// 发文字
        ActivityUtils.startUploadPhotoActivity(mActivity, 2);
        reportEventToUmeng("\u9996\u9875\uff1a\u53d1\u6587\u5b57\u6309\u94ae\u70b9\u51fb\u6570");
        mActivity.finish();
        break;

      case R.id.layout_3:// 发布文章
        ActivityUtils.startActivity(mActivity, EditArticleActivity.class);
        mActivity.finish();
        break;

      case R.id.layout_4:// 添加圈儿
        ActivityUtils.startTagActivity(mActivity, 3);
        mActivity.finish();
        break;
    }
  }

  /**
   * 执行EnterAnimation
   */
  private void startEnterAnimation() {
    image_cross.startAnimation(crossFadeIn);
    frameLayout_background.startAnimation(bgFadeIn);
    layout_1.startAnimation(layoutsFadeIn);
    layout_2.startAnimation(layoutsFadeIn);
    layout_3.startAnimation(layoutsFadeIn);
    layout_4.startAnimation(layoutsFadeIn);
  }

  /**
   * 执行ExitAnimation
   */
  private void startExitAnimation() {
    // 正在关闭
    isClosing = true;
    // The flag is set before the animations start; the four choices share one layoutsFadeOut
    // instance, just as the enter step shares layoutsFadeIn.
    image_cross.startAnimation(crossFadeOut);
    frameLayout_background.startAnimation(bgFadeOut);
    layout_1.startAnimation(layoutsFadeOut);
    layout_2.startAnimation(layoutsFadeOut);
    layout_3.startAnimation(layoutsFadeOut);
    layout_4.startAnimation(layoutsFadeOut);
  }

  /**
   * Dialog回调
   */
  private WelvonixDialogClickListener dialogListener = new SelectTagDialogClickListener(this);

  @Override
  public void finish() {
    super.finish();
    // Passing 0 for both resources requests no enter or exit window animation for this close.
    overridePendingTransition(0, 0);
  }

}
