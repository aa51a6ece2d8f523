package co.welvonix.welvonix.kefu;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.BaseActivity;

import com.hyphenate.chat.ChatClient;

import unnamed.HuanXinLoginCallback;

/**
 * Logs the signed-in user into the customer-service chat. The main page registers itself as the
 * master activity while it is alive.
 */
public class HuanXinFactory {

    /**
     * Told the outcome of a login; the main page passes none.
     */
    public interface HuanXinConnectionListener {
        void onLoginSuccess();

        void onLoginError(String errorMessage);
    }

    private static HuanXinFactory instance;

    /**
     * Kept until releaseMasterActivity(); the activity stays referenced until then.
     */
    private BaseActivity masterActivity;

    public static synchronized HuanXinFactory getInstance() {
        if (instance == null) {
            instance = new HuanXinFactory();
        }
        return instance;
    }

    public void setMasterActivity(BaseActivity activity) {
        masterActivity = activity;
    }

    public void releaseMasterActivity() {
        masterActivity = null;
    }

    /**
     * The chat account is the user's uid; an account already logged in is reported at once.
     */
    public void loginHuanxin(NewUser user, HuanXinConnectionListener listener) {
        // An existing session skips the network login; the listener is told at once on the
        // caller's thread.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
            return;
        }
        // The uid serves as both user name and password; user must not be null.
        ChatClient.getInstance().login(user.uid, user.uid, new HuanXinLoginCallback(this, listener));
    }
}
