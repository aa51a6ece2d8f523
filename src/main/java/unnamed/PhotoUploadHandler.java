/*
 * Callback for the HTTP step before cropping a photo. Both outcomes first hide the fragment's
 * dialog. On success it opens the crop screen for the file path given at construction; on failure
 * it shows a short toast asking the user to retry.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;

public class PhotoUploadHandler
	implements WelvonixHttpHandler
{
	final WelvonixWebViewFragment fragment;
	final String path;
	public PhotoUploadHandler(WelvonixWebViewFragment fragment, String path)
	{
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void onSuccess(String response)
	{
		this.fragment.hideMyDialog();
		// The response body is not read; only the stored path and the fixed code 5 are passed on.
		ActivityUtils.startUploadPhotoCropActivity(this.fragment.mFragment, path, 5);
	}

	@Override
	public void onFailure(int statusCode, String response)
	{
		this.fragment.hideMyDialog();
		VdsAgent.showToast(Toast.makeText(this.fragment.context, "获取图片失败，请重试" , Toast.LENGTH_SHORT ));
	}
}
