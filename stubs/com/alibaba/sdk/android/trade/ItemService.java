/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): opening Taobao pages and item
 * details in the SDK's web view. They cannot be opened here, so the callback gets a failure. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.ServiceUnavailable;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public class ItemService {

    public void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings settings,
                         String url) {
        reportFailure(callback);
    }

    public void showItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
                                           TaeWebViewUiSettings settings, String openItemId, int itemType,
                                           Map<String, String> exParams) {
        reportFailure(callback);
    }

    static void reportFailure(final TradeProcessCallback callback) {
        ServiceUnavailable.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ServiceUnavailable.CODE, ServiceUnavailable.MESSAGE);
            }
        });
    }
}
