/*
 * Callback for the photo's transfer to Qiniu storage, which can finish before or after the user
 * starts the upload. It records the outcome on the shared UploadPhotoUtil state so that both
 * orders end correctly.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.UploadPhotoUtil;
import co.welvonix.utils.WelvonixQiniuHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class QiniuUploadHandler implements WelvonixQiniuHandler {

    final UploadPhotoUtil uploadUtil;
    final String url;

    public QiniuUploadHandler(UploadPhotoUtil uploadUtil, String url) {
        this.uploadUtil = uploadUtil;
        this.url = url;
    }

    public void onSuccess(String response) {
        UploadPhotoUtil.getActivity(uploadUtil).mLog("图片上传到七牛成功");
        // Clear the in-progress flag first, so the transfer counts as done before the upload is
        // resumed below.
        UploadPhotoUtil.setQiniuUploading(uploadUtil, false);
        UploadPhotoUtil.setPhotoUrl(uploadUtil, url);
        UploadPhotoUtil.getActivity(uploadUtil).mLog("uploadPhoto.url=" + UploadPhotoUtil.getPhotoUrl(uploadUtil));
        // If the user already started the upload, it was waiting for this URL, so it continues
        // now; otherwise the URL is only stored.
        if (UploadPhotoUtil.isUploadStarted(uploadUtil)) {
            uploadUtil.uploadPhoto();
        }
    }

    public void onFailure() {

        UploadPhotoUtil.setQiniuUploading(uploadUtil, false);
        // Only an upload the user started has a dialog to hide and needs an error toast. In that
        // case the started flag is reset as well.
        if (UploadPhotoUtil.isUploadStarted(uploadUtil)) {
            UploadPhotoUtil.getActivity(uploadUtil).hideMyDialog();
            UploadPhotoUtil.setUploadStarted(uploadUtil, false);
            Toast toast = Toast.makeText(UploadPhotoUtil.getAppContext(uploadUtil), R.string.http_upload_failed, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
