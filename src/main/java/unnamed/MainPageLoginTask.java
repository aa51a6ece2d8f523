/*
 * Defers a MainPageActivity.showLoginWebPopup call by packing the activity and the
 * LoginWebResponse into a Runnable; both references are fixed when create builds it, so the popup
 * receives the same response object that was passed to create.
 */
package unnamed;

import co.welvonix.httpmodule.bean.LoginWebResponse;
import co.welvonix.welvonix.home.MainPageActivity;


/**
 * Method reference replacement for login web response.
 * MainPageActivity::showLoginWebPopup
 */
public final class MainPageLoginTask implements Runnable {

    private final MainPageActivity activity;
    private final LoginWebResponse response;

    private MainPageLoginTask(MainPageActivity activity, LoginWebResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public static Runnable create(MainPageActivity activity, LoginWebResponse response) {
        return new MainPageLoginTask(activity, response);
    }

    @Override
    public void run() {
        MainPageActivity.showLoginWebPopup(activity, response);
    }
}
