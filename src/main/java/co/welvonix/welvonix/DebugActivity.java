/*
 * Admin screen with four settings rows added in display order: test server, crash-on-back-icon and
 * print-log toggles, then a shop overview row. Each toggle row shows the allowed or banned icon
 * for its current WelvonixApplication flag. It passes its logo view to its listener, so the
 * listener can change the icon after a click. The shop row hides the icon and opens
 * DebugShopActivity.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import unnamed.ExplodeToggleListener;
import unnamed.PrintLogToggleListener;
import unnamed.TestServerToggleListener;

public class DebugActivity extends BaseActivity {
  private LinearLayout container;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_debug);
    setActionBarTitle("管理员后台");
    container = (LinearLayout) findViewById(R.id.container);
    container.addView(createTestServerItem());
    container.addView(createExplodeItem());
    container.addView(createPrintLogItem());
    container.addView(createShopItem());
  }

  private View createTestServerItem() {
    boolean isDebug = WelvonixApplication.isDebug();
    // Inflating with the container as parent and attachToRoot false gives the row
    // LinearLayout.LayoutParams without adding it yet; addView in onCreate attaches it.
    View testItem = mActivity.getLayoutInflater().inflate(R.layout.item_setting, container, false);
    TextView name = (TextView) testItem.findViewById(R.id.name);
    ImageView logo = (ImageView) testItem.findViewById(R.id.logo);
    name.setText("测试服");
    if (isDebug) {
      logo.setImageResource(R.drawable.push_allowed_icon);
    } else {
      logo.setImageResource(R.drawable.push_banned_icon);
    }
    // The listener gets this activity and the logo to update.
    testItem.setOnClickListener(new TestServerToggleListener(this, logo));
    return testItem;
  }

  private View createExplodeItem() {
    boolean isExplode = WelvonixApplication.getIsExplode();
    View testItem = mActivity.getLayoutInflater().inflate(R.layout.item_setting, container, false);
    TextView name = (TextView) testItem.findViewById(R.id.name);
    ImageView logo = (ImageView) testItem.findViewById(R.id.logo);
    name.setText("返回图标引起闪退");
    if (isExplode) {
      logo.setImageResource(R.drawable.push_allowed_icon);
    } else {
      logo.setImageResource(R.drawable.push_banned_icon);
    }
    // Same row pattern as the test-server item, but driven by the explode flag.
    testItem.setOnClickListener(new ExplodeToggleListener(this, logo));
    return testItem;
  }

  private View createPrintLogItem() {
    boolean isprinLog = WelvonixApplication.getIsPrintLog();
    View testItem = mActivity.getLayoutInflater().inflate(R.layout.item_setting, container, false);
    TextView name = (TextView) testItem.findViewById(R.id.name);
    ImageView logo = (ImageView) testItem.findViewById(R.id.logo);
    name.setText("打印log");
    if (isprinLog) {
      logo.setImageResource(R.drawable.push_allowed_icon);
    } else {
      logo.setImageResource(R.drawable.push_banned_icon);
    }
    // Same row pattern again, driven by the print-log flag.
    testItem.setOnClickListener(new PrintLogToggleListener(this, logo));
    return testItem;
  }

  private View createShopItem() {
    View shopItem = mActivity.getLayoutInflater().inflate(R.layout.item_setting, container, false);
    // This cast relies on the parent-aware inflate above; without a parent, getLayoutParams would
    // return null.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopItem.getLayoutParams();
    // The 10dp top margin is converted to pixels for the current screen density.
    params.topMargin = Utils.dp2px(context, 10);
    TextView name = (TextView) shopItem.findViewById(R.id.name);
    ImageView logo = (ImageView) shopItem.findViewById(R.id.logo);
    logo.setVisibility(View.GONE);
    name.setText("商城总览");
    shopItem.setOnClickListener(this::openShop);
    return shopItem;
  }

  private void openShop(View view) {
    ActivityUtils.startActivity(mActivity, DebugShopActivity.class);
  }
}
