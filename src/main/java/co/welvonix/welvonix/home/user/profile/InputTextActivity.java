/*
 * A general text entry screen set up by intent extras: starting text, character limit, whether
 * spaces and line breaks are allowed, and an input type that picks the title. onCreate reads the
 * extras and then builds the editor in initInput. That builds either a multi-line layout with a
 * counter or a single-line layout with a clear button. The listeners reach the settings and views
 * through the static accessors.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconEditText;

import unnamed.InputTextClearListener;
import unnamed.InputTextConfirmListener;
import unnamed.InputTextEditorActionListener;
import unnamed.InputTextWatcher;

public class InputTextActivity extends BaseActivity {


    private EmojiconEditText inputEdit;
    private ImageView deleteImage;
    private TextView countText;

    /**
     * Defaults set in onCreate: spaces off, line breaks on, numLimit -1 for no limit, inputType 1.
     */
    private boolean allowSpace;
    private boolean allowEnter;
    private int numLimit;
    private int inputType;

    private String initialText;

    // accessors used by the listeners
    public static int numLimitOf(InputTextActivity activity) {
        return activity.numLimit;
    }

    public static EmojiconEditText inputEditOf(InputTextActivity activity) {
        return activity.inputEdit;
    }

    public static int inputTypeOf(InputTextActivity activity) {
        return activity.inputType;
    }

    public static boolean allowSpaceOf(InputTextActivity activity) {
        return activity.allowSpace;
    }

    public static TextView countTextOf(InputTextActivity activity) {
        return activity.countText;
    }

    public static boolean allowEnterOf(InputTextActivity activity) {
        return activity.allowEnter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);

        inputEdit = (EmojiconEditText) findViewById(R.id.edittext);
        deleteImage = (ImageView) findViewById(R.id.image_delete);
        countText = (TextView) findViewById(R.id.text_count);

        Intent intent = getIntent();

        initialText = intent.getStringExtra("text");

        numLimit = intent.getIntExtra("numLimit", -1);
        allowSpace = intent.getBooleanExtra("isAllowSpace", false);
        allowEnter = intent.getBooleanExtra("isAllowEnter", true);
        inputType = intent.getIntExtra("input_type", 1);

        setTitleByInputType();
        initInput();
    }

    private void setTitleByInputType() {
        // Types 0 and 2 get the nickname title, types 1 and 3 the signature title; any other value
        // leaves the title unset.
        switch (inputType) {
            case 0:
            case 2:
                setActionBarTitle(R.string.nick_name);
                break;
            case 1:
            case 3:
                setActionBarTitle(R.string.sign);
                break;
            default:
                break;
        }
    }

    private void initInput() {
        setActionBarText(R.string.confirm);

        actionbar_text.setOnClickListener(new InputTextConfirmListener(this));

        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        inputEdit.setOnEditorActionListener(new InputTextEditorActionListener(this));

        // The multi-line branch shows the counter, hides the clear button and installs no length
        // filter here.
        if (allowEnter) {
            countText.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.GONE);
            inputEdit.setMinLines(4);
            inputEdit.setPadding(0,
                    Utils.dp2px(context, 10),
                    0,
                    Utils.dp2px(context, 20));
        } else {
            inputEdit.setSingleLine(true);
            inputEdit.setPadding(0,
                    Utils.dp2px(context, 10),
                    0,
                    Utils.dp2px(context, 10));
            // Only the single-line branch turns numLimit into a LengthFilter; countText receives
            // the limit but is hidden just after.
            if (numLimit != -1) {
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(numLimit);
                inputEdit.setFilters(FilterArray);
                countText.setText(String.valueOf(numLimit));
            }
            countText.setVisibility(View.GONE);
            deleteImage.setVisibility(View.VISIBLE);
            deleteImage.setOnClickListener(new InputTextClearListener(this));
        }
        // The filter is installed before setText, so a starting text longer than numLimit is cut
        // to the limit.
        inputEdit.setText(initialText);
        // Moving the cursor to the end can throw; the failure is reported with the text length,
        // the limit and the starting text instead of crashing.
        try {
            inputEdit.setSelection(inputEdit.getText().length());
        } catch (Exception e) {
            Utils.reportErrorToBugly("setSelection failed\nlen = " + inputEdit.getText().length() + " numLimit = " + numLimit
                    + " text = " + initialText);
        }
    }

}
