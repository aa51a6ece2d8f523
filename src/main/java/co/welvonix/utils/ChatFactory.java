/*
 * Maps a chat row view type to the renderer that draws it. The left and right variants of each
 * kind share one lazily created singleton. Any type without a case of its own, as well as the
 * unknown pair, goes to ChatUnknow. clearChatBaseInstance calls clearInstance on all ten
 * renderers, so the next lookup can bind them to a fresh activity and adapter.
 */
package co.welvonix.utils;

import co.welvonix.welvonix.chat.ChatAdapter;

public class ChatFactory {

    /**
     * mActivity and adapter matter only when a renderer is first created; an existing singleton
     * keeps the pair it was created with.
     */
    public ChatBase createChatBase(BaseActivity mActivity, ChatAdapter adapter, int msgType) {
        ChatBase chatBase;
        switch (msgType) {
            case ChatAdapter.LEFT_TEXT:
            case ChatAdapter.RIGHT_TEXT:
                chatBase = ChatText.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_IMAGE:
            case ChatAdapter.RIGHT_IMAGE:
                chatBase = ChatImage.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_PET:
            case ChatAdapter.RIGHT_PET:
                chatBase = ChatPet.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_PETIMAGE:
            case ChatAdapter.RIGHT_PETIMAGE:
                chatBase = ChatPetImage.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_POST:
            case ChatAdapter.RIGHT_POST:
                chatBase = ChatPost.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_ARTICLE:
            case ChatAdapter.RIGHT_ARTICLE:
                chatBase = ChatArticle.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_PRODUCT:
            case ChatAdapter.RIGHT_PRODUCT:
                chatBase = ChatProduct.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_RED_ENVELOPE:
            case ChatAdapter.RIGHT_RED_ENVELOPE:
                chatBase = ChatRedEnvelope.getInstance(mActivity, adapter);
                break;
            case ChatAdapter.LEFT_ACTIVITY_TOPIC:
            case ChatAdapter.RIGHT_ACTIVITY_TOPIC:
                chatBase = ChatActivityTopic.getInstance(mActivity, adapter);
                break;
            // The unknown pair and default give the same renderer, so every msgType gets one.
            case ChatAdapter.LEFT_UNKNOWN:
            case ChatAdapter.RIGHT_UNKNOWN:
                chatBase = ChatUnknow.getInstance(mActivity, adapter);
                break;
            default:
                chatBase = ChatUnknow.getInstance(mActivity, adapter);
                break;
        }
        return chatBase;
    }

    public void clearChatBaseInstance(BaseActivity mActivity, ChatAdapter adapter) {
        // getInstance creates a renderer bound to these arguments if none exists, and
        // clearInstance then drops it. For ChatArticle and ChatActivityTopic this leaves the
        // static field null, so the next createChatBase call builds a new one.
        ChatText.getInstance(mActivity, adapter).clearInstance();
        ChatImage.getInstance(mActivity, adapter).clearInstance();
        ChatPet.getInstance(mActivity, adapter).clearInstance();
        ChatPetImage.getInstance(mActivity, adapter).clearInstance();
        ChatPost.getInstance(mActivity, adapter).clearInstance();
        ChatArticle.getInstance(mActivity, adapter).clearInstance();
        ChatProduct.getInstance(mActivity, adapter).clearInstance();
        ChatRedEnvelope.getInstance(mActivity, adapter).clearInstance();
        ChatActivityTopic.getInstance(mActivity, adapter).clearInstance();
        ChatUnknow.getInstance(mActivity, adapter).clearInstance();
    }
}
