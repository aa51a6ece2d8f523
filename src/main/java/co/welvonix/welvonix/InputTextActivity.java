/*
 * Text editor that is started for a result. The caller passes initial text, a length limit, Enter
 * permission and an input type as extras, and Finish returns the edited text under "text" with
 * RESULT_OK. Enter permission picks the mode: multi-line with a live counter that turns red past
 * the limit, or single line with a hard length filter and a clear button.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconEditText;

public class InputTextActivity extends BaseActivity {

	private EmojiconEditText inputEdit;
	private ImageView clearButton;
	private TextView counterText;
	private String initialText;
	/**
	 * -1 means no limit; otherwise it is a character count.
	 */
	private int numLimit;
	private boolean allowSpace;
	/**
	 * Defaults to true, which gives the multi-line mode.
	 */
	private boolean allowEnter;
	private int inputType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_text_layout);

		inputEdit = (EmojiconEditText) findViewById(R.id.edit_text);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		counterText = (TextView) findViewById(R.id.counter_text);

		Intent i = getIntent();
		initialText = i.getStringExtra("text");
		numLimit = i.getIntExtra("numLimit", -1);
		allowSpace = i.getBooleanExtra("isAllowSpace", false);
		allowEnter = i.getBooleanExtra("isAllowEnter", true);
		inputType = i.getIntExtra("input_type", 1);

		setTitleForInputType();
		setupViews();
	}

	/**
	 * Types 0 and 2 get the description title and 1 and 3 the nickname title; any other value,
	 * including the default of 1 when the extra is absent, follows these cases, so only unlisted
	 * values keep the default title.
	 */
	private void setTitleForInputType() {
		switch (inputType) {
			case 0:
			case 2:
				setActionBarTitle(R.string.input_desc);
				break;
			case 1:
			case 3:
				setActionBarTitle(R.string.input_nickname);
				break;
			default:
				break;
		}
	}

	private void setupViews() {
		setActionBarText(R.string.action_finish);
		actionbar_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("text", inputEdit.getText().toString());
				setResult(RESULT_OK, i);
				finish();
			}
		});
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Negative when over the limit; with no limit (-1) it is always negative, so the
				// over-limit state is only shown when a limit is set.
				int last = numLimit - s.length();
				// Past the limit the counter shows numLimit minus the length, so limit 20 with 23
				// characters shows -3 in red; otherwise it shows the current length.
				if (numLimit != -1 && last < 0) {
					counterText.setText(String.format(getResources().getString(R.string.exceed_limit_count), numLimit - s.length()));
					counterText.setTextColor(getResources().getColor(R.color.material_red));
				} else {
					counterText.setText(String.format(getResources().getString(R.string.rest_count), s.length()));
					counterText.setTextColor(getResources().getColor(R.color.light_gray));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		inputEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only key events carry a key code. When Enter is not allowed it is consumed here,
				// while editor actions that arrive with a null event fall through.
				if (event != null) {
					if (!allowEnter && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						return true;
					}
				}
				return false;
			}
		});

		// Multi-line mode puts no filter on length, so the user can type past numLimit and the red
		// counter is the only sign.
		if (allowEnter) {
			counterText.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.GONE);
			inputEdit.setMinLines(4);
			inputEdit.setPadding(0, Utils.dp2px(context, 10), 0, Utils.dp2px(context, 20));
		} else {
			inputEdit.setSingleLine(true);
			inputEdit.setPadding(0, Utils.dp2px(context, 10), 0, Utils.dp2px(context, 10));
			if (numLimit != -1) {
				// Single-line mode enforces the limit with a LengthFilter, so extra characters are
				// cut off rather than counted.
				InputFilter[] arrayOfInputFilter = new InputFilter[1];
				arrayOfInputFilter[0] = new InputFilter.LengthFilter(numLimit);
				inputEdit.setFilters(arrayOfInputFilter);
				counterText.setText(String.valueOf(numLimit));
			}
			counterText.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
			clearButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					inputEdit.setText("");
				}
			});
		}

		// Set after the watcher and filters are installed, so the counter reflects the initial
		// text and, in single-line mode, over-long initial text is cut to numLimit.
		inputEdit.setText(initialText);

		// Moves the cursor to the end. If that throws, the length, limit and initial text are sent
		// to analytics instead of crashing.
		try{
			inputEdit.setSelection(inputEdit.getText().length());
		}catch(Exception e){
			reportLogToUmeng("setSelection failed\nlen = " + inputEdit.getText().length() + " numLimit = " + numLimit + " text = " + initialText );
		}
	}
}
