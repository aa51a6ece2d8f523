/*
 * Deferred task that calls NewPostListUtil.setPetTags with the captured util, a key string, an
 * image holder, a raw list of tags and a float ratio. All five values are fixed when create builds
 * the task, and nothing runs until the Runnable is executed.
 */
package unnamed;

import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostImageHolder;

import java.util.List;

public final class NewPostImageListRunnable implements Runnable {
    private final NewPostListUtil util;
    private final String petTagKey;
    private final NewPostImageHolder holder;
    /**
     * The list is a raw List, so its element type is not checked here; setPetTags receives it as
     * given.
     */
    private final List petTags;
    private final float ratio;

    private NewPostImageListRunnable(NewPostListUtil util, String petTagKey,
                                     NewPostImageHolder holder, List petTags, float ratio) {
        this.util = util;
        this.petTagKey = petTagKey;
        this.holder = holder;
        this.petTags = petTags;
        this.ratio = ratio;
    }

    public static Runnable create(NewPostListUtil util, String petTagKey, NewPostImageHolder holder,
                                  List petTags, float ratio) {
        return new NewPostImageListRunnable(util, petTagKey, holder, petTags, ratio);
    }

    @Override
    public void run() {
        NewPostListUtil.setPetTags(this.util,
                this.petTagKey,
                this.holder,
                this.petTags,
                this.ratio);
    }
}
