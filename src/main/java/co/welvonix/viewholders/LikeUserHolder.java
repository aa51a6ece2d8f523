/*
 * Holds the single like_people_avatar view, bound from the view given to the constructor.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class LikeUserHolder {
	@Bind(R.id.like_people_avatar)
	public SimpleDraweeView like_people_avatar;

	public LikeUserHolder(View v){
		ButterKnife.bind(this, v);
	}

}
