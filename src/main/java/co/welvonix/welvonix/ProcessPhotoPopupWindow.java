/*
 * Builds a full-width popup with two text buttons that both report to the one click listener the
 * caller supplies, so the caller tells them apart by the clicked view. The second button's text
 * comes from the string resource passed in. The window is focusable with a semi-transparent black
 * background, and touches on the content view go to a ProcessPhotoTouchListener bound to this
 * window.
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

import unnamed.ProcessPhotoTouchListener;

public class ProcessPhotoPopupWindow extends PopupWindow {

    private View contentView;

    private TextView firstButton;

    private TextView secondButton;

    public ProcessPhotoPopupWindow(Activity context, int hasPhotoResource, OnClickListener clickListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_process_photo, null);

        firstButton = (TextView) contentView.findViewById(R.id.button_take_photo);
        secondButton = (TextView) contentView.findViewById(R.id.button_action);

        // hasPhotoResource is a string resource id, not literal text.
        secondButton.setText(hasPhotoResource);

        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setAnimationStyle(2131230869);
        // Alpha 0x8d is 141 of 255, so the background is about 55% opaque black.
        ColorDrawable dw = new ColorDrawable(0x8d000000);
        this.setAnimationStyle(2131230870);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new ProcessPhotoTouchListener(this));
    }
}
