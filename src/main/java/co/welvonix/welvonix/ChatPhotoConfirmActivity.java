/*
 * Shows a photo for confirmation. A default profile image is displayed at once, then LoadPhotoTask
 * runs with this activity on the shared WelvonixExecutor. The action bar text button confirms
 * through ConfirmClickListener2. The static getters expose the path from the "photoPath" extra and
 * the zoomable view through an activity argument.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.view.TouchImageView;

import unnamed.ConfirmClickListener2;
import unnamed.LoadPhotoTask;

public class ChatPhotoConfirmActivity extends BaseActivity {
	private TouchImageView photoView;
	private String photoPath;

	public static String getPhotoPath(ChatPhotoConfirmActivity activity) {
		return activity.photoPath;
	}

	public static TouchImageView getPhotoView(ChatPhotoConfirmActivity activity) {
		return activity.photoView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_photo_confirm);
		setActionBarTitleAndText(R.string.title_chat_photo_activity,
				R.string.button_edit_pet_portrait_done);
		photoView = (TouchImageView) findViewById(R.id.chat_photo);
		photoPath = getIntent().getStringExtra("photoPath");
		Bitmap photo = BitmapFactory.decodeResource(getResources(),
				R.drawable.profile_image_default);
		photoView.setImageBitmap(photo);
		new LoadPhotoTask(this).executeOnExecutor(WelvonixExecutor.getExecutor());
		actionbar_text.setOnClickListener(new ConfirmClickListener2(this));
	}
}
