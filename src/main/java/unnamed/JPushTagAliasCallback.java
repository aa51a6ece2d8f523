package unnamed;

import cn.jpush.android.api.TagAliasCallback;

import co.welvonix.welvonix.home.MainPageActivity;

import java.util.Set;

/**
 * Replacement for the MainPageActivity lambda used with JPush tag/alias results.
 * Forwards gotResult(int,String,Set) to MainPageActivity.
 */
public final class JPushTagAliasCallback implements TagAliasCallback {

    /**
     * A single shared instance is enough, since it keeps no state and forwards to a static method.
     */
    private static final JPushTagAliasCallback INSTANCE = new JPushTagAliasCallback();

    private JPushTagAliasCallback() {
    }

    public static TagAliasCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void gotResult(int code, String alias, Set tags) {
        MainPageActivity.onJPushAliasCallback(code, alias, tags);
    }
}
