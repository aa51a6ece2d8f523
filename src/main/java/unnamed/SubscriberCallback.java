/*
 * Turns an OkHttp callback into Subscriber signals. A transport failure passes its IOException to
 * onError. A 2xx response calls onCompleted, and any other status calls onError with a new
 * Throwable. onNext is never called.
 */
package unnamed;

import co.welvonix.welvonix.home.user.setting.AboutActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.Subscriber;

public class SubscriberCallback implements Callback {
    final AboutActivity activity;
    final Subscriber subscriber;

    public SubscriberCallback(AboutActivity activity, Subscriber subscriber) {
        super();
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        subscriber.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            subscriber.onCompleted();
            return;
        } else {
            subscriber.onError(new Throwable(""));
            return;
        }
    }
}
