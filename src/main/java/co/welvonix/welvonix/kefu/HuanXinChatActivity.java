/*
 * Runs the customer-service chat screen: onCreate shows a progress dialog and starts the login,
 * and the login's listener calls onLoginSuccess, which builds and adds the chat fragment. The
 * fragment field is shared with onActivityResult, which hands results on to it, so a result that
 * arrives before a successful login is dropped.
 */
package co.welvonix.welvonix.kefu;

import android.content.Intent;
import android.os.Bundle;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import unnamed.HuanXinChatLoginListener;

/**
 * Customer-service chat: logs into the service first and shows the chat once the login succeeds;
 * a failed login is shown as a toast and closes the screen.
 */
public class HuanXinChatActivity extends BaseActivity {

    private CustomChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanxin_chat);
        // This is non-null only when the fragment manager has restored the chat after a
        // recreation; onLoginSuccess then keeps that fragment instead of adding a second one.
        chatFragment = (CustomChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        hideActionBar();
        showMyDialog(R.string.logining, true);
        HuanXinFactory.getInstance().loginHuanxin(getMyInfo(), new HuanXinChatLoginListener(this));
    }

    public void onLoginSuccess() {
        hideMyDialog();
        if (chatFragment != null) {
            return;
        }
        chatFragment = new CustomChatFragment();
        chatFragment.setArguments(new IntentBuilder(this)
                .setTargetClass(HuanXinChatActivity.class)
                .setServiceIMNumber(HuanXinHelper.SERVICE_IM_NUMBER)
                .setShowUserNick(true)
                .build().getExtras());
        // Allowing state loss lets the add go through even if the login answers after the activity
        // has saved its state.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
    }

    /**
     * The chat rows start the message menu from this activity, so its result is handed on to the
     * chat.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
