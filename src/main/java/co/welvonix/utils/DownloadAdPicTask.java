/*
 * As a Runnable, decodes the stored JSON into a LoginAdPicResponse, loads the ad picture from its
 * login_ad_pic URL synchronously through the shared ImageLoader, and saves it as PNG at a path
 * derived from that URL; nothing is saved when loading returns null.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;

import co.welvonix.httpmodule.bean.LoginAdPicResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DownloadAdPicTask implements Runnable {

	Context context;
	ImageLoader imageLoader;
	String responseJson;

	public DownloadAdPicTask(Context _context, String _json) {
		context = _context;
		responseJson = _json;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void run() {
		LoginAdPicResponse response = Utils.decodeJson(LoginAdPicResponse.class, responseJson);
		Bitmap bitmap = imageLoader.loadImageSync(response.login_ad_pic);
		if(bitmap != null)
			Utils.savePNG(bitmap, Utils.getAdPath(context, response.login_ad_pic));
	}

}
