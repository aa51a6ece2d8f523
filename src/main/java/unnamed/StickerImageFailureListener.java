/*
 * Fresco controller listener that, when an image load fails, loads the same SimpleDraweeView again
 * from the stored url with "/StickerSmall" appended.
 */
package unnamed;

import android.net.Uri;

import co.welvonix.welvonix.post.StickerFragment;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerImageFailureListener extends BaseControllerListener {

    final StickerFragment fragment;
    final SimpleDraweeView view;
    final String url;

    public StickerImageFailureListener(StickerFragment fragment, SimpleDraweeView view, String url) {
        this.fragment = fragment;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The suffix is added to the url as stored, so "a/b" becomes "a/b/StickerSmall".
        view.setImageURI(Uri.parse(url + "/StickerSmall"));
    }
}
