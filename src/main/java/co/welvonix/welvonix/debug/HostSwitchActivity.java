/*
 * Lets the user pick, add and delete API hosts, each shown as a radio button. The hosts are read
 * from the "liuliuhost" preferences into a map, and one button is created per entry. Additions
 * change that map, and it is handed to WelvonixApplication.saveHosts only in onDestroy. Checking a
 * different button resets the sticker-downloaded and tag-update flags and passes the new host to
 * the application. External listener classes are given this activity and call back through the
 * static methods at the end.
 */
package co.welvonix.welvonix.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.MaterialDialog;

import java.util.Map;

import unnamed.HostSwitchCheckedListener;
import unnamed.HostSwitchClickListener;
import unnamed.HostSwitchDialogClickListener;
import unnamed.HostSwitchEditListener;
import unnamed.RadioLongClickListener;
import unnamed.RemoveHostListener;

public class HostSwitchActivity extends BaseActivity {

    /**
     * The most recently checked button, set in onHostChecked; it stays null until the user checks
     * a button.
     */
    private RadioButton checkedButton = null;
    private RadioGroup radioGroup;
    private Map<String, String> hosts;

    public static Map<String, String> getHosts(HostSwitchActivity activity) {
        return activity.hosts;
    }

    public static RadioGroup getRadioGroup(HostSwitchActivity activity) {
        return activity.radioGroup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_switch);

        setActionBarTitle("API URL");
        setActionbarRightImage(R.drawable.actionbar_plus);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        loadHosts();
        actionbar_rightimage.setOnClickListener(HostSwitchClickListener.create(this));

    }

    private void onAddClicked(View v) {
        showAddHostDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is persisted only here, so hosts added on this screen are saved when the
        // activity is destroyed.
        WelvonixApplication.saveHosts(hosts);
    }

    private void loadHosts() {
        SharedPreferences hostSharedPreferences = getSharedPreferences("liuliuhost", Context.MODE_PRIVATE);
        // The cast assumes every value stored in that preferences file is a String; getAll gives
        // one entry per stored key.
        hosts = (Map<String, String>) hostSharedPreferences.getAll();
        for (Map.Entry<String, String> entry : hosts.entrySet()) {
            addHostButton(entry.getKey(), entry.getValue());
        }
    }

    private void addHostButton(String hostKey, String hostName) {
        RadioButton radioButton = new RadioButton(this);
        LinearLayout.LayoutParams radio_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(radio_lp);
        radioButton.setText(hostName);
        radioButton.setTag(hostKey);
        radioGroup.addView(radioButton);
        // The initial selection is debug_host in debug builds and default_host otherwise. It is
        // made before the change listener is attached, so it does not trigger onHostChecked.
        if (WelvonixApplication.isDebug()) {
            if ("debug_host".equals(hostKey)) {
                radioButton.setChecked(true);
            }
        } else {
            if ("default_host".equals(hostKey)) {
                radioButton.setChecked(true);
            }
        }
        radioButton.setOnCheckedChangeListener(HostSwitchCheckedListener.create(this));

        radioButton.setOnLongClickListener(RadioLongClickListener.create(this,radioButton));
    }


    /**
     * The host change happens on the uncheck of the previous button. By then the check of the new
     * button has set checkedButton, so changeHost gets the new host's key and label. If no button
     * started out checked, the first selection unchecks nothing and no host change is sent.
     */
    private void onHostChecked(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            SharedPreferences stikerSharedPreferences = getSharedPreferences("stiker", Context.MODE_PRIVATE);
            stikerSharedPreferences.edit().putBoolean("isStikerDownloaded", false).apply();

            SharedPreferences tagSharedPreferences = getSharedPreferences("tag", Context.MODE_PRIVATE);
            tagSharedPreferences.edit().putBoolean("isNeedTagUpdate", true).apply();

            WelvonixApplication.changeHost(((String) checkedButton.getTag()),(String) checkedButton.getText());
        } else {
            checkedButton = (RadioButton) buttonView;
        }
    }

    private boolean onHostLongClick(RadioButton radioButton, View v) {
        String hostKey = (String) radioButton.getTag();
        // Deletion is offered only for a deletable host that is not currently selected. Returning
        // true consumes the long press in every case.
        if (WelvonixApplication.isHostDeletable(((String) radioButton.getText())) && (!radioButton.isChecked())) {
            new WelvonixDialog(mActivity, "是否删除url?", 15, new RemoveHostListener(this, hostKey, radioButton)).showDialog();
        }
        return true;
    }

    private void showAddHostDialog() {
        final EditText editText = new EditText(this);
        editText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The field starts with the scheme prefix so the user only types the rest.
        editText.setText("http://");

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle("请输入新的测试Url：");
        dialog.setContentView(editText);
        dialog.setPositiveButton("添加", HostSwitchEditListener.create(this, editText, dialog));


        dialog.setNegativeButton("取消", HostSwitchDialogClickListener.create(dialog));

        dialog.show();
    }

    private void onAddConfirmed(EditText editText,final MaterialDialog dialog, View v) {
        String hostUrl = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(hostUrl)) {
            addHost(hostUrl);
            dialog.dismiss();
        }
    }

    private static void onCancelClicked(MaterialDialog dialog, View v) {
        dialog.dismiss();
    }

    private void addHost(String url) {
        String key = "debug_" + url;
        hosts.put(key, url);
        addHostButton(key, url);
    }

    /**
     * Static bridges from here down let the external listeners reach the private handlers.
     */
    public static void onAddClicked(HostSwitchActivity activity, View v) {
        activity.onAddClicked(v);
    }

    public static void onHostChecked(HostSwitchActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onHostChecked(buttonView, isChecked);
    }

    public static void onAddConfirmed(HostSwitchActivity activity, EditText editText, MaterialDialog dialog, View v) {
        activity.onAddConfirmed(editText, dialog, v);
    }

    public static void dismissDialog(MaterialDialog dialog, View v) {
        onCancelClicked(dialog, v);
    }

    public static boolean onHostLongClick(HostSwitchActivity activity, RadioButton radioButton, View v) {
        return activity.onHostLongClick(radioButton, v);
    }
}
