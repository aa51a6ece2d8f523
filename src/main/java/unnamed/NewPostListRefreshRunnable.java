/*
 * Runnable that calls NewPostListUtil.showPetTagsStatic on the util captured at creation,
 * deferring the call until whatever executes the Runnable runs it.
 */
package unnamed;

import co.welvonix.utils.NewPostListUtil;

public final class NewPostListRefreshRunnable implements Runnable {
    private final NewPostListUtil util;

    private NewPostListRefreshRunnable(NewPostListUtil util) {
        this.util = util;
    }

    public static Runnable create(NewPostListUtil util) {
        return new NewPostListRefreshRunnable(util);
    }

    @Override
    public void run() {
        NewPostListUtil.showPetTagsStatic(util);
    }
}
