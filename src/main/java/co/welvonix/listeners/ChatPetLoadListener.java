/*
 * Attaches a follow-up click listener to a chat pet image when its load fails or is cancelled,
 * provided the item was built clickable. Only the image view and the adapter are held, both
 * weakly, and each callback checks both before using them. Start and completion leave the view's
 * current click listener as it is. The static getters let code holding this listener, such as the
 * click listeners constructed with it, read the stored URL and clickable flag.
 */
package co.welvonix.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.chat.ChatAdapter;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import unnamed.ChatPetLoadCancelClickListener;
import unnamed.ChatPetLoadRetryClickListener;

public class ChatPetLoadListener implements ImageLoadingListener {
    private String imageUrl;
    private boolean clickable;

    private WeakReference<ChatAdapter> adapterRef;
    private WeakReference<ImageView> viewRef;

    public ChatPetLoadListener(String imageUrl, boolean clickable, ImageView view, ChatAdapter adapter)
    {
        this.imageUrl = imageUrl;
        this.clickable = clickable;

        this.viewRef = new WeakReference<ImageView>(view);
        this.adapterRef = new WeakReference<ChatAdapter>(adapter);
    }


    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (clickable && viewRef.get() != null && adapterRef.get() != null) {
            ImageView imageView = viewRef.get();
            ChatAdapter adapter = adapterRef.get();
            // Failure and cancellation differ only in the listener class installed; both bind to
            // the image view itself, since this listener holds no item view.
            imageView.setOnClickListener(new ChatPetLoadRetryClickListener(this, adapter, imageView));
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (clickable && viewRef.get() != null && adapterRef.get() != null) {
            ImageView imageView = viewRef.get();
            ChatAdapter adapter = adapterRef.get();
            imageView.setOnClickListener(new ChatPetLoadCancelClickListener(this, adapter, imageView));
        }
    }

    public static String getImageUrl(ChatPetLoadListener listener) {
        return listener.imageUrl;
    }

    public static boolean isClickable(ChatPetLoadListener listener) {
        return listener.clickable;
    }
}
