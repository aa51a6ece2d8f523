/*
 * Shows an order-success dialog that offers to comment on the order. onCreate inflates the layout,
 * binds the views, decodes the Order passed as a JSON string extra under "order", and then wires
 * the close and comment views. Clicks reach the private handlers through the static callOn entry
 * points, which the listener classes call. Close just finishes. Comment starts the order comment
 * screen for a result. When that screen returns, onActivityResult passes a RESULT_OK and its data
 * on to this activity's own caller, and then finishes in every case.
 */
package co.welvonix.welvonix.home.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.Order;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import unnamed.ConfirmOrderSuccessClickListener;
import unnamed.ConfirmOrderSuccessSecondClickListener;

public class ConfirmOrderSuccessDialogActivity extends BaseActivity {
    @Bind(R.id.text_comment)
    TextView textComment;
    @Bind(R.id.image_close)
    ImageView imageClose;
    @Bind(R.id.text_tip)
    TextView textTip;

    /**
     * Decoded once in readOrder and handed to the comment screen when the comment view is clicked.
     */
    Order order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_success);

        hideActionBar();
        // Binding must come before initViews, which sets listeners and text on the bound
        // views; they are null until this call.
        ButterKnife.bind(this);
        readOrder();
        initViews();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves this activity's result unset but still
        // closes the dialog.
        if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    private void readOrder() {
        order = decodeJson(Order.class, getIntent().getStringExtra("order"));
    }

    private void onCloseClick(View view) {
        finish();
    }

    void initViews() {
        imageClose.setOnClickListener(ConfirmOrderSuccessClickListener.create(this));
        // The tip string is parsed as HTML, so any markup in it shows as styled text.
        textTip.setText(Html.fromHtml(getString(R.string.comment_get_mg)));
        textComment.setOnClickListener(ConfirmOrderSuccessSecondClickListener.create(this));

    }


    private void onCommentClick(View view) {
        // The comment screen's result comes back through onActivityResult above.
        ActivityUtils.startOrderCommentActivityForResult(mActivity, order);
    }

    // Entry points used by the click listener classes
    public static void callOnCloseClick(ConfirmOrderSuccessDialogActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void callOnCommentClick(ConfirmOrderSuccessDialogActivity activity, View view) {
        activity.onCommentClick(view);
    }
}
