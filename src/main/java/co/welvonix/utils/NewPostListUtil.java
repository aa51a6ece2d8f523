/*
 * Binds NewPost items into reusable list rows and handles what those rows trigger: likes
 * (including a gift-like menu), opening details and profiles, pet-tag overlays on images, and
 * sharing to several platforms. getNewPostView inflates or reuses a row, and setPostView then runs
 * a fixed chain of setters. Many of those setters post a runnable to a view, so the text or image
 * work runs on a later main-thread pass through the private steps that the static accessors at the
 * end expose. Shared state lives here: the post list, likeMap, the registered pet-tag views, the
 * sharePost and shareView that showSharePopupWindow chooses and shareTo reads, and the spans and
 * image listeners that release() walks. appendPostList must fill tag_name before rows are bound,
 * because createTagSpan reads it.
 */
package co.welvonix.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ArticleContent;
import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.NewPostAvatarListener;
import co.welvonix.listeners.NewPostImageListener;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.WelvonixProgressBar;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.view.share.BaseSharePopupWindow;
import co.welvonix.view.share.NormalSharePopupWindow;
import co.welvonix.viewholders.NewPostHolder;
import co.welvonix.viewholders.NewPostImageHolder;
import co.welvonix.viewholders.NewPostPetHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ShareItemClickListener2;
import unnamed.NewPostItemClickListener;
import unnamed.NewPostTextClickListener;
import unnamed.PostPositionRunnable;
import unnamed.PostHolderRunnable;
import unnamed.PostClickListener;
import unnamed.PostLongClickListener;
import unnamed.PostHolderRefreshRunnable;
import unnamed.PostFlagRefreshRunnable;
import unnamed.TagClickListener;
import unnamed.PostActionClickListener;
import unnamed.NewPostShareItemClickListener;
import unnamed.NewPostItemClickListener2;
import unnamed.NewPostHolderBindRunnable;
import unnamed.NewPostActionClickListener;
import unnamed.NewPostOtherClickListener;
import unnamed.NewPostTextSetupRunnable;
import unnamed.NewPostHolderRunnable;
import unnamed.NewPostImageListRunnable;
import unnamed.NewPostTextFunc;
import unnamed.NewPostBitmapAction;
import unnamed.NewPostImageClickListener;
import unnamed.NewPostListRefreshRunnable;
import unnamed.NewPostLongClickListener;
import unnamed.NewPostContentClickListener;
import unnamed.NewPostTagRunnable;
import unnamed.NewPostPhotoRunnable;
import unnamed.NewPostImageViewRunnable;
import unnamed.NewPostSingletonClickListener;
import unnamed.NewPostFullClickListener;
import unnamed.NewPostAuthorClickListener;
import unnamed.NewPostPhotoClickListener;
import unnamed.NewPostTagSpan;
import unnamed.NewPostNearbySpan;
import unnamed.NewPostDetailClickListener;
import unnamed.NewPostShareClickListener;
import unnamed.PetProfileClickListener2;
import unnamed.PostItemClickListener;
import unnamed.PostItemLongClickListener;
import unnamed.PopupMenuClickListener3;
import unnamed.SettingDialogClickListener2;
import unnamed.PostUserClickListener;
import unnamed.SmallImageSpan;
import unnamed.LargeImageSpan;
import unnamed.LikeAnimation5Listener;
import unnamed.LikeAnimation10Listener;
import unnamed.HeartAnimationListener;
import unnamed.LikeRequestHandler2;
import unnamed.RadarButtonClickListener;
import unnamed.CommentClickListener;
import unnamed.RootPostClickListener;

public class NewPostListUtil {
    /**
     * Screen width in pixels, read once. setPetView subtracts the image margins from it and treats
     * the result as the image side, so tag positions on both axes are fractions of that width.
     */
    private float screenWidth;
    private BaseActivity activity;
    /**
     * Ids liked in this session. likePost stores post_id and isLiked looks ids up here; an id that
     * is absent counts as not liked. clearLike empties it.
     */
    private HashMap<String, Boolean> likeMap;
    /**
     * Marker layouts that currently show pet tags. Each one is tagged with the petTagKey it was
     * bound under, so hidePetTag and showPetTags can fade them all and removePetTagView can drop a
     * layout when its row is rebound.
     */
    private ArrayList<View> petTagViews;
    /**
     * Passed to every NewPostAvatarListener. getCachedImagePath reads it by sharePost.post_id to
     * find the image used when sharing a text post.
     */
    private HashMap<String, String> imagePathCache;
    private Context context;
    /**
     * Backing list for the rows. A list position maps straight to an index, or to one less when
     * the list has a header.
     */
    private LinkedList<NewPost> postList;
    /**
     * Target visibility of the pet tags. It starts true, and the show and hide calls compare
     * against it so that repeated calls do nothing.
     */
    private boolean petTagShown;
    /**
     * Post chosen by showSharePopupWindow. shareTo, the share tasks and sharePostToFriend all read
     * it, so a share option must be handled before another share popup replaces it.
     */
    private NewPost sharePost;
    /**
     * View that is turned into a bitmap for image shares. showSharePopupWindow,
     * setShareImageLayout and setShareView set it.
     */
    private View shareView;
    private SimpleDraweeView avatarView;
    private WelvonixPopuwidowUtil popuwidowUtil;
    /**
     * Stored and returned only through the static accessors; no method in this class reads these
     * ids.
     */
    private String pendingPostId;
    private String pendingRadarId;
    /**
     * Listener for the share popup items, built in the constructor. Activity-backed and
     * fragment-backed instances use different listener classes.
     */
    private BaseSharePopupWindow.OnShareItemClickListener shareItemClickListener;
    /**
     * Null when the instance is built from an activity. In that case shareTo starts the friends
     * picker from the activity instead of from a fragment.
     */
    private BaseFragment fragment = null;
    /**
     * inListMode chooses the expanded layout: no content-area click, no comment previews,
     * full-length repost text and inline article bodies. showFollowButton and tagClickable are
     * toggled by their setters.
     */
    private boolean inListMode, showFollowButton = true, tagClickable = true;
    /**
     * Grid columns that fit across the screen and the pixel gap between them, computed once by
     * initGridSpacing.
     */
    private int columnCount, columnSpacing;
    private NormalSharePopupWindow sharePopup;
    private WelvonixPopupWindow popupWindow;
    private View.OnClickListener popupClickListener = new PopupMenuClickListener3(this);
    private WelvonixDialogClickListener dialogClickListener = new SettingDialogClickListener2(this);
    /**
     * Each span and image listener created during binding is kept in one of these three lists so
     * release() can reach it later. Entries are only ever added.
     */
    private ArrayList<ClickableText> clickableTexts;
    private ArrayList<NewPostAvatarListener> avatarListeners;
    private ArrayList<NewPostImageListener> imageListeners;

    /**
     * The activity is stored before initFields runs, because initFields reads its application
     * context and resources.
     */
    public NewPostListUtil(BaseActivity activity, boolean inListMode) {
        shareItemClickListener = NewPostShareItemClickListener.create(this);
        this.activity = activity;
        this.inListMode = inListMode;
        initFields();
    }

    /**
     * The activity comes from fragment.mActivity and must be non-null here, since initFields
     * dereferences it straight away.
     */
    public NewPostListUtil(BaseFragment fragment, boolean inListMode) {
        shareItemClickListener = ShareItemClickListener2.create(this);
        this.fragment = fragment;
        activity = fragment.mActivity;
        this.inListMode = inListMode;
        initFields();
    }

    /**
     * Sets up the collections and the cached screen metrics. Pet tags start as shown.
     */
    private void initFields() {
        likeMap = new HashMap<String, Boolean>();
        context = activity.getApplicationContext();
        postList = new LinkedList<NewPost>();
        petTagShown = true;
        petTagViews = new ArrayList<>();
        screenWidth = Utils.getScreenWidth(context);
        imagePathCache = new HashMap<>();
        initGridSpacing(context);
        clickableTexts = new ArrayList<>();
        avatarListeners = new ArrayList<>();
        imageListeners = new ArrayList<>();
    }

