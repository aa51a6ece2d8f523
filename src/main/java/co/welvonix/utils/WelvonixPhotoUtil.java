/*
 * Binds photo posts into recycled list rows and carries out the actions those rows offer: liking,
 * following or unfollowing the poster, sharing to WeChat, and loading the photo first at low and
 * then at high quality. getPhotoView inflates big_photo_view once per recycled row and caches its
 * children in a PhotoViewHolder tag. On every call it resets each view and attaches fresh listener
 * objects that capture this instance and the current post. Those listeners live in other classes,
 * so the static get/set methods expose private state to them: share fields, the requesting guard,
 * the like map and the popups.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.ProcessPhotoPopupWindow;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.view.WelvonixImageView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentClickListener;
import unnamed.FollowButtonClickListener;
import unnamed.FollowClickListener;
import unnamed.FollowResponseHandler;
import unnamed.HighQualityLoadingListener;
import unnamed.HighQualityProgressListener;
import unnamed.LikeClickListener;
import unnamed.LikeUserClickListener;
import unnamed.LowQualityLoadingListener;
import unnamed.LowQualityProgressListener;
import unnamed.MoreLikeUsersClickListener;
import unnamed.PhotoAvatarClickListener;
import unnamed.PhotoClickListener;
import unnamed.PhotoDialogClickListener;
import unnamed.PhotoLongClickListener;
import unnamed.PhotoStarClickListener;
import unnamed.PhotoUserClickListener;
import unnamed.PhotoViewHolder;
import unnamed.ShareClickListener;
import unnamed.ShareLayoutClickListener;
import unnamed.UnfollowButtonClickListener;
import unnamed.UnfollowDialogListener;
import unnamed.UnfollowResponseHandler;

public class WelvonixPhotoUtil {
	/**
	 * Per-post like state keyed by post id. isLiked treats an id that was never added as not
	 * liked; clearLike empties the map.
	 */
	private HashMap<String,Boolean> likeMap;
	
	/**
	 * Stays null when the activity constructor is used, so getFragment then returns null.
	 */
	private BaseFragment fragment;
	
	private BaseActivity activity;
	private Context appContext;
	/**
	 * Chooses the row variant. 0 shows the follow button and hides the time; 1 and 3 show the time
	 * and hide the follow button. Any other value leaves both views as the recycled row had them.
	 */
	private int viewType;
	
	/**
	 * Cell count and the two pixel sizes for the liker strip, all computed once by initAvatarSizes
	 * from the screen width.
	 */
	private int maxLikeAvatars;
	private int bigAvatarSize;
	private int avatarSize;
	
	/**
	 * Follow guard: follow and unfollow do nothing while this is true and set it true when they
	 * start a request. After that, only the static setRequesting clears it.
	 */
	private boolean requesting;
	
	/**
	 * Share state written through the static setters. shareToWechat reads the bitmap from
	 * shareImageView, so that view must be set before sharing.
	 */
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl;
	private NewPost sharePhoto;
	private ImageView shareImageView;
	
	private ProcessPhotoPopupWindow processPhotoPopup;
	private SelectSharePopupWindow selectSharePopup;
	
	/**
	 * Created once per instance and handed out by the static getters, so every row shares the same
	 * listener objects.
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	private WelvonixDialogClickListener dialogClickListener = new PhotoDialogClickListener(this);
	private View.OnClickListener followClickListener = new FollowClickListener(this);
	
	/**
	 * displayOptions has no placeholder because loadLQImage sets its own loading background.
	 * placeholderOptions shows person_image_empty while loading, for an empty URI and on failure;
	 * it is used for the pet image.
	 */
	private DisplayImageOptions displayOptions;
	private DisplayImageOptions placeholderOptions;
	
    public WelvonixPhotoUtil(BaseFragment fragment, int type) {
    	this.fragment = fragment;
    	// The activity is taken from the fragment's mActivity, so that field must already be set
    	// or initialize fails on it.
    	this.activity = fragment.mActivity;
    	this.viewType = type;
    	initialize();
    }
    
    public WelvonixPhotoUtil(BaseActivity activity, int type) {
    	this.activity = activity;
    	this.viewType = type;
    	initialize();
    }
    
    /**
     * Order matters: appContext must be set before initAvatarSizes, which measures the screen
     * through it.
     */
    private void initialize() {
    	likeMap = new HashMap<String, Boolean>();
    	appContext = activity.getApplicationContext();
    	
    	initAvatarSizes(appContext);
    	requesting = false;
    	initImageOptions();
    }
    
    private void initImageOptions() {
		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
		
		placeholderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.person_image_empty)
			.showImageForEmptyUri(R.drawable.person_image_empty)
			.showImageOnFail(R.drawable.person_image_empty)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
	}

    /**
     * Binds one photo post into a recycled row. The signed-in user is fetched on every call to
     * decide between the own-post and other-user layouts. Each visibility, text and listener is
     * reassigned, because the row may have shown a different post before.
     */
    public View getPhotoView(View convertView, ViewGroup parent, BaseAdapter adapter, NewPost photo) {
		Context context = activity.getApplicationContext();
		// userInfo.uid and follow_id_list are dereferenced below, so getMyInfo must return a
		// loaded user here.
		NewUser userInfo = activity.getMyInfo();
		
		PhotoViewHolder itemHolder;
        if (convertView == null) {
        	convertView = activity.getLayoutInflater().inflate(R.layout.big_photo_view, parent, false);
        	itemHolder = new PhotoViewHolder(this);
            
        	assert convertView != null;
        	itemHolder.photoImage = (WelvonixImageView) convertView.findViewById(R.id.image);
        	itemHolder.avatarImage = (ImageView)convertView.findViewById(R.id.avatarimageview);
        	itemHolder.replyCountText = (TextView) convertView.findViewById(R.id.tv_item_reply_count);
        	itemHolder.likeLabelText = (TextView) convertView.findViewById(R.id.liked_count);
        	itemHolder.likeCountText = (TextView) convertView.findViewById(R.id.likingview);
        	itemHolder.userNameText = (EmojiconTextView) convertView.findViewById(R.id.nameTV);
        	itemHolder.petNameText = (EmojiconTextView) convertView.findViewById(R.id.petnameTV);
        	itemHolder.speciesText = (TextView) convertView.findViewById(R.id.speciesTV);
        	itemHolder.contentText = (EmojiconTextView) convertView.findViewById(R.id.tv_content);
        	itemHolder.likeImage = (ImageView)convertView.findViewById(R.id.food_view);
        	itemHolder.likeUsersLayout = (LinearLayout)convertView.findViewById(R.id.lovers_ll);
        	itemHolder.followButton = (ImageView) convertView.findViewById(R.id.followbutton);
        	itemHolder.starLayout = (LinearLayout)convertView.findViewById(R.id.star_view);
        	itemHolder.likeLayout = (LinearLayout) convertView.findViewById(R.id.liking_view);
        	itemHolder.moreOptionsButton = (ImageView)convertView.findViewById(R.id.moreoptions);
        	itemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.hqprogressbar);
        	itemHolder.gifIcon = (ImageView)convertView.findViewById(R.id.gifIcon);
        	itemHolder.genderLayout = (LinearLayout)convertView.findViewById(R.id.gender_layout);
        	itemHolder.locationText = (TextView)convertView.findViewById(R.id.tv_item_location);
        	itemHolder.adoptImage = (ImageView)convertView.findViewById(R.id.tv_item_is_adoptme);
        	itemHolder.matingImage = (ImageView)convertView.findViewById(R.id.tv_item_is_seekmate);
        	itemHolder.speciesImage = (ImageView)convertView.findViewById(R.id.species_img);
        	itemHolder.userLayout = (LinearLayout)convertView.findViewById(R.id.user_layout);
        	itemHolder.shareLayout = (LinearLayout)convertView.findViewById(R.id.share_layout);
        	itemHolder.timeText = (TextView)convertView.findViewById(R.id.timeTV);
        	itemHolder.userInfoLayout = (LinearLayout)convertView.findViewById(R.id.user_layout2);
        	itemHolder.vipLayout = (LinearLayout)convertView.findViewById(R.id.star_view2);

            convertView.setTag(itemHolder);
        }
        else {
        	itemHolder = (PhotoViewHolder) convertView.getTag();
        }
        
        itemHolder.userInfoLayout.setVisibility(View.VISIBLE);
        WelvonixViewUtil.setUserVipLayout(activity, itemHolder.vipLayout, photo.user.weibo_vip, photo.user.adopt_group, photo.user.welvonix_star);
        
        itemHolder.locationText.setText(Utils.getWelvonixProvinceAndCity(photo.city));
        
        itemHolder.userLayout.setOnClickListener(new PhotoUserClickListener(this, photo));
        itemHolder.avatarImage.setOnClickListener(new PhotoAvatarClickListener(this, photo));
        
        itemHolder.userNameText.setText(photo.user.name);
        
        activity.loadPersonImage(photo.user.pic + "/CenterSquare90x90", itemHolder.avatarImage);
        
        // Name width in dp is 280 for the user's own post or for viewType 1, and 200 otherwise. It
        // then loses 20 per badge flag. For example, another user's post in viewType 0 with VIP
        // and star set gives 200 - 40 = 160 dp.
        int mLength = 280;
        
        if ((!userInfo.uid.equals(photo.user.uid)) && viewType != 1) {
        	mLength = 200;
        }
        
        if (photo.user.weibo_vip == 1) {
        	mLength -= 20;
        }
        
        if (photo.user.adopt_group == 1) {
        	mLength -= 20;
        }
        
        if (photo.user.welvonix_star == 1) {
        	mLength -= 20;
        }
		
        itemHolder.userNameText.setMaxWidth(Utils.dp2px(context, mLength));
        
        //关注按钮
        if (viewType == 0) {
        	itemHolder.timeText.setVisibility(View.GONE);
        	itemHolder.followButton.setVisibility(View.VISIBLE);
        	// On the user's own post the button is hidden, and any listener left from a recycled
        	// row is dropped.
        	if (userInfo.uid.equals(photo.user.uid)) {
        		itemHolder.followButton.setOnClickListener(null);
        		itemHolder.followButton.setVisibility(View.GONE);
        	}
        	else if (userInfo.follow_id_list.indexOf(photo.user.uid) == -1) {    //没有关注
                itemHolder.followButton.setVisibility(View.VISIBLE);
                itemHolder.followButton.setImageResource(Utils.getFollowImage(0));
                itemHolder.followButton.setOnClickListener(new FollowButtonClickListener(this, itemHolder, photo, adapter));
            }
            else {
                itemHolder.followButton.setVisibility(View.VISIBLE);
                itemHolder.followButton.setImageResource(Utils.getFollowImage(1));
                itemHolder.followButton.setOnClickListener(new UnfollowButtonClickListener(this, itemHolder, photo, adapter));
            }
        }
        else if (viewType == 1) {
        	// Seconds scaled by 1000 and truncated to long before formatting, so 1.5 becomes 1500.
        	String createTime = Utils.timestampToTimelineTime((long)(photo.create_time * 1000.0));
        	itemHolder.timeText.setText(createTime);
        	itemHolder.followButton.setVisibility(View.GONE);
        }
        else if (viewType == 3) {
        	String createTime = Utils.timestampToTimelineTime((long)(photo.create_time * 1000.0));
        	itemHolder.timeText.setText(createTime);
        	itemHolder.followButton.setOnClickListener(null);
        	itemHolder.followButton.setVisibility(View.GONE);
        }
        
        // Only these three view types attach a new star listener.
        if (viewType == 0 || viewType == 1 || viewType == 3) {
            itemHolder.starLayout.setOnClickListener(new PhotoStarClickListener(this, photo));
        }
        
        itemHolder.shareLayout.setOnClickListener(new ShareLayoutClickListener(this, photo));
        
        // Only a flag equal to 1 shows the adopt badge; any other value hides it, as with the
        // mating flag below.
        if (photo.pet.need_adopt == 1) {
            itemHolder.adoptImage.setVisibility(View.VISIBLE);
        }
        else {
            itemHolder.adoptImage.setVisibility(View.GONE);
        }
        
        if (photo.pet.need_mating == 1) {
            itemHolder.matingImage.setVisibility(View.VISIBLE);
        }
        else {
            itemHolder.matingImage.setVisibility(View.GONE);
        }
        
        // msg_type 3 shows gifIcon; every other type hides it.
        if (photo.msg_type == 3) {
            itemHolder.gifIcon.setVisibility(View.VISIBLE);
        }
        else {
            itemHolder.gifIcon.setVisibility(View.GONE);
        }

        // The like listener is attached here and then removed in the already-liked branch below.
        // As a result, only posts the user has not liked respond to a tap.
        itemHolder.likeLayout.setOnClickListener(new LikeClickListener(this, photo, itemHolder, userInfo, adapter, context));
        
        if (photo.reply_count == 0) {
        	itemHolder.replyCountText.setVisibility(View.GONE);
        }
        else {
        	itemHolder.replyCountText.setVisibility(View.VISIBLE);
        	itemHolder.replyCountText.setText(String.valueOf(photo.reply_count));
        }
        
        //未赞过的照片
        if (photo.have_like == 0) {
        	itemHolder.likeLayout.setBackgroundResource(R.drawable.lovebutton_selector1);
        	itemHolder.likeLabelText.setTextColor(activity.getResources().getColor(R.color.text_color_body_content));
        	itemHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.text_color_body_content));
        	
        	itemHolder.likeImage.setImageResource(R.drawable.welvonix_empty);

        	// An unliked post with zero likes hides the count, while a liked post always shows it,
        	// together with the red colours.
        	if (photo.like_count == 0) {
        		itemHolder.likeCountText.setVisibility(View.GONE);
        	}
        	else {
        		itemHolder.likeCountText.setVisibility(View.VISIBLE);
        		itemHolder.likeCountText.setText(String.valueOf(photo.like_count));
        	}
        }
        else {
        	itemHolder.likeLayout.setBackgroundResource(R.drawable.lovebutton_liked);
        	itemHolder.likeLabelText.setTextColor(activity.getResources().getColor(R.color.red_heart));
        	itemHolder.likeCountText.setVisibility(View.VISIBLE);
        	itemHolder.likeCountText.setText(String.valueOf(photo.like_count));
        	itemHolder.likeCountText.setTextColor(activity.getResources().getColor(R.color.red_heart));
        	
        	itemHolder.likeImage.setImageResource(R.drawable.welvonix_full);
        	itemHolder.likeLayout.setOnClickListener(null);
        }
        
        /** 正在点赞的用户头像数目 */
        int likeNumber;
        /** 正在点赞的用户头像的布局参数 */
        LinearLayout.LayoutParams likeLayoutParams;
        
        // Clears avatars from the previous bind before adding new ones; otherwise a recycled row
        // would keep piling them up.
        itemHolder.likeUsersLayout.removeAllViews();
        if (photo.like_count == 0) {
        	itemHolder.likeUsersLayout.setVisibility(View.GONE);
        }
        else {
        	itemHolder.likeUsersLayout.setVisibility(View.VISIBLE);
            
            // When there are more likers than cells, one cell is given to the "more" button. With
            // maxLikeAvatars 9 and 12 likers, 8 avatars are drawn followed by the button. With 9
            // or fewer likers, all of them are drawn and no button is added.
            if (photo.like_user_list.size() > maxLikeAvatars) {
            	likeNumber = maxLikeAvatars - 1;
            }
            else {
            	likeNumber = photo.like_user_list.size();
            }
            
            /** 正在点赞的用户头像的条目布局 */
            View likeUserLayout;
            for (int i = 0; i < likeNumber; i++) {
                likeUserLayout = activity.getLayoutInflater().inflate(R.layout.like_user_layout, parent, false);
                // The inner image is sized to avatarSize, 6 dp smaller than the bigAvatarSize
                // cell, which leaves a gap between avatars.
                likeUserLayout.findViewById(R.id.avatarimageview_bottom).setLayoutParams(new RelativeLayout.LayoutParams(avatarSize, avatarSize));
                
                activity.loadLikePersonImage(photo.like_user_list.get(i).pic + "/CenterSquare90x90", (ImageView)likeUserLayout.findViewById(R.id.avatarimageview_bottom));
                // Passing the index i lets the listener find the tapped liker in like_user_list.
                likeUserLayout.setOnClickListener(new LikeUserClickListener(this, photo, i));
                
                itemHolder.likeUsersLayout.addView(likeUserLayout);
            }
            
            if (photo.like_user_list.size() > maxLikeAvatars) {
                // The cast requires the root of more_like_user_layout to be a RelativeLayout. The
                // button fills a full cell and is right-aligned.
                likeUserLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.more_like_user_layout, parent, false);
                likeLayoutParams = new LinearLayout.LayoutParams(bigAvatarSize, bigAvatarSize);
                likeLayoutParams.gravity = Gravity.RIGHT;
                likeUserLayout.setLayoutParams(likeLayoutParams);
                
                likeUserLayout.setOnClickListener(new MoreLikeUsersClickListener(this, photo));
                
                itemHolder.likeUsersLayout.addView(likeUserLayout);
            }
        }
        
        // Pet name is capped at 80 dp on a single line and cut with an ellipsis at the end;
        // valueOf("END") resolves to TruncateAt.END.
        itemHolder.petNameText.setMaxWidth(Utils.dp2px(activity, 80));
        itemHolder.petNameText.setSingleLine();
        itemHolder.petNameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        itemHolder.petNameText.setText(photo.pet.name);
        
        itemHolder.speciesText.setText(Utils.getWelvonixSpecies(photo.pet.species));
        
        if (photo.description != null && !TextUtils.isEmpty(photo.description)) {
        	itemHolder.contentText.setText(photo.description);
        	itemHolder.contentText.setVisibility(View.VISIBLE);
        }
        else {
        	itemHolder.contentText.setVisibility(View.GONE);
        }
        
        itemHolder.contentText.setOnClickListener(new ContentClickListener(this, photo));
		
        itemHolder.genderLayout.setBackgroundResource(Utils.getPetGenderImage(photo.pet.gender));
        
        // The photo always starts at low quality on bind, and the more-options tap is disabled
        // again inside loadLQImage.
        loadLQImage(photo, itemHolder.photoImage, itemHolder.progressBar, itemHolder.moreOptionsButton);
        
        // The pet image uses placeholderOptions, so an empty or failed URL shows
        // person_image_empty.
        activity.imageLoader.displayImage(photo.pet.pic + "/CenterSquare46x46", itemHolder.speciesImage, placeholderOptions);

        return convertView;
	}

	/**
	 * Shows the loading background, rebinds tap and long-press for this post, and clears the
	 * more-options listener. It then requests pic_url with "/ScaleW200Q50" appended. The loading
	 * and progress listener objects receive the progress bar, post and views so they can react as
	 * the load proceeds.
	 */
	public void loadLQImage(NewPost photo, ImageView photoImage, final ProgressBar progress, ImageView picOptions) {
		photoImage.setImageResource(R.drawable.liulniu_loading_bg);
		photoImage.setOnClickListener(new PhotoClickListener(this, photo));
		photoImage.setOnLongClickListener(new PhotoLongClickListener(this, photo));
		picOptions.setOnClickListener(null);

        activity.imageLoader.displayImage(photo.pic_url + "/ScaleW200Q50",photoImage, displayOptions, new LowQualityLoadingListener(this, progress, photo, photoImage, picOptions), new LowQualityProgressListener(this, progress));
	}
	
	/**
	 * Loads pic_url with "/Q70" appended into the same ImageView, passing new listener objects
	 * that receive the progress bar, options button and post.
	 */
	public void loadHQImage(NewPost photo, final ImageView photoImage, final ProgressBar progress, ImageView moreOptions) {
		//高质量图片
		activity.imageLoader.displayImage(photo.pic_url + "/Q70", photoImage, displayOptions, new HighQualityLoadingListener(this, progress, moreOptions, photoImage, photo), new HighQualityProgressListener(this, progress));
	}
	
	private boolean isLiked(String pid) {
		boolean result;
		
		// A post id never added to likeMap counts as not liked; otherwise the stored value is
		// returned.
		if (likeMap.containsKey(pid)) {
			result = likeMap.get(pid);
		}
		else {
			result = false;
		}
		
		return result;
	}
	
	public void clearLike() {
		likeMap.clear();
	}
	
	public NewPost getSharePhoto() {
		return sharePhoto;
	}
	
	/**
	 * Shares the bitmap currently drawn in shareImageView, which must hold a BitmapDrawable for
	 * the cast to succeed. If either side exceeds 600 px, the image is scaled so the longer side
	 * becomes 600 and the aspect ratio is kept. For example, 1600x900 gives factor 0.375 and
	 * becomes 600x337 after truncation. A watermark is then added, and sharetoPYQ is passed
	 * through to ShareUtil.
	 */
	private void shareToWechat(boolean sharetoPYQ) {
		BitmapDrawable drawable = (BitmapDrawable)shareImageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        int seedLength = 600;
        
        if (bitmap.getWidth() > seedLength || bitmap.getHeight() > seedLength) {
        	int bmpWidth = bitmap.getWidth();
        	int bmpHeight = bitmap.getHeight();
        	double factor = 1.0;
        	
        	// 按较长的一边缩小到 seedLength
        	if (bmpWidth > bmpHeight) {
        		factor = (double) seedLength / bmpWidth;
        	}
        	else {
        		factor = (double) seedLength / bmpHeight;
        	}
        	
        	bitmap = Utils.getResizedBitmap(bitmap, (int)(bmpWidth * factor), (int)(bmpHeight * factor));
        }
        
        bitmap = Utils.getWatermarkBitmap(activity, bitmap);
        
        ShareUtil.getInstance(activity).shareWechatBitmap(bitmap, 1, sharetoPYQ);
	}
	
	private void follow(final ImageView button, final NewUser user, final BaseAdapter adapter) {
		//点击关注的时候
	    NewUser userInfo = activity.getMyInfo();

	    // Does nothing while another request is pending, and never follows the user's own uid.
	    if (!requesting && !user.uid.equals(userInfo.uid)) {
    		requesting = true;
    		
    		JSONObject params = new JSONObject();
    		
    		// The body is a JSON string such as {"to_uid": uid}. If put fails, the error is
    		// printed and the request goes out without that field.
    		try {
    			params.put("to_uid", user.uid);
    		} 
    		catch (JSONException e) {
    			e.printStackTrace();
    		}
    		
            // The button switches to the followed image before the request is sent.
            // FollowResponseHandler receives the user, button and adapter to deal with the
            // outcome.
            button.setImageResource(Utils.getFollowImage(1));
    		WelvonixHttpClient.post(activity, "follow", params.toString(), new FollowResponseHandler(this, userInfo, user, button, adapter));
    	}
	}
	
	private void unfollow(final ImageView button, final NewUser user, final BaseAdapter adapter) {
	    //取消关注的时候
		NewUser userInfo = activity.getMyInfo();
	    // Unlike follow, this does not skip the user's own uid; only the requesting guard stops
	    // it.
	    if (!requesting) {
            requesting = true;
            
            // imageCode reflects the current follow list: 1 if the uid is still listed, 0 if it is
            // absent. It sets the button now and is also passed to UnfollowResponseHandler.
            int imageCode = 1;
            if (userInfo.follow_id_list.indexOf(user.uid) == -1) {
                //没有关注
                imageCode = 0;
            }
            else {
                //已经关注
                imageCode = 1;
            }
            button.setImageResource(Utils.getFollowImage(imageCode));
                	  
            // Unfollow sends to_uid as request params on a DELETE to "follow", whereas follow
            // posts a JSON body to the same path.
            RequestParams params = new RequestParams();
            params.add("to_uid", user.uid);
            
            WelvonixHttpClient.delete(activity, "follow", params, new UnfollowResponseHandler(this, userInfo, user, button, adapter, imageCode));
	    }
	}
	
	/**
	 * Asks for confirmation first; the dialog listener runs the unfollow. The 14 is passed to
	 * WelvonixDialog unchanged.
	 */
	private void promptUnfollow(final ImageView button, final NewUser user, final BaseAdapter adapter){
        // show dialog
		WelvonixDialog dialog = new WelvonixDialog(activity,"是否取消关注？",14, new UnfollowDialogListener(this, button, user, adapter));
        dialog.showDialog();
	}
	
	/**
	 * Fits as many 36 dp cells as possible across the screen, minus 7 dp of margin on each side,
	 * then widens each cell to share the leftover space evenly. Example at density 2 on a 720 px
	 * screen: a cell starts at 72 px and allWidth is 720 - 28 = 692, so 692 / 72 gives 9 cells.
	 * Each cell becomes 692 / 9 = 76 px, and avatarSize becomes 76 - 12 = 64 px.
	 */
	private void initAvatarSizes(Context context) {  //初始化底部头像的尺寸
		// These starting values are in dp; after the calculation below, both fields hold pixels.
		bigAvatarSize = 36;
		avatarSize = 36;
		
		int bigDp = Utils.dp2px(context, avatarSize);
		int margin = Utils.dp2px(context, 7);
		int allWidth = Utils.getScreenWidth(context) - margin * 2;
		maxLikeAvatars = allWidth / bigDp;
		bigDp = allWidth / maxLikeAvatars;
		avatarSize = bigDp - Utils.dp2px(context, 6);
		bigAvatarSize = bigDp;
	}
	
	/**
	 * The static accessors below let the listener classes, which hold only an instance, read and
	 * write its private state. Each setter returns the value it stored.
	 */
	public static BaseActivity getActivity(WelvonixPhotoUtil instance) {
		return instance.activity;
	}

	public static BaseFragment getFragment(WelvonixPhotoUtil instance) {
		return instance.fragment;
	}

	public static View.OnClickListener getShareClickListener(WelvonixPhotoUtil instance) {
		return instance.shareClickListener;
	}

	public static WelvonixDialogClickListener getDialogClickListener(WelvonixPhotoUtil instance) {
		return instance.dialogClickListener;
	}

	public static View.OnClickListener getFollowClickListener(WelvonixPhotoUtil instance) {
		return instance.followClickListener;
	}

	public static String setShareContent(WelvonixPhotoUtil instance, String shareContent) {
		instance.shareContent = shareContent;
		return shareContent;
	}

	public static String setShareImageUrl(WelvonixPhotoUtil instance, String shareImageUrl) {
		instance.shareImageUrl = shareImageUrl;
		return shareImageUrl;
	}

	public static String setShareTitle(WelvonixPhotoUtil instance, String shareTitle) {
		instance.shareTitle = shareTitle;
		return shareTitle;
	}

	/**
	 * After follow or unfollow has set requesting, this is the only way to clear it.
	 */
	public static boolean setRequesting(WelvonixPhotoUtil instance, boolean requesting) {
		instance.requesting = requesting;
		return requesting;
	}

	public static NewPost setSharePhoto(WelvonixPhotoUtil instance, NewPost sharePhoto) {
		instance.sharePhoto = sharePhoto;
		return sharePhoto;
	}

	public static SelectSharePopupWindow getSelectSharePopup(WelvonixPhotoUtil instance) {
		return instance.selectSharePopup;
	}

	public static ProcessPhotoPopupWindow setProcessPhotoPopup(WelvonixPhotoUtil instance, ProcessPhotoPopupWindow processPhotoPopup) {
		instance.processPhotoPopup = processPhotoPopup;
		return processPhotoPopup;
	}

	public static ProcessPhotoPopupWindow getProcessPhotoPopup(WelvonixPhotoUtil instance) {
		return instance.processPhotoPopup;
	}

	public static String getShareTitle(WelvonixPhotoUtil instance) {
		return instance.shareTitle;
	}

	public static String getShareContent(WelvonixPhotoUtil instance) {
		return instance.shareContent;
	}

	public static String getShareImageUrl(WelvonixPhotoUtil instance) {
		return instance.shareImageUrl;
	}

	/**
	 * Reads the same field as the instance method getSharePhoto.
	 */
	public static NewPost getSharePhoto2(WelvonixPhotoUtil instance) {
		return instance.sharePhoto;
	}

	public static Context getAppContext(WelvonixPhotoUtil instance) {
		return instance.appContext;
	}

	public static ImageView setShareImageView(WelvonixPhotoUtil instance, ImageView shareImageView) {
		instance.shareImageView = shareImageView;
		return shareImageView;
	}

	public static int getViewType(WelvonixPhotoUtil instance) {
		return instance.viewType;
	}

	/**
	 * Returns the map itself, so changes made through it change what isLiked reports.
	 */
	public static HashMap getLikeMap(WelvonixPhotoUtil instance) {
		return instance.likeMap;
	}

	public static boolean isLiked(WelvonixPhotoUtil instance, String pid) {
		return instance.isLiked(pid);
	}

	/**
	 * These static forwarders give outside classes access to the private share, follow, unfollow
	 * and prompt methods.
	 */
	public static void shareToWechat(WelvonixPhotoUtil instance, boolean sharetoPYQ) {
		instance.shareToWechat(sharetoPYQ);
	}

	public static void follow(WelvonixPhotoUtil instance, ImageView button, NewUser user, BaseAdapter adapter) {
		instance.follow(button, user, adapter);
	}

	public static void unfollow(WelvonixPhotoUtil instance, ImageView button, NewUser user, BaseAdapter adapter) {
		instance.unfollow(button, user, adapter);
	}

	public static void promptUnfollow(WelvonixPhotoUtil instance, ImageView button, NewUser user, BaseAdapter adapter) {
		instance.promptUnfollow(button, user, adapter);
	}

	public static SelectSharePopupWindow setSelectSharePopup(WelvonixPhotoUtil instance, SelectSharePopupWindow selectSharePopup) {
		instance.selectSharePopup = selectSharePopup;
		return selectSharePopup;
	}
}
