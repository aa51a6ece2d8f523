/*
 * Shows shipping information for one order: it reads order_id from the intent, requests the
 * order_express endpoint and hands the reply to LogisticListCallback. For a single package,
 * requestTrace fetches its trace list from order_trace, renderTrace fills a container with one row
 * per trace entry, and expandPanel and collapsePanel slide that container by animating its top
 * margin while rotating a toggle view. Both requests show the loading dialog before they are sent.
 */
package co.welvonix.welvonix.cart;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.OrderTrace;
import co.welvonix.httpmodule.bean.Trace;
import co.welvonix.welvonix.R;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import java.util.HashMap;

import unnamed.LogisticExpandAnimationListener;
import unnamed.LogisticListCallback;
import unnamed.LogisticRotateAnimationListener;
import unnamed.LogisticTraceCallback;

public class LogisticActivity extends BaseActivity {

    /**
     * Public so that code outside this package can reach the container.
     */
    @Bind(R.id.layout_content) public LinearLayout layout_content;

    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic);
        ButterKnife.bind(this);
        // Must run before loadLogistics, which sends orderId as the request parameter.
        readOrderId();
        initActionBar();
        loadLogistics();
    }

    void readOrderId() {
        orderId = getIntent().getStringExtra("order_id");
    }

    void initActionBar() {
        setActionBarTitle("物流信息");
    }

    void loadLogistics() {
        showMyDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        WelvonixHttpClient.get(mActivity, "order_express", params, new LogisticListCallback(this));
    }

    /**
     * The views passed in are not used here; they are forwarded to LogisticTraceCallback together
     * with pack.
     */
    public void requestTrace(co.welvonix.httpmodule.bean.Package pack, LinearLayout layoutExpandButton, View
            traceController, LinearLayout layoutTrancation, View expandController){
            showMyDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("express_id", pack.express_id);
        params.put("express_company_id", pack.express_company_id);
        WelvonixHttpClient.get(mActivity, "order_trace", params, new LogisticTraceCallback(this, expandController, traceController, pack, layoutTrancation, layoutExpandButton));

    }

    public void renderTrace(OrderTrace orderTrace, LinearLayout layoutTraceContainer, View traceController) {
        // Traces are rendered only once per container
        if(layoutTraceContainer.getChildCount() <= 0){
            // Rows are added only when success is true and the list has at least one entry;
            // otherwise traceController is hidden, so the panel offers no toggle for an empty
            // trace.
            if (orderTrace.success && orderTrace.trace_list != null && orderTrace.trace_list.size() > 0) {
                int welvonixTextLight = getResources().getColor(R.color.welvonix_text_light);
                // Highlight color parsed from a fixed hex value, not taken from the color
                // resources.
                int welvonixOrange = Color.parseColor("#FEB431");
                for (int i = 0; i < orderTrace.trace_list.size(); i++) {
                    Trace trace = orderTrace.trace_list.get(i);
                    // Inflated with the container as parent so the row gets its layout params, but
                    // attached explicitly on the next line.
                    View itemLayout = getLayoutInflater().inflate(R.layout.layout_logistic, layoutTraceContainer, false);
                    layoutTraceContainer.addView(itemLayout);
                    View empty_holder = itemLayout.findViewById(R.id.empty_holder);
                    ImageView imagePoint = (ImageView)itemLayout.findViewById(R.id.image_point);
                    TextView text_logistics_info = (TextView)itemLayout.findViewById(R.id.text_logistics_info);
                    TextView text_time = (TextView)itemLayout.findViewById(R.id.text_time);
                    text_logistics_info.setText(trace.content);
                    text_time.setText(Utils.getDateString(trace.time));
                    // The size check comes before i == 0, so a single entry gets the top point
                    // without a line. With three entries, i=0 gets the orange top point, i=1 a
                    // plain line and i=2 the bottom line, both in light text.
                    if(orderTrace.trace_list.size() == 1){
                        empty_holder.setVisibility(View.VISIBLE);
                        imagePoint.setImageResource(R.drawable.logistic_point_top_withoutline);
                        text_logistics_info.setTextColor(welvonixOrange);
                        text_time.setTextColor(welvonixOrange);
                    }else  if(i == 0){
                        empty_holder.setVisibility(View.VISIBLE);
                        imagePoint.setImageResource(R.drawable.logistic_point_top);
                        text_logistics_info.setTextColor(welvonixOrange);
                        text_time.setTextColor(welvonixOrange);
                    }else if(i == (orderTrace.trace_list.size() - 1)){
                        imagePoint.setImageResource(R.drawable.logistic_line_btm);
                        text_logistics_info.setTextColor(welvonixTextLight);
                        text_time.setTextColor(welvonixTextLight);
                    }else {
                        imagePoint.setImageResource(R.drawable.logistic_line);
                        text_logistics_info.setTextColor(welvonixTextLight);
                        text_time.setTextColor(welvonixTextLight);
                    }
                }
            } else {
                traceController.setVisibility(View.GONE);
            }

        }
    }

    public void expandPanel(final View layoutTraceContainer, View traceController) {
        // Animates topMargin from 60dp minus the container height up to 60dp. For a 500px
        // container where 60dp is 180px, the margin runs from -320 to 180 over 300 ms. If the
        // container has not been laid out, getHeight is 0 and both ends are 60dp, so nothing
        // moves.
        ValueAnimator animator = ValueAnimator.ofInt(-layoutTraceContainer.getHeight() + Utils.dp2px(context, 60f), Utils.dp2px(context, 60f));
        animator.addUpdateListener(LogisticExpandAnimationListener.create(layoutTraceContainer));
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setTarget(layoutTraceContainer);
        animator.start();
        // Half-turn rotation of the toggle view over the same 300 ms; the boolean flag picks the
        // opposite direction from the one collapsePanel uses.
        traceController.startAnimation(AnimationUtil.getHalfRotateAnim(null, 300, true));
    }

    public void collapsePanel(final View layoutTraceContainer, View traceController) {
        // The same range as expandPanel, reversed, so collapsing returns the margin to where
        // expanding started.
        ValueAnimator animator = ValueAnimator.ofInt(Utils.dp2px(context, 60f), -layoutTraceContainer.getHeight() + Utils.dp2px(context, 60f));
        animator.addUpdateListener(LogisticRotateAnimationListener.create(layoutTraceContainer));
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setTarget(layoutTraceContainer);
        animator.start();
        traceController.startAnimation(AnimationUtil.getHalfRotateAnim(null, 300, false));
    }

    public static void onExpandAnimationUpdate(View layoutTraceContainer, ValueAnimator valueAnimator) {
        int animatedValue = (Integer)valueAnimator.getAnimatedValue();
        // The container's layout params must be MarginLayoutParams or this cast throws; setting
        // them again below makes the new margin take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutTraceContainer.getLayoutParams();
        layoutParams.topMargin = animatedValue;
        layoutTraceContainer.setLayoutParams(layoutParams);
    }

    public static void onCollapseAnimationUpdate(View layoutTraceContainer, ValueAnimator valueAnimator) {
        // Collapsing needs the same margin update as expanding; only the animated range differs.
        onExpandAnimationUpdate(layoutTraceContainer, valueAnimator);
    }

}
