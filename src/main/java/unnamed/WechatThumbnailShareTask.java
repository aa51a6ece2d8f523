/*
 * Shares a webpage to WeChat with a thumbnail fetched in the background. onPreExecute shows a
 * progress dialog, and doInBackground loads jsonInfo.thumbUrl synchronously. onPostExecute then
 * hides the dialog and either shows a toast when no bitmap came back or passes the link, title,
 * description and bitmap to ShareUtil.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareUtil;

import com.growingio.android.sdk.agent.VdsAgent;

public class WechatThumbnailShareTask extends AsyncTask<Void, Void, Bitmap>{

    BaseActivity activity;
    JsonInfo jsonInfo;

    public WechatThumbnailShareTask(BaseActivity activity, JsonInfo jsonInfo){
        this.activity = activity;
        this.jsonInfo = jsonInfo;
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(R.string.sharing_to_wechat, true);
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onThumbnailLoaded(bitmap);
    }

    /**
     * Runs on the worker thread, which keeps the blocking image load off the UI thread.
     */
    protected Bitmap loadThumbnail(Void... params){
        return WelvonixHttpClient.loadImageSync(jsonInfo.thumbUrl);
    }

    /**
     * Called from onPostExecute, so it runs on the UI thread, where the dialog and the toast can
     * be touched.
     */
    protected void onThumbnailLoaded(Bitmap thumb){
        super.onPostExecute(thumb);
        activity.hideMyDialog();
        if(thumb == null){
            Toast toast = Toast.makeText(activity, R.string.thumb_not_download, Toast.LENGTH_SHORT);
            if(toast instanceof Toast){
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }else {
            String url = jsonInfo.link;
            String title = jsonInfo.title;
            String description = jsonInfo.description;
            String scene = jsonInfo.scene;
            boolean timeline = false;
            // Only the scene "timeline" sets timeline to true; any other value shares with false,
            // and a null scene throws here.
            if(scene.equals("timeline")){
                timeline = true;
            }
            ShareUtil.getInstance(activity).shareWechatWebpage(url, title, description, thumb, 6, timeline);
        }
    }

}
