package unnamed;

import co.welvonix.utils.NewPostListUtil;

import rx.functions.Func1;

/**
 * Rx mapping function that removes a pet tag view for the captured text and each emitted string.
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
        return NewPostListUtil.removePetTagView(text, (String) o);
    }
}
