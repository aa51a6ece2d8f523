/*
 * Shows a photo picked for chat before it is sent. A bundled placeholder appears at once, then a
 * background task decodes a compressed bitmap from the path given in the Intent and swaps it in.
 * The action bar's confirm text gets a listener that can read the path through getPhotoPath.
 */
package co.welvonix.welvonix.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.view.TouchImageView;

import unnamed.PhotoConfirmClickListener;

public class ChatPhotoConfirmActivity extends BaseActivity {

	private TouchImageView photoView;

	private String photoPath;

	// 供外部监听器访问
	public static String getPhotoPath(ChatPhotoConfirmActivity activity) {
		return activity.photoPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_photo_confirm);

		setActionBarTitleAndText(R.string.confirm_photo, R.string.confirm);
		photoView = (TouchImageView) findViewById(R.id.photo);

		photoPath = getIntent().getStringExtra("photoPath");

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic);
		photoView.setImageBitmap(bitmap);

		PhotoDecodeTask photoDecodeTask = new PhotoDecodeTask();
		// The decode runs on the shared WelvonixExecutor instead of AsyncTask's default executor,
		// and onPostExecute delivers the bitmap on the main thread, where the view may be updated.
		photoDecodeTask.executeOnExecutor(WelvonixExecutor.getExecutor(), new Void[0]);

		actionbar_text.setOnClickListener(new PhotoConfirmClickListener(this));
	}

	class PhotoDecodeTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {
			return decodeInBackground(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showBitmap(bitmap);
		}

		protected Bitmap decodeInBackground(Void... params) {
			return BitmapUtils.getCompressedBitmap(photoPath);
		}

		protected void showBitmap(Bitmap bitmap) {
			super.onPostExecute(bitmap);

			photoView.setImageBitmap(bitmap);
		}
	}
}
