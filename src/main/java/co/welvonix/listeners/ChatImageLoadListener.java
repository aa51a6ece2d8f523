/*
 * Reacts to the outcome of a chat image load by choosing which click listener the image view gets.
 * The activity, adapter and view are held weakly, and a callback acts only if all three are still
 * reachable and the item was built clickable. Failure, cancellation and a completed load with an
 * empty URI all install a ChatImageRetryClickListener built from the stored URL and position. A
 * completed load with a non-empty URI installs a ChatImageViewClickListener for that URI instead.
 */
package co.welvonix.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.chat.ChatAdapter;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import unnamed.ChatImageRetryClickListener;
import unnamed.ChatImageViewClickListener;

public class ChatImageLoadListener implements ImageLoadingListener {
    private String imageUrl;
    private int position;
    private boolean clickable;

    /**
     * Weak, so this listener alone does not keep the adapter, view or activity from being
     * collected; once any of them is cleared, every callback does nothing.
     */
    private WeakReference<ChatAdapter> adapterRef;
    private WeakReference<ImageView> viewRef;
    private WeakReference<Activity> activityRef;

    public ChatImageLoadListener(Activity activity, ChatAdapter adapter,
                                 ImageView view, String imageUrl, int position, boolean clickable) {
        this.clickable = clickable;
        this.imageUrl = imageUrl;
        this.position = position;

        this.adapterRef = new WeakReference<>(adapter);
        this.viewRef = new WeakReference<ImageView>(view);
        this.activityRef = new WeakReference<Activity>(activity);
    }


    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (clickable && !isRecycled()) {
            bindClickListener(adapterRef.get(), viewRef.get(), imageUrl, position, clickable);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
        if (clickable && !isRecycled()) {
            ChatAdapter adapter = adapterRef.get();
            ImageView imageView = viewRef.get();
            Activity activity = activityRef.get();
            // The loader's URI argument decides the branch, not the stored imageUrl: null or empty
            // falls back to the retry listener, and anything else goes to the view listener.
            if (s == null || TextUtils.isEmpty(s)) {
                bindClickListener(adapter, imageView, imageUrl, position, clickable);
            } else {
                imageView.setOnClickListener(new ChatImageViewClickListener(this, activity, s));
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (clickable && !isRecycled()) {
            bindClickListener(adapterRef.get(), viewRef.get(), imageUrl, position, clickable);
        }
    }

    private void bindClickListener(ChatAdapter adapter, ImageView view, String imageUrl, int position, boolean clickable) {
        view.setOnClickListener(new ChatImageRetryClickListener(this, adapter, imageUrl, view, position, clickable));
    }

    /**
     * True if any of the three weak references has been cleared, so callbacks never dereference a
     * null from get().
     */
    private boolean isRecycled() {
        if (adapterRef.get() == null || viewRef.get() == null || activityRef.get() == null) {
            return true;
        }
        return false;
    }

}
