/*
 * Handles the article popup. Tag 0 opens the article editor for a result with the current
 * ArticleInfo, and tag 1 removes the article by setting it to null and rebinding the photo layout.
 * The popup is dismissed for every tag.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ArticleInfo;
import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoPopupArticleClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoPopupArticleClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getTag().equals("popup_window_tag_0")) {
			ActivityUtils.startEditArticleActivityForResult(activity.mActivity, UploadPhotoActivity.getArticleInfo(activity));
		}
		if (v.getTag().equals("popup_window_tag_1")) {
			UploadPhotoActivity.setArticleInfo(activity,(ArticleInfo) null);
			// Rebinding right after clearing redraws the photo layout without the article.
			UploadPhotoActivity.bindPhotoLayoutStatic(activity);
		}
		UploadPhotoActivity.getPopupWindow(activity).dismiss();
	}

}
