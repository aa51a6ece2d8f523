/*
 * Reacts to the share step that follows a photo upload. It keeps the upload helper and the upload
 * response, and on either outcome hands both to a static finishing method on UploadPhotoUtil.
 */
package unnamed;

import co.welvonix.httpmodule.bean.UploadPhotoResponse;
import co.welvonix.welvonix.UploadPhotoUtil;
import co.welvonix.utils.ShareHandler;

public class UploadPhotoResultHandler implements ShareHandler {

    final UploadPhotoUtil uploadUtil;
    final UploadPhotoResponse response;

    public UploadPhotoResultHandler(UploadPhotoUtil uploadUtil, UploadPhotoResponse response) {
        this.uploadUtil = uploadUtil;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Success ends through finishWithResponse.
        UploadPhotoUtil.finishWithResponse(uploadUtil, response);
    }

    @Override
    public void onFailure() {
        // Failure ends through finishUploadAfterShare, with the same response, so a failed share
        // still completes the upload flow.
        UploadPhotoUtil.finishUploadAfterShare(uploadUtil, response);
    }

}
