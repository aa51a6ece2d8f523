/*
 * A single shared long-click listener whose result comes from Utils.consumeLongClick for the
 * pressed view.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.Utils;

public final class ViewLongClickListener implements View.OnLongClickListener {
    /**
     * It is built once and holds no state, so one instance can serve every view.
     */
    private static final ViewLongClickListener INSTANCE = new ViewLongClickListener();

    private ViewLongClickListener() {}

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onLongClick(View v) {
        return Utils.consumeLongClick(v);
    }
}
