/*
 * Animation listener that resets the like row when the animation ends. It sets the normal like
 * icon and the normal 10 count image, then hides the overlay view; start and repeat do nothing. It
 * differs from LikeAnimation5Listener only in the count drawable it restores.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.NewPostListUtil;

public class LikeAnimation10Listener implements Animation.AnimationListener{

    final NewPostListUtil newPostListUtil;
    final ImageView likeImage;
    final ImageView countImage;
    final View hideView;

    public LikeAnimation10Listener(NewPostListUtil newPostListUtil, ImageView likeImage, ImageView countImage, View hideView){
        this.newPostListUtil = newPostListUtil;
        this.likeImage = likeImage;
        this.countImage = countImage;
        this.hideView = hideView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        likeImage.setImageResource(R.drawable.send_like_mg_normal);
        countImage.setImageResource(R.drawable.send_like_10_normal);
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
