/*
 * Rating-request row: inflates em_row_evaluation into itself, finds its button, and on setup gives
 * the button a click listener that holds this row; content updates and bubble clicks do nothing.
 */
package co.welvonix.welvonix.kefu.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Button;

import co.welvonix.welvonix.R;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import unnamed.ChatRowEvaluationClickListener;

/**
 * Chat row for the service's request to rate the conversation.
 */
public class ChatRowEvaluation extends ChatRow {

    /**
     * Found in onFindViewById; onSetUpView expects it to be set already.
     */
    Button evaluateButton;

    public ChatRowEvaluation(Context context, Message message, int position,
                             BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.em_row_evaluation, this);
    }

    @Override
    protected void onFindViewById() {
        evaluateButton = (Button) findViewById(R.id.button_evaluate);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        // The listener receives this row, which gives it access to the row's message.
        evaluateButton.setOnClickListener(new ChatRowEvaluationClickListener(this));
    }
}
