/*
 * Builds a full-screen popup whose inflated layout holds one TextView row per string in the list,
 * all sharing the caller's click listener. The listener can tell rows apart only by their tags.
 * showPopupWindow anchors the popup to the bottom of the activity's decor view.
 */
package co.welvonix.welvonix;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.LinkedList;

import unnamed.PopupTouchDismissListener;

/**
 * A menu sliding up from the bottom: one row per item, tagged "popup_window_tag_" + its index,
 * all handled by one click listener. A touch outside the rows closes it.
 */
public class WelvonixPopupWindow extends PopupWindow {

    /**
     * Kept for showPopupWindow, which needs the activity's finishing state and its decor view as
     * the anchor.
     */
    private final BaseActivity activity;

    public WelvonixPopupWindow(BaseActivity activity, LinkedList<String> items, View.OnClickListener itemClickListener) {
        super(activity);
        this.activity = activity;
        View menuView = activity.getLayoutInflater().inflate(R.layout.popup_welvonix, null);
        LinearLayout itemLayout = (LinearLayout) menuView.findViewById(R.id.layout_popup_items);
        // Rows are added in list order, so the tag suffix i always matches items.get(i); an empty
        // list leaves the menu with no rows.
        for (int i = 0; i < items.size(); i++) {
            // Inflating against itemLayout without attaching gives the row LinearLayout params;
            // the row is attached by the addView call below.
            TextView itemView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_welvonix_popup, itemLayout, false);
            itemView.setText(items.get(i));
            itemView.setTag("popup_window_tag_" + i);
            itemView.setOnClickListener(itemClickListener);
            itemLayout.addView(itemView);
        }
        menuView.setOnTouchListener(new PopupTouchDismissListener(this));
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With both sides MATCH_PARENT the popup covers the screen, so the half-transparent black
        // background dims everything behind the menu.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void showPopupWindow() {
        // Nothing is shown while the activity is finishing, because its window may no longer
        // accept a new popup.
        if (!activity.isFinishing()) {
            VdsAgent.showAtLocation(this, activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
