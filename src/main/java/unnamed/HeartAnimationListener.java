/*
 * Animation listener that undoes the heart effect when the animation ends. It puts back the normal
 * heart drawable, sets the count text to the light text colour from the list activity's resources,
 * and hides the overlay view. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.NewPostListUtil;

public class HeartAnimationListener implements Animation.AnimationListener{

    final NewPostListUtil newPostListUtil;
    final ImageView likeImage;
    final TextView countText;
    final View hideView;

    public HeartAnimationListener(NewPostListUtil newPostListUtil, ImageView likeImage, TextView countText, View hideView){
        this.newPostListUtil = newPostListUtil;
        this.likeImage = likeImage;
        this.countText = countText;
        this.hideView = hideView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        likeImage.setImageResource(R.drawable.send_like_heart_normal);
        countText.setTextColor(NewPostListUtil.getActivity(newPostListUtil).getResources().getColor(R.color.welvonix_text_light));
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
