package unnamed;

import co.welvonix.utils.NewPostListUtil;

import rx.functions.Func1;

/**
 * Rx mapping function that loads the bitmap at the captured image path.
 */
public final class NewPostTextFunc implements Func1 {
    private final String text;

    private NewPostTextFunc(String text) {
        this.text = text;
    }

    public static Func1 create(String text) {
        return new NewPostTextFunc(text);
    }

    @Override
    public Object call(Object o) {
        // Emissions must be strings or this cast throws ClassCastException.
        return NewPostListUtil.loadBitmapSync(text, (String) o);
    }
}
