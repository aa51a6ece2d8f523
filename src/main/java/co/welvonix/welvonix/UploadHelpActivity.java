/*
 * Lets the user write a text post with either the soft keyboard or an emoji grid and sends it to
 * the server as JSON. onCreate builds an UploadHelp payload with a two-element location array,
 * wires the views, then hands a LocationCallback to the GPS helper. The emoji button steps
 * inputMode between states, swapping the emoji fragment and the keyboard, and a click on the view
 * with id leftButton submits. The static accessors give the separate listener, watcher, runnable
 * and callback classes the editor, tip text and payload, and let them reopen the keyboard or the
 * emoji panel.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.UploadHelp;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixGpsHelper;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import unnamed.BackClickListener2;
import unnamed.InputTextWatcher;
import unnamed.LocationCallback;
import unnamed.ShowKeyboardRunnable;
import unnamed.ShowEmojiRunnable2;
import unnamed.SubmitResponseHandler;

public class UploadHelpActivity extends BaseActivity implements OnClickListener, OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{

	private EmojiconEditText inputEditText;
	private ImageView emojiButton;
	private TextView tipText;

	/**
	 * Input state read by onClick to choose the next transition: 1 goes with showing the emoji
	 * panel, 2 with the keyboard, and 0 leads to opening the emoji panel.
	 */
	private int inputMode;
	private Fragment emojiconsFragment;
	private String content;

	private UploadHelp helpData;

	// Accessors for the listener and callback classes.
	public static EmojiconEditText getInputEditText(UploadHelpActivity activity) {
		return activity.inputEditText;
	}

	/**
	 * Concatenates o onto content with string +, so while content is still null the result starts
	 * with the text "null"; returns the new value.
	 */
	public static String appendContent(UploadHelpActivity activity, Object o) {
		return activity.content = activity.content + o;
	}

	public static TextView getTipText(UploadHelpActivity activity) {
		return activity.tipText;
	}

	public static UploadHelp getHelpData(UploadHelpActivity activity) {
		return activity.helpData;
	}

	public static void openKeyboard(UploadHelpActivity activity) {
		activity.showKeyboard();
	}

	public static void openEmojiPanel(UploadHelpActivity activity) {
		activity.showEmojiPanel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903118);
		inputMode = 1;
		helpData = new UploadHelp();
		// Both coordinates are set before any location arrives, so the payload holds a two-element
		// array from the start.
		helpData.location = new double[2];
		helpData.location[0] = 1.1f;
		helpData.location[1] = 1.1f;
		initViews();
		// Runs last, once helpData and the views exist, because the LocationCallback is given this
		// activity and can reach them through the accessors.
		loadLocation();
	}

	private void initViews() {
		setActionBarTitleAndText(2131099923,
				2131099858);
		setActionBarLefttext(2131099790);
		actionbar_lefttext.setOnClickListener(new BackClickListener2(this));
		inputEditText = (EmojiconEditText) findViewById(R.id.input);
		emojiButton = (ImageView) findViewById(R.id.input_emoji_button);
		tipText = (TextView) findViewById(R.id.input_tip);
		emojiconsFragment = getSupportFragmentManager().findFragmentById(
				R.id.emojicons);
		// Needs emojiconsFragment to be looked up first; the grid starts hidden when the screen
		// opens.
		hideEmojiPanel();
		inputEditText.setEmojiconSize(28);

		emojiButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		actionbar_text.setOnClickListener(this);
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
	}

	private void loadLocation() {
		WelvonixGpsHelper.getInstance().getGps(context, new LocationCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			submit();
			break;
		case R.id.input:
			// Tapping the text field moves to keyboard mode and closes the emoji grid.
			inputMode = 2;
			hideEmojiPanel();
			emojiButton.setImageResource(2130838858);
			break;
		case R.id.input_emoji_button:
			if (inputMode == 0) {
				showEmojiPanel();
				inputMode = 1;
				emojiButton.setImageResource(2130838577);
			} else if (inputMode == 1) {
				hideEmojiPanel();
				new Handler().postDelayed(new ShowKeyboardRunnable(this), 200);
				emojiButton.setImageResource(2130838858);
				inputMode = 2;
			} else {
				// From keyboard mode to emoji: the keyboard is hidden now and the grid is shown
				// after the same 200 ms delay.
				hideKeyboard();
				new Handler().postDelayed(new ShowEmojiRunnable2(this), 200);
				inputMode = 1;
				emojiButton.setImageResource(2130838577);
			}
			break;
		}
	}

	private void submit() {
		// Empty input shows a toast and returns before any dialog or request.
		if (!hasContent()) {
			Toast.makeText(context, 2131099866,
					Toast.LENGTH_SHORT).show();
			return;
		}
		showMyDialog(false);
		// content is taken fresh from the editor here, replacing whatever appendContent built up.
		content = inputEditText.getText().toString();
		helpData.content = content;
		helpData.type = 1;

		Gson gson = new Gson();
		// Gson serialises the payload's fields, including location and type, into the request
		// body.
		String params = gson.toJson(helpData);
		WelvonixHttpClient.post(mActivity, "post", params, new SubmitResponseHandler(this));
	}

	private boolean hasContent() {
		// Whitespace-only text counts as content, because only isEmpty is checked.
		return !inputEditText.getText().toString().isEmpty();
	}

	private void hideEmojiPanel() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		ft.hide(emojiconsFragment).commit();
	}

	private void showEmojiPanel() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.show(emojiconsFragment).commit();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hide the keyboard without extra conditions.
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(),
				0);
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Deletion is handled by the emoji library against the text field.
		EmojiconsFragment.backspace(inputEditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEditText, emojicon);
	}
}
