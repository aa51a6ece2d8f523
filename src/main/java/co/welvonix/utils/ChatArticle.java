/*
 * Draws and builds article-share chat messages through one lazily created instance. Outgoing
 * messages are assembled from a ChatPetInfo into a ChatInfo and serialised to JSON with the
 * article id, banner and title. Rows are inflated or reused per side and given the shared ChatBase
 * setup. The adapter then loads each row's banner and also receives the content layout and
 * position. Right rows add the send state and switch between normal and resend taps.
 */
package co.welvonix.utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatPetInfo;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.viewholders.ChatHolder;
import co.welvonix.viewholders.ChatRightHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArticleResendClickListener;

public class ChatArticle extends ChatBase {

    private ChatArticle() {

    }

    private static ChatArticle instance = null;

    /**
     * Only the first call, or the first after clearInstance, binds mActivity and adapter;
     * arguments passed later are ignored.
     */
    public static ChatArticle getInstance(BaseActivity mActivity, ChatAdapter adapter) {
        if (instance == null) {
            synchronized (ChatArticle.class) {
                if (instance == null) {
                    instance = new ChatArticle();
                    ChatBase.init(instance, mActivity, adapter);
                }
            }
        }
        return instance;
    }

    @Override
    public View getChatLeftView(ChatInfo entity, View convertView, ViewGroup parent, double lastTime, int position) {
        LeftArticleHolder holder = null;
        // Reuse needs a holder that is not flagged needInflate, and the tag must be a
        // LeftArticleHolder.
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_left_article, parent, false);
            holder = new LeftArticleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeftArticleHolder) convertView.getTag();
        }
        setCommonChatView(holder, entity, lastTime);
        holder.text_title.setText(entity.postArticleTitle);
        // The final true lets the adapter make the banner open the article.
        adapter.loadArticleimage(entity.postArticleBanner, holder.image_banner, holder.layout_content, entity.postArticleId, position, true);
        return convertView;
    }

    @Override
    public View getChatRightView(ChatInfo entity, View convertView, ViewGroup parent, double lastTime, int position) {
        RightArticleHolder holder = null;
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_right_article, parent, false);
            holder = new RightArticleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightArticleHolder) convertView.getTag();
        }
        setCommonChatView(holder, entity, lastTime);
        holder.text_title.setText(entity.postArticleTitle);
        // Shows the send state: 2 means not sent, 1 means sending, and 0 shows neither icon.
        setLoadingStatus(entity.isSend, holder.image_not_send, holder.image_sending);
        // Sent messages first clear any resend listener left on a recycled row, then pass true.
        // Unsent ones pass false and get the resend listener afterwards, so it is the last
        // listener set on layout_content.
        if (entity.isSend == 0) {
            holder.layout_content.setOnClickListener(null);
            adapter.loadArticleimage(entity.postArticleBanner, holder.image_banner, holder.layout_content, entity.postArticleId, position, true);
        } else {
            adapter.loadArticleimage(entity.postArticleBanner, holder.image_banner, holder.layout_content, entity.postArticleId, position, false);
            holder.layout_content.setOnClickListener(new ArticleResendClickListener(this, convertView, position));
        }
        return convertView;
    }

    @Override
    public void clearInstance() {
        // Drops the cached instance, so the next getInstance binds a new activity and adapter.
        instance = null;
    }

    /**
     * Builds an outgoing article message for the current user, so mActivity.getMyInfo() must not
     * return null. It uses msgType 7 with type RIGHT_ARTICLE and isSend 1 for the sending state.
     * createTime is in seconds; for example, 2500 ms becomes 2.5.
     */
    public ChatInfo getChatInfo(ChatPetInfo chatProductInfo, String joinUserPicture, String joinUserUid) {
        NewUser myUser = mActivity.getMyInfo();
        ChatInfo info = new ChatInfo();
        info.msgType = 7;
        info.type = ChatAdapter.RIGHT_ARTICLE;
        info.createTime = ((double) System.currentTimeMillis() / 1000.0);
        info.postArticleId = chatProductInfo.kChatLogInfoKeyPostArticleID;
        info.postArticleBanner = chatProductInfo.kChatLogInfoKeyPostArticleBanner;
        info.postArticleTitle = chatProductInfo.kChatLogInfoKeyPostArticleTitle;
        info.isSend = 1;
        info.fromAvatar = myUser.pic;
        info.toAvatar = joinUserPicture;
        info.fromUid = myUser.uid;
        info.toUid = joinUserUid;
        info.content = "[文章分享]";
        info.hostUid = myUser.uid;
        return info;
    }

    /**
     * The arguments come in the order id, banner, title, which differs from the assignment order
     * below, and callers must follow it.
     */
    public ChatPetInfo getChatPetInfo(String postArticleId, String postArticleBanner, String postArticleTitle) {
        ChatPetInfo info = new ChatPetInfo();
        info.kChatLogInfoKeyPostArticleBanner = postArticleBanner;
        info.kChatLogInfoKeyPostArticleID = postArticleId;
        info.kChatLogInfoKeyPostArticleTitle = postArticleTitle;
        return info;
    }

    /**
     * The keys match the ChatPetInfo field names that getChatInfo reads. On a JSONException the
     * stack trace is printed and the partly filled object is returned. Null fields are omitted,
     * because JSONObject.put removes a key for null.
     */
    public JSONObject getChatPetJsonObject(ChatInfo chatInfo) {
        JSONObject articleJson = new JSONObject();
        try {
            articleJson.put("kChatLogInfoKeyPostArticleID", chatInfo.postArticleId);
            articleJson.put("kChatLogInfoKeyPostArticleBanner", chatInfo.postArticleBanner);
            articleJson.put("kChatLogInfoKeyPostArticleTitle", chatInfo.postArticleTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articleJson;
    }

    /**
     * Holder for a left article row; constructing it fills image_banner and text_title through its
     * ViewBinder.
     */
    class LeftArticleHolder extends ChatHolder {

        public LeftArticleHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @Bind(R.id.image_banner)
        SimpleDraweeView image_banner;
        @Bind(R.id.text_title)
        EmojiconTextView text_title;
    }

    /**
     * Holder for a right article row; its ChatRightHolder base supplies the image_not_send and
     * image_sending views used in getChatRightView.
     */
    class RightArticleHolder extends ChatRightHolder {

        public RightArticleHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @Bind(R.id.image_banner)
        SimpleDraweeView image_banner;
        @Bind(R.id.text_title)
        EmojiconTextView text_title;
    }

}
