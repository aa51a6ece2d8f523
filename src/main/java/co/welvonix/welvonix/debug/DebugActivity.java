/*
 * Builds an administrator settings screen. onCreate inflates four rows from list_debug into
 * layout_setting, in the order they are added: host switching, the back-icon crash toggle, the log
 * toggle and the shop overview. It then shows the channel string from Utils.getQudao. Each toggle
 * row shows an open or close image based on the application's current flag, and passes that
 * ImageView to its click listener. Each row's behaviour comes from an external listener given this
 * activity; the static startShopActivity lets the shop listener open DebugShopActivity.
 */
package co.welvonix.welvonix.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import unnamed.DebugActivityClickListener;
import unnamed.ExplodeToggleListener;
import unnamed.OpenHostSwitchListener;
import unnamed.PrintLogToggleListener;

public class DebugActivity extends BaseActivity {


    private LinearLayout settingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        setActionBarTitle("管理员后台");

        settingLayout = (LinearLayout) findViewById(R.id.layout_setting);

        settingLayout.addView(createHostSwitchItem());
        settingLayout.addView(createExplodeItem());
        settingLayout.addView(createPrintLogItem());
        settingLayout.addView(createShopItem());

        //显示渠道号
        TextView tv_channel = (TextView) findViewById(R.id.tv_channel);
        String qudao = Utils.getQudao(this);
        tv_channel.setText(qudao);

    }


    /**
     * Builds the row that opens host switching; it has no on/off state, so its status image is
     * hidden.
     */
    private View createHostSwitchItem() {

        boolean isDebug = WelvonixApplication.isDebug();

        // Inflating with settingLayout as parent but not attaching gives the row LinearLayout
        // layout params while the caller still decides when to add it.
        View settingView = mActivity.getLayoutInflater().inflate(R.layout.list_debug,
                settingLayout, false);


        TextView textView = (TextView) settingView.findViewById(R.id.title);
        final ImageView imageView = (ImageView) settingView.findViewById(R.id.image);
        imageView.setVisibility(View.GONE);
        textView.setText("切换服务器");
        settingView.setOnClickListener(new OpenHostSwitchListener(this));
        return settingView;
    }


    private View createExplodeItem() {

        boolean isExplode = WelvonixApplication.getIsExplode();
        View settingView = mActivity.getLayoutInflater().inflate(R.layout.list_debug,
                settingLayout,
                false);


        TextView textView = (TextView) settingView.findViewById(R.id.title);
        final ImageView imageView = (ImageView) settingView.findViewById(R.id.image);
        textView.setText("返回图标引起闪退");


        // The icon shows the flag only as read here; the listener receives imageView so it can
        // change the icon when the row is tapped.
        if (isExplode) {
            imageView.setImageResource(R.drawable.open);
        } else {
            imageView.setImageResource(R.drawable.close);
        }
        settingView.setOnClickListener(new ExplodeToggleListener(this, imageView));
        return settingView;
    }


    private View createPrintLogItem() {
        // The row follows the same pattern as the crash toggle, using the application's log flag.
        boolean isPrintLog = WelvonixApplication.getIsPrintLog();
        View settingView = mActivity.getLayoutInflater().inflate(R.layout.list_debug,
                settingLayout,
                false);


        TextView textView = (TextView) settingView.findViewById(R.id.title);
        final ImageView imageView = (ImageView) settingView.findViewById(R.id.image);
        textView.setText("打印log");
        if (isPrintLog) {
            imageView.setImageResource(R.drawable.open);
        } else {
            imageView.setImageResource(R.drawable.close);

        }

        settingView.setOnClickListener(new PrintLogToggleListener(this, imageView));

        return settingView;
    }


    private View createShopItem() {
        View settingView = mActivity.getLayoutInflater().inflate(R.layout.list_debug,
                settingLayout,
                false);

        // The cast works because the row was inflated against settingLayout, a LinearLayout; with
        // a null parent the params would be absent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) settingView.getLayoutParams();
        // Adds a 10dp gap that sets the shop row apart from the rows above it.
        layoutParams.topMargin = Utils.dp2px(context, 10);

        TextView textView = (TextView) settingView.findViewById(R.id.title);
        final ImageView imageView = (ImageView) settingView.findViewById(R.id.image);
        imageView.setVisibility(View.GONE);
        textView.setText("商城总览");
        settingView.setOnClickListener(DebugActivityClickListener.create(this));
        return settingView;
    }

    private void startShopActivity(View v) {
        ActivityUtils.startActivity(mActivity, DebugShopActivity.class);

    }

    /**
     * Static bridge that lets the click listener call the private instance method.
     */
    public static void startShopActivity(DebugActivity activity, View v) {
        activity.startShopActivity(v);
    }


}
