package co.welvonix.welvonix.kefu;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

/**
 * Menu for a long-pressed chat message. The choice goes back as the result code, with the
 * message's "position" extra; a touch outside the menu closes it.
 */
public class ContextMenuActivity extends BaseActivity {

    public static final int RESULT_CODE_COPY = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_context_menu_for_text);
        hideActionBar();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it without a result, so the caller gets
        // RESULT_CANCELED.
        finish();
        return true;
    }

    // 布局中android:onClick="copy"
    public void copy(View view) {
        // Returns the launching intent, so the caller gets its own "position" extra back.
        setResult(RESULT_CODE_COPY, getIntent());
        finish();
    }
}
