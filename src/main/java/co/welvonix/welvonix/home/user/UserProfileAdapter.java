/*
 * Drives a profile list in which position 0 is a single cached header and the rows after it are
 * the user's posts, shown in one of two modes. In grid mode each row shows up to three thumbnails
 * from userInfo.post_list. In list mode each row is a post view built by postListUtil. A trailing
 * footer row is added while the current mode's no-more flag is false. Setters change the adapter's
 * state and call notifyDataSetChanged, so getView rebinds the header and rows from the new state.
 * getUserAllPost requests posts through the HTTP client using a time cursor, and the static
 * accessors let other classes read and write private state; setZoomDiff and resetZoom animate the
 * header background and depend on initZoom having set zoomBase.
 */
package co.welvonix.welvonix.home.user;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.UserInfoAll;
import co.welvonix.welvonix.R;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

import unnamed.PetClickListener;
import unnamed.PetListExpandClickListener;
import unnamed.PhotoItemClickListener;
import unnamed.PhotoItemClickListener2;
import unnamed.PhotoItemClickListener3;
import unnamed.PostListCallback;
import unnamed.ProfileClickListener;
import unnamed.UserProfileActionClickListener;
import unnamed.VipBadgeClickListener;
import unnamed.AddPetClickListener;
import unnamed.BackgroundLayoutListener;
import unnamed.HeaderAnimationListener;

public class UserProfileAdapter extends BaseAdapter{


    /**
     * Values for photoStatus. Grid rows are built here from userInfo.post_list, while list rows
     * come from postListUtil; each mode also keeps its own no-more flag.
     */
    public static final int PHOTO_STATUS_GRID = 1;
    public static final int PHOTO_STATUS_LIST = 2;

    private Context context;
    private AnimationUtil util;

    /**
     * Besides being returned by isMyself, this flag decides whether the header's add-pet row can
     * appear and which post view type (2 or 3) is handed to postListUtil.
     */
    private boolean isCompact = false;
    /**
     * Set to true when getUserAllPost starts a load-more request; in this class it is cleared only
     * through the static setLoadingMore accessor.
     */
    private boolean loadingMore = false;
    /**
     * Read and written only through setPostListLoaded and isPostListLoaded; no other code in this
     * class touches it.
     */
    private boolean isRefreshing = false;
	/**
	 * Divisor used by setZoomDiff, so it must be non-zero before zooming; initZoom copies it from
	 * zoomStart.
	 */
	private int zoomBase;
    /**
     * zoomScale is the target scale of the header background, and lastZoomScale is where the
     * previous animation ended, which is where the next one starts. Both begin at 1.0, meaning no
     * zoom.
     */
    private double zoomScale;
    private double lastZoomScale;
    /**
     * Cursor sent as create_time on load-more requests; it is written only through
     * setLastPostTime.
     */
    private double lastCreateTime;
    private int zoomStart;
    private String userId;

    /**
     * End-of-data flags, one per mode; getNoMorePost picks one of them by photoStatus, and that
     * choice controls both the footer row and the row count.
     */
    private boolean noMorePetPhoto = false;
    private boolean noMoreAllPost = false;

    private UserProfileFragment fragment;

    private BaseActivity activity;
    private View headerView;
	private UserInfoAll userInfo;
	private RefreshViewFooter footerView;
	private NewPostListUtil postListUtil;

	/**
	 * While this is non-null, every header bind registers a BackgroundLayoutListener; cropBitmap
	 * and the static accessors give other classes access to it.
	 */
	private Bitmap avatarBitmap = null;

    /**
     * Limits the dot animation to one play per adapter, unless setIsRunned(false) clears this
     * flag.
     */
    private boolean hasRunAnimation = false;

    /**
     * Set to true the first time the collapsed pet branch runs, and nothing in this class sets it
     * back, so later binds keep re-attaching the expand listener.
     */
    private boolean morePetShown = false;

    /**
     * Starts as true, so a user with four or more pets first sees three of them; expandPetList and
     * resetPetList toggle it.
     */
    private boolean petListCollapsed = true;

	private int photoStatus = PHOTO_STATUS_GRID;

    /**
     * When true, each header bind stops the dot animation right after it may have been started.
     */
    public boolean stopAnimation = false;

    // accessors used by the listener classes
    public static double setLastPostTime(UserProfileAdapter adapter, double createTime) {
        adapter.lastCreateTime = createTime;
        return createTime;
    }

