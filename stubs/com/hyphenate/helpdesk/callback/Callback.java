/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the answer to a
 * login, logout or message send. */
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
