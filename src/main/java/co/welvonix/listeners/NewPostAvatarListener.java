/*
 * Fresco controller listener for a post's avatar image. When the final image is set, it records
 * the post's image key in a caller-owned map. Then, if the list helper and holder are both still
 * reachable, it checks the holder's share_layout tag and calls setShareNoDescription when the tag
 * fails Utils.isStringNotNull or equals the post's post_id or radar_id. The helper and holder are
 * held through weak references, so they can be collected while a load is pending; release clears
 * those references.
 */
package co.welvonix.listeners;

import android.graphics.drawable.Animatable;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.NewPostHolder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Avatar容器的加载监听器
 */
public class NewPostAvatarListener extends BaseControllerListener<ImageInfo> {
    private WeakReference<NewPostListUtil> listUtilRef;
    private WeakReference<NewPostHolder> holderRef;
    /**
     * Map owned by the caller and keyed by post_id; it is written on every final image set, even
     * when the view step is skipped.
     */
    private HashMap<String, String> postImageKeys;
    private NewPost post;
    private String imageKey;

    public NewPostAvatarListener(HashMap<String, String> postImageKeys, NewPost post, String imageKey, NewPostListUtil listUtil, NewPostHolder holder) {
        this.postImageKeys = postImageKeys;
        this.post = post;
        this.imageKey = imageKey;
        listUtilRef = new WeakReference<>(listUtil);
        holderRef = new WeakReference<>(holder);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        // Runs before the reference check, so the key is still recorded after release or after the
        // holder has been collected.
        postImageKeys.put(post.post_id, imageKey);

        // Both helper and holder must be alive; otherwise only the key map changes.
        if (listUtilRef.get() != null && holderRef.get() != null) {
            NewPostListUtil listUtil = listUtilRef.get();
            NewPostHolder holder = holderRef.get();

            // check tag
            String layoutTag = (String) holder.share_layout.getTag();
            // For example, a tag of "B" with post_id "A" and radar_id "C" skips the call, while a
            // tag of "A" or "C" makes it.
            if (!Utils.isStringNotNull(layoutTag)
                    || layoutTag.equals(post.post_id)
                    || layoutTag.equals(post.radar_id)) {

                // 显示分享栏, 不显示描述
                listUtil.setShareNoDescription(holder, post);
            }
        }
    }

    /**
     * After this, onFinalImageSet still writes the key map but never touches the views.
     */
    public void release() {
        listUtilRef.clear();
        holderRef.clear();
    }
}
