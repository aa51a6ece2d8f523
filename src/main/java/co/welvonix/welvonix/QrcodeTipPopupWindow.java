/*
 * Full-screen tip overlay dimmed with black at alpha 0xbf (191 of 255, about 75% opaque). Its
 * inner container is pushed down to line up with the activity's action bar. Fade-in and fade-out
 * animations are loaded and set to keep their end state, and touches on the content view go to a
 * PopupTouchDismissListener.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import unnamed.PopupTouchDismissListener;

public class QrcodeTipPopupWindow extends PopupWindow {

    private View contentView;

    private Animation showAnimation;

    private Animation hideAnimation;

    private FrameLayout container;

    public QrcodeTipPopupWindow(BaseActivity activity) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_qrcode_tip, null);

        container = (FrameLayout) contentView.findViewById(R.id.container);

        // Stays 0 when the platform has no status_bar_height dimension; only the action-bar offset
        // is then used.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        // status bar height plus half of the space left in the action bar
        int topHeight = result + (activity.actionBar.getHeight() - Utils.dp2px(activity, 27.0F)) / 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // topHeight is the status bar plus half of the action-bar height left over after 27dp. For
        // example, a 72px status bar, a 168px action bar and 27dp = 81px at 3x density give 72 +
        // 87/2 = 72 + 43 = 115px. The left and bottom margins are zeroed and the right margin is
        // kept.
        params.setMargins(0, topHeight, params.rightMargin, 0);
        container.setLayoutParams(params);

        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.fadein);
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.fadeout);

        // Together with setFillEnabled, this keeps each fade's final frame after it ends instead
        // of snapping back.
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
