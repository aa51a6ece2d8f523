/*
 * Drives the click behaviour of a chat pet row through the stages of its image load. When a load
 * starts, the item view's click listener is removed. When it ends, a clickable item gets a
 * ChatPetRetryClickListener on failure, a ChatPetCancelClickListener on cancellation or a
 * ChatPetDetailClickListener on success, each attached to the whole item view rather than the
 * image. Adapter, image view, activity and item view are held weakly, and nothing happens once any
 * of them is cleared. Static getters expose the stored URL, position, name and clickable flag to
 * code holding a listener, such as the click listeners constructed with this.
 */
package co.welvonix.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.chat.ChatAdapter;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import unnamed.ChatPetCancelClickListener;
import unnamed.ChatPetDetailClickListener;
import unnamed.ChatPetRetryClickListener;

public class ChatPetImageLoadListener implements ImageLoadingListener {
    private String imageUrl;
    private int position;
    private String petName;
    private boolean clickable;

    private WeakReference<ChatAdapter> adapterRef;
    private WeakReference<ImageView> viewRef;
    private WeakReference<Activity> activityRef;
    private WeakReference<View> itemViewRef;

    public ChatPetImageLoadListener(Activity activity, ChatAdapter adapter,
                                    ImageView view, View itemView, String imageUrl, String petName, int position, boolean clickable)
    {
        this.clickable = clickable;
        this.imageUrl = imageUrl;
        this.position = position;
        this.petName = petName;

        this.adapterRef = new WeakReference<ChatAdapter>(adapter);
        this.viewRef = new WeakReference<ImageView>(view);
        this.activityRef = new WeakReference<Activity>(activity);
        this.itemViewRef = new WeakReference<View>(itemView);
    }


    @Override
    public void onLoadingStarted(String s, View view) {
        if (!isRecycled()) {
            // Runs even for non-clickable items, so a non-clickable row has no click listener from
            // the start of every load onward.
            itemViewRef.get().setOnClickListener(null);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (clickable && !isRecycled()) {
            ChatAdapter adapter = adapterRef.get();
            ImageView imageView = viewRef.get();
            View itemView = itemViewRef.get();
            // The image view and item view come from the weak references just checked, not from
            // the view argument the loader passes in.
            itemView.setOnClickListener(new ChatPetRetryClickListener(this, adapter, imageView, itemView));
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
        if (clickable && !isRecycled()) {
            Activity activity = activityRef.get();
            View itemView = itemViewRef.get();
            itemView.setOnClickListener(new ChatPetDetailClickListener(this, activity));
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (clickable && !isRecycled()) {
            ChatAdapter adapter = adapterRef.get();
            ImageView imageView = viewRef.get();
            View itemView = itemViewRef.get();
            itemView.setOnClickListener(new ChatPetCancelClickListener(this, adapter, imageView, itemView));
        }
    }

    /**
     * Any cleared reference counts as recycled, including the item view, which every callback
     * above dereferences.
     */
    private boolean isRecycled() {
        return adapterRef.get() == null || viewRef.get() == null || activityRef.get() == null || itemViewRef.get() == null;
    }

    public static String getImageUrl(ChatPetImageLoadListener listener) {
        return listener.imageUrl;
    }

    public static int getPosition(ChatPetImageLoadListener listener) {
        return listener.position;
    }

    public static String getPetName(ChatPetImageLoadListener listener) {
        return listener.petName;
    }

    public static boolean isClickable(ChatPetImageLoadListener listener) {
        return listener.clickable;
    }
}