    /**
     * Writes zoomStart, not zoomBase, while getHeaderHeight reads zoomBase, so a value written
     * here is only read back after initZoom has copied it.
     */
    public static int setHeaderHeight(UserProfileAdapter adapter, int start) {
        adapter.zoomStart = start;
        return start;
    }

    public static Bitmap setBackgroundBitmap(UserProfileAdapter adapter, Bitmap bitmap) {
        adapter.avatarBitmap = bitmap;
        return bitmap;
    }

    /**
     * Delegates to cropToRatio, which returns a centred crop of the bitmap at the given
     * width-to-height ratio.
     */
    public static Bitmap cropBitmap(UserProfileAdapter adapter, Bitmap bitmap, double ratio) {
        return adapter.cropToRatio(bitmap, ratio);
    }

    public static UserProfileFragment getFragment(UserProfileAdapter adapter) {
        return adapter.fragment;
    }

    public static void removeGlobalLayoutListener(UserProfileAdapter adapter, View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        adapter.removeLayoutListener(view, listener);
    }

    public static boolean setLoadingMore(UserProfileAdapter adapter, boolean loading) {
        adapter.loadingMore = loading;
        return loading;
    }

    public static BaseActivity getActivity(UserProfileAdapter adapter) {
        return adapter.activity;
    }

    public static boolean setPostListLoaded(UserProfileAdapter adapter, boolean refreshing) {
        adapter.isRefreshing = refreshing;
        return refreshing;
    }

    public static NewPostListUtil getPostListUtil(UserProfileAdapter adapter) {
        return adapter.postListUtil;
    }

    /**
     * Returns isCompact, the same flag that controls the add-pet row and the post view type.
     */
    public static boolean isMyself(UserProfileAdapter adapter) {
        return adapter.isCompact;
    }

    /**
     * Saves the preference that stops the dot animation from playing on later header binds.
     */
    public static void updatePetList(UserProfileAdapter adapter) {
        adapter.saveMorePetClicked();
    }

    /**
     * Collapses the pet list back to three entries and triggers a rebind.
     */
    public static void onActionClick(UserProfileAdapter adapter) {
        adapter.resetPetList();
    }

    public static Bitmap getBackgroundBitmap(UserProfileAdapter adapter) {
        return adapter.avatarBitmap;
    }

    public static int getHeaderHeight(UserProfileAdapter adapter) {
        return adapter.zoomBase;
    }

    public static UserInfoAll getUserInfo(UserProfileAdapter adapter) {
        return adapter.userInfo;
    }

    public static boolean isPostListLoaded(UserProfileAdapter adapter) {
        return adapter.isRefreshing;
    }

    /**
     * context is the application context, used for the preference file and for the divider views;
     * layouts are inflated with the activity's inflater.
     */
    public UserProfileAdapter(BaseActivity activity, UserProfileFragment fragment, String userId, boolean isCompact, NewPostListUtil postListUtil) {
		this.activity = activity;
		this.userId = userId;
        this.isCompact = isCompact;
        context = activity.getApplicationContext();
        this.fragment = fragment;
        this.postListUtil = postListUtil;
        lastZoomScale = 1.0f;
        zoomScale = 1.0f;
    }

    /**
     * Passing false lets the dot animation play again on the next header bind that shows the
     * collapsed list, provided the preference has not been saved.
     */
    public void setIsRunned(boolean status) {
        hasRunAnimation = status;
    }

