/* Stand-in for the Alibaba/Taobao (TAE) SDK (not served by any registry): hands out the SDK's services
 * (login, item pages, orders). The Taobao service cannot be reached from here: nobody is logged in and
 * every login or trade call answers its callback with a failure. */
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.OrderService;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(LoginService.class, new LoginService());
        SERVICES.put(ItemService.class, new ItemService());
        SERVICES.put(OrderService.class, new OrderService());
    }

    /** The SDK cannot start without the Taobao service: the callback hears the failure. */
    public static void asyncInit(Context context, final InitResultCallback callback) {
        ServiceUnavailable.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ServiceUnavailable.CODE, ServiceUnavailable.MESSAGE);
            }
        });
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
