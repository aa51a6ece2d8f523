/*
 * Drives paging in PhotoDetailActivity's ViewPager. Selecting the last page requests more photos,
 * and every selection stores the position and updates the current fragment's follow layout.
 * Scrolling on the last page after the list is used up shows a no-more-photos toast.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PhotoDetailActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;

public class PhotoDetailPageListener implements ViewPager.OnPageChangeListener {

	final PhotoDetailActivity activity;
	
	public PhotoDetailPageListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// With 5 photos, selecting position 4 triggers a load. With an empty list the bound is -1,
		// so any position does.
		if (position >= PhotoDetailActivity.getPhotoList(activity).size() - 1) {
			PhotoDetailActivity.loadMorePhotos(activity);
			activity.mLog("PATH : PhotoDetailActivity onPageSelected " + Utils.getMemoryInfo());
		}
		PhotoDetailActivity.setPosition(activity, position);
		PhotoDetailActivity.getPagerAdapter(activity).getCurrentFragment().updateFollowLayout();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The toast is throttled: it appears only when more than 2000 ms have passed since the
		// last one, and that time is updated before showing.
		if (position == PhotoDetailActivity.getPhotoList(activity).size() - 1
				&& PhotoDetailActivity.isNoMorePhoto(activity) && (System.currentTimeMillis() - PhotoDetailActivity.getLastTime(activity) > 2000)) {
			PhotoDetailActivity.setLastTime(activity, System.currentTimeMillis());
			Toast toast = Toast.makeText(activity.context, R.string.no_more_photo,
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