	@Override
	public int getCount() {
		// Before setUserInfo there is only the header. In grid mode rows are posts divided by
		// three, rounded up: for example, 7 posts give 7 / 3 + 1 = 3 rows, plus 1 for the header,
		// plus 1 for the footer while more posts may exist, which makes 5.
		if (userInfo != null) {
			if(photoStatus == PHOTO_STATUS_GRID) {
				return (1 + (
							(userInfo.post_list.size() % 3) == 0 
							? (userInfo.post_list.size() / 3) 
							: (userInfo.post_list.size() / 3 + 1)
						) + (getNoMorePost() ? 0 : 1));
			} else {
				// List mode counts posts from postListUtil, not from userInfo.post_list, so the
				// two modes can have different sizes.
				return 1 + postListUtil.getPostListSize() + (getNoMorePost() ? 0 : 1);
			}
		} else {
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The header is a single inflated view cached in headerView and returned whatever
        // convertView holds. It is rebound on every call once userInfo is set, and before that it
        // is returned unbound.
        if (getItemViewType(position) == 0) {
            if (headerView == null) {
                headerView = activity.getLayoutInflater().inflate(R.layout.list_user_profile_info, parent, false);
            }
            if (userInfo == null) {
                convertView = headerView;
            } else {
                bindHeader(headerView, userInfo, petListCollapsed, isCompact);
                convertView = headerView;
            }
        } else if (getItemViewType(position) == 3) {
            // The footer is likewise a single instance, created lazily. It needs AbsListView
            // layout params because the ListView lays it out directly as a row.
            if (footerView == null) {
                footerView = new RefreshViewFooter(parent.getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(params);
            } 
            // The footer is hidden while the list is shorter than one page (24 grid posts or 5
            // list posts) or when the current mode has no more posts. Otherwise it is shown.
            if (userInfo == null || (photoStatus==PHOTO_STATUS_GRID && userInfo.post_list.size() < 24) || (photoStatus==PHOTO_STATUS_LIST && postListUtil.getPostListSize() < 5) || getNoMorePost()) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            convertView = footerView;
        } else if (getItemViewType(position) == 1) {
            PhotoViewHolder holder;
            // Standard row recycling: the holder is stored in the row's tag so that a reused view
            // skips the findViewById calls.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_user_profile_pics, parent, false);
                holder = new PhotoViewHolder();
                
                holder.petImage1 = (SimpleDraweeView)convertView.findViewById(R.id.image_pet_1);
                holder.petImage2 = (SimpleDraweeView)convertView.findViewById(R.id.image_pet_2);
                holder.petImage3 = (SimpleDraweeView)convertView.findViewById(R.id.image_pet_3);

                holder.videoIcon1 = (ImageView)convertView.findViewById(R.id.image_video_1);
                holder.videoIcon2 = (ImageView)convertView.findViewById(R.id.image_video_2);
                holder.videoIcon3 = (ImageView)convertView.findViewById(R.id.image_video_3);

                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            bindPhotoRow(holder, userInfo, position);
        } else {
            // viewtype here is the value handed to postListUtil, not this adapter's view type.
            // position - 1 skips the header when indexing the post list.
            int viewtype = isCompact ? 2 : 3;
            if (getItemViewType(position) == 2) {
                if (isCompact) {
                    convertView = postListUtil.getNewPostView(convertView, parent, position - 1, viewtype, true);
                } else {
                    convertView = postListUtil.getNewPostView(convertView, parent, position - 1, viewtype, false);
                }
            }
        }
        return convertView;
	}

    /**
     * Passing null goes back to a header-only list, with the header left unbound.
     */
    public void setUserInfo(UserInfoAll userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    /**
     * Requires setUserInfo to have been called with a non-null value. The posts are appended to
     * the grid's data source; list-mode rows are counted from postListUtil instead.
     */
    public void addPostList(List<NewPost> data) {
        userInfo.post_list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The order of checks matters: the header always wins at 0, and the footer type is given only
     * to the last position and only while more posts may exist. With 7 grid posts and more to
     * come, the count is 5, so position 4 gets type 3 and positions 1 to 3 get type 1.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if ((!getNoMorePost()) && (position == getCount() - 1)) {
            return 3;
        } else if (photoStatus == PHOTO_STATUS_GRID) {
            return 1;
        } else if (photoStatus == PHOTO_STATUS_LIST) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Switching modes changes the row count, which end flag applies, the row types, the header
     * divider and the toggle icons, all in the rebind.
     */
    public void setPhotoStatus(int status) {
        photoStatus = status;
        notifyDataSetChanged();
    }

    public void expandPetList() {
        petListCollapsed = false;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 until the footer row has been created once.
     */
    public int getFooterViewStatus() {
        if (footerView != null) {
            return footerView.getStatus();
        } else {
            return 0;
        }
    }

    public boolean getNoMorePost() {
        if (photoStatus == PHOTO_STATUS_GRID) {
            return noMorePetPhoto;
        } else {
            return noMoreAllPost;
        }
    }

    public void setNoMorePetPhoto(boolean hasNoMore) {
        noMorePetPhoto = hasNoMore;
        notifyDataSetChanged();
    }

    public void setNoMoreAllPost(boolean hasNoMore) {
        noMoreAllPost = hasNoMore;
        notifyDataSetChanged();
    }

    /**
     * The adapter only returns types 0 to 3, and the ListView requires every returned type to be
     * below this count.
     */
    public int getViewTypeCount() {
        return 6;
    }

    public int getPhotoStatus() {
        return photoStatus;
    }

    /**
     * If the footer has not been created yet, the status is dropped, but the list is still
     * refreshed.
     */
    public void setFooterViewStatus(int status) {
        if (footerView != null) {
            footerView.setStatus(status);
        }
        notifyDataSetChanged();
    }

    /**
     * A refresh omits create_time, while a load-more sends lastCreateTime as the cursor. The fixed
     * offset of 5 matches the list-mode footer threshold, and PostListCallback receives isRefresh
     * so that it can tell the two cases apart.
     */
    public void getUserAllPost(final boolean isRefresh) {
        if (!isRefresh) {
            loadingMore = true;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        if (!isRefresh) {
            params.put("create_time", String.valueOf(lastCreateTime));
        }
        params.put("offset", "5");
        params.put("uid", userId);
        WelvonixHttpClient.get(activity, "timelineself", params, new PostListCallback(this, isRefresh));
    }
    
    public boolean getIsLoadmore() {
        return loadingMore;
    }

    /**
     * Caches the views of one three-thumbnail grid row.
     */
    public class PhotoViewHolder {
        SimpleDraweeView petImage1;
        SimpleDraweeView petImage2;
        SimpleDraweeView petImage3;

        ImageView videoIcon1;
        ImageView videoIcon2;
        ImageView videoIcon3;

        PhotoViewHolder() {}
    }

    private void bindPhotoRow(PhotoViewHolder holder, UserInfoAll userinfo, final int position) {
        // Row numbers start at 1 because position 0 is the header, so the first slot is (position
        // - 1) * 3. For example, position 1 covers posts 0 to 2, and position 3 covers posts 6 to
        // 8. Because getCount rounds the row count up, the first slot always exists, while the
        // second and third slots are checked against the list size.
        List<NewPost> posts = userinfo.post_list;
        final int p1 = position * 3 - 3;
        Uri uri = Uri.parse(posts.get(p1).pic + "/CenterSquare200x200");
        holder.petImage1.setImageURI(uri);
        holder.petImage1.setOnClickListener(new PhotoItemClickListener(this, userinfo, p1));

        final int p2 = position * 3 - 2;
        if (p2 < posts.size()) {
            holder.petImage2.setVisibility(View.VISIBLE);
            Uri uri2 = Uri.parse(posts.get(p2).pic+"/CenterSquare200x200");
            holder.petImage2.setImageURI(uri2);
            holder.petImage2.setOnClickListener(new PhotoItemClickListener2(this, userinfo, p2));
        } else {
            holder.petImage2.setVisibility(View.INVISIBLE);
            holder.petImage2.setOnClickListener(null);
        }

        final int p3 = position * 3 - 1;
        if (p3 < posts.size()) {
            holder.petImage3.setVisibility(View.VISIBLE);
            Uri uri3 = Uri.parse(posts.get(p3).pic+"/CenterSquare200x200");
            holder.petImage3.setImageURI(uri3);
            holder.petImage3.setOnClickListener(new PhotoItemClickListener3(this, userinfo, p3));
        } else {
            holder.petImage3.setVisibility(View.INVISIBLE);
            holder.petImage3.setOnClickListener(null);
        }
    }

    /**
     * Runs on every bind of position 0, with collapsed taken from petListCollapsed and
     * isPetListAddVisable taken from isCompact. Because the same header view is reused, every
     * visibility value and listener is set again on each call.
     */
    private void bindHeader(View view, UserInfoAll userinfo, boolean collapsed, boolean isPetListAddVisable) {
        ImageView headerBg = (ImageView)view.findViewById(R.id.image_header_background);
        final SimpleDraweeView personAvatarImage = (SimpleDraweeView)view.findViewById(R.id.person_avatar);
        final EmojiconTextView textHeaderName = (EmojiconTextView)view.findViewById(R.id.text_name);
        final TextView textWelvonixId = (TextView)view.findViewById(R.id.text_liuliuid);
        final ImageView personGender = (ImageView)view.findViewById(R.id.person_gender);
        LinearLayout vipLayout = (LinearLayout)view.findViewById(R.id.layout_vip);
        final TextView textCity = (TextView)view.findViewById(R.id.text_city);
        final TextView textWork = (TextView)view.findViewById(R.id.text_work);
        final EmojiconTextView textDescription = (EmojiconTextView)view.findViewById(R.id.text_description);
        LinearLayout layoutFans = (LinearLayout)view.findViewById(R.id.layout_fans);
        LinearLayout layoutFollow = (LinearLayout)view.findViewById(R.id.layout_follow);  
        LinearLayout layoutMengge = (LinearLayout)view.findViewById(R.id.layout_mengge);
        final TextView textMengge = (TextView)view.findViewById(R.id.text_mengge);
        final TextView textFans = (TextView)view.findViewById(R.id.text_fans);
        final TextView textFollow = (TextView)view.findViewById(R.id.text_follow);
        LinearLayout petLayout = (LinearLayout)view.findViewById(R.id.layout_pet);
        TextView textPhoto = (TextView)view.findViewById(R.id.text_petphoto);
        ImageView imageGrid = (ImageView)view.findViewById(R.id.image_photo_grid);
        ImageView imageList = (ImageView)view.findViewById(R.id.image_photo_list);
        final ImageView imageMengge = (ImageView)view.findViewById(R.id.image_mengge);
        final ImageView imageQrcode = (ImageView)view.findViewById(R.id.image_qrcode);
        LinearLayout headerTopLayout = (LinearLayout)view.findViewById(R.id.layout_header_top);
        TextView textId = (TextView)view.findViewById(R.id.text_id);
        final View viewPlaceholder = view.findViewById(R.id.view_placeholder);
        final ImageView imageQrcodeArrow = (ImageView)view.findViewById(R.id.image_qrcode_arrow);

        //偷窥更多第几只宠物
        LinearLayout morePetLayout = (LinearLayout) view.findViewById(R.id.morePetLayout);

        //增加第几只宠物
        LinearLayout addPetLayout = (LinearLayout) view.findViewById(R.id.addPetLayout);

        //收起宠物列表
        LinearLayout hidePetLayout = (LinearLayout) view.findViewById(R.id.hidePetLayout);

        //三个偷窥的小点
        final ImageView point1 = (ImageView) view.findViewById(R.id.point1);
        final ImageView point2 = (ImageView) view.findViewById(R.id.point2);
        final ImageView point3 = (ImageView) view.findViewById(R.id.point3);

        LinearLayout petListLaout = (LinearLayout) view.findViewById(R.id.petListLaout);

        // A new AnimationUtil is built on every bind around the current dot views, and util then
        // points at it for the play and stop calls below.
        util = new AnimationUtil(activity, point1, point2, point3);

        //查看名字
        textHeaderName.setText(userinfo.name);

        //顶部分割线
        View headerDivider = view.findViewById(R.id.view_divider);
        // The top divider is shown only in list mode.
        if (photoStatus == PHOTO_STATUS_GRID) {
            headerDivider.setVisibility(View.GONE);
        } else {
            headerDivider.setVisibility(View.VISIBLE);
        }

        //查看二维码
        imageQrcode.setOnClickListener(clickListener);
        imageQrcodeArrow.setOnClickListener(clickListener);

        //查看盟格等级
        imageMengge.setImageResource(Utils.getMenggeImage(userinfo.level));
        imageMengge.setOnClickListener(clickListener);

        //查看头像
        personAvatarImage.setImageURI(Uri.parse(userinfo.pic));
        personAvatarImage.setOnClickListener(clickListener);

        //点击ID
        textId.setOnClickListener(clickListener);
        textWelvonixId.setOnClickListener(clickListener);

        textWelvonixId.setText(String.valueOf(userinfo.welvonix_id));
        textCity.setText(Utils.getWelvonixProvinceAndCity(userinfo.city));
        // An empty or null job shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(userinfo.job)) {
            textWork.setText("铲屎官");
        } else {
            textWork.setText(userinfo.job);
        }
        // Gender 0 selects the female icon; any other value selects the male icon.
        if (userinfo.gender == 0) {
            personGender.setImageResource(R.drawable.female);
        } else {
            personGender.setImageResource(R.drawable.male);
        }

        int vipType = 0;
        // The type is 2 when the profile's userId matches the signed-in user's uid from the
        // activity, and 3 otherwise; it is passed on to the badge click listener.
        if (userId.equals(activity.getMyInfo().uid)) {
            vipType = 2;
        } else {
            vipType = 3;
        }
        bindVipIcons(activity, vipLayout, userinfo.weibo_vip, userinfo.adopt_group, userinfo.welvonix_star, vipType);

        if (Utils.isStringNotNull(userinfo.description)) {
            textDescription.setVisibility(View.VISIBLE);
            textDescription.setText(userinfo.description + "");
        } else {
            // INVISIBLE keeps the line's height, so the header layout does not shift when there is
            // no description.
            textDescription.setVisibility(View.INVISIBLE);
        }

        // Values of 100000 and above are shown in units of 10000 followed by a suffix; with an
        // integer exp, 250000 is shown as 25.
        if (userinfo.exp < 100000) {
            textMengge.setText(String.valueOf(userinfo.exp));
        } else {
            textMengge.setText(userinfo.exp / 10000 + "万");
        }
        textFans.setText(String.valueOf(userinfo.fans_count));
        textFollow.setText(String.valueOf(userinfo.following_count));

        layoutFans.setOnClickListener(clickListener);
        layoutFollow.setOnClickListener(clickListener);
        layoutMengge.setOnClickListener(clickListener);

        textPhoto.setText(String.valueOf(userinfo.pic_count));
        // Without pets, the pet section appears only when adding is allowed, and then it shows
        // just the add row.
        if (userinfo.pet_list == null || userinfo.pet_list.size() == 0) {
            if (isPetListAddVisable) {
                petLayout.setVisibility(View.VISIBLE);
                petListLaout.setVisibility(View.GONE);
                addPetLayout.setVisibility(View.VISIBLE);
                morePetLayout.setVisibility(View.GONE);
                hidePetLayout.setVisibility(View.GONE);
            } else {
                petLayout.setVisibility(View.GONE);
            }
        } else {
            petLayout.setVisibility(View.VISIBLE);
            petListLaout.setVisibility(View.VISIBLE);

            // Required because the header view is reused; without clearing, every rebind would add
            // another copy of the pet rows.
            petListLaout.removeAllViews();

            // Collapsed with four or more pets, only the first three are shown, between full-width
            // dividers with inset dividers between the pets, and the more row is shown instead of
            // the add and hide rows. For example, with 5 pets the list holds divider, pet, inset,
            // pet, inset, pet, divider.
            if (userinfo.pet_list.size() >= 4 && collapsed) {
                petListLaout.addView(createDivider());

                for (int i = 0; i < 3; i++) {
                    petListLaout.addView(createPetView(userinfo.pet_list.get(i), petLayout));
                    if (i != 2) {
                        petListLaout.addView(createInsetDivider());
                    }
                }

                petListLaout.addView(createDivider());

                morePetLayout.setVisibility(View.VISIBLE);
                morePetShown = true;
                addPetLayout.setVisibility(View.GONE);
                hidePetLayout.setVisibility(View.GONE);
            } else if (userinfo.pet_list.size() >= 4 && !collapsed) {

                petListLaout.addView(createDivider());

                for (int i = 0; i < userinfo.pet_list.size(); i++) {
                    petListLaout.addView(createPetView(userinfo.pet_list.get(i), petLayout));
                    if (i != userinfo.pet_list.size() - 1) {
                        petListLaout.addView(createInsetDivider());
                    }
                }

                petListLaout.addView(createDivider());

                if (isPetListAddVisable) {
                    addPetLayout.setVisibility(View.VISIBLE);
                } else {
                    addPetLayout.setVisibility(View.GONE);
                }
                morePetLayout.setVisibility(View.GONE);
                hidePetLayout.setVisibility(View.VISIBLE);
            } else if (userinfo.pet_list.size() < 4) {

                petListLaout.addView(createDivider());

                for (int i = 0; i < userinfo.pet_list.size(); i++) {
                    petListLaout.addView(createPetView(userinfo.pet_list.get(i), petLayout));
                    if (i != userinfo.pet_list.size() - 1) {
                        petListLaout.addView(createInsetDivider());
                    }
                }

                petListLaout.addView(createDivider());

                if (isPetListAddVisable) {
                    addPetLayout.setVisibility(View.VISIBLE);
                } else {
                    addPetLayout.setVisibility(View.GONE);
                }
                morePetLayout.setVisibility(View.GONE);
                hidePetLayout.setVisibility(View.GONE);
            }
        }

        // The dots play only on the first qualifying bind, and only if the preference written by
        // saveMorePetClicked is still unset. hasRunAnimation is set even when the preference
        // blocks the play.
        if (morePetShown) {
            if (!hasRunAnimation) {
                if (!context.getSharedPreferences("isMorePetClicked", Context.MODE_PRIVATE).getBoolean("isMorePetClicked", false)) {
                    util.play();
                }
                hasRunAnimation = true;
            }
            morePetLayout.setOnClickListener(new PetListExpandClickListener(this));
        }

        if (userinfo.pet_list != null && userinfo.pet_list.size() >= 4 && collapsed) {
            hidePetLayout.setOnClickListener(new UserProfileActionClickListener(this));
        }

        // This condition comes down to: adding is allowed and the list is empty, shorter than
        // four, or expanded. These are exactly the cases above in which the add row is visible.
        if (isPetListAddVisable && (userinfo.pet_list == null || userinfo.pet_list.size() == 0 || (userinfo.pet_list.size() < 4) || ((userinfo.pet_list.size() >= 4) && (!collapsed)))) {
            addPetLayout.setOnClickListener(new AddPetClickListener(this));
        }

        // stopAnimation is checked after the play above, so it can override a play started in the
        // same bind.
        if(stopAnimation) {
            util.stop();
        }

        // The toggle icons mirror photoStatus: the active drawable marks the current mode.
        if (photoStatus == PHOTO_STATUS_GRID) {
            imageGrid.setImageResource(R.drawable.profile_photo_grid_active);
            imageList.setImageResource(R.drawable.profile_photo_list_normal);
        } else {
            imageGrid.setImageResource(R.drawable.profile_photo_grid_normal);
            imageList.setImageResource(R.drawable.profile_photo_list_active);
        }
        imageGrid.setOnClickListener(clickListener);
        imageList.setOnClickListener(clickListener);

        // The layout listener is registered only once an avatar bitmap exists;
        // BackgroundLayoutListener receives the views it needs to size the header background.
        if (avatarBitmap != null) {
            // A new listener instance is added on each bind while a bitmap is present.
            headerTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, viewPlaceholder, headerTopLayout, headerBg));
        }
        headerBg.setOnClickListener(clickListener);
    }

    //准备移除布局监听器
    private void removeLayoutListener(View headerTopLayout, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) on; older devices use the
        // earlier name of the same call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            headerTopLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            headerTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * A single shared click handler, created during construction with this adapter, is used for
     * most header controls.
     */
    private View.OnClickListener clickListener = new ProfileClickListener(this);

    private void resetPetList() {
        petListCollapsed = true;
        notifyDataSetChanged();
    }

    /**
     * Storing a bitmap makes the next header bind register the background layout listener.
     */
    public void setAvatarBitmap(Bitmap bitmap) {
        avatarBitmap = bitmap;
        notifyDataSetChanged();
    }

    public void initZoom() {
        // Must run before setZoomDiff, because zoomBase is its divisor and stays 0 until this
        // copies zoomStart into it.
        zoomBase = zoomStart;
    }

    private void animateZoom(ImageView headerBg, View viewPlaceholder, double from, double to, long duration) {
        // Animates integer ticks from 1 to 100; HeaderAnimationListener receives the start and end
        // scales and the two views that it updates on each tick.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new HeaderAnimationListener(this, from, to, headerBg, viewPlaceholder));
        animator.setDuration(duration).start();
    }

    public void setZoomDiff(double diffY) {
        // With d = diffY / zoomBase, the scale is d / (d + 1) + 1, which rises toward 2 as the
        // drag grows. For example, with zoomBase 400 and diffY 200, d = 0.5 and the scale is 0.5 /
        // 1.5 + 1 ≈ 1.33. The min caps the result at 2. This needs headerView to exist, so the
        // header must have been shown once.
        double widthRatio = diffY / zoomBase + 1;

        zoomScale =  diffY / zoomBase / widthRatio + 1;

        zoomScale = Math.min(zoomScale, 2.0);

        ImageView headerBg = (ImageView)headerView.findViewById(R.id.image_header_background);
        View viewPlaceholder = headerView.findViewById(R.id.view_placeholder);

        // Changes of 1E-6 or less are ignored, so repeated calls with the same drag start no new
        // 10 ms animations.
        if (Math.abs(lastZoomScale-zoomScale) > 1E-6) {
            animateZoom(headerBg, viewPlaceholder, lastZoomScale, zoomScale, 10);
            lastZoomScale = zoomScale;
        }
    }

    /**
     * Animates back to 1.0 over 200 ms and returns true, or returns false when there is no zoom to
     * undo.
     */
    public boolean resetZoom() {
        if (zoomScale != 1.0) {
            zoomScale = 1.0;
            ImageView headerBg = (ImageView)headerView.findViewById(R.id.image_header_background);
            View viewPlaceholder = headerView.findViewById(R.id.view_placeholder);
            animateZoom(headerBg, viewPlaceholder, lastZoomScale, zoomScale, 200);
            lastZoomScale = zoomScale;
            return true;
        } else {
            return false;
        }
    }

    /**
     * ratio is width over height. The longer side is trimmed and the crop is centred. For example,
     * a 1000x500 bitmap at ratio 1.0 gives 1000 > 500, so the new width is 500 and x = 250. A
     * 600x600 bitmap at ratio 2.0 gives a new height of 300 and y = 150.
     */
    private Bitmap cropToRatio(Bitmap bitmap, double ratio) {
        int width  = bitmap.getWidth(); 
        int height = bitmap.getHeight(); 
        int newWidth = width;
        int newHeight = height;

        if (width / ratio > height) {
            newWidth =(int) (height * ratio);
        }else{
            newHeight =(int) (width / ratio);
        }

        int x = (width - newWidth) / 2;
        int y = (height - newHeight) / 2;

        return Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);
    }

    private View createPetView(NewPet pet, LinearLayout petLayout) {

        // Inflated against petLayout for its layout params but not attached; bindHeader adds the
        // view to the pet list container.
        View view = activity.getLayoutInflater().inflate(R.layout.list_user_profile_pet, petLayout, false);
        SimpleDraweeView petAvatar = (SimpleDraweeView)view.findViewById(R.id.pet_avatar);
        EmojiconTextView petName = (EmojiconTextView)view.findViewById(R.id.pet_name);
        TextView petAge = (TextView)view.findViewById(R.id.pet_age);
        TextView petSpecies = (TextView)view.findViewById(R.id.pet_species);
        LinearLayout petGenderSpecies = (LinearLayout)view.findViewById(R.id.layout_gender_species);

        view.setOnClickListener(new PetClickListener(this, pet));
        petName.setText(pet.name);
        petAge.setText(Utils.getAgeText(pet.age));
        petGenderSpecies.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        petSpecies.setText(Utils.getWelvonixSpecies(pet.species));
        petAvatar.setImageURI(Uri.parse(pet.pic+"/CenterSquare138x138"));

        return view;
    }

    //偷窥下一个画横线
    private View createInsetDivider() {
        // A 1 dp line with a 55 dp left margin, so it does not span the full width of the row,
        // drawn in the lighter divider colour.
        View insetDivider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 1f));
        params.setMargins(Utils.dp2px(context, 55f), 0, 0, 0);
        insetDivider.setLayoutParams(params);
        int color = context.getResources().getColor(R.color.welvonix_divider_light);
        insetDivider.setBackgroundColor(color);
        return insetDivider;
    }

