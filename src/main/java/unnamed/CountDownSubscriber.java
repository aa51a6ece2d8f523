/*
 * Forwards each Long tick from an RxJava stream to a CountDownView, logging it first.
 */
package unnamed;

import android.util.Log;

import co.welvonix.view.CountDownView;

import rx.Subscriber;

public class CountDownSubscriber extends Subscriber {

	final CountDownView view;
	
	public CountDownSubscriber(CountDownView view) {
		this.view = view;
	}
	@Override
	public void onCompleted() {
		
	}

	@Override
	public void onError(Throwable e) {
		
	}

	@Override
	public void onNext(Object value) {
		// Any value that is not a Long fails this cast with a ClassCastException.
		refresh((Long) value);
	}
	
	public void refresh(Long tik) {
		Log.e("test", this.hashCode() + " " + tik);
		this.view.refreshView(tik);
    }
	
}
