/*
 * Base adapter that owns a pull-up flag and one shared load-more footer for list subclasses. Both
 * footer getters lazily create the same RefreshViewFooter, so they configure one view. Flag and
 * status changes call notifyDataSetChanged so the list redraws.
 */
package co.welvonix.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.welvonix.welvonix.R;
import co.welvonix.view.RefreshViewFooter;

public abstract class BaseListAdapter extends BaseAdapter {

    private boolean pullUpEnable;
    private RefreshViewFooter footerView;

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
        // Notifying makes the list re-query the adapter, so subclass rows can reflect the new flag
        // at once.
        notifyDataSetChanged();
    }

    public boolean getIsPullUpEnable() {
        return this.pullUpEnable;
    }

    public final int getFooterViewStatus() {
        if (footerView != null) {
            return footerView.getStatus();
        }
        // 0 is returned while no footer exists yet.
        return 0;
    }

    public final void setFooterViewStatus(int status) {
        // Before either footer getter has run, this does nothing and the status is lost.
        if (footerView != null) {
            this.footerView.setStatus(status);
            notifyDataSetChanged();
        }
    }

    /**
     * Reuses one footer view; a newly created footer starts at status 1, and the footer is hidden
     * entirely for short lists.
     */
    public RefreshViewFooter getFooterView(ViewGroup parent, boolean isListViewLong) {
        if (footerView == null) {
            footerView = new RefreshViewFooter(parent.getContext());
            footerView.setStatus(RefreshViewFooter.MORE);
        }
        if (isListViewLong) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
        return footerView;
    }

    public RefreshViewFooter getLoadmoreFooterView(ViewGroup parent, boolean isListViewLong) {
        if (footerView == null) {
            footerView = new RefreshViewFooter(parent.getContext());
            footerView.setStatus(RefreshViewFooter.MORE);
        }
        // Unlike getFooterView, the footer itself stays visible; only the image and first layout
        // inside it are shown or hidden.
        if (isListViewLong) {
            footerView.findViewById(R.id.load_more_image).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.load_more_layout_1).setVisibility(View.VISIBLE);
        } else {
            footerView.findViewById(R.id.load_more_image).setVisibility(View.GONE);
            footerView.findViewById(R.id.load_more_layout_1).setVisibility(View.GONE);
        }
        return footerView;
    }

}
