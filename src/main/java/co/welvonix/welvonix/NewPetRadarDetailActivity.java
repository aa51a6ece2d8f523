/*
 * Hosts a single NewPetRadarDetailFragment and routes input and callbacks to it. onCreate builds
 * the fragment from intent extras and adds it under a fixed tag only when none is already
 * registered, because the fragment manager restores it on recreation. Touch-down events, the back
 * key, emoji picker clicks, reload and destroy are all forwarded to the fragment found by that
 * tag. Where the fragment returns a boolean, it gets first say over the event.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import co.welvonix.utils.BaseActivity;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class NewPetRadarDetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_radar_detail);
		setActionBarTitleAndImage(R.string.photo_detail, R.drawable.back_btn);

		Intent intent = getIntent();
		String radarId = intent.getStringExtra("radarId");
		boolean isShowSoftware = intent.getBooleanExtra("isShowSoftware", false);
		boolean needMoveToBottom = intent.getBooleanExtra("needMoveToBottom", false);
		boolean isFromPetRadarActivity = intent.getBooleanExtra("isFromPetRadarActivity", false);
		if (getSupportFragmentManager().findFragmentByTag("NewPetRadarDetailFragment") == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.activity_contianer, NewPetRadarDetailFragment.newInstance(radarId, isShowSoftware,
					needMoveToBottom, isFromPetRadarActivity), "NewPetRadarDetailFragment");
			transaction.commit();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is offered to the fragment; if it returns true, the down event is
		// consumed before any view sees it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (getDetailFragment().onTouchEvent(ev)) {
				return true;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from onBack consumes the key; otherwise default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && getDetailFragment().onBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		getDetailFragment().onEmojiconBackspaceClicked(v);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		getDetailFragment().onEmojiconClicked(emojicon);
	}

	@Override
	public void onReload() {
		getDetailFragment().onReload();
		super.onReload();
	}

	private NewPetRadarDetailFragment getDetailFragment() {
		// The tag must match the one used in onCreate.
		return (NewPetRadarDetailFragment) getSupportFragmentManager().findFragmentByTag("NewPetRadarDetailFragment");
	}

	@Override
	protected void onDestroy() {
		// Image tasks are cancelled before the base onDestroy runs.
		getDetailFragment().cancelAllAddRadarImageTask();
		super.onDestroy();
	}

}