    /**
     * Returns the live list itself, so changes made by the caller affect the rows directly.
     */
    public LinkedList<NewPost> getPost_list() {
        return postList;
    }

    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }

    public void setTagClickable(boolean tagClickable) {
        this.tagClickable = tagClickable;
    }

    public void clearPostList() {
        postList.clear();
    }

    /**
     * Resolves each post's tag id into a display name before adding it. This changes the caller's
     * NewPost objects, and createTagSpan later relies on tag_name. An empty list adds nothing.
     */
    public void appendPostList(List<NewPost> post_list) {
        for(int i = 0; i < post_list.size(); i++) {
            NewPost post = post_list.get(i);
            post.tag_name = TagUtils.getTagName(context, post.tag);
        }
        postList.addAll(post_list);
    }

    public int getPostListSize() {
        return postList.size();
    }

    /**
     * Does nothing if the tags are already shown. Otherwise the flag flips at once and the fade-in
     * is posted 600 ms later through NewPostListRefreshRunnable.
     */
    public void showPetTag() {
        if(petTagShown)
            return;
        petTagShown = true;
        new Handler().postDelayed(NewPostListRefreshRunnable.create(this), 600);
    }

    /**
     * Fades each registered tag layout up to full opacity over 200 ms, skipping layouts that are
     * already opaque. Null entries are taken out of the list.
     */
    private void showPetTags() {
        if(petTagShown) {
            for(int i = 0; i < petTagViews.size(); i++) {
                View view = petTagViews.get(i);
                if(view == null)
                    petTagViews.remove(i);
                else {
                    // Alpha is a float, so "already fully visible" is tested within 1e-6 rather
                    // than with exact equality.
                    if(Math.abs(view.getAlpha() - 1.0f) < 1e-6)
                        continue;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1.0f);
                    animator.setDuration(200);
                    animator.start();
                }
            }
        }
    }

    /**
     * Unlike showPetTag, the fade-out starts immediately with no delay. Layouts already at zero
     * alpha are skipped.
     */
    public void hidePetTag() {
        if(petTagShown == false)
            return;
        petTagShown = false;
        for(int i = 0; i < petTagViews.size(); i++) {
            View view = petTagViews.get(i);
            if(view == null)
                petTagViews.remove(i);
            else {
                if(Math.abs(view.getAlpha()) < 1e-6)
                    continue;
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0.0f);
                animator.setDuration(200);
                animator.start();
            }
        }
    }

    /**
     * Removes every registered layout whose tag equals petTagKey. The index steps back after each
     * removal because the following element shifts into the current slot.
     */
    private void removePetTagView(String petTagKey) {
        for(int i = 0; i < petTagViews.size(); i++) {
            View view = petTagViews.get(i);
            String key = (String) view.getTag();
            if(key.equals(petTagKey)) {
                petTagViews.remove(view);
                i--;
            }
        }
    }

    /**
     * Binds with no first-item offset and no header offset.
     */
    public View getNewPostView(View view, ViewGroup parent, int position, int type, boolean hasHeaderView) {
        return getNewPostView(view, parent, position, type, hasHeaderView, false, false);
    }

    /**
     * Reuses the holder stored in the view's tag when a recycled view is passed in. A new view is
     * inflated and set up only when view is null.
     */
    public View getNewPostView(View view, ViewGroup parent, int position, int type, boolean hasHeaderView, boolean hasFirstItem, boolean hasHeader) {
        long start = System.currentTimeMillis();
        NewPost post;
        // With a header, list position 3 reads postList index 2.
        if(hasHeader)
            post = postList.get(position - 1);
        else
            post = postList.get(position);
        NewPostHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_photo_new, parent, false);
            holder = new NewPostHolder(view);
            // The image holders must exist before setPostView, because setContentLayout clears
            // oriImageHolder through hideImage on every bind.
            initNewPostHolder(holder);
            view.setTag(holder);
        } else {
            holder = (NewPostHolder) view.getTag();
        }
        // The top spacer shows on every row except the first post row. That row is position 1 when
        // a first item sits above the posts, and position 0 otherwise.
        boolean topPlaceholder;
        if(hasFirstItem)
            topPlaceholder = !(position == 1);
        else
            topPlaceholder = !(position == 0);
        // The pet-tag key is unique per list position, for example "pet_tag_4". hasHeaderView
        // arrives in setPostView as its showFollowButton argument, and from there reaches
        // setPostInfo as the detail flag that selects the detailed time format.
        setPostView(holder, post, "pet_tag_" + position, hasHeaderView, topPlaceholder, type, null);
        // Logs how many milliseconds this row took to bind.
        WelvonixLog.d("newpost time: " + (System.currentTimeMillis() - start));
        return view;
    }

    /**
     * Builds the image sub-holders for the original image area and the repost image area once per
     * row view.
     */
    public void initNewPostHolder(NewPostHolder holder) {
        holder.oriImageHolder = createImageHolder(holder.image_layout, true);
        holder.repostImageHolder = createImageHolder(holder.layout_repost_image, false);
    }

    /**
     * Only the original image area gets a progress bar. Both areas get the same placeholder, drawn
     * fit-center.
     */
    private NewPostImageHolder createImageHolder(View rootView, boolean hasProgressBar) {
        NewPostImageHolder imageHolder = new NewPostImageHolder(rootView);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
        GenericDraweeHierarchy hierarchy;
        if(hasProgressBar) {
            WelvonixProgressBar welvonixProgressBar = new WelvonixProgressBar(imageHolder.progressbar);
            hierarchy = builder.setProgressBarImage(welvonixProgressBar)
                    .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.load_pic), ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
        } else {
            hierarchy = builder.setPlaceholderImage(activity.getResources().getDrawable(R.drawable.load_pic), ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
        }
        imageHolder.petImage.setHierarchy(hierarchy);

        // One pet holder per marker layout. That fixed count caps how many tags setPetTags can
        // show on one image.
        imageHolder.petHolderList = new ArrayList<>();
        for (int i = 0; i < imageHolder.marker_pet_layout_list.size(); i++) {
            View v = imageHolder.marker_pet_layout_list.get(i);
            NewPostPetHolder holder1 = new NewPostPetHolder(v);
            imageHolder.petHolderList.add(holder1);
        }
        return imageHolder;
    }

    /**
     * Fully rebinds a possibly recycled row. Every section resets or overwrites its views, so
     * nothing from the previous post leaks through. The share tag holds radar_id for radar posts
     * and post_id for all others.
     */
    public void setPostView(NewPostHolder holder, NewPost post, String petTagKey, boolean showFollowButton, boolean showTopPlaceholder, int type, View.OnClickListener listener) {
        if (Utils.isRadarPost(post.post_id)) {
            holder.share_layout.setTag(post.radar_id);
        } else {
            holder.share_layout.setTag(post.post_id);
        }
        // Clears the share listener left from the previous post. setShareNoDescription installs a
        // new one only for posts with no picture.
        holder.share_layout.setOnClickListener(null);

        setTopPlaceholder(holder, showTopPlaceholder);
        setVipLayout(holder, post, type);
        setGenderIconLater(holder.person_gender, post);
        setCity(holder, post);

        holder.layoutUser.setOnClickListener(new NewPostAuthorClickListener(this, post, type));
        holder.personImage.setOnClickListener(new PostUserClickListener(this, post));
        // In list mode the content area gets no click listener of its own.
        if(!inListMode)
            holder.layout_post_info.setOnClickListener(NewPostContentClickListener.create(this, post));

        // Each of these defers its view work to a runnable posted to the view, so the row returns
        // before the text and images are filled in.
        setUserAvatar(holder.personImage, holder, post);
        setUserName(post, holder);
        setFollowLayout(holder, post, type);
        setLikeLayout(post, holder, type);
        setLikeLayoutAll(post, holder);
        setPostInfo(post, holder, showFollowButton);
        setContentLayout(post, holder, petTagKey, type);
        setTextDescription(post, holder.text_description, type);
        setCommentLayout(holder, post, type);
        setCommentClick(holder, post, type, listener);
        setRepostNumber(holder, post);
    }

    /**
     * Radar posts open the radar detail screen, and two specific radar ids also report a named
     * event first. Every other post opens the photo detail screen.
     */
    private void openPostDetail(NewPost post, View view) {
        if(Utils.isRadarPost(post.post_id)) {
            if(post.radar_id.contains("57c50103ab13521e4a2fa747"))
                Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因点击量");
            else if(post.radar_id.contains("57cf8aaaab13527183ef3baf"))
                Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项点击量");
            ActivityUtils.startNewPetRadarDetailActivity(activity, post.radar_id, false, false);
        } else
            ActivityUtils.startPhotoDetailActivity(activity, post.post_id, 2);
    }

    /**
     * Rebinds only the like, info and comment sections. Author, content and share are left
     * untouched.
     */
    public void setRadarView(NewPostHolder holder, NewPost post, int type, View.OnClickListener listener) {
        setLikeLayout(post, holder, type);
        setLikeLayoutAll(post, holder);
        setPostInfo(post, holder, false);
        setCommentLayout(holder, post, type);
        setCommentClick(holder, post, type, listener);
    }

    /**
     * Hides the spacer, the header row and the description together.
     */
    public void hidePostTopLayout(NewPostHolder holder) {
        holder.view_top_placeholder.setVisibility(View.GONE);
        holder.layout_top.setVisibility(View.GONE);
        holder.text_description.setVisibility(View.GONE);
    }

    public void setTopPlaceholder(NewPostHolder holder, boolean showTopPlaceholder) {
        if(showTopPlaceholder)
            holder.view_top_placeholder.setVisibility(View.VISIBLE);
        else
            holder.view_top_placeholder.setVisibility(View.GONE);
    }

    /**
     * Radar posts get a fixed radar badge. Other posts get badges from the author's vip, group,
     * star and popularity flags.
     */
    public void setVipLayout(NewPostHolder holder, NewPost post, int type) {
        if(Utils.isRadarPost(post.post_id))
            WelvonixViewUtil.getInstance().setRadarVipLayout(holder);
        else
            WelvonixViewUtil.getInstance().setUserVipLayout(activity, holder, post.user.weibo_vip, post.user.adopt_group, post.user.welvonix_star, post.user.welvonix_popular, type);
    }

    /**
     * The text is written later by NewPostTagRunnable, which runs on the UI thread after this
     * bind.
     */
    public void setCity(final NewPostHolder holder, final NewPost post) {
        holder.all_layout.post(NewPostTagRunnable.create(post, holder));
    }

    /**
     * Radar posts show their description in the city slot. Other posts show the formatted city.
     */
    private static void setCityText(NewPost post, NewPostHolder holder) {
        if(Utils.isRadarPost(post.post_id)) {
            holder.textCity.setText(post.description);
        } else {
            WelvonixViewUtil.getInstance().setCity(holder.textCity, post.city);
        }
    }

    /**
     * The avatar request is deferred through NewPostPhotoRunnable to a later pass on the avatar
     * view.
     */
    public void setUserAvatar(SimpleDraweeView imageView, final NewPostHolder holder, final NewPost post) {
        imageView.post(NewPostPhotoRunnable.create(this, post, imageView, holder));
    }

    /**
     * Radar posts show a bundled resource image. Other posts request the 90x90 center-square
     * variant by adding a path suffix to the author's pic URL. The old controller is passed to
     * Fresco so the view's controller can be reused, and the listener is kept so release() can
     * reach it.
     */
    private void loadAvatar(NewPost post, final SimpleDraweeView view, final NewPostHolder holder) {
        if(Utils.isRadarPost(post.post_id)) {
            view.setImageURI(Uri.parse("res://co.welvonix.welvonix/2130839928"));
        } else {
            String uri = post.user.pic + "/CenterSquare90x90";
            NewPostAvatarListener listener = new NewPostAvatarListener(imagePathCache, post, uri, this, holder);
            avatarListeners.add(listener);
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(uri))
                    .setOldController(view.getController())
                    .setControllerListener(listener)
                    .build();
            view.setController(draweeController);
        }
    }

    /**
     * Deferred to a runnable posted to the icon view.
     */
    private void setGenderIconLater(ImageView imageView, NewPost post) {
        imageView.post(NewPostImageViewRunnable.create(post, imageView));
    }

    /**
     * A gender of 0 shows the female icon and any other value shows the male icon. Radar posts
     * hide the icon after it is set.
     */
    private static void setGenderIcon(NewPost post, ImageView imageView) {
        if(post.user.gender == 0)
            imageView.setImageResource(R.drawable.female);
        else
            imageView.setImageResource(R.drawable.male);
        if(Utils.isRadarPost(post.post_id))
            imageView.setVisibility(View.GONE);
        else
            imageView.setVisibility(View.VISIBLE);
    }
    /**
     * A post already liked in this session gets no click listener. Radar posts and the user's own
     * posts are liked at once (radar through "radarlike", own posts through "like" with gift_exp
     * 0). Other users' posts open the gift menu, and the like waits for a choice there.
     */
    private void setLikeClick(final NewPost post, final NewPostHolder holder, final int type) {
        if(Utils.isRadarPost(post.post_id) && isLiked(post.radar_id))
            holder.like_image.setOnClickListener(null);
        else if(!Utils.isRadarPost(post.post_id) && isLiked(post.post_id))
            holder.like_image.setOnClickListener(null);
        else {
            // likePost updates the UI optimistically before the request leaves.
            // LikeRequestHandler2 gets the tag and body in case it needs them afterwards.
            if(Utils.isRadarPost(post.post_id)) {
                likePost(post, holder, type);
                JsonObject map = new JsonObject();
                map.addProperty("radar_id", post.radar_id);
                String tag = "radarlike";
                postLike(tag, map, post, holder, type);
            } else {
                if(post.user.uid.equals(activity.getMyInfo().uid)) {
                    likePost(post, holder, type);
                    JsonObject map = new JsonObject();
                    map.addProperty("pic_id", post.post_id);
                    map.addProperty("gift_exp", 0);
                    String tag = "like";
                    postLike(tag, map, post, holder, type);
                } else {
                    showLikeMenu(post, holder, type);
                }
            }
        }
    }

    /**
     * Marks the post liked locally: records post_id, sets have_like, adds one to like_count, puts
     * the current user first in like_user_list, and rebinds both like sections. Types 1 to 4
     * report an event named for their screen; other types report nothing. The change is then
     * posted as a PostChangeEvent on the default EventBus.
     */
    void likePost(NewPost post, NewPostHolder holder, int type) {
        likeMap.put(post.post_id, true);
        post.have_like = 1;
        post.like_count++;
        NewUser newUser = new NewUser();
        newUser.pic = activity.getMyInfo().pic;
        newUser.uid = activity.getMyInfo().uid;
        post.like_user_list.add(0, newUser);
        setLikeLayout(post, holder, type);
        setLikeLayoutAll(post, holder);
        if(type == 2)
            Utils.reportEventToUmeng("个人页：点击列表中喜欢按钮的数量");
        else if(type == 3)
            Utils.reportEventToUmeng("他人资料：点击列表中喜欢按钮的数量");
        else if(type == 4)
            Utils.reportEventToUmeng("关注页：喜欢按钮点击数");
        else if(type == 1)
            Utils.reportEventToUmeng("精选页：喜欢按钮点击数");
        EventBus.getDefault().post(new PostChangeEvent(post));
    }

    /**
     * The gift menu is one overlay in the window's content frame, found by the android.R.id.empty
     * id. It is inflated and added on first use and only made visible again after that. Its top
     * margin places it just above the row's like text. For example, a window y of 900 px minus a
     * 72 px status bar, a 168 px action bar while it shows, and 65dp (195 px at 3x) gives 465 px.
     */
    void showLikeMenu(final NewPost post, final NewPostHolder holder, final int type) {
        FrameLayout rootFrame = (FrameLayout) activity.findViewById(android.R.id.content);
        View rootView = rootFrame.findViewById(android.R.id.empty);
        if(rootView == null) {
            rootView = activity.getLayoutInflater().inflate(R.layout.layout_send_like, rootFrame, false);
            // The fixed id lets later calls find this overlay again instead of inflating another
            // one.
            rootView.setId(android.R.id.empty);
            // The backdrop gets a shared click listener of its own.
            rootView.setOnClickListener(NewPostSingletonClickListener.getInstance());
            rootFrame.addView(rootView);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        final LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main);
        final LinearLayout likeLayout = (LinearLayout) rootView.findViewById(R.id.layout_like);
        final LinearLayout layout5 = (LinearLayout) rootView.findViewById(R.id.layout_5);
        final LinearLayout layout10 = (LinearLayout) rootView.findViewById(R.id.layout_10);

        final ImageView imageHeart = (ImageView) rootView.findViewById(R.id.image_like);
        final ImageView image5 = (ImageView) rootView.findViewById(R.id.image_mg5);
        final ImageView image10 = (ImageView) rootView.findViewById(R.id.image_mg10);
        final TextView text5 = (TextView) rootView.findViewById(R.id.text_like);
        final ImageView textImage5 = (ImageView) rootView.findViewById(R.id.image_mg5_text);
        final ImageView textImage10 = (ImageView) rootView.findViewById(R.id.image_mg10_text);


        int[] location = new int[2];
        holder.text_like.getLocationInWindow(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.leftMargin = - Utils.dp2px(context, 4);
        if(activity.getSupportActionBar().isShowing())
            params.topMargin = location[1] - Utils.getStatusBarHeight(context) - Utils.getActionBarHeight(context)
                    - Utils.dp2px(context, 65);
        else
            params.topMargin = location[1] - Utils.getStatusBarHeight(context)
                    - Utils.dp2px(context, 65);
        rootView.requestLayout();

        // One body is shared by all three options. Each option adds its own gift_exp before
        // posting.
        final JsonObject map = new JsonObject();
        map.addProperty("pic_id", post.post_id);
        layout5.setOnClickListener(NewPostFullClickListener.create(this, post, holder, type, map, image5, textImage5, rootView));

        layout10.setOnClickListener(NewPostItemClickListener.create(this, post, holder, type, map, image10, textImage10, rootView));

        likeLayout.setOnClickListener(NewPostTextClickListener.create(this, post, holder, type, map, imageHeart, text5, rootView));

        // The scale runs from 0 to 1 on the x axis only, pivoting on the left edge, so the menu
        // grows to the right over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        mainLayout.startAnimation(scaleAnimation);
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Likes with gift_exp 5, then swaps in the selected images and pulses the icon from 1.0 to 1.3
     * over 500 ms. LikeAnimation5Listener gets the overlay root for the work after the pulse.
     */
    private void likeWithGift5(NewPost post, NewPostHolder holder, int type, JsonObject map, ImageView image, ImageView textImage, View rootView, View empty) {
        likePost(post, holder, type);
        map.addProperty("gift_exp", 5);
        String tag = "like";
        postLike(tag, map, post, holder, type);
        image.setImageResource(R.drawable.send_like_mg_selected);
        textImage.setImageResource(R.drawable.send_like_5_press);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new LikeAnimation5Listener(this, image, textImage, rootView));
        image.startAnimation(scaleAnimation);
    }

    /**
     * The same sequence as likeWithGift5, with gift_exp 10 and the 10-variant pressed image.
     */
    private void likeWithGift10(NewPost post, NewPostHolder holder, int type, JsonObject map, ImageView image, ImageView textImage, View rootView, View empty) {
        likePost(post, holder, type);
        map.addProperty("gift_exp", 10);
        String tag = "like";
        postLike(tag, map, post, holder, type);
        image.setImageResource(R.drawable.send_like_mg_selected);
        textImage.setImageResource(R.drawable.send_like_10_press);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new LikeAnimation10Listener(this, image, textImage, rootView));
        image.startAnimation(scaleAnimation);
    }

    /**
     * A plain heart like with gift_exp 0. The label turns dark instead of an image being swapped,
     * and HeartAnimationListener handles the end of the pulse.
     */
    private void likeWithHeart(NewPost post, NewPostHolder holder, int type, JsonObject map, ImageView image, TextView text, View rootView, View empty) {
        likePost(post, holder, type);
        map.addProperty("gift_exp", 0);
        String tag = "like";
        postLike(tag, map, post, holder, type);
        image.setImageResource(R.drawable.send_like_heart_selected);
        text.setTextColor(activity.getResources().getColor(R.color.welvonix_text_dark));

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new HeartAnimationListener(this, image, text, rootView));
        image.startAnimation(scaleAnimation);
    }

    /**
     * tag names the endpoint, and the body is sent as a JSON string. The handler is given the
     * post, holder, tag and body so it can work with the response.
     */
    void postLike(String tag, JsonObject map, final NewPost post, final NewPostHolder holder, final int type) {
        WelvonixHttpClient.post(activity, tag, map.toString(), new LikeRequestHandler2(this, post, holder, tag, map, type));
    }

    /**
     * Deferred through PostPositionRunnable to a later pass on the follow view.
     */
    public void setFollowLayout(final NewPostHolder holder, final NewPost post, final int from) {
        holder.imageFollow.post(PostPositionRunnable.create(this, post, holder, from));
    }

    /**
     * Radar posts always show a "more" button. For other posts, visibility follows the
     * showFollowButton field set by setShowFollowButton, not setPostView's parameter of the same
     * name.
     */
    private void setFollowButton(NewPost post, NewPostHolder holder, int from) {
        if(Utils.isRadarPost(post.post_id)) {
            holder.imageFollow.setVisibility(View.VISIBLE);
            holder.imageFollow.setImageResource(R.drawable.radar_more);
            holder.imageFollow.setOnClickListener(new RadarButtonClickListener(this, post));
        } else {
            if(showFollowButton) {
                holder.imageFollow.setVisibility(View.VISIBLE);
                WelvonixViewUtil.getInstance().setFollowLayout(activity, holder.imageFollow, post.user, from);
            } else {
                holder.imageFollow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener passed in is forwarded to CommentClickListener together with the post and type.
     */
    private void setCommentClick(NewPostHolder holder, NewPost post, int type, final View.OnClickListener listener) {
        holder.comment_layout.setOnClickListener(new CommentClickListener(this, listener, post, type));
    }

    /**
     * A count of zero hides the label. Otherwise the text is written later by PostHolderRunnable.
     */
    private void setRepostNumber(final NewPostHolder holder, final NewPost post) {
        if(post.repost_count == 0)
            holder.text_repost_number.setVisibility(View.GONE);
        else {
            holder.text_repost_number.setVisibility(View.VISIBLE);
            holder.text_repost_number.post(PostHolderRunnable.create(holder, post));
        }
    }

    private static void setRepostNumberText(NewPostHolder holder, NewPost post) {
        holder.text_repost_number.setText(String.valueOf(post.repost_count));
    }

    /**
     * Hides every media section and shows the top divider first, so a recycled row starts clean.
     * Reposts then show the root content by type: 0 image, 1 text only, 2 article. Deleted roots
     * show a notice with no click targets. Original posts show an image for type 0 and an article
     * for type 2; type 1 adds nothing here.
     */
    private void setContentLayout(final NewPost post, final NewPostHolder holder, String petTagKey, final int type) {
        hideImageTop(holder);
        hideImage(holder);
        hideRepost(holder);
        hideArticle(holder);
        showTopDivider(holder);
        if(Utils.isRepost(post)) {
            showImageTop(holder);
            showRepost(holder);

            if(post.root_deleted == 1) {
                setRepostDeleted(holder);
                holder.layout_repost.setOnClickListener(null);
                holder.text_repost_info.setOnClickListener(null);
            } else {
                holder.layout_repost.setOnClickListener(new RootPostClickListener(this, post));
                // Image and article reposts allow the two-line limit on repost text. Text-only
                // reposts never do.
                if (post.type == 0) {
                    setRepostImage(holder, post, type, petTagKey);
                    setRepostInfo(holder, post, true);
                } else if (post.type == 1) {
                    hideRepostMedia(holder);
                    setRepostInfo(holder, post, false);
                } else if (post.type == 2) {
                    setRepostArticle(holder, post);
                    setRepostInfo(holder, post, true);
                }
            }
        } else {
            if(post.type == 0) {
                showImageTop(holder);
                showImage(holder);
                loadImage(post, holder, holder.oriImageHolder, type);
                // Original images get pet tags with no side margin. Repost images use a 10dp
                // margin.
                setPetTagsLater(holder.oriImageHolder, post.pet_list, petTagKey, 0);
            } else if(post.type == 2) {
                showImageTop(holder);
                showArticle(holder);
                setArticleContent(holder, post);
            }
        }
    }

    private void hideImageTop(NewPostHolder holder) {
        holder.view_image_top.setVisibility(View.GONE);
    }

    private void showImageTop(NewPostHolder holder) {
        holder.view_image_top.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the controller keeps a recycled row from showing the previous post's image.
     */
    private void hideImage(NewPostHolder holder) {
        holder.image_layout.setVisibility(View.GONE);
        holder.oriImageHolder.petImage.setController(null);
    }

    private void showImage(NewPostHolder holder) {
        holder.image_layout.setVisibility(View.VISIBLE);
    }

    private void hideRepost(NewPostHolder holder) {
        holder.layout_repost.setVisibility(View.GONE);
    }

    private void showRepost(NewPostHolder holder) {
        holder.layout_repost.setVisibility(View.VISIBLE);
    }

    private void hideArticle(NewPostHolder holder) {
        holder.layout_article.setVisibility(View.GONE);
    }

    private void showArticle(NewPostHolder holder) {
        holder.layout_article.setVisibility(View.VISIBLE);
    }

    private void showTopDivider(NewPostHolder holder) {
        holder.view_top_divider.setVisibility(View.VISIBLE);
    }

    private void hideTopDivider(NewPostHolder holder) {
        holder.view_top_divider.setVisibility(View.GONE);
    }

    /**
     * Clears the clickable name and extra width that setRepostInfo sets, and hides all repost
     * media.
     */
    private void setRepostDeleted(NewPostHolder holder) {
        holder.text_repost_info.setText(R.string.repost_deleted);
        holder.text_repost_info.setClickableStr("");
        holder.text_repost_info.setExtraWidth(0);
        holder.layout_repost_image.setVisibility(View.GONE);
        holder.layout_repost_article.setVisibility(View.GONE);
        holder.text_repost_article_title.setVisibility(View.GONE);
    }

    /**
     * Builds "[repost icon][10dp gap]root_name: root_description". The icon is 38sp by 15sp, and
     * setExtraWidth reports icon plus gap. Only "name: " is clickable, drawn in the dark text
     * color, and goes through PostClickListener. The two-line limit applies only outside list mode
     * and only when showTwoLine is set.
     */
    private void setRepostInfo(final NewPostHolder holder, final NewPost post, boolean showTwoLine) {
        SpannableString iconString = createIconSpanAlt(R.drawable.repost_from, Utils.sp2px(context, 38), Utils.sp2px(context, 15));
        holder.text_repost_info.setText(iconString);
        SpannableString empty = createTransparentSpan(Utils.dp2px(context, 10), Utils.sp2px(context, 10));
        holder.text_repost_info.append(empty);
        holder.text_repost_info.setExtraWidth(Utils.sp2px(context, 38) + Utils.dp2px(context, 10));
        String name = post.root_name + ": ";
        SpannableStringBuilder spannableStringBuilder = holder.text_repost_info.getTextBuilder(name);

        int len = spannableStringBuilder.length();
        ClickableText clickableSpan = new ClickableText(context, R.color.welvonix_text_dark,
                PostClickListener.create(this, post));
        clickableTexts.add(clickableSpan);
        spannableStringBuilder.setSpan(clickableSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.text_repost_info.append(spannableStringBuilder);
        holder.text_repost_info.append(post.root_description);

        if(!inListMode && showTwoLine) {
            holder.text_repost_info.setMaxLines(2);
        } else {
            holder.text_repost_info.setMaxLines(Integer.MAX_VALUE);
        }

        holder.text_repost_info.setClickableStr(name);
        holder.text_repost_info.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod lets the name span take taps, and the long-click listener is replaced
        // with a shared one.
        holder.text_repost_info.setOnLongClickListener(PostLongClickListener.getInstance());
    }

    private void openRootProfile(NewPost post, View view) {
        ActivityUtils.startUserProfileActivity(activity, post.root_uid);
    }

    /**
     * Returns true so the long click counts as handled.
     */
    private static boolean consumeClick(View view) {
        return true;
    }

    /**
     * Shows the repost image area and hides the article parts, then loads the image and lays out
     * tags with a 10dp margin.
     */
    private void setRepostImage(NewPostHolder holder, NewPost post, int type, String petTagKey) {
        holder.layout_repost_image.setVisibility(View.VISIBLE);
        holder.layout_repost_article.setVisibility(View.GONE);
        holder.text_repost_article_title.setVisibility(View.GONE);
        loadImage(post, holder, holder.repostImageHolder, type);
        setPetTagsLater(holder.repostImageHolder, post.pet_list, petTagKey, Utils.dp2px(context, 10));
    }

    /**
     * In list mode the article body is shown inline. Otherwise a banner card that opens on click
     * is shown.
     */
    private void setArticleContent(NewPostHolder holder, NewPost post) {
        if (inListMode) {
            showArticleInList(holder, post);
        } else {
            setArticleCard(holder, post);
        }
    }

    /**
     * The article body is inflated from the ViewStub the first time this runs. contentLayout is
     * cleared and refilled on every call.
     */
    private void showArticleInList(NewPostHolder holder, NewPost post) {
        // The inline article has no top divider, and its banner card is hidden below.
        hideTopDivider(holder);
        if (holder.viewstub_article != null) {
            holder.layoutArticle = holder.viewstub_article.inflate();
            holder.viewstub_article = null;
        }
        EmojiconTextView textTitle = (EmojiconTextView) holder.layoutArticle.findViewById(R.id.text_article_detail_title);
        TextView textCreateTime = (TextView) holder.layoutArticle.findViewById(R.id.text_article_detail_time);
        LinearLayout contentLayout = (LinearLayout) holder.layoutArticle.findViewById(R.id.layout_article_detail_content);
        holder.layout_article.setVisibility(View.GONE);

        textTitle.setText(post.article_title);
        // create_time is in seconds. Multiplying by 1000 gives the milliseconds the formatter
        // expects, so 1.5e9 becomes 1.5e12.
        String time = Utils.timestampToNewPostTime2((long) (post.create_time * 1000));
        textCreateTime.setText(time);
        // The old blocks are removed so a recycled row does not pile up content. One view is added
        // per article_content entry, in order.
        contentLayout.removeAllViews();
        for (int i = 0; i < post.article_content.size(); i++) {
            ArticleContent articleContent = post.article_content.get(i);
            View view = WelvonixViewUtil.getInstance().getArticleContent(activity, articleContent, contentLayout);
            contentLayout.addView(view);
        }
    }

    /**
     * The title hides when empty. The banner loads the 800-wide variant by adding a path suffix.
     */
    private void setArticleCard(NewPostHolder holder, NewPost post) {
        holder.layout_article.setOnClickListener(new NewPostPhotoClickListener(this, post));
        if (Utils.isStringNotNull(post.article_title)) {
            holder.text_article_title.setVisibility(View.VISIBLE);
            holder.text_article_title.setText(post.article_title);
        } else {
            holder.text_article_title.setVisibility(View.GONE);
        }
        Uri articleUri = Uri.parse(post.article_banner + "/CenterSquareW800");
        holder.image_article.setImageURI(articleUri);
    }

    /**
     * Same as the article card, in the repost area and with no click listener of its own.
     */
    private void setRepostArticle(NewPostHolder holder, NewPost post) {
        holder.layout_repost_image.setVisibility(View.GONE);
        holder.layout_repost_article.setVisibility(View.VISIBLE);
        if (Utils.isStringNotNull(post.article_title)) {
            holder.text_repost_article_title.setVisibility(View.VISIBLE);
            holder.text_repost_article_title.setText(post.article_title);
        } else {
            holder.text_repost_article_title.setVisibility(View.GONE);
        }
        Uri articleUri = Uri.parse(post.article_banner + "/CenterSquareW800");
        holder.image_repost_article.setImageURI(articleUri);
    }

    private void hideRepostMedia(NewPostHolder holder) {
        holder.layout_repost_image.setVisibility(View.GONE);
        holder.layout_repost_article.setVisibility(View.GONE);
        holder.text_repost_article_title.setVisibility(View.GONE);
    }

    /**
     * Deferred 16 ms through PostHolderRefreshRunnable.
     */
    public void setUserName(final NewPost post, final NewPostHolder holder) {
        holder.all_layout.postDelayed(PostHolderRefreshRunnable.create(this, post, holder), 16);
    }

    /**
     * The name may use 280dp on the user's own posts or when follow buttons are off, and 200dp
     * otherwise. Each vip, group or star badge takes 20dp off. For example, another user's post
     * with vip and star gets 200 - 20 - 20 = 160dp.
     */
    private void setUserNameText(NewPost post, NewPostHolder holder) {
        int baseNameLength;
        if(activity.getMyInfo().uid.equals(post.user.uid) || !showFollowButton)
            baseNameLength = 280;
        else
            baseNameLength = 200;
        if(post.user.weibo_vip == 1)
            baseNameLength -= 20;
        if(post.user.adopt_group == 1)
            baseNameLength -= 20;
        if(post.user.welvonix_star == 1)
            baseNameLength -= 20;
        holder.textPersonName.setText(post.user.name);
        holder.textPersonName.setMaxWidth(Utils.dp2px(context, baseNameLength));
    }

    /**
     * In list mode an original article post has no info line. Every other post fills it 64 ms
     * later through PostFlagRefreshRunnable.
     */
    private void setPostInfo(NewPost post, NewPostHolder holder, boolean detail) {
        if(inListMode && !Utils.isRepost(post) && post.type == 2)
            holder.text_post_info.setVisibility(View.GONE);
        else {
            holder.text_post_info.setVisibility(View.VISIBLE);
            holder.text_post_info.postDelayed(PostFlagRefreshRunnable.create(this, post, holder, detail), 64);
        }
    }

    /**
     * setPostTime must run first, because it replaces the text. The tag, location and pet parts
     * are then appended in that order.
     */
    private void setPostInfoAll(NewPost post, NewPostHolder holder, boolean showTopLayout) {
        setPostTime(post, holder, showTopLayout);

        appendTagSpan(post, holder);
        appendLocationSpan(post, holder);
        appendPetMentions(post, holder);

        holder.text_post_info.setOnLongClickListener(NewPostLongClickListener.getInstance());
        holder.text_post_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static boolean consumeLongClick(View view) {
        return true;
    }

    /**
     * The detailed format is used when the top layout is shown, or in list mode on the user's own
     * posts. Every other case uses timestampToNewPostTime2.
     */
    private void setPostTime(NewPost post, NewPostHolder holder, boolean showTopLayout) {
        String time;
        if(showTopLayout) {
            time = Utils.timestampToDetailTime((long) (post.create_time * 1000));
        } else if(inListMode) {
            String postUid = post.user.uid;
            String myUid = activity.getMyUid();
            if (postUid.equals(myUid)) {
                time = Utils.timestampToDetailTime((long) (post.create_time * 1000));
            } else {
                time = Utils.timestampToNewPostTime2((long) (post.create_time * 1000));
            }
        } else {
            time = Utils.timestampToNewPostTime2((long) (post.create_time * 1000));
        }
        holder.text_post_info.setText(time);
    }

    /**
     * Appends a 7dp white spacer, a 13sp tag icon, a 5dp spacer, then the tag name. The icon and
     * the second spacer share one NewPostTagSpan so taps near the name also react, while the name
     * has its own ClickableText. Posts with no tag append nothing.
     */
    private void appendTagSpan(NewPost post, NewPostHolder holder) {
        if(Utils.isStringNotNull(post.tag)) {
            NewPostTagSpan spanTag = new NewPostTagSpan(this, post);
            SpannableString backSpan = createColorSpan(Utils.dp2px(context, 7), Utils.sp2px(context, 10));
            holder.text_post_info.append(backSpan);
            SpannableString tagIcon = createIconSpan(R.drawable.timeline_tag, Utils.sp2px(context, 13), Utils.sp2px(context, 13));
            tagIcon.setSpan(spanTag, 0, tagIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_post_info.append(tagIcon);
            backSpan = createColorSpan(Utils.dp2px(context, 5), Utils.sp2px(context, 10));
            backSpan.setSpan(spanTag, 0, backSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_post_info.append(backSpan);
            SpannableString tag = createTagSpan(post);
            holder.text_post_info.append(tag);
        }
    }

    /**
     * Same pattern as the tag part, with a 9x13sp location icon. It appears only when address is
     * non-null.
     */
    private void appendLocationSpan(NewPost post, NewPostHolder holder) {
        if(post.address != null) {
            NewPostNearbySpan spanLocation = new NewPostNearbySpan(this, post);
            SpannableString backSpan = createColorSpan(Utils.dp2px(context, 7), Utils.sp2px(context, 10));
            holder.text_post_info.append(backSpan);
            SpannableString locationIcon = createIconSpan(R.drawable.timeline_location, Utils.sp2px(context, 9), Utils.sp2px(context, 13));
            locationIcon.setSpan(spanLocation, 0, locationIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_post_info.append(locationIcon);
            backSpan = createColorSpan(Utils.dp2px(context, 5), Utils.sp2px(context, 10));
            backSpan.setSpan(spanLocation, 0, backSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_post_info.append(backSpan);
            SpannableString address = createAddressSpan(post);
            holder.text_post_info.append(address);
        }
    }

    /**
     * Reposts list repost_pet_list. Original posts with a picture are skipped, since
     * setContentLayout shows their pets as image tags. Empty or null lists append nothing. Names
     * are joined with "、 " and the last has no separator, so pets A and B append "A、 " then "B".
     * Each name is a separate clickable span.
     */
    private void appendPetMentions(NewPost post, NewPostHolder holder) {
        List<MarkPet> petList = null;
        if(Utils.isRepost(post)) {
            if(post.repost_pet_list == null || post.repost_pet_list.size() == 0)
                return;
            petList = post.repost_pet_list;
        } else {
            if(Utils.isStringNotNull(post.pic)) {
                return;
            }
            if(post.pet_list == null || post.pet_list.size() == 0)
                return;
            petList = post.pet_list;
        }
        SpannableString backSpan = createColorSpan(Utils.dp2px(context, 7), Utils.dp2px(context, 14));
        holder.text_post_info.append(backSpan);
        holder.text_post_info.append("提到了 ");
        for (int i = 0; i < petList.size(); i++) {
            MarkPet markPet = petList.get(i);
            String petName = markPet.pet.name + "、 ";
            if (i == petList.size() - 1) {
                petName = markPet.pet.name;
            }

            SpannableStringBuilder spannableStringBuilder = createPetSpan(holder, petName, markPet.pet.pet_id);
            holder.text_post_info.append(spannableStringBuilder);
        }
    }

    /**
     * Wraps the whole name in a dark ClickableText that carries petId. The span is kept for
     * release().
     */
    private SpannableStringBuilder createPetSpan(NewPostHolder holder, String petName, final String petId) {
        SpannableStringBuilder spannableStringBuilder = holder.text_post_info.getTextBuilder(petName);
        int len = spannableStringBuilder.length();
        ClickableText clickableSpan = new ClickableText(context, R.color.welvonix_text_dark,
                TagClickListener.create(this, petId));
        clickableTexts.add(clickableSpan);
        spannableStringBuilder.setSpan(clickableSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void openPetProfile(String petId, View view) {
        ActivityUtils.startPetProfileActivity(activity, petId);
    }

    /**
     * The whole address name becomes one span in the location color. The span is kept for
     * release().
     */
    private SpannableString createAddressSpan(final NewPost post) {
        SpannableString address = new SpannableString(post.address.name);
        int couponLength = address.length();
        ClickableText clickableSpan = new ClickableText(context, R.color.location,
                PostActionClickListener.create(this, post));
        clickableTexts.add(clickableSpan);
        address.setSpan(clickableSpan, 0, couponLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return address;
    }

    private void openNearby(NewPost post, View view) {
        ActivityUtils.startNearByActivity(activity, post);
    }

    /**
     * Uses tag_name, which appendPostList resolved. The span uses the tag color and is kept for
     * release().
     */
    private SpannableString createTagSpan(final NewPost post) {
        SpannableString tag = new SpannableString(post.tag_name);
        int couponLength = tag.length();
        ClickableText clickableSpan = new ClickableText(context, R.color.tag,
                NewPostItemClickListener2.create(this, post));
        clickableTexts.add(clickableSpan);
        tag.setSpan(clickableSpan, 0, couponLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tag;
    }

    /**
     * Does nothing when setTagClickable(false) was called.
     */
    private void openTagPosts(NewPost post, View view) {
        if(tagClickable)
            ActivityUtils.startTagPostActivityWithTagId(activity, post.tag, post.tag_category);
    }

    /**
     * Deferred through NewPostHolderBindRunnable. likePost calls this again, so the new state
     * shows right after a tap.
     */
    public void setLikeLayout(final NewPost post, final NewPostHolder holder, final int type) {
        holder.like_image.post(NewPostHolderBindRunnable.create(this, post, holder, type));
    }

    /**
     * Not liked: normal icon, grey text, and a click listener. Liked: highlighted icon and text,
     * and no listener, so a liked post cannot be tapped again. The count is written in both cases.
     */
    private void setLikeState(NewPost post, NewPostHolder holder, int type) {
        if(post.have_like == 0) {
            holder.like_image.setBackgroundResource(R.drawable.timeline_like_normal);
            holder.text_like.setTextColor(activity.getResources().getColor(R.color.welvonix_grey));
            holder.text_like_number.setTextColor(activity.getResources().getColor(R.color.welvonix_light_grey));
            holder.like_layout.setOnClickListener(NewPostImageClickListener.create(this, post, holder, type));
        } else {
            holder.like_image.setBackgroundResource(R.drawable.timeline_like);
            holder.like_layout.setOnClickListener(null);
            holder.text_like.setTextColor(activity.getResources().getColor(R.color.welvonix_timeline_like));
            holder.text_like_number.setTextColor(activity.getResources().getColor(R.color.welvonix_timeline_like));
        }
        holder.text_like_number.setText(String.valueOf(post.like_count));
    }

    /**
     * Reached through refreshLikeStatic. The view argument is not read.
     */
    private void refreshLike(NewPost post, NewPostHolder holder, int type, View v) {
        setLikeClick(post, holder, type);
    }

    /**
     * A zero like count hides the avatar strip and its pointer. Otherwise the strip shows
     * like_user_list and opens the radar or photo likers list on click.
     */
    public void setLikeLayoutAll(final NewPost post, final NewPostHolder holder) {
        if(post.like_count == 0) {
            holder.like_layout_all.setVisibility(View.GONE);
            holder.image_like_triangle.setVisibility(View.GONE);
        } else {
            holder.like_layout_all.setVisibility(View.VISIBLE);
            holder.image_like_triangle.setVisibility(View.VISIBLE);
            List<NewUser> userList = post.like_user_list;
            holder.like_layout_all.setUserList(userList);
            if(Utils.isRadarPost(post.post_id)) {
                holder.like_layout_all.setOnClickListener(NewPostActionClickListener.create(this, post));
            } else {
                holder.like_layout_all.setOnClickListener(NewPostOtherClickListener.create(this, post));
            }
        }
    }

    private void openRadarLikes(NewPost post, View view) {
        ActivityUtils.startRadarLikeActivity(activity, post.radar_id);
    }

    private void openPhotoLikes(NewPost post, View view) {
        ActivityUtils.startPhotoLikeActivity(activity, post.post_id);
    }

    /**
     * Radar posts and empty descriptions hide the text. The text itself is set later by
     * NewPostTextSetupRunnable. The three-line cap and the click listener apply to every non-radar
     * post outside list mode, even when the text is hidden.
     */
    public void setTextDescription(final NewPost post, final EmojiconTextView text_description, final int type) {
        if(Utils.isRadarPost(post.post_id)) {
            text_description.setVisibility(View.GONE);
        } else {
            if(post.description == null || TextUtils.isEmpty(post.description)) {
                text_description.setVisibility(View.GONE);
            } else {
                text_description.setVisibility(View.VISIBLE);
                text_description.post(NewPostTextSetupRunnable.create(text_description, post));
            }
            if(!inListMode)
                text_description.setMaxLines(3);
            text_description.setOnClickListener(new NewPostDetailClickListener(this, post, type));
        }
    }

    private static void setDescriptionText(EmojiconTextView text_description, NewPost post) {
        text_description.setText(post.description);
    }

    /**
     * Only posts with an empty pic get a share listener here. Other posts keep the null listener
     * that setPostView set.
     */
    public void setShareNoDescription(NewPostHolder holder, NewPost post) {
        if(TextUtils.isEmpty(post.pic))
            holder.share_layout.setOnClickListener(new NewPostShareClickListener(this, holder, post));
    }

    /**
     * Reply previews are hidden in list mode or when there are no replies. The count is written
     * later in every case.
     */
    private void setCommentLayout(NewPostHolder holder, NewPost post, int type) {
        if (post.reply_list == null || post.reply_list.size() <= 0 || inListMode) {
            holder.comment_layout_all.setVisibility(View.GONE);
        } else {
            holder.comment_layout_all.setVisibility(View.VISIBLE);
            holder.comment_layout_all.setComment(post, type);
        }
        holder.text_comment_number.post(NewPostHolderRunnable.create(holder, post));
    }

    private static void setCommentNumberTextValue(NewPostHolder holder, NewPost post) {
        holder.text_comment_number.setText(String.valueOf(post.reply_count));
    }

    /**
     * Writes the current reply count, then posts a PostChangeEvent.
     */
    public void setTextCommentNumber(NewPost post, TextView text_comment_number) {
        text_comment_number.setText(String.valueOf(post.reply_count));
        EventBus.getDefault().post(new PostChangeEvent(post));
    }

    /**
     * Deferred 16 ms so the tag layout runs after the current bind pass.
     */
    private void setPetTagsLater(NewPostImageHolder holder, List<MarkPet> pet_list, String petTagKey, float margin) {
        holder.petImage.postDelayed(NewPostImageListRunnable.create(this, petTagKey, holder, pet_list, margin), 16);
    }

    /**
     * A recycled marker layout still holds its previous key, so that registration is removed
     * before the layout is registered again under the new key. The first N pet holders show the
     * first N pets and the rest are hidden; pets beyond the holder count are not drawn. A null key
     * skips both the removal and the registration.
     */
    private void setPetTags(String petTagKey, NewPostImageHolder holder, List pet_list, float margin) {
        if(petTagKey != null) {
            String oldKey = (String) holder.layout_marker_pet.getTag();
            if (Utils.isStringNotNull(oldKey)) {
                removePetTagView(oldKey);
            }
        }
        List<NewPostPetHolder> petHolderList = holder.petHolderList;
        for(int i = 0; i < petHolderList.size(); i++) {
            NewPostPetHolder holder1 = petHolderList.get(i);
            if(i < pet_list.size()) {
                MarkPet markPet = (MarkPet) pet_list.get(i);
                setPetView(holder1, markPet, margin);
            } else {
                holder1.pet_view.setVisibility(View.GONE);
            }
        }
        holder.layout_marker_pet.setTag(petTagKey);
        if(petTagKey != null)
            petTagViews.add(holder.layout_marker_pet);
    }

    /**
     * Positions one tag. A name over 6 characters keeps 4 and adds "...", so "Bartholomew" becomes
     * "Bart...". A species over 5 keeps 3 and adds "...". With a 1080 px width, density 3 and a
     * position of (0.5, 0.25), x = 540 and y = 270 - 30 = 240.
     */
    private void setPetView(final NewPostPetHolder holder, final MarkPet markPet, final float margin) {
        float width = screenWidth - margin * 2;
        setPetAvatar(markPet.pet.pic + "/CenterSquare60x60", holder.pet_avatar);

        String actualPetName = markPet.pet.name;
        //截取pet的名字
        if(markPet.pet.name.length() > 6) {
            actualPetName = actualPetName.substring(0, 4) + "...";
        }
        holder.pet_name.setText(actualPetName);

        String actualPetSpecies = Utils.getWelvonixSpecies(markPet.pet.species);
        //截取pet的种类
        if(actualPetSpecies.length() > 5) {
            actualPetSpecies = actualPetSpecies.substring(0, 3) + "...";
            holder.text_pet_species.setText(actualPetSpecies);
        } else {
            holder.text_pet_species.setText(actualPetSpecies);
        }

        Utils.setPetGenderColor(markPet.pet.gender, holder.text_pet_species, context);
        setPetDirection(holder.point_left, holder.point_right, markPet);

        int markPetX = (int) (markPet.position_x * width);
        int markPetY = (int) (markPet.position_y * width - Utils.dp2px(context, 10));
        String actualPetName2 = actualPetName;
        float nameTextSize = Utils.getTextSize(holder.pet_name, actualPetName2);
        String actualPetSpecies2 = actualPetSpecies;
        float speciesTextSize = Utils.getTextSize(holder.text_pet_species, actualPetSpecies2);
        // The tag width is the measured name text plus 51dp of fixed parts plus the species text.
        // The height is a fixed 24dp.
        float petLayoutWidth = nameTextSize + Utils.dp2px(context, 51) + speciesTextSize;
        float petLayoutHeight = Utils.dp2px(context, 24);
        //去掉方向点的长度和间距
        int maxTagX = Utils.getScreenWidth(context) - (int) petLayoutHeight - Utils.dp2px(context, 10);
        int maxTagY = - Utils.dp2px(context, 10);
        // markPetY is clamped between -10dp below and maxTagX above.
        markPetY = Math.max(Math.min(markPetY, maxTagX), maxTagY);
        // Direction 0 puts the tag's left edge 10dp left of the point. Any other direction mirrors
        // it from the right edge: width minus tag width minus x minus 10dp.
        if (markPet.direction == 0) {
            holder.pet_view.setX(markPetX - Utils.dp2px(context, 10));
            holder.pet_view.setY(markPetY);
        } else {
            holder.pet_view.setX(width - petLayoutWidth - markPetX - Utils.dp2px(context, 10));
            holder.pet_view.setY(markPetY);
        }

        holder.pet_view.setOnClickListener(new PetProfileClickListener2(this, markPet));

        // A left-pointing tag that would run past the right edge shrinks to fit. For example, at x
        // 870 in 1080 px, 210 px remain against 300 + 45 px needed, giving a scale of about 0.61.
        // A right-pointing tag with a negative x shrinks around its right edge by (x + width) /
        // width.
        holder.pet_view.setPivotY(petLayoutHeight / 2);
        if(markPet.direction == 0) {
            float remainedWidth = width - holder.pet_view.getX();
            if(remainedWidth < petLayoutWidth + Utils.dp2px(context, 15)) {
                float scale = remainedWidth / (petLayoutWidth + Utils.dp2px(context, 15));
                holder.pet_view.setScaleX(scale);
                holder.pet_view.setScaleY(scale);
            }
        } else {
            if(holder.pet_view.getX() + petLayoutWidth < petLayoutWidth) {
                holder.pet_view.setPivotX(petLayoutWidth);
                float scale = (holder.pet_view.getX() + petLayoutWidth) / petLayoutWidth;
                holder.pet_view.setScaleX(scale);
                holder.pet_view.setScaleY(scale);
            }
        }

        // The tag becomes visible only after its position and scale are set.
        holder.pet_view.setVisibility(View.VISIBLE);
    }

    private void setPetAvatar(String uri, SimpleDraweeView pet_avatar) {
        pet_avatar.setImageURI(Uri.parse(uri));
    }

    /**
     * 0 shows the left pointer and 1 shows the right pointer. Any other value leaves both as they
     * were.
     */
    private void setPetDirection(ImageView point_left, ImageView point_right, MarkPet markPet) {
        int direction = markPet.direction;
        if (direction == 0) {
            point_left.setVisibility(View.VISIBLE);
            point_right.setVisibility(View.GONE);
        }
        if (direction == 1) {
            point_left.setVisibility(View.GONE);
            point_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a 200-wide, quality-50 preview first, then the high-quality variant, reusing the old
     * controller. The listener is kept for release(). Click and long-click listeners are set on
     * the image.
     */
    public void loadImage(final NewPost post, final NewPostHolder holder, NewPostImageHolder imageHolder, final int type) {
        SimpleDraweeView imageView = imageHolder.petImage;
        imageView.setOnClickListener(new PostItemClickListener(this, post, type));
        imageView.setOnLongClickListener(new PostItemLongClickListener(this, post, holder));

        NewPostImageListener imageListener = new NewPostImageListener(post, type, this, holder);
        imageListeners.add(imageListener);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(post.pic + "/ScaleW200Q50")).setImageRequest(ImageRequest.fromUri(post.pic + "/AndroidHQ"))
                .setOldController(imageView.getController()).setControllerListener(imageListener).build();
        imageView.setController(controller);
    }

    /**
     * The menu lists save, then delete for the user's own posts or report for others, then cancel.
     * The window is stored so getPopupWindow can return it.
     */
    private void showPostPopup(final NewPost post) {
        NewUser user = activity.getMyInfo();
        LinkedList<String> list = new LinkedList<String>();
        list.add(activity.getResources().getString(R.string.save));
        if (user.uid.equals(post.user.uid)) {
            list.add(activity.getResources().getString(R.string.delete));
        } else {
            list.add(activity.getResources().getString(R.string.report));
        }
        list.add(activity.getResources().getString(R.string.cancel));

        popupWindow = new WelvonixPopupWindow(activity, list, popupClickListener);
        popupWindow.showPopupWindow();
    }


    /**
     * Posts whose root was deleted cannot be shared. The snapshot source is the image area for
     * type 0 and the article banner for type 2, taking the repost variant when it is a repost.
     * Other combinations leave shareView as it was. Radar posts get a popup without the repost
     * option. Types 1 to 4 report an event named for their screen.
     */
    public void showSharePopupWindow(NewPostHolder holder, NewPost post, int type) {
        if(post.root_deleted == 1)
            return;
        sharePost = post;
        if(post.type == 0) {
            if(Utils.isRepost(post))
                shareView = holder.layout_repost_image;
            else
                shareView = holder.image_layout;
        } else if(post.type == 2) {
            if(Utils.isRepost(post))
                shareView = holder.image_repost_article;
            else if(!inListMode)
                shareView = holder.image_article;
        }
        if(Utils.isRadarPost(post.post_id))
            sharePopup = new NormalSharePopupWindow(activity, NormalSharePopupWindow.TYPE_POST_WITHOUT_REPOST, post.pic + "/AndroidHQ");
        else
            sharePopup = new NormalSharePopupWindow(activity, NormalSharePopupWindow.TYPE_POST_WITH_REPOST, post.pic + "/AndroidHQ");
        sharePopup.setOnShareItemClickListener(shareItemClickListener);
        sharePopup.showPopupWindow();
        if(type == 2)
            Utils.reportEventToUmeng("个人页：点击列表中分享按钮的数量");
        else if(type == 3)
            Utils.reportEventToUmeng("他人资料：点击列表中分享按钮的数量");
        else if(type == 4)
            Utils.reportEventToUmeng("关注页：分享按钮点击数");
        else if(type == 1)
            Utils.reportEventToUmeng("精选页：分享按钮点击数");
    }

    public void setShareImageLayout(View view) {
        shareView = view;
    }

    /**
     * Dispatches on the platform key. "weibo" needs a bound token and shows a dialog without one.
     * Radar posts share by weibo_id; otherwise type 0 snapshots and saves an image, type 1 shares
     * the text (the root's for reposts), and type 2 shares the title and link with a snapshot.
     * "welvonix_chat" opens the friends picker for a result, "weixin_chat" and "weixin_timeline"
     * share a webpage, and "welvonix_repost" opens the upload screen.
     */
    private void shareTo(String platform) {
        NewUser user = activity.getMyInfo();
        if (platform.equals("weibo")) {
            WelvonixLog.d("微博");
            if (user.token == null || TextUtils.isEmpty(user.token)) {
                WelvonixDialog dialog = new WelvonixDialog(activity, R.string.need_bind_weibo, 2, dialogClickListener);
                dialog.showDialog();
            } else {
                if(Utils.isRadarPost(sharePost.post_id)) {
                    ShareUtil.getInstance(context).shareWeiboCustom(activity, sharePost.weibo_id, null);
                } else {
                    if (sharePost.type == 0) {
                        new ShareImageTask().executeOnExecutor(WelvonixExecutor.getExecutor());
                    } else if (sharePost.type == 1) {
                        String postId;
                        if (Utils.isRepost(sharePost)) {
                            postId = sharePost.root_post_id;
                            ActivityUtils.startShareWeiboActivityWithText(activity, postId, sharePost.root_description);
                        } else {
                            postId = sharePost.post_id;
                            ActivityUtils.startShareWeiboActivityWithText(activity, postId, sharePost.description);
                        }
                    } else if (sharePost.type == 2) {
                        // The link is the share base URL, then "/sharepostdetail?post_id=", then
                        // the root post id for reposts or the post id otherwise.
                        String url = Utils.getSharePostUrl() + "/sharepostdetail?post_id=";
                        String postId;
                        if (Utils.isRepost(sharePost)) {
                            postId = sharePost.root_post_id;
                            url += postId;
                        } else {
                            postId = sharePost.post_id;
                            url += postId;
                        }
                        String text = "《" + sharePost.article_title + "》 " + url + " （来自萌宠）";
                        Bitmap bitmap = BitmapUtils.convertViewToBitmap(shareView);
                        ShareUtil.getInstance(context).shareWeiboBitmapNoWaterMark(activity, bitmap, text, null);
                    }
                }
            }
        } else if (platform.equals("welvonix_chat")) {
            WelvonixLog.d("萌宠");
            Intent intent = new Intent();
            intent.putExtra("friendType", 2);
            intent.putExtra("userId", user.uid);
            intent.putExtra("fansCount", user.fans_count);
            intent.putExtra("fromName", sharePost.user.name);
            intent.putExtra("followingCount", user.following_count);
            intent.putExtra("tabId", FriendsActivity.FOLLOW);
            intent.setClass(activity, FriendsActivity.class);
            // A nested fragment starts the picker through its parent fragment. The result carries
            // the FRIENDS request code.
            if(fragment != null) {
                if(fragment.getParentFragment() == null)
                    fragment.startActivityForResult(intent, ActivityUtils.FRIENDS);
                else
                    fragment.getParentFragment().startActivityForResult(intent, ActivityUtils.FRIENDS);
            } else
                activity.startActivityForResult(intent, ActivityUtils.FRIENDS);
        } else if (platform.equals("weixin_chat")) {
            // Radar posts download wx_img in the background. Text posts load the cached image path
            // with code 100 (chat) or 101 (timeline), which shareWechatByType maps back to a
            // scene.
            if(Utils.isRadarPost(sharePost.post_id)) {
                new WechatImageTask(false).execute();
            } else {
                if (sharePost.type == 0) {
                    shareWechatImage(false);
                } else if (sharePost.type == 1) {
                    getBitmap(getCachedImagePath(), 100);
                } else if (sharePost.type == 2) {
                    shareWechatImage(false);
                }
            }
        } else if (platform.equals("weixin_timeline")) {
            if (Utils.isRadarPost(sharePost.post_id)) {
                new WechatImageTask(true).execute();
            } else {
                if (sharePost.type == 0) {
                    shareWechatImage(true);
                } else if (sharePost.type == 1) {
                    getBitmap(getCachedImagePath(), 101);
                } else if (sharePost.type == 2) {
                    shareWechatImage(true);
                }
            }
        } else if (platform.equals("welvonix_repost")) {
            ActivityUtils.startUploadPhotoActivityWithPost(activity, sharePost);
        }
    }

    /**
     * Reads the userId, userAvatar and userName extras from the picker result, then opens a chat
     * about sharePost by type. Reposts refer to root_post_id; the image case still passes post.pic
     * but names root_name as the author. Types other than 0 to 2 do nothing.
     */
    public void sharePostToFriend(Intent data) {
        String toId = data.getStringExtra("userId");
        String toUrl = data.getStringExtra("userAvatar");
        String toName = data.getStringExtra("userName");

        NewPost post = getShareNewPost();
        switch(post.type) {
            case 0:

                if(Utils.isRepost(post)) {
                    ActivityUtils.startChatActivityWithPetImage(activity, toId, toUrl, toName,
                            post.root_post_id, post.pic, post.root_name);
                } else {
                    ActivityUtils.startChatActivityWithPetImage(activity, toId, toUrl, toName,
                            post.post_id, post.pic, post.user.name);
                }

                break;
            case 1:
                if(Utils.isRepost(post)) {
                    ActivityUtils.startChatActivityWithPost(activity, toId, toUrl, toName,
                            post.root_post_id, post.root_name, post.root_pic, post.root_description);
                } else {
                    ActivityUtils.startChatActivityWithPost(activity, toId, toUrl, toName,
                            post.post_id, post.user.name, post.user.pic, post.description);
                }

                break;
            case 2:
                if(Utils.isRepost(post)) {
                    ActivityUtils.startChatActivityWithArticle(activity, toId, toUrl, toName,
                            post.root_post_id, post.article_banner, post.article_title);
                } else {
                    ActivityUtils.startChatActivityWithArticle(activity, toId, toUrl, toName,
                            post.post_id, post.article_banner, post.article_title);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Unboxes the stored flag. An id that is absent counts as not liked.
     */
    private boolean isLiked(String postId) {
        if(likeMap.containsKey(postId)) {
                boolean liked = likeMap.get(postId);
                return liked;
        } else
            return false;
    }

    public void clearLike() {
        likeMap.clear();
    }

    public NewPost getShareNewPost() {
        return sharePost;
    }

    /**
     * Snapshots shareView in onPreExecute, which runs on the main thread, and only writes the PNG
     * in the background. Success opens the share screen with the saved path. Failure shows a
     * toast; Toast.makeText returns a Toast, so the VdsAgent branch is the one taken.
     */
    class ShareImageTask extends AsyncTask<Void, Void, Boolean> {
        private Bitmap shareBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showMyDialog(R.string.share_image_loading, true);
            shareBitmap = BitmapUtils.convertViewToBitmap(shareView);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean saved = Utils.savePNG(shareBitmap, Utils.getShareImagePath(context));
            return saved;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            activity.hideMyDialog();
            if (aBoolean == true)
                ActivityUtils.startShareWeiboActivityWithPic(activity, sharePost.post_id, Utils.getShareImagePath(context));
            else {
                Toast toast = Toast.makeText(context, R.string.share_image_failed, Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }

            }
        }
    }

    /**
     * Scales the snapshot down so its longer side is at most 600 px, keeping the aspect ratio. For
     * example, 1080x1440 scales by 600/1440 to 450x600. Image posts get a watermark and are shared
     * as a bitmap. Other posts are shared as an article page. A null snapshot is passed on as it
     * is.
     */
    private void shareWechatImage(boolean isTimeLine) {
        Bitmap bitmap = BitmapUtils.convertViewToBitmap(shareView);
        if(bitmap != null) {
            int reqWidth = 600;
            int reqHeight = 600;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > reqWidth || height > reqHeight) {
                double scale;
                if (width > height) {
                    scale = reqWidth / (double) width;
                } else {
                    scale = reqHeight / (double) height;
                }
                bitmap = BitmapUtils.getResizedBitmap(bitmap, (int) (width * scale), (int) (height * scale));
            }
        }
        if (sharePost.type == 0) {
            if(bitmap != null)
                bitmap = BitmapUtils.getWatermarkBitmap(activity, bitmap);
            ShareUtil.getInstance(activity).shareWechatBitmap(bitmap, 1, isTimeLine);
        } else {
            shareWechatArticle(isTimeLine, bitmap);
        }
    }

    /**
     * Downloads wx_img off the main thread. Any exception leaves the result null, which shows a
     * failure toast. Otherwise the download is shared as a webpage built from wx_link, wx_title
     * and wx_description, with isTimeline choosing the scene.
     */
    class WechatImageTask extends AsyncTask<Void, Void, Bitmap> {
        private boolean isTimeline;

        WechatImageTask(boolean isTimeline) {
            this.isTimeline = isTimeline;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showMyDialog(R.string.prepare_share_image, true);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                bitmap = WelvonixHttpClient.loadImageSync(sharePost.wx_img);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            activity.hideMyDialog();
            if(result == null) {
                Toast toast = Toast.makeText(context, R.string.download_share_image_failed, Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } else {
                String link = sharePost.wx_link;
                String title = sharePost.wx_title;
                String description = sharePost.wx_description;
                ShareUtil.getInstance(activity).shareWechatWebpage(link, title, description, result, 2, isTimeline);
            }
        }
    }

    /**
     * Link for a text post, built from post_id, with the author's name in the title and the
     * description as the body.
     */
    private void shareWechatPage(boolean isTimeline, Bitmap bitmap) {
        String openURL = Utils.getSharePostUrl() + "/sharepostdetail?post_id=" + sharePost.post_id;
        String title = "【萌宠】来自" + sharePost.user.name + "的发布";
        String description = sharePost.description;
        ShareUtil.getInstance(activity).shareWechatWebpage(openURL, title, description, bitmap, 9, isTimeline);
    }

    /**
     * The description names the root author for reposts and the poster otherwise.
     */
    private void shareWechatArticle(boolean isTimeline, Bitmap bitmap) {
        String openURL = Utils.getSharePostUrl() + "/sharepostdetail?post_id=" + sharePost.post_id;
        String title = "【萌宠】" + sharePost.article_title;
        String description = "来自";
        if(Utils.isRepost(sharePost))
            description += sharePost.root_name;
        else
            description += sharePost.user.name;
        ShareUtil.getInstance(activity).shareWechatWebpage(openURL, title, description, bitmap, 9, isTimeline);
    }

    /**
     * Returns null when no image path was cached for the shared post.
     */
    private String getCachedImagePath() {
        return imagePathCache.get(sharePost.post_id);
    }

    /**
     * Emits path, loads it on an io thread through NewPostTextFunc, and hands the bitmap and type
     * code to NewPostBitmapAction on the main thread. The subscription is registered with the
     * activity.
     */
    public void getBitmap(String path, final int type) {
        Subscription subscription = Observable.just(path)
                .observeOn(Schedulers.io())
                .map(NewPostTextFunc.create(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewPostBitmapAction.create(this, type));
        activity.addSubscription(subscription);
    }

    public static Bitmap loadBitmapSync(String path, String url) {
        return WelvonixHttpClient.loadImageSync(path);
    }

    /**
     * 100 shares to chat and 101 to the timeline. Any other code does nothing.
     */
    private void shareWechatByType(int type, Bitmap bitmap) {
        switch(type) {
            case 100:
                shareWechatPage(false, bitmap);
                break;
            case 101:
                shareWechatPage(true, bitmap);
                break;
        }
    }

    /**
     * Fits 31dp cells into the screen width minus 20dp, then spreads the leftover space across the
     * gaps between 26dp images. At 1080 px and 3x: total 1020, 93 px cells give 10 columns, images
     * take 780 px, and the gap is 240 / 9 = 26 px.
     */
    private void initGridSpacing(Context context) {
        float totalWidth = Utils.getScreenWidth(context) - Utils.dp2px(context, 20);
        float width = Utils.dp2px(context, 31);
        columnCount = (int) (totalWidth / width);
        float imageWidth = Utils.dp2px(context, 26) * columnCount;
        float spacing = (totalWidth - imageWidth) / (columnCount - 1);
        columnSpacing = (int) spacing;
    }

    /**
     * A one-character "a" whose glyph is replaced by the drawable at the given pixel bounds,
     * aligned to the baseline.
     */
    private SpannableString createIconSpan(int resourceId, int width, int height) {
        Drawable icon = activity.getResources().getDrawable(resourceId);
        icon.setBounds(0, 0, width, height);
        SmallImageSpan smallImageSpan = new SmallImageSpan(this, icon, DynamicDrawableSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("a");
        spannableString.setSpan(smallImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The same as createIconSpan but with LargeImageSpan. The repost label uses it.
     */
    private SpannableString createIconSpanAlt(int resourceId, int width, int height) {
        Drawable icon = activity.getResources().getDrawable(resourceId);
        icon.setBounds(0, 0, width, height);
        LargeImageSpan smallImageSpan = new LargeImageSpan(this, icon, DynamicDrawableSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("a");
        spannableString.setSpan(smallImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A white block used as a fixed-width spacer inside text.
     */
    private SpannableString createColorSpan(int width, int height) {
        Drawable backIcon = new ColorDrawable(activity.getResources().getColor(android.R.color.white));
        backIcon.setBounds(0, 0, width, height);
        ImageSpan backSpan = new ImageSpan(backIcon, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("a");
        spannableString.setSpan(backSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A transparent spacer, used where the gap must not cover the background.
     */
    private SpannableString createTransparentSpan(int width, int height) {
        Drawable backIcon = new ColorDrawable(activity.getResources().getColor(android.R.color.transparent));
        backIcon.setBounds(0, 0, width, height);
        ImageSpan backSpan = new ImageSpan(backIcon, ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("a");
        spannableString.setSpan(backSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Calls release on every span and image listener collected while binding. Null entries are
     * skipped. The lists are not emptied.
     */
    public void release() {
        for(ClickableText clickableText : clickableTexts)
            if(clickableText != null)
                clickableText.release();
        for(NewPostImageListener imageListener : imageListeners)
            if(imageListener != null)
                imageListener.release();
        for(NewPostAvatarListener avatarListener : avatarListeners)
            if(avatarListener != null)
                avatarListener.release();
    }

    // Accessors for the listeners, runnables and spans in unnamed
    public static BaseActivity getActivity(NewPostListUtil util) {
        return util.activity;
    }

    public static Context getContext(NewPostListUtil util) {
        return util.context;
    }

    public static boolean isInListMode(NewPostListUtil util) {
        return util.inListMode;
    }

    public static boolean isTagClickable(NewPostListUtil util) {
        return util.tagClickable;
    }

    public static HashMap<String, Boolean> getLikeMap(NewPostListUtil util) {
        return util.likeMap;
    }

    /**
     * Only these accessors read or write the pending ids.
     */
    public static String getPendingPostId(NewPostListUtil util) {
        return util.pendingPostId;
    }

    public static void setPendingPostId(NewPostListUtil util, String pendingPostId) {
        util.pendingPostId = pendingPostId;
    }

    public static String getPendingRadarId(NewPostListUtil util) {
        return util.pendingRadarId;
    }

    public static void setPendingRadarId(NewPostListUtil util, String pendingRadarId) {
        util.pendingRadarId = pendingRadarId;
    }

    public static SimpleDraweeView getAvatarView(NewPostListUtil util) {
        return util.avatarView;
    }

    public static void setAvatarView(NewPostListUtil util, SimpleDraweeView avatarView) {
        util.avatarView = avatarView;
    }

    public static void setShareView(NewPostListUtil util, View shareView) {
        util.shareView = shareView;
    }

    public static WelvonixPopupWindow getPopupWindow(NewPostListUtil util) {
        return util.popupWindow;
    }

    public static WelvonixPopuwidowUtil getPopuwidowUtil(NewPostListUtil util) {
        return util.popuwidowUtil;
    }

    public static void setPopuwidowUtil(NewPostListUtil util, WelvonixPopuwidowUtil popuwidowUtil) {
        util.popuwidowUtil = popuwidowUtil;
    }

    public static void showPostPopup(NewPostListUtil util, NewPost post) {
        util.showPostPopup(post);
    }

    public static void showPetTagsStatic(NewPostListUtil util) {
        util.showPetTags();
    }

    public static void loadAvatar(NewPostListUtil util, NewPost post, SimpleDraweeView view, NewPostHolder holder) {
        util.loadAvatar(post, view, holder);
    }

    public static void setGenderIconStatic(NewPost post, ImageView imageView) {
        setGenderIcon(post, imageView);
    }

    public static void setCityTextStatic(NewPost post, NewPostHolder holder) {
        setCityText(post, holder);
    }

    public static void setTextDescriptionStatic(EmojiconTextView text_description, NewPost post) {
        setDescriptionText(text_description, post);
    }

    public static void setCommentNumberText(NewPostHolder holder, NewPost post) {
        setCommentNumberTextValue(holder, post);
    }

    /**
     * Only writes repost_count into text_repost_number.
     */
    public static void bindPostToHolder(NewPostHolder holder, NewPost post) {
        setRepostNumberText(holder, post);
    }

    public static void hideViewStatic(View view) {
        hideView(view);
    }

    /**
     * Always returns true, so the long click counts as handled.
     */
    public static boolean onPostLongClick(View view) {
        return consumeClick(view);
    }

    public static boolean consumeLongClickWrapper(View view) {
        return consumeLongClick(view);
    }

    public static void setFollowButtonStatic(NewPostListUtil util, NewPost post, NewPostHolder holder, int from) {
        util.setFollowButton(post, holder, from);
    }

    public static void setLikeStateStatic(NewPostListUtil util, NewPost post, NewPostHolder holder, int type) {
        util.setLikeState(post, holder, type);
    }

    /**
     * The view is passed through but not read by refreshLike.
     */
    public static void refreshLikeStatic(NewPostListUtil util, NewPost post, NewPostHolder holder, int type, View view) {
        util.refreshLike(post, holder, type, view);
    }

    public static void likeWithGift5Static(NewPostListUtil util, NewPost post, NewPostHolder holder, int type, JsonObject map, ImageView image, ImageView textImage, View rootView, View empty) {
        util.likeWithGift5(post, holder, type, map, image, textImage, rootView, empty);
    }

    public static void likeWithGift10Static(NewPostListUtil util, NewPost post, NewPostHolder holder, int type, JsonObject map, ImageView image, ImageView textImage, View rootView, View empty) {
        util.likeWithGift10(post, holder, type, map, image, textImage, rootView, empty);
    }

    public static void likeWithHeartStatic(NewPostListUtil util, NewPost post, NewPostHolder holder, int type, JsonObject map, ImageView image, TextView text, View rootView, View empty) {
        util.likeWithHeart(post, holder, type, map, image, text, rootView, empty);
    }

    public static void setUserNameTextStatic(NewPostListUtil util, NewPost post, NewPostHolder holder) {
        util.setUserNameText(post, holder);
    }

    public static void setPostInfoAllStatic(NewPostListUtil util, NewPost post, NewPostHolder holder, boolean showTopLayout) {
        util.setPostInfoAll(post, holder, showTopLayout);
    }

    /**
     * The static form that NewPostImageListRunnable-style callers can use to run the deferred tag
     * layout.
     */
    public static void setPetTags(NewPostListUtil util, String petTagKey, NewPostImageHolder holder, List pet_list, float margin) {
        util.setPetTags(petTagKey, holder, pet_list, margin);
    }

    public static void openPostDetailStatic(NewPostListUtil util, NewPost post, View view) {
        util.openPostDetail(post, view);
    }

    public static void openRadarLikesStatic(NewPostListUtil util, NewPost post, View view) {
        util.openRadarLikes(post, view);
    }

    public static void openPhotoLikesStatic(NewPostListUtil util, NewPost post, View view) {
        util.openPhotoLikes(post, view);
    }

    public static void openRootProfileStatic(NewPostListUtil util, NewPost post, View view) {
        util.openRootProfile(post, view);
    }

    public static void openPetProfileStatic(NewPostListUtil util, String petId, View view) {
        util.openPetProfile(petId, view);
    }

    public static void openNearbyStatic(NewPostListUtil util, NewPost post, View view) {
        util.openNearby(post, view);
    }

    public static void openTagPostsStatic(NewPostListUtil util, NewPost post, View view) {
        util.openTagPosts(post, view);
    }

    /**
     * shareToStatic and onShareItemClick both forward the platform key to shareTo unchanged.
     */
    public static void shareToStatic(NewPostListUtil util, String platform) {
        util.shareTo(platform);
    }

    public static void onShareItemClick(NewPostListUtil util, String platform) {
        util.shareTo(platform);
    }

    /**
     * Maps the type code that getBitmap carried through to a chat or timeline share.
     */
    public static void shareWechatByTypeStatic(NewPostListUtil util, int type, Bitmap bitmap) {
        util.shareWechatByType(type, bitmap);
    }
}
