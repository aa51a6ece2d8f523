/*
 * Makes a mall image clickable once Fresco has set its final image, by attaching a
 * MallShopClickListener built from this listener and the fragment. The drawee view and fragment
 * are held weakly, and if either has been collected the callback does nothing. An image whose
 * final image is never set gets no click listener from here.
 */
package co.welvonix.listeners;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import co.welvonix.welvonix.ShopFragment;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

import unnamed.MallShopClickListener;

public class MallListener extends BaseControllerListener<ImageInfo> {
    private String imageUrl;

    private WeakReference<SimpleDraweeView> viewRef;
    private WeakReference<ShopFragment> fragmentRef;

    public MallListener(ShopFragment fragment, String imageUrl, SimpleDraweeView view) {
        this.imageUrl = imageUrl;
        viewRef = new WeakReference<>(view);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onFinalImageSet(String s, ImageInfo imageInfo,
                                Animatable animatable) {
        if (!isRecycled()) {
            ImageView imageView = viewRef.get();
            ShopFragment fragment = fragmentRef.get();
            imageView.setOnClickListener(new MallShopClickListener(this, fragment));
        }
    }

    /**
     * True when either weak reference has been cleared.
     */
    private boolean isRecycled() {
        return viewRef.get() == null || fragmentRef.get() == null;
    }

}
