/*
 * Sets click handling for a chat product row as its image load ends. Adapter, image view, activity
 * and item view are held weakly, and a callback acts only when the item was built clickable and
 * the adapter, image view and activity are still reachable. Failure, cancellation and a completed
 * load with an empty URI all go through bindClickListener, which puts a
 * ChatProductRetryClickListener on the image view. A completed load with a non-empty URI instead
 * puts a ChatProductViewClickListener on the item view. Because the two outcomes attach to
 * different views, a listener already on the other view is left in place.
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

import unnamed.ChatProductRetryClickListener;
import unnamed.ChatProductViewClickListener;

public class ChatProductImageLoadListener implements ImageLoadingListener {
    private String imageUrl;
    private int position;
    private String productName;
    private boolean clickable;

    private WeakReference<ChatAdapter> adapterRef;
    private WeakReference<ImageView> viewRef;
    private WeakReference<Activity> activityRef;
    private WeakReference<View> itemViewRef;

    public ChatProductImageLoadListener(Activity activity, ChatAdapter adapter,
                                        ImageView view, String imageUrl, View itemView,
                                        int position, String productName, boolean clickable)
    {
        this.clickable = clickable;
        this.imageUrl = imageUrl;
        this.position = position;
        this.productName = productName;

        this.adapterRef = new WeakReference<ChatAdapter>(adapter);
        this.viewRef = new WeakReference<ImageView>(view);
        this.activityRef = new WeakReference<Activity>(activity);
        this.itemViewRef = new WeakReference<View>(itemView);
    }


    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (clickable && !isRecycled()) {
            ChatAdapter adapter = adapterRef.get();
            ImageView imageView = viewRef.get();
            View itemView = itemViewRef.get();
            bindClickListener(adapter, imageView, imageUrl, itemView, position, productName, clickable);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
        if (clickable && !isRecycled()) {
            ChatAdapter adapter = adapterRef.get();
            ImageView imageView = viewRef.get();
            Activity activity = activityRef.get();
            View itemView = itemViewRef.get();
            // Branches on the loader's URI argument, not on the stored imageUrl, so a null or
            // empty URI is treated like a failed load.
            if (s == null || TextUtils.isEmpty(s)) {
                bindClickListener(adapter, imageView, imageUrl, itemView, position, productName, clickable);
            } else {
                itemView.setOnClickListener(new ChatProductViewClickListener(this, activity));
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (clickable && !isRecycled()) {
            ChatAdapter adapter = adapterRef.get();
            ImageView imageView = viewRef.get();
            View itemView = itemViewRef.get();
            bindClickListener(adapter, imageView, imageUrl, itemView, position, productName, clickable);
        }
    }

    /**
     * Hands this listener and every stored value to the retry listener; the parameters shadow the
     * fields, and each caller passes the field values.
     */
    private void bindClickListener(ChatAdapter adapter, ImageView view, String imageUrl, View itemView, int position, String productName, boolean clickable) {
        view.setOnClickListener(new ChatProductRetryClickListener(this, adapter, imageUrl, view, itemView, productName, position, clickable));
    }

    /**
     * Checks only the adapter, image view and activity references; itemViewRef is not part of this
     * test.
     */
    private boolean isRecycled() {
        return adapterRef.get() == null || viewRef.get() == null || activityRef.get() == null;
    }

    public static String getProductName(ChatProductImageLoadListener listener) {
        return listener.productName;
    }

}
