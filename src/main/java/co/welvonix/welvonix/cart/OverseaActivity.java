/*
 * Edits a real-name record, made of a name and an ID-card number, and returns it to the caller.
 * The values arrive in the name and id extras, are shown prefilled in two fields, and are returned
 * trimmed in the same extras with RESULT_OK once Utils.isIDCard accepts the ID. onBackClicked
 * finishes without setting a result, and onPolicyClicked opens the customs policy web page.
 */
package co.welvonix.welvonix.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import unnamed.OverseaFirstClickListener;
import unnamed.OverseaSecondClickListener;
import unnamed.OverseaThirdClickListener;

public class OverseaActivity extends BaseActivity {
    @Bind(R.id.text_true_name) EditText textTrueName;
    @Bind(R.id.text_true_id) EditText textTrueId;
    @Bind(R.id.layout_oversea) RelativeLayout layoutOversea;

    String trueName;
    String trueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oversea);
        ButterKnife.bind(this);
        readIntentExtras();
        // readIntentExtras runs first because initActionBar fills the fields from trueName and
        // trueId.
        initActionBar();
    }

    private void readIntentExtras() {
        trueName = getIntent().getStringExtra("name");
        trueId = getIntent().getStringExtra("id");
    }

    private void initActionBar() {
        setActionBarTitle("实名认证");
        actionbar_text.setVisibility(View.VISIBLE);
        actionbar_text.setText(R.string.complete);
        // Returns the entered name and ID number once the ID number is valid
        actionbar_text.setOnClickListener(OverseaFirstClickListener.create(this));
        actionbar_back.setOnClickListener(OverseaSecondClickListener.create(this));
        layoutOversea.setOnClickListener(OverseaThirdClickListener.create(this));
        // A missing extra gives null, which an EditText shows as empty text.
        textTrueName.setText(trueName);
        textTrueId.setText(trueId);
    }

    public static void onSubmitClicked(OverseaActivity activity, View v) {
        // Both values are trimmed before they are validated and returned, so surrounding spaces do
        // not fail the ID check.
        String name = activity.textTrueName.getText().toString().trim();
        String id = activity.textTrueId.getText().toString().trim();
        // Only the ID number is validated; an empty name still passes. The toast asks for a
        // correct ID number.
        if (!Utils.isIDCard(id)) {
            Toast.makeText(activity.context, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    public static void onBackClicked(OverseaActivity activity, View v) {
        activity.finish();
    }

    public static void onPolicyClicked(OverseaActivity activity, View v) {
        // The URL is built from the application's default host plus a fixed path, and the page
        // title reads "overseas purchase regulations".
        ActivityUtils.startWelvonixWebViewActivity(WelvonixApplication.getDefaultHost() + "web_site_for_app/customs_policy", "海购相关规定", activity.mActivity);
    }
}
