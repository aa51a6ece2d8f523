/*
 * Shows an instructions page under the "instructions for use" title. The back button's listener
 * calls the static finishOnClick bridge, which reaches the private onBackClick and finishes the
 * activity.
 */
package co.welvonix.welvonix.home.user.redenvelope;

import android.os.Bundle;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import unnamed.RedEnvelopIntroductionClickListener;

public class RedEnvelopIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_introduction);
        setActionBarTitle("使用说明");
        actionbar_back.setOnClickListener(RedEnvelopIntroductionClickListener.create(this));
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void finishOnClick(RedEnvelopIntroductionActivity activity, View v) {
        activity.onBackClick(v);
    }

}
