/*
 * Callback for one article image upload. It records the outcome on the shared ArticleImageStatus,
 * and while the activity's isUploading flag is set it either continues the upload sequence or ends
 * it with a toast.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.bean.ArticleImageStatus;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.EditArticleActivity;
import co.welvonix.utils.WelvonixQiniuHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class ArticleImageUploadHandler implements WelvonixQiniuHandler{
    final EditArticleActivity activity;
    final ArticleImageStatus status;
    final String url;
    
    public ArticleImageUploadHandler(EditArticleActivity activity,ArticleImageStatus status,String url){
        this.activity = activity;
        this.status = status;
        this.url = url;
    }

    @Override
    public void onSuccess(String key) {
        // On success the status takes the value 2 and the url given at construction, not the key
        // passed in; startUpload is called again only while isUploading is still true.
        status.status = 2;
        status.url = url;
        if(activity.isUploading){
            activity.startUpload();
        }
    }

    @Override
    public void onFailure() {
        
        // Failure resets the status to 0, and clearing isUploading stops later success callbacks
        // from calling startUpload again, so the dialog is hidden and the toast shown at most once
        // per upload run.
        status.status = 0;
        if(activity.isUploading){
            activity.hideMyDialog();
            activity.isUploading = false;
            Toast toast = Toast.makeText(activity.context, R.string.http_upload_failed, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }
}
