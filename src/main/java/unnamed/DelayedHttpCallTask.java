/*
 * Wraps one HTTP request as a Runnable so it can be posted or delayed and sent later. run hands
 * the stored activity, URL, tag and handler to ActivityRequestHelper.sendRequest unchanged.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.BaseActivity;


/**
 * The class is package-private, so only code in this package can build it through create.
 */
final class DelayedHttpCallTask implements Runnable {
    private final BaseActivity activity;
    private final String url;
    private final String tag;
    private final WelvonixHttpHandler handler;

    private DelayedHttpCallTask(final BaseActivity activity, final String url, final String tag, final WelvonixHttpHandler handler){
        this.activity = activity;
        this.url = url;
        this.tag = tag;
        this.handler = handler;
    }

    public static Runnable create(final BaseActivity activity, final String url, final String tag, final WelvonixHttpHandler handler){
        return new DelayedHttpCallTask(activity, url, tag, handler);
    }

    @Override
    public void run() {
        ActivityRequestHelper.sendRequest(activity, url, tag, handler);
    }
}
