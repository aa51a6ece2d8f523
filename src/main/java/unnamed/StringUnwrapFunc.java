/*
 * Stateless singleton Rx function that casts its input to String and maps it through
 * downloadBitmapOf. A non-String input throws ClassCastException.
 */
package unnamed;

import co.welvonix.welvonix.WelvonixWebViewActivity;

import rx.functions.Func1;

public final class StringUnwrapFunc implements Func1{
	private static final StringUnwrapFunc INSTANCE=new StringUnwrapFunc();
	private StringUnwrapFunc(){}
	public static Func1 getInstance(){
		return INSTANCE;
	}
	@Override
	public Object call(Object input){
		return WelvonixWebViewActivity.downloadBitmapOf((String)input);
	}
}
