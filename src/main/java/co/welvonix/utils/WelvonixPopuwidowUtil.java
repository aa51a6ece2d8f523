/*
 * Carries out the popup menu actions for one activity: banning and unbanning a user, deleting or
 * reporting a post, picking a new background, and saving a bitmap to the gallery. The network
 * actions build their parameters and pass them to WelvonixHttpClient along with a handler object
 * that receives this util. Those handlers reach the activity and context through the static
 * getActivityOf and getContextOf. Delete, report and save show the activity's dialog first.
 * SavePhotoTask hides it again on either outcome.
 */
package co.welvonix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.PickPhotoActivity;
import co.welvonix.welvonix.R;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BanUserHttpHandler;
import unnamed.CancelBanUserHttpHandler;
import unnamed.DeleteHttpHandler;
import unnamed.ReportHttpHandler;

/**
 * 
 * 
 *         此类为关于弹出菜单的处理
 * 
 */
public class WelvonixPopuwidowUtil {

	/**
	 * Result codes returned by saveToGallery and checked in onSaveResult.
	 */
	public static final int SAVE_SUCCESS = 0;
	public static final int SAVE_FAILED = 1;

	private Context context;

	private BaseActivity activity;

	/**
	 * Lets the handler classes, which only hold this util, reach its private activity and context.
	 */
	public static BaseActivity getActivityOf(WelvonixPopuwidowUtil util) {
		return util.activity;
	}

	public static Context getContextOf(WelvonixPopuwidowUtil util) {
		return util.context;
	}

	public WelvonixPopuwidowUtil(BaseActivity activity) {
		super();
		this.activity = activity;
		// Keeps the application context, which is used for the toasts and for the album refresh.
		context = activity.getApplicationContext();
	}

	/**
	 * 拉黑
	 */
	public void banUser(String uid) {
		// The current user's info is read now and handed to the handler together with the uid.
		NewUser myInfo = activity.getMyInfo();

		JSONObject json = new JSONObject();
		try {
			json.put("ban_uid", uid);
			// Banning POSTs the JSON body {"ban_uid": uid}. If building the JSON throws, nothing
			// is sent.
			WelvonixHttpClient.post(activity, "banuser", json.toString(),
					new BanUserHttpHandler(this, myInfo, uid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消拉黑
	 */
	public void cancleBanUser(String uid) {
		NewUser myInfo = activity.getMyInfo();

		HashMap<String, String> params = new HashMap<String, String>(1);
		params.put("ban_uid", uid);
		// Unbanning sends a DELETE to the same "banuser" path, with ban_uid as a parameter map
		// instead of a JSON body.
		WelvonixHttpClient.delete(activity, "banuser", params,
				new CancelBanUserHttpHandler(this, myInfo, uid));
	}

	/**
	 * 保存图片
	 * 
	 * @param bm
	 *            图片bitmap
	 */
	public void savePhoto(Bitmap bm) {
		activity.showMyDialog(true);
		// The save runs on the shared executor, not the UI thread.
		new SavePhotoTask().executeOnExecutor(WelvonixExecutor.getExecutor(), bm);
	}

	/**
	 * 删除名片
	 * 
	 * @param newPostId
	 *            名片ID
	 * @param isNeedFinish
	 *            是否关闭该页面
	 */
	public void deleteNewPost(String newPostId, boolean isNeedFinish) {
		activity.showMyDialog(true);

		HashMap<String, String> params = new HashMap<String, String>(1);
		params.put("post_id", newPostId);

		WelvonixHttpClient.delete(activity, "newpost", params,
				new DeleteHttpHandler(this, isNeedFinish));
	}

	/**
	 * 修改背景图片
	 */
	public void changeBackground(BaseFragment fragment) {
		Intent intent = new Intent();
		intent.putExtra("pick_photo_type", 6);
		intent.setClass(activity, PickPhotoActivity.class);
		// The fragment, not the activity, starts the picker, so the result comes back to that
		// fragment under request code ActivityUtils.PICK_PHOTO.
		fragment.startActivityForResult(intent, ActivityUtils.PICK_PHOTO);
	}

	/**
	 * 举报
	 */
	public void reportNewPost(String newPostId) {
		activity.showMyDialog(true);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("post_id", newPostId);
		params.put("post_type", "1");

		WelvonixHttpClient.get(activity, "report", params,
				new ReportHttpHandler(this));
	}

	/**
	 * doInBackground runs on a worker thread, and onPostExecute runs on the main thread, where
	 * dialogs and toasts may be touched.
	 */
	class SavePhotoTask extends AsyncTask<Bitmap, Integer, Integer> {

		@Override
		protected Integer doInBackground(Bitmap... bitmaps) {
			return saveToGallery(bitmaps);

		}

		@Override
		protected void onPostExecute(Integer result) {
			onSaveResult(result);
		}

		protected Integer saveToGallery(Bitmap... bitmaps) {
			try {
				// Only the first bitmap is saved. An empty array, or any error in the insert or
				// the album refresh, is caught and becomes SAVE_FAILED.
				Bitmap bitmap = bitmaps[0];
				String fileName = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
						bitmap, "", "");

				Utils.refreshSystemAlbum(context, fileName);
			} catch (Exception e) {
				return SAVE_FAILED;
			}
			return SAVE_SUCCESS;
		}

		protected void onSaveResult(Integer result) {
			super.onPostExecute(result);

			// Both branches hide the dialog. They differ only in which toast message they show.
			if (result == SAVE_SUCCESS) {
				activity.hideMyDialog();
				Toast toast = Toast.makeText(context, R.string.save_photo_success,
						Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				activity.hideMyDialog();
				Toast toast = Toast.makeText(context, R.string.save_photo_failed,
						Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
		}
	}
}
