/*
 * Fresco controller listener for one post image that drives the holder's progress bar and wires up
 * the share button. onSubmit resets the bar to 0 and shows it. onFinalImageSet hides the bar and
 * installs a SharePopupClickListener built from this listener, but only when the holder's
 * share_layout tag is empty or matches this post. Either failure callback hides the bar. The
 * holder and list helper are held weakly, so every callback checks that they are reachable before
 * using them. After release, the views are no longer touched.
 */
package co.welvonix.listeners;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ProgressBar;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.NewPostHolder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

import unnamed.SharePopupClickListener;

/**
 * 某个单独的图片的listener.
 * 使用完毕后需要释放 即执行release方法
 */
public class NewPostImageListener extends BaseControllerListener<ImageInfo> {
    private NewPost post;
    /**
     * Stored as given and exposed only through getPosition; nothing else in this class reads it.
     */
    private int position;
    private WeakReference<NewPostListUtil> listUtilRef;
    private WeakReference<NewPostHolder> holderRef;

    /**
     * Static accessors that read the given listener's fields; passing null throws
     * NullPointerException.
     */
    public static NewPost getPost(NewPostImageListener listener) {
        return listener.post;
    }

    public static int getPosition(NewPostImageListener listener) {
        return listener.position;
    }

    public NewPostImageListener(NewPost post, int position, NewPostListUtil listUtil, NewPostHolder holder) {
        this.post = post;
        this.position = position;
        listUtilRef = new WeakReference<>(listUtil);
        holderRef = new WeakReference<>(holder);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);

        // Only the holder is needed here, so the helper reference is not checked.
        if (holderRef.get() != null) {
            ProgressBar progressBar = holderRef.get().oriImageHolder.progressbar;
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);

        if (listUtilRef.get() != null && holderRef.get() != null) {
            NewPostListUtil listUtil = listUtilRef.get();
            NewPostHolder holder = holderRef.get();

            // check tag
            String layoutTag = (String) holder.share_layout.getTag();
            // With a tag naming a different post, the progress bar and share click listener are
            // both left as they are.
            if (!Utils.isStringNotNull(layoutTag)
                    || layoutTag.equals(post.post_id)
                    || layoutTag.equals(post.radar_id)) {
                holder.oriImageHolder.progressbar.setVisibility(View.GONE);
                // A new click listener is created on each final image set and replaces any earlier
                // one on share_layout.
                holder.share_layout.setOnClickListener(new SharePopupClickListener(this, listUtil, holder));
            }
        }
    }

    /**
     * This override and onRelease only delegate to the base class, so intermediate images and
     * releases cause no view change.
     */
    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        super.onIntermediateImageSet(id, imageInfo);
    }

    @Override
    public void onRelease(String id) {
        super.onRelease(id);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // Failure hides the bar without the tag check that the success path applies.
        if (holderRef.get() != null) {
            holderRef.get().oriImageHolder.progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        super.onIntermediateImageFailed(id, throwable);
        if (holderRef.get() != null) {
            holderRef.get().oriImageHolder.progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * The post and position fields are kept, so the static getters still work after this.
     */
    public void release() {
        listUtilRef.clear();
        holderRef.clear();
    }
}
