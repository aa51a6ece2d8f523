/*
 * Shows a dialog-style screen that tells the user how many items await a comment, with a close
 * button and a watch button that opens the unevaluated-order list. onCreate sets the layout, binds
 * the views, reads the count from the launching intent, and then fills the texts and listeners.
 * Binding must come after setContentView and before initViews, which uses the bound fields. The
 * two static invoke methods let listener objects outside the class reach the private click
 * handlers.
 */
package co.welvonix.welvonix.home.mall.order;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import unnamed.WaitCommentFirstClickListener;
import unnamed.WaitCommentSecondClickListener;

public class WaitCommentDialogActivity extends BaseActivity {

    @Bind(R.id.text_watch)
    TextView textWatch;
    @Bind(R.id.image_close)
    ImageView imageClose;

    @Bind(R.id.text_tip_1)
    TextView textTip1;

    @Bind(R.id.text_tip_2)
    TextView textTip2;

    int commentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_comment);

        hideActionBar();
        ButterKnife.bind(this);
        readCommentCount();
        initViews();
    }

    void readCommentCount() {
        // Defaults to -1 when the intent has no "count" extra, and that -1 is then formatted into
        // both tips.
        commentCount = getIntent().getIntExtra("count", -1);
    }

    private void onCloseClick(View view) {
        finish();
    }

    void initViews() {
        imageClose.setOnClickListener(WaitCommentFirstClickListener.create(this));
        textTip1.setText(Html.fromHtml(String.format(getString(R.string.wait_for_comment_tip1),commentCount)));
        // The second tip shows ten times the count; for example, a count of 3 is shown as 30.
        textTip2.setText(Html.fromHtml(String.format(getString(R.string.wait_for_comment_tip2),commentCount*10)));
        textWatch.setOnClickListener(WaitCommentSecondClickListener.create(this));
    }

    private void onWatchClick(View view) {
        ActivityUtils.startActivity(mActivity, UnevaluatedOrderListActivity.class);
        finish();
    }

    public static void invokeCloseClick(WaitCommentDialogActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void invokeWatchClick(WaitCommentDialogActivity activity, View view) {
        activity.onWatchClick(view);
    }
}
