/*
 * Shows a small white count label (10sp text, at least 16dp wide, 4dp side padding) in a corner of
 * another view. setTargetView moves the badge into a FrameLayout that holds the target. It reuses
 * the target's parent when that is already a FrameLayout; otherwise it puts a new FrameLayout in
 * the target's place.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.welvonix.utils.Utils;

/**
 * Small count label drawn over the corner of a target view. The target is put into a FrameLayout
 * (its parent when that already is one) and the badge is added on top of it.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setMinWidth(Utils.dp2px(context, 16));
		setPadding(Utils.dp2px(context, 4), 0, Utils.dp2px(context, 4), 0);
		// FrameLayout params are set from the start, so setBadgeGravity can cast them without
		// checking; the default corner is top right.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	public void setTargetView(View target) {
		// Detaching first lets the badge move to a new target; a null target only removes it.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		// After one wrap the target's parent is the new FrameLayout, so a second call for the same
		// target reuses it instead of nesting another; a target with no parent leaves the badge
		// detached.
		if (target.getParent() instanceof FrameLayout) {
			((FrameLayout) target.getParent()).addView(this);
		} else if (target.getParent() instanceof ViewGroup) {
			// 目标的父布局不是FrameLayout时，用一个FrameLayout替换目标的位置，再把目标和badge放进去
			ViewGroup parentContainer = (ViewGroup) target.getParent();
			int groupIndex = parentContainer.indexOfChild(target);
			// The target's index and layout params go to the wrapper, so the wrapper takes the
			// target's place and size in the old parent.
			ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
			parentContainer.removeView(target);

			FrameLayout badgeContainer = new FrameLayout(getContext());
			parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
			badgeContainer.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			badgeContainer.addView(this);
		}
	}
}
