/*
 * Animation listener that resets the like row when the animation ends. It sets the normal like
 * icon and the normal 5 count image, then hides the overlay view; start and repeat do nothing. It
 * differs from LikeAnimation10Listener only in the count drawable it restores.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.NewPostListUtil;

public class LikeAnimation5Listener implements Animation.AnimationListener{

    final NewPostListUtil newPostListUtil;
    final ImageView likeImage;
    final ImageView countImage;
    final View hideView;

    public LikeAnimation5Listener(NewPostListUtil newPostListUtil, ImageView likeImage, ImageView countImage, View hideView){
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
        countImage.setImageResource(R.drawable.send_like_5_normal);
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
