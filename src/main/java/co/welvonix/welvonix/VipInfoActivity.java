/*
 * Shows the VIP information screen by setting its layout and the action bar title.
 */
package co.welvonix.welvonix;

import android.os.Bundle;

import co.welvonix.utils.BaseActivity;

public class VipInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        setActionBarTitle(R.string.vip_info);
    }
}
