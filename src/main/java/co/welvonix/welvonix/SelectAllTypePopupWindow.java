/*
 * Full-width, content-height popup offering two options laid out as LinearLayouts. Both send
 * clicks to the one listener passed in, so the caller tells them apart by view id. The window is
 * focusable, dimmed with semi-transparent black, and dismissal on touch is handled by
 * PopupTouchDismissListener.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.PopupTouchDismissListener;

public class SelectAllTypePopupWindow extends PopupWindow {

    private View contentView;

    private LinearLayout firstOption;

    private LinearLayout secondOption;

    public SelectAllTypePopupWindow(Activity context, OnClickListener clickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_select_all_type, null);

        firstOption = (LinearLayout) contentView.findViewById(R.id.first_option);
        secondOption = (LinearLayout) contentView.findViewById(R.id.second_option);

        firstOption.setOnClickListener(clickListener);
        secondOption.setOnClickListener(clickListener);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setAnimationStyle(2131230869);
        // Alpha 0xb0 is 176 of 255, roughly 69% opaque black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Touches on the content view are routed to a PopupTouchDismissListener bound to this
        // window.
        contentView.setOnTouchListener(new PopupTouchDismissListener(this));
    }
}
