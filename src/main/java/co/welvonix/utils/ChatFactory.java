package co.welvonix.utils;

import co.welvonix.welvonix.chat.ChatAdapter;

public class ChatFactory {

    /**
     * Message types come in pairs, one code per direction, mapped to the same renderer; 18, 19 and
     * any unknown code fall back to ChatUnknow.
     */
    public ChatBase createChatBase(BaseActivity mActivity, ChatAdapter adapter, int msgType) {
        ChatBase chatBase;
        switch (msgType) {
            case 0:
            case 1:
                chatBase = ChatText.getInstance(mActivity, adapter);
                break;
            case 2:
            case 3:
                chatBase = ChatImage.getInstance(mActivity, adapter);
                break;
            case 4:
            case 5:
                chatBase = ChatPet.getInstance(mActivity, adapter);
                break;
            case 6:
            case 7:
                chatBase = ChatPetImage.getInstance(mActivity, adapter);
                break;
            case 8:
            case 9:
                chatBase = ChatPost.getInstance(mActivity, adapter);
                break;
            case 10:
            case 11:
                chatBase = ChatArticle.getInstance(mActivity, adapter);
                break;
            case 12:
            case 13:
                chatBase = ChatProduct.getInstance(mActivity, adapter);
                break;
            case 14:
            case 15:
                chatBase = ChatRedEnvelope.getInstance(mActivity, adapter);
                break;
            case 16:
            case 17:
                chatBase = ChatActivityTopic.getInstance(mActivity, adapter);
                break;
            case 18:
            case 19:
                chatBase = ChatUnknow.getInstance(mActivity, adapter);
                break;
            default:
                chatBase = ChatUnknow.getInstance(mActivity, adapter);
                break;
        }
        return chatBase;
    }

    /**
     * Each getInstance may first create an instance just to clear it; afterwards all renderers
     * rebind on next use.
     */
    public void clearChatBaseInstance(BaseActivity mActivity, ChatAdapter adapter) {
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
