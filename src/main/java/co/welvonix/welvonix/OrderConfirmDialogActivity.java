/*
 * Shows a confirm/cancel prompt and reports the choice to the activity that started it: confirm
 * sets RESULT_OK before finishing, while cancel just finishes.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.utils.BaseActivity;

public class OrderConfirmDialogActivity extends BaseActivity {

    @Bind(R.id.text_confirm)
    TextView text_confirm;
    @Bind(R.id.text_cancel)
    TextView text_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        hideActionBar();

        bindListeners();
    }

    private void bindListeners(){
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick(view);
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick(view);
            }
        });
    }

    private void onCancelClick(View view){
        finish();
    }

    private void onConfirmClick(View view){
        // setResult must come before finish so the result reaches the caller; the cancel path sets
        // no result, which leaves the default RESULT_CANCELED.
        this.setResult(RESULT_OK);
        finish();
    }
}
