/*
 * Renders chat messages whose type the app cannot display, on both the received (left) and sent
 * (right) side, showing the not_support string in place of the body. One lazily created instance
 * is shared and set up once through the inherited static init with the first activity and adapter.
 * clearInstance drops it, so the next getInstance rebuilds it with fresh ones. Each view method
 * recycles the row when it can and fills the shared header through setCommonChatView.
 */
package co.welvonix.utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.viewholders.ChatHolder;
import co.welvonix.viewholders.ChatRightHolder;

import com.rockerhieu.emojicon.EmojiconTextView;

public class ChatUnknow extends ChatBase {
    private static ChatUnknow instance;

    private ChatUnknow() {

    }

    /**
     * Uses double-checked locking: later calls ignore their activity and adapter arguments and
     * return the existing instance until clearInstance runs.
     */
    public static ChatUnknow getInstance(BaseActivity activity, ChatAdapter adapter) {
        if (instance == null) {
            synchronized (ChatUnknow.class) {
                if (instance == null) {
                    instance = new ChatUnknow();
                    ChatUnknow.init(instance, activity, adapter);
                }
            }
        }
        return instance;
    }

    public class LeftTextHolder extends ChatHolder {
        @Bind(R.id.text_content)
        public EmojiconTextView text_content;

        public LeftTextHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChatLeftView(ChatInfo info, View convertView, ViewGroup parent, double age, int position) {
        LeftTextHolder holder = null;
        // A recycled row is reused only when its tag holder does not ask for re-inflation;
        // otherwise a fresh layout is inflated and its new holder is stored as the tag.
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_left_text, parent, false);
            holder = new LeftTextHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeftTextHolder) convertView.getTag();
        }

        setCommonChatView(holder, info, age);

        holder.text_content.setText(R.string.not_support);

        return convertView;
    }

    public class RightTextHolder extends ChatRightHolder {
        @Bind(R.id.text_content)
        public EmojiconTextView text_content;

        public RightTextHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChatRightView(ChatInfo info, View convertView, ViewGroup parent, double age, int position) {
        RightTextHolder holder = null;
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_right_text, parent, false);
            holder = new RightTextHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightTextHolder) convertView.getTag();
        }

        setCommonChatView(holder, info, age);
        // Status 0 is passed for both indicators. The click handler is cleared so a recycled row
        // keeps no handler from the message it showed before.
        setLoadingStatus(0, holder.image_not_send, holder.image_sending);
        holder.layout_content.setOnClickListener(null);
        holder.text_content.setText(R.string.not_support);

        return convertView;
    }

    @Override
    public void clearInstance() {
        instance = null;
    }

}
