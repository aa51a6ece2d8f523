/*
 * Click handler for the header of one logistics card. It captures the package and the card's views
 * at creation and, on each click, hands them with the clicked view to the owning
 * LogisticListCallback. That callback decides whether to fetch the trace or to toggle the panel.
 * The constructor is private, so instances come only from create.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.bean.Package;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


final class LogisticCardClickListener implements View.OnClickListener {
    /**
     * Owner whose toggleLogisticCard does all the work; the listener keeps no state beyond these
     * references.
     */
    private final LogisticListCallback owner;
    private final Package packageInfo;
    private final LinearLayout logisticsContainer;
    private final ImageView arrowView;
    private final LinearLayout bottomContainer;
    private final View dividerView;
    private final RelativeLayout topLayout;

    private LogisticCardClickListener(LogisticListCallback owner, Package packageInfo, LinearLayout logisticsContainer,
                                      ImageView arrowView, LinearLayout bottomContainer, View dividerView,
                                      RelativeLayout topLayout) {
        this.owner = owner;
        this.packageInfo = packageInfo;
        this.logisticsContainer = logisticsContainer;
        this.arrowView = arrowView;
        this.bottomContainer = bottomContainer;
        this.dividerView = dividerView;
        this.topLayout = topLayout;
    }

    /**
     * Returns the interface type, so callers depend only on View.OnClickListener.
     */
    public static View.OnClickListener create(LogisticListCallback owner, Package packageInfo,
                                              LinearLayout logisticsContainer, ImageView arrowView,
                                              LinearLayout bottomContainer, View dividerView,
                                              RelativeLayout topLayout) {
        return new LogisticCardClickListener(owner, packageInfo, logisticsContainer, arrowView,
                bottomContainer, dividerView, topLayout);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The clicked view is passed last because toggleLogisticCard reads the card's expanded
        // flag from that view's tag.
        owner.toggleLogisticCard(packageInfo, logisticsContainer, arrowView, bottomContainer, dividerView,
                topLayout, view);
    }
}
