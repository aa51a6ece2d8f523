/*
 * Full-screen tip overlay. It inflates the scroll-tip layout, loads fade-in and fade-out
 * animations that keep their final frame, and covers the window with black at alpha 0xbf, about
 * 75% opaque. The popup is focusable and hands touches on its content view to a
 * PopupTouchDismissListener bound to this window.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import co.welvonix.utils.BaseActivity;

import unnamed.PopupTouchDismissListener;

public class ScrollTipPopupWindow extends PopupWindow {

    private View contentView;

    private Animation showAnimation;

    private Animation hideAnimation;

    public ScrollTipPopupWindow(BaseActivity context, OnClickListener clickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_scroll_tip, null);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout);

        // setFillAfter together with setFillEnabled keeps the animated view at its end state after
        // each fade finishes.
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
        showAnimation.setFillEnabled(true);
        hideAnimation.setFillEnabled(true);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xbf000000);
        this.setAnimationStyle(2131230870);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new PopupTouchDismissListener(this));
    }
}
