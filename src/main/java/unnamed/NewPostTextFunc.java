package unnamed;

import co.welvonix.utils.NewPostListUtil;

import rx.functions.Func1;

/**
 * Rx mapping function that loads the bitmap at the captured image path.
 */
public final class NewPostTextFunc implements Func1 {
    private final String path;

    private NewPostTextFunc(String path) {
        this.path = path;
    }

    public static Func1 create(String path) {
        return new NewPostTextFunc(path);
    }

    @Override
    public Object call(Object url) {
        // Emissions must be strings or this cast throws ClassCastException.
        return NewPostListUtil.loadBitmapSync(path, (String) url);
    }
}
