/*
 * Shows the recommendation award screen: onCreate binds views, fills the fixed HTML text, links
 * the order entry to MyOrderActivity, then loadAward shows a dialog and requests
 * "invite_red_envelope". The response goes to a handler built with this activity.
 */
package co.welvonix.welvonix.home.user.friend;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.MyOrderActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import unnamed.RecommendAwardClickListener;
import unnamed.RecommendAwardHttpHandler;

public class RecommendAwardActivity extends BaseActivity {

    /**
     * These fields are public, unlike the other three, so code outside this package that holds the
     * activity can reach them.
     */
    @Bind(R.id.text_invite_friend_success)
    public TextView text_invite_friend_success;
    @Bind(R.id.text_mengge_count)
    public TextView text_mengge_count;
    @Bind(R.id.text_my_order)
    TextView text_my_order;
    @Bind(R.id.text_invite_friend)
    public TextView text_invite_friend;
    @Bind(R.id.text_html)
    TextView text_html;
    @Bind(R.id.layout_invite)
    LinearLayout layout_invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommend_award);
        // Must follow setContentView, because the binder finds views in the content just set, and
        // must come before initViews, which uses text_html and text_my_order.
        ButterKnife.bind(this);

        setActionBarTitle(R.string.recommend_award_title);

        initViews();
        loadAward();
    }

    void initViews() {

        // The string resource is parsed as HTML, so its markup shows as styled text rather than
        // raw tags.
        text_html.setText(Html.fromHtml(getString(R.string.recommend_award_line3)));
        text_my_order.setOnClickListener(RecommendAwardClickListener.create(this));

    }
    private void onOrdersClick(View view) {
        ActivityUtils.startActivity(mActivity,MyOrderActivity.class);
    }
    /**
     * Public static entry into onOrdersClick, which opens MyOrderActivity; the view argument is
     * ignored.
     */
    public static void handleOrdersClick(RecommendAwardActivity object, View view) {
        object.onOrdersClick(view);
    }
    void loadAward() {
        // The dialog is shown before the request starts, and the request sends no query
        // parameters.
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "invite_red_envelope", null,
                new RecommendAwardHttpHandler(this));

    }

}
