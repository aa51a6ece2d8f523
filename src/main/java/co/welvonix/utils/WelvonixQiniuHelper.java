/*
 * Uploads a local file to Qiniu in two steps. uploadQiniu asks the server's "uptoken" endpoint for
 * a token for the given space and passes the key, path and caller's handler to a
 * QiniuTokenHttpHandler. upload then puts the file with that token through the shared
 * UploadManager, and a completion handler and a progress handler are attached. The static
 * startUpload, dispatchSuccess and dispatchFailure let those handler classes, which receive this
 * helper, reach the private upload and notify methods.
 */
package co.welvonix.utils;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.WelvonixApplication;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;

import unnamed.QiniuSystemResolver;
import unnamed.QiniuTokenHttpHandler;
import unnamed.QiniuUploadCompletionHandler;
import unnamed.QiniuUploadProgressHandler;

public class WelvonixQiniuHelper {

	// ////////////////////////////////
	//
	// 单例模式
	//
	// ////////////////////////////////
	private static WelvonixQiniuHelper instance = null;
	/**
	 * Built once inside getInstance and reused for every upload.
	 */
	private UploadManager uploadManager;

	public static void startUpload(WelvonixQiniuHelper helper,
			BaseActivity activity, String filePath, String key, String token,
			WelvonixQiniuHandler handler) {
		helper.upload(activity, filePath, key, token, handler);
	}

	public static void dispatchFailure(WelvonixQiniuHelper helper,
			WelvonixQiniuHandler handler) {
		helper.notifyFailure(handler);
	}

	public static void dispatchSuccess(WelvonixQiniuHelper helper,
			WelvonixQiniuHandler handler, String key) {
		helper.notifySuccess(handler, key);
	}

	private WelvonixQiniuHelper() {

	}

	public static WelvonixQiniuHelper getInstance() {
		// The second null check inside the lock stops two threads that both passed the first check
		// from each building a helper and an UploadManager.
		if (instance == null) {
			synchronized (WelvonixQiniuHelper.class) {
				if (instance == null) {
					instance = new WelvonixQiniuHelper();
					// Uploads go to the upload host of the API host setting, looked up by the system
					// like the API host, each file in one form upload (that host takes no block uploads).
					instance.uploadManager = new UploadManager(new Configuration.Builder()
							.urlConverter(url -> WelvonixApplication.getDefaultHost() + "qiniu")
							.putThreshhold(Integer.MAX_VALUE)
							.dns(new DnsManager(NetworkInfo.normal, new IResolver[]{new QiniuSystemResolver()}))
							.build());
				}
			}
		}
		return instance;
	}

	// ////////////////////////////////
	//
	// 七牛上传
	//
	// ////////////////////////////////
	/**
	 * 七牛上传接口，得到token然后上传到七牛空间
	 * 
	 * @param activity
	 *            上下文
	 * @param filePath
	 *            本地文件路径
	 * @param space
	 *            七牛空间
	 * @param handler
	 *            WelvonixQiniuHandler
	 */
	public void uploadQiniu(BaseActivity activity, String space,
			String filePath, WelvonixQiniuHandler handler) {
		// The key comes from Utils.getImagePath. This overload then delegates to the one that
		// takes an explicit key.
		String key = Utils.getImagePath(activity.getApplicationContext());
		uploadQiniu(activity, key, space, filePath, handler);
	}

	/**
	 * 七牛上传接口，得到token然后上传到七牛空间
	 * 
	 * @param activity
	 *            上下文
	 * @param key
	 *            key值
	 * @param filePath
	 *            本地文件路径
	 * @param space
	 *            七牛空间
	 * @param handler
	 *            WelvonixQiniuHandler
	 */
	public void uploadQiniu(BaseActivity activity, String key, String space,
			String filePath, WelvonixQiniuHandler handler) {
		HashMap<String, String> params = new HashMap<String, String>(1);
		// The server returns the upload token for this space. The upload itself starts only after
		// that response arrives.
		params.put("space", space);

		WelvonixHttpClient.get(activity, "uptoken", params,
				new QiniuTokenHttpHandler(this, activity, key, filePath,
						handler));
	}

	private void upload(BaseActivity activity, String filePath, String key,
			String token, WelvonixQiniuHandler handler) {
		// UploadOptions passes no extra params and no mime type, turns the CRC check off, attaches
		// the progress handler, and gives no cancellation signal.
		uploadManager.put(filePath, key, token,
				new QiniuUploadCompletionHandler(this, activity, handler),
				new UploadOptions(null, null, false,
						new QiniuUploadProgressHandler(this), null));
	}

	/**
	 * A null handler is allowed and simply gets no callback, for success or for failure.
	 */
	private void notifySuccess(WelvonixQiniuHandler handler, String key) {
		if (handler != null) {
			handler.onSuccess(key);
		}
	}

	private void notifyFailure(WelvonixQiniuHandler handler) {
		if (handler != null) {
			handler.onFailure();
		}
	}
}
