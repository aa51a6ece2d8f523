/*
 * Popup with a single action button: its text comes from the caller's string resource and its
 * clicks go to the caller's listener. The window is full width, as tall as its content and
 * focusable. It is backed by black at alpha 0x8d, about 55% opaque, and touches on the content
 * view go to a PopupTouchDismissListener.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.PopupTouchDismissListener;

public class ProcessPostPopupWindow extends PopupWindow {

    private View contentView;

    private TextView button;

    public ProcessPostPopupWindow(Activity context, int actionResource, OnClickListener clickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_process_post, null);

        button = (TextView) contentView.findViewById(R.id.button_action);
        // actionResource is a string resource id, not literal text.
        button.setText(actionResource);

        button.setOnClickListener(clickListener);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setAnimationStyle(2131230869);
        ColorDrawable dw = new ColorDrawable(0x8d000000);
        this.setAnimationStyle(2131230870);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new PopupTouchDismissListener(this));
    }
}
