/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the chat screen with a service number (the
 * fragment's arguments, as IntentBuilder makes them): a title bar and the list of the conversation's
 * messages, with the app's own rows from its EaseChatFragmentListener. The message menu a row opens
 * answers here; "copy" puts the message's text on the clipboard. */
package com.hyphenate.helpdesk.easeui.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.TitleBar;

public class ChatFragment extends Fragment {

    /** The app's additions to the chat screen. */
    public interface EaseChatFragmentListener {
        CustomChatRowProvider onSetCustomChatRowProvider();
    }

    /** The request code the chat rows open the message menu with, and the menu's "copy" answer. */
    public static final int REQUEST_CODE_CONTEXT_MENU = 13;
    public static final int RESULT_CODE_COPY = 1;

    protected TitleBar titleBar;
    protected ListView listView;
    protected String toChatUsername;
    protected Conversation conversation;
    protected MessageAdapter messageAdapter;

    private EaseChatFragmentListener chatFragmentListener;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getActivity());
        layout.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(getActivity());
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toChatUsername = getArguments().getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        setUpView();
    }

    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        conversation = ChatClient.getInstance().getChat().getConversation(toChatUsername);
        CustomChatRowProvider rowProvider = chatFragmentListener == null ? null
                : chatFragmentListener.onSetCustomChatRowProvider();
        messageAdapter = new MessageAdapter(getActivity(), conversation, rowProvider);
        listView.setAdapter(messageAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && resultCode == RESULT_CODE_COPY && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < messageAdapter.getCount()) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null,
                        CommonUtils.getMessageDigest(messageAdapter.getItem(position), getActivity())));
            }
        }
    }
}