    //横一刀
    private View createDivider() {
        // A full-width 1 dp line in the border colour, placed above and below the pet rows.
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 1f));
        divider.setLayoutParams(params);
        int color = context.getResources().getColor(R.color.welvonix_divider_border);
        divider.setBackgroundColor(color);
        return divider;
    }

    //保存已经点击过偷窥更多宠物按钮
    private void saveMorePetClicked() {
        // Uses the same preference file and key that bindHeader reads. apply() writes in the
        // background, and later reads in this process already see the new value.
        SharedPreferences sp = context.getSharedPreferences("isMorePetClicked", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isMorePetClicked", true);
        editor.apply();
    }

    //创建Vip图标，根据true或false选择图标显示
    private void bindVipIcons(BaseActivity activity, LinearLayout layoutVip, int vipWeibo, int vipAdopt, int vipMengge, int type) {
        // Each badge is visible only when its flag is exactly 1; any other value hides it with
        // GONE. The click listener is attached to the whole badge layout with the type chosen by
        // bindHeader.
        ImageView vipIconAdopt = (ImageView)layoutVip.findViewById(R.id.image_vip_adopt);
        ImageView vipIconMengge = (ImageView)layoutVip.findViewById(R.id.image_vip_mengge);
        ImageView vipIconWeibo = (ImageView)layoutVip.findViewById(R.id.image_vip_weibo);

        if (vipWeibo == 1) {
            vipIconWeibo.setVisibility(View.VISIBLE);
        } else {
            vipIconWeibo.setVisibility(View.GONE);
        }
        if (vipAdopt == 1) {
            vipIconAdopt.setVisibility(View.VISIBLE);
        } else {
            vipIconAdopt.setVisibility(View.GONE);
        }
        if (vipMengge == 1) {
            vipIconMengge.setVisibility(View.VISIBLE);
        } else {
            vipIconMengge.setVisibility(View.GONE);
        }

        layoutVip.setOnClickListener(new VipBadgeClickListener(this, activity, type));
    }
}
