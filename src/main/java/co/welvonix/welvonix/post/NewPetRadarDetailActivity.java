/*
 * Hosts NewPetRadarDetailFragment in R.id.frameLayout with the radar id and three flags from the
 * intent, and forwards touch-down events, the back key, emoji picker callbacks and reload requests
 * to it. Each forward looks the fragment up again by its tag.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class NewPetRadarDetailActivity extends BaseActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_framelayout);
		setActionBarTitleAndImage(R.string.pet_radar, R.drawable.share_pet);
		Intent intent = getIntent();
		String radarId = intent.getStringExtra("radarId");
		boolean isShowSoftware = intent.getBooleanExtra("isShowSoftware", false);
		boolean needMoveToBottom = intent.getBooleanExtra("needMoveToBottom", false);
		boolean isFromPetRadarActivity = intent.getBooleanExtra("isFromPetRadarActivity", false);
		// Keeps a fragment restored after recreation from being added a second time.
		if (getSupportFragmentManager().findFragmentByTag("NewPetRadarDetailFragment") == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			NewPetRadarDetailFragment middleFragment = NewPetRadarDetailFragment
					.newInstance(radarId, isShowSoftware, needMoveToBottom, isFromPetRadarActivity);
			ft.add(R.id.frameLayout, middleFragment,
					"NewPetRadarDetailFragment");
			ft.commit();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is offered to the fragment first; if it returns true the event is
		// consumed and no view receives it, while all other actions go straight to normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			NewPetRadarDetailFragment fragment = findDetailFragment();
			if (fragment.onTouchEvent(ev)) {
				return true;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NewPetRadarDetailFragment fragment = findDetailFragment();
			// A true result from the fragment means it handled back itself, so the activity stays
			// open.
			if (fragment.onBack()) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		NewPetRadarDetailFragment fragment = findDetailFragment();
		fragment.onEmojiconBackspaceClicked(v);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		NewPetRadarDetailFragment fragment = findDetailFragment();
		fragment.onEmojiconClicked(emojicon);

	}

	@Override
	public void onReload() {
		// The fragment reloads before the base activity's own reload runs.
		findDetailFragment().onReload();
		super.onReload();
	}

	private NewPetRadarDetailFragment findDetailFragment() {
		return (NewPetRadarDetailFragment) getSupportFragmentManager()
				.findFragmentByTag("NewPetRadarDetailFragment");
	}

}
