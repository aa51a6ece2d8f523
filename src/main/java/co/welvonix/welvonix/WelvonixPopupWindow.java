package co.welvonix.welvonix;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.LinkedList;

import unnamed.PopupTouchDismissListener;

/**
 * A menu sliding up from the bottom: one row per item, tagged "popup_window_tag_" + its index,
 * all handled by one click listener. A touch outside the rows closes it.
 */
public class WelvonixPopupWindow extends PopupWindow {

    private final BaseActivity activity;

    public WelvonixPopupWindow(BaseActivity activity, LinkedList<String> items, View.OnClickListener itemClickListener) {
        super(activity);
        this.activity = activity;
        View menuView = activity.getLayoutInflater().inflate(R.layout.popup_welvonix, null);
        LinearLayout itemLayout = (LinearLayout) menuView.findViewById(R.id.layout_popup_items);
        for (int i = 0; i < items.size(); i++) {
            TextView itemView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_welvonix_popup, itemLayout, false);
            itemView.setText(items.get(i));
            itemView.setTag("popup_window_tag_" + i);
            itemView.setOnClickListener(itemClickListener);
            itemLayout.addView(itemView);
        }
        menuView.setOnTouchListener(new PopupTouchDismissListener(this));
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void showPopupWindow() {
        if (!activity.isFinishing()) {
            VdsAgent.showAtLocation(this, activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * "删除" confirms (onConfirmClick(0)), "取消" cancels (onCancelClick(0)).
     */
    public static WelvonixPopupWindow createDeleteReplyPopup(BaseActivity activity, WelvonixDialogClickListener listener) {
        LinkedList<String> items = new LinkedList<String>();
        items.add(activity.getString(R.string.delete));
        items.add(activity.getString(R.string.cancel));
        DeleteReplyClickListener clickListener = new DeleteReplyClickListener(listener);
        WelvonixPopupWindow popupWindow = new WelvonixPopupWindow(activity, items, clickListener);
        clickListener.popupWindow = popupWindow;
        return popupWindow;
    }

    private static class DeleteReplyClickListener implements View.OnClickListener {
        private final WelvonixDialogClickListener listener;
        WelvonixPopupWindow popupWindow;

        DeleteReplyClickListener(WelvonixDialogClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            if ("popup_window_tag_0".equals(v.getTag())) {
                listener.onConfirmClick(0);
            } else {
                listener.onCancelClick(0);
            }
        }
    }
}
