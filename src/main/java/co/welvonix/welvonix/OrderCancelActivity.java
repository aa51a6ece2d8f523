/*
 * Lets the user cancel an order either by tapping one of three preset reason rows or by typing a
 * free-text reason, then submits the cancellation. The order id arrives as the "order_id" intent
 * extra in onCreate. Two fields carry the shared state: cancelType holds 1, 2 or 3 for the tapped
 * row or -1 for none, and selectable blocks row taps while the text box holds text. submitCancel
 * sends the preset type if one is chosen, otherwise the trimmed text, and shows a toast instead of
 * sending when neither is present.
 */
package co.welvonix.welvonix;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.BaseActivity;

import com.loopj.android.http.RequestParams;

import unnamed.CancelOrderResponseHandler;

public class OrderCancelActivity extends BaseActivity {

    /**
     * Read once in onCreate and sent unchanged as the "order_id" request parameter.
     */
    String orderId;

    @Bind(R.id.layout_wrong_product)
    public LinearLayout layout_wrong_product;
    @Bind(R.id.text_wrong_product)
    public TextView text_wrong_product;
    @Bind(R.id.image_wrong_product)
    public ImageView image_wrong_product;

    @Bind(R.id.layout_wrong_shipment)
    public LinearLayout layout_wrong_shipment;
    @Bind(R.id.text_wrong_shipment)
    public TextView text_wrong_shipment;
    @Bind(R.id.image_wrong_shipment)
    public ImageView image_wrong_shipment;

    @Bind(R.id.layout_wrong_mengge)
    LinearLayout layout_wrong_mengge;
    @Bind(R.id.text_wrong_mengge)
    public TextView text_wrong_mengge;
    @Bind(R.id.image_wrong_mengge)
    public ImageView image_wrong_mengge;

    @Bind(R.id.text_other)
    public EditText text_other;

    @Bind(R.id.text_confirm)
    TextView text_confirm;
    @Bind(R.id.text_cancel)
    TextView text_cancel;

    /**
     * -1 means no preset reason; the row listener sets 1, 2 or 3 for layout_wrong_product,
     * layout_wrong_shipment and layout_wrong_mengge respectively.
     */
    public int cancelType = -1;
    /**
     * False while text_other holds text; the row listener ignores every tap while it is false.
     */
    public boolean selectable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        // Must run after setContentView so the @Bind fields find their views; bindListeners would
        // otherwise work on null fields.
        ButterKnife.bind(this);
        hideActionBar();

        orderId = this.getIntent().getStringExtra("order_id");

        bindListeners();
    }

    private void bindListeners(){
        layout_wrong_product.setOnClickListener(clickListener);
        layout_wrong_shipment.setOnClickListener(clickListener);
        layout_wrong_mengge.setOnClickListener(clickListener);

        text_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a typed reason clears the preset choice and locks it
                if(s.length() != 0){
                    resetView();
                }
                // Runs after resetView, which sets selectable back to true, so a non-empty box
                // ends locked; clearing the box unlocks the rows again but leaves cancelType at -1
                // until a row is tapped.
                selectable = !(s.length() != 0);
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    private void onBackClick(View view){
        finish();
    }

    private void onSubmitClick(View view){
        submitCancel();
    }

    /**
     * Returns all three rows to the unselected text colour and icon and forgets the chosen type;
     * it also sets selectable to true, which the text watcher overrides right after calling it.
     */
    public void resetView() {
        selectable = true;
        cancelType = -1;

        int transparent = Color.parseColor("#D3CDC6");
        text_wrong_product.setTextColor(transparent);
        text_wrong_shipment.setTextColor(transparent);
        text_wrong_mengge.setTextColor(transparent);

        image_wrong_product.setImageResource(R.drawable.cancel_reason_transparent);
        image_wrong_shipment.setImageResource(R.drawable.cancel_reason_transparent);
        image_wrong_mengge.setImageResource(R.drawable.cancel_reason_transparent);
    }

    private void submitCancel(){
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        // A preset type takes precedence over typed text; because typing resets cancelType, the
        // two are not normally set together. Example: tapping the shipment row sets cancelType to
        // 2, so the request carries cancel_type=2 and no cancel_reason.
        if(cancelType != -1){
            params.put("cancel_type", cancelType);
        }else{
            String text = text_other.getText().toString().trim();
            // Whitespace-only input is empty after trim, so no request is sent and the user only
            // sees the toast.
            if(TextUtils.isEmpty(text)){
                Toast.makeText(context, "\u8bf7\u9009\u62e9\u4e00\u9879\u586b\u5199", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("cancel_reason", text);
        }
        // The dialog is shown only after validation passes; the response goes to a
        // CancelOrderResponseHandler that is given this activity.
        showMyDialog(true);
        WelvonixHttpClient.delete(mActivity, "order", params, new CancelOrderResponseHandler(this));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps while the reason box has text change nothing, so cancelType stays at -1.
            if(selectable){
                // Every row is cleared first so that only the tapped row ends up highlighted.
                image_wrong_product.setImageResource(R.drawable.cancel_reason_transparent);
                image_wrong_shipment.setImageResource(R.drawable.cancel_reason_transparent);
                image_wrong_mengge.setImageResource(R.drawable.cancel_reason_transparent);

                int transparent = Color.parseColor("#D3CDC6");
                text_wrong_product.setTextColor(transparent);
                text_wrong_shipment.setTextColor(transparent);
                text_wrong_mengge.setTextColor(transparent);

                int black = Color.parseColor("#2A2824");
                // Only the three reason layouts are given this listener, so exactly one case
                // matches each tap.
                switch (v.getId()){
                    case R.id.layout_wrong_product:
                        cancelType = 1;
                        text_wrong_product.setTextColor(black);
                        image_wrong_product.setImageResource(R.drawable.cancel_reason);
                        break;
                    case R.id.layout_wrong_shipment:
                        cancelType = 2;
                        text_wrong_shipment.setTextColor(black);
                        image_wrong_shipment.setImageResource(R.drawable.cancel_reason);
                        break;
                    case R.id.layout_wrong_mengge:
                        cancelType = 3;
                        text_wrong_mengge.setTextColor(black);
                        image_wrong_mengge.setImageResource(R.drawable.cancel_reason);
                        break;
                }
            }
        }
    };
}
