/*
 * Rx action that takes an emitted bitmap and passes it to the web view activity's static share
 * method, together with a share type fixed when the action was built.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.WelvonixWebViewActivity;

import rx.functions.Action1;

public final class BitmapActionHandler implements Action1{
	private final WelvonixWebViewActivity activity;
	private final int type;
	private BitmapActionHandler(WelvonixWebViewActivity activity, int type){
		this.activity = activity;
		this.type = type;
	}
	public static Action1 create(WelvonixWebViewActivity activity, int type){
		return new BitmapActionHandler(activity, type);
	}
	@Override
	public void call(Object bitmap){
		// The cast throws ClassCastException if the stream emits anything other than a Bitmap.
		WelvonixWebViewActivity.shareTo(activity, type, (Bitmap)bitmap);
	}
}
