/*
 * Handles the server's reply to the photo upload. On success it records the upload in app-wide
 * state, clears the drafts and stored upload data, builds the share text and reports editing
 * events. It then routes to Weibo sharing, WeChat sharing, or returning the result to the
 * activity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.UploadPhotoResponse;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.UploadPhotoUtil;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

public class UploadPhotoCompleteHandler implements WelvonixHttpHandler {

    final UploadPhotoUtil uploadUtil;

    public UploadPhotoCompleteHandler(UploadPhotoUtil uploadUtil) {
        this.uploadUtil = uploadUtil;
    }

    public void onSuccess(String response) {
        WelvonixApplication.setIsUploadPhotoFinished(true);
        WelvonixApplication.setUploadPhotoTag(UploadPhotoUtil.getPhotoRequest(uploadUtil).tag);
        WelvonixApplication.setUploadPhotoTagCategory(UploadPhotoUtil.getTagCategory(uploadUtil));
        Utils.cleanArticleDraft(UploadPhotoUtil.getAppContext(uploadUtil));
        UploadPhotoUtil.setUploadStarted(uploadUtil, false);
        Utils.cleanUploadphotoData(UploadPhotoUtil.getAppContext(uploadUtil));


        UploadPhotoResponse uploadResponse = UploadPhotoUtil.getActivity(uploadUtil).decodeJson(UploadPhotoResponse.class, response);
        // Example: the description "my cat" becomes the hashtag, a space, "my cat" and a space;
        // the next line then appends a fixed download address.
        UploadPhotoUtil.setDescription(uploadUtil, UploadPhotoUtil.getAppContext(uploadUtil).getResources().getString(R.string.share_hashtag) + " " + UploadPhotoUtil.getDescription(uploadUtil) + " ");
        UploadPhotoUtil.setDescription(uploadUtil, UploadPhotoUtil.getDescription(uploadUtil) + "http://www.petapp.example/download");

        // Both flags default to false, so a missing entry reports nothing.
        SharedPreferences sp = UploadPhotoUtil.getActivity(uploadUtil).getSharedPreferences("umeng_event", Context.MODE_PRIVATE);
        boolean isUseFilter = sp.getBoolean("isUseFilter", false);
        boolean isProcessPhoto = sp.getBoolean("isProcessPhoto", false);

        if (isUseFilter) {
            Utils.reportEventToUmeng("首页：使用滤镜的数量");
        }
        if (isProcessPhoto) {
            Utils.reportEventToUmeng("首页：使用移轴、笔刷、贴纸");
        }

        // Weibo wins when both flags are 1 and keeps the dialog up. Otherwise the dialog is hidden
        // first; WeChat is shared when its flag is 1, and if not, the decoded response goes back
        // to the activity.
        if (UploadPhotoUtil.getIsWeiboShare2(uploadUtil) == 1) {
            uploadUtil.shareWeibo(UploadPhotoUtil.getDescription(uploadUtil), uploadResponse);
        } else {
            UploadPhotoUtil.getActivity(uploadUtil).hideMyDialog();
            if (UploadPhotoUtil.getIsWechatShare2(uploadUtil) == 1) {
                uploadUtil.shareWechat(uploadResponse);
            } else {
                ActivityUtils.setUploadPhotoResult(UploadPhotoUtil.getActivity(uploadUtil), uploadResponse);
            }
        }

    }

    /**
     * A failed upload resets the started flag and hides the dialog, but this handler does not
     * clear the draft or the stored upload data.
     */
    public void onFailure(int errorCode, String errorMsg) {
        UploadPhotoUtil.setUploadStarted(uploadUtil, false);
        UploadPhotoUtil.getActivity(uploadUtil).hideMyDialog();

    }
}
