/*
 * Holds direct references to every view in one post row: the user header and badges, the post
 * text, like, comment and share controls, and the repost and article sections. The constructor
 * first lets ButterKnife fill all @Bind fields through the generated binder, then keeps the root
 * view. The fields without @Bind are not set by binding, and apart from all_layout they stay null
 * until other code assigns them. All fields are public, so other code reads and writes them
 * directly.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.LikeLayout;
import co.welvonix.view.WelvonixEmojiTextView;
import co.welvonix.view.WelvonixRepostEmojiTextView;
import co.welvonix.view.NewPostCommentLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class NewPostHolder {
    /**
     * The root row view passed to the constructor. It is assigned only after binding succeeds.
     */
    public View all_layout;

    @Bind(R.id.image_person) public SimpleDraweeView personImage;
    @Bind(R.id.image_follow) public ImageView imageFollow;

    @Bind(R.id.text_person_name) public EmojiconTextView textPersonName;

    @Bind(R.id.layout_user) public LinearLayout layoutUser;
    @Bind(R.id.text_city) public TextView textCity;

    @Bind(R.id.layout_vip) public LinearLayout layoutVip;
    @Bind(R.id.image_vip_adopt) public ImageView imageVipAdopt;
    @Bind(R.id.image_vip_mengge) public ImageView imageVipMengge;
    @Bind(R.id.image_vip_weibo) public ImageView imageVipWeibo;
    @Bind(R.id.image_vip_welvonix) public ImageView image_vip_welvonix;
    @Bind(R.id.image_vip_popular) public ImageView imageVipPopular;

    @Bind(R.id.person_gender) public ImageView person_gender;

    @Bind(R.id.layout_top) public LinearLayout layout_top;

    @Bind(R.id.layout_post_info) public LinearLayout layout_post_info;

    @Bind(R.id.image_layout) public RelativeLayout image_layout;

    @Bind(R.id.layout_repost_image) public RelativeLayout layout_repost_image;

    @Bind(R.id.text_description) public EmojiconTextView text_description;//帖子描述

    /**
     * Declared as the custom LikeLayout, so the binder's cast requires the layout to use that
     * class for this id.
     */
    @Bind(R.id.like_layout_all) public LikeLayout like_layout_all;

    @Bind(R.id.like_layout) public LinearLayout like_layout;
    @Bind(R.id.like_image) public ImageView like_image;

    @Bind(R.id.share_layout) public LinearLayout share_layout;

    @Bind(R.id.comment_layout_all) public NewPostCommentLayout comment_layout_all;

    @Bind(R.id.view_top_placeholder) public View view_top_placeholder;

    @Bind(R.id.image_like_triangle) public ImageView image_like_triangle;

    @Bind(R.id.comment_like_layout) public LinearLayout comment_like_layout;

    @Bind(R.id.comment_layout) public LinearLayout comment_layout;

    @Bind(R.id.text_comment_number) public TextView text_comment_number;

    @Bind(R.id.view_bottom_divider) public View view_bottom_divider;

    @Bind(R.id.text_like_number) public TextView text_like_number;

    @Bind(R.id.view_image_top) public View view_image_top;

    @Bind(R.id.text_like) public TextView text_like;

    /**
     * text_post_info and text_repost_info use different custom emoji text view classes. The layout
     * must match each class exactly, or the cast in bind fails.
     */
    @Bind(R.id.text_post_info) public WelvonixEmojiTextView text_post_info;

    @Bind(R.id.layout_repost) public LinearLayout layout_repost;

    @Bind(R.id.view_top_divider) public View view_top_divider;

    @Bind(R.id.text_repost_info) public WelvonixRepostEmojiTextView text_repost_info;

    @Bind(R.id.layout_repost_article) public RelativeLayout layout_repost_article;

    @Bind(R.id.image_repost_article) public SimpleDraweeView image_repost_article;

    @Bind(R.id.text_repost_article_title) public EmojiconTextView text_repost_article_title;

    //安利贴
    @Bind(R.id.layout_article) public RelativeLayout layout_article;

    @Bind(R.id.image_article) public SimpleDraweeView image_article;

    @Bind(R.id.text_article_title) public EmojiconTextView text_article_title;

    //转发人数
    @Bind(R.id.text_repost_number) public TextView text_repost_number;

    /**
     * Neither image holder is created in this class. Both are null after construction until other
     * code builds them from their own image views.
     */
    public NewPostImageHolder oriImageHolder;
    public NewPostImageHolder repostImageHolder;

    /**
     * Refers to the stub, not to its inflated content. The inflated view has no bound field here.
     */
    @Bind(R.id.viewstub_article) public ViewStub viewstub_article;
    /**
     * Not bound by ButterKnife. It stays null until other code assigns it.
     */
    public View layoutArticle;

    /**
     * Binding runs first. A missing or mistyped view makes bind throw, so the constructor never
     * returns a partly filled holder and all_layout is never set in that case.
     */
    public NewPostHolder(View baseView) {
        ButterKnife.bind(this, baseView);
        all_layout = baseView;
    }
}
