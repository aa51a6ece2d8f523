/*
 * Backs the list on a user profile screen. Row 0 is a header with the user's details, badges, pet
 * list, view-mode toggles and a zoomable avatar. The rows after it are either grid rows of three
 * photo thumbnails or post rows drawn by NewPostListUtil, and a footer row is added while more
 * posts may exist. Pages are requested through getUserAllPost, and the response handler gets this
 * adapter and feeds results back through the public static accessors, which expose private state
 * to outside listener classes. setUserInfo must run before any row but the header is bound;
 * zooming needs initZoom before setZoomDiff.
 */
package co.welvonix.welvonix;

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
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.httpmodule.UserInfoAll;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.TimelineResponseHandler;
import unnamed.BadgeClickListener;
import unnamed.PetClickListener;
import unnamed.HeaderClickListener;
import unnamed.FirstPhotoClickListener;
import unnamed.SecondPhotoClickListener;
import unnamed.ThirdPhotoClickListener;
import unnamed.MorePetsClickListener;
import unnamed.CollapsePetsClickListener;
import unnamed.ExpandPetsClickListener;
import unnamed.ZoomLayoutListener;
import unnamed.ZoomAnimatorListener;
import unnamed.PhotoGridHolder;

/**
 * Row types used: 0 is the header, 1 is a grid row, 2 is a post row and 3 is the loading footer.
 */
public class UserProfileAdapter extends BaseAdapter {

    /**
     * The two photoStatus values: GRID packs three posts per row from userInfo.post_list, LIST
     * shows one post per row from postListUtil.
     */
    public static final int PHOTO_STATUS_GRID = 1 ;
    public static final int PHOTO_STATUS_LIST = 2 ;
    private BaseActivity activity;
    private Context context ;
    private String uid ;
    private boolean isMyProfile = false ;

    /**
     * Decides getCount, getItemViewType, which end-of-data flag applies and which toggle icon is
     * highlighted.
     */
    private int photoStatus = PHOTO_STATUS_GRID ;

    private UserInfoAll userInfo ;
    private UserProfileFragment fragment ;
    private NewPostListUtil postListUtil ;
    private RefreshViewFooter footer;
    /**
     * Paging cursor, sent as create_time on every fetch after the first; it is written from
     * outside through setLastCreateTime.
     */
    private double lastCreateTime;
    private View headerView ;
    /**
     * Set to true when a follow-up page request starts; it goes back to false only through the
     * static setIsLoadMore.
     */
    private boolean isLoadMore = false ;
    /**
     * Separate end-of-data flags for each mode, so switching modes keeps each mode's paging state;
     * getNoMorePost picks one by photoStatus.
     */
    private boolean noMorePetPhoto = false ;
    private boolean noMoreAllPost = false ;
    /**
     * Zoom state: zoomValue is pushed in from outside, zoomBase is its snapshot taken by initZoom,
     * and both scales start at 1.0 with targetScale capped at 2.0.
     */
    private int zoomValue ;
    private int zoomBase ;
    private double targetScale ;
    private double currentScale ;
    private boolean isAvatarReady = false ;
    private Bitmap avatarBitmap = null ;
    /**
     * Keeps the more-pets hint animation to one play until setIsRunned(false) clears it.
     */
    private boolean isRunned = false ;
    private boolean hasMorePets = false ;
    /**
     * Rebuilt on every header bind so it drives the animation views of the current header.
     */
    private AnimationUtil animationUtil ;
    //寵物列表是否被摺疊
    private boolean petListCollapsed = true ;
    //是否停止動畫
    public boolean shouldStopAnimation = false ;

    //供外部listener存取內部狀態
    public static double setLastCreateTime(UserProfileAdapter adapter ,double lastCreateTime){
        adapter.lastCreateTime = lastCreateTime ;
        return lastCreateTime ;
    }

    public static int setZoomValue(UserProfileAdapter adapter ,int zoomValue){
        adapter.zoomValue = zoomValue ;
        return zoomValue ;
    }

    public static Bitmap setAvatarBitmapOnly(UserProfileAdapter adapter ,Bitmap avatarBitmap){
        adapter.avatarBitmap = avatarBitmap ;
        return avatarBitmap ;
    }

    public static Bitmap cropBitmap(UserProfileAdapter adapter ,Bitmap src ,double aspect){
        return adapter.cropToAspect(src, aspect);
    }

    public static UserProfileFragment getFragment(UserProfileAdapter adapter){
        return adapter.fragment ;
    }

    public static void removeLayoutListener(UserProfileAdapter adapter ,View viewtarget ,ViewTreeObserver.OnGlobalLayoutListener listener){
        adapter.removeGlobalLayoutListener(viewtarget, listener);
    }

    public static boolean setIsLoadMore(UserProfileAdapter adapter ,boolean isLoadMore){
        adapter.isLoadMore = isLoadMore ;
        return isLoadMore ;
    }

    public static BaseActivity getActivity(UserProfileAdapter adapter){
        return adapter.activity ;
    }

    public static boolean setIsAvatarReady(UserProfileAdapter adapter ,boolean isAvatarReady){
        adapter.isAvatarReady = isAvatarReady ;
        return isAvatarReady ;
    }

    public static NewPostListUtil getPostListUtil(UserProfileAdapter adapter){
        return adapter.postListUtil ;
    }

    public static boolean getIsMyProfile(UserProfileAdapter adapter){
        return adapter.isMyProfile ;
    }

    public static void markMorePetClicked(UserProfileAdapter adapter){
        adapter.markMorePetClickedPref();
    }

    public static void collapsePetList(UserProfileAdapter adapter){
        adapter.collapsePetListState();
    }

    public static Bitmap getAvatarBitmap(UserProfileAdapter adapter){
        return adapter.avatarBitmap ;
    }

    public static int getZoomBase(UserProfileAdapter adapter){
        return adapter.zoomBase ;
    }

    public static UserInfoAll getUserInfo(UserProfileAdapter adapter){
        return adapter.userInfo ;
    }

    public static boolean getIsAvatarReady(UserProfileAdapter adapter){
        return adapter.isAvatarReady ;
    }

    /**
     * context is the application context and outlives the activity; it is used for
     * SharedPreferences and for building divider views.
     */
    public UserProfileAdapter(BaseActivity activity ,UserProfileFragment fragment ,String uid ,boolean isMyProfile ,NewPostListUtil postListUtil){
        this.activity =  activity ;
        this.uid = uid ;
        this.isMyProfile = isMyProfile ;
        this.context = activity.getApplicationContext() ;
        this.fragment =  fragment ;
        this.postListUtil = postListUtil ;
        targetScale = 1.0 ;
        currentScale = 1.0 ;
    }


    /**
     * Pass false so the more-pets animation may play again on the next header bind.
     */
    public void setIsRunned(boolean isRunned){
        this.isRunned = isRunned ;
    }

    /**
     * Until this runs, getCount is 1 and the header row comes back unbound.
     */
    public void setUserInfo(UserInfoAll u ){
        userInfo = u ;
        notifyDataSetChanged();
    }

    /**
     * Appends to userInfo.post_list, so setUserInfo must have run first; the grid row count
     * follows this list's size.
     */
    public void addPostList(List<NewPost> list ){
        userInfo.post_list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Changing the mode changes the row count and row types, so the list is rebuilt.
     */
    public void setPhotoStatus(int status){
        photoStatus = status ;
        notifyDataSetChanged();
    }

    public void expandPetList(){
        petListCollapsed = false ;
        notifyDataSetChanged();
    }


    /**
     * Reports 0 until the footer row has been created by getView.
     */
    public int getFooterViewStatus(){
        return footer != null ? footer.getStatus() : 0 ;
    }

    /**
     * Only types 0 to 3 are ever returned by getItemViewType.
     */
    public int getViewTypeCount(){
        return 6 ;
    }

    public boolean getNoMorePost(){
        return photoStatus ==PHOTO_STATUS_GRID ? noMorePetPhoto : noMoreAllPost ;
    }

    /**
     * Example: grid mode, 7 posts, more available gives getCount 5 (header, 3 rows, footer), so
     * position 4 is type 3 and positions 1 to 3 are type 1.
     */
    public int getItemViewType(int position){

        if(position == 0){
            return 0 ;
        }

        if(getNoMorePost()==false && position == getCount() -1 ){
            return 3 ;
        }else if (photoStatus==PHOTO_STATUS_GRID){
            return 1 ;
        }else if (photoStatus ==PHOTO_STATUS_LIST){
            return 2 ;
        }

        // Reached only if photoStatus holds neither mode constant.
        return 0;
    }



    //是否有更多寵物圖片或post
    public void setNoMorePetPhoto(boolean noMorePetPhoto){
        this.noMorePetPhoto = noMorePetPhoto ;
        notifyDataSetChanged();
    }

    public void setNoMoreAllPost(boolean noMoreAllPost){
        this.noMoreAllPost = noMoreAllPost ;
        notifyDataSetChanged();
    }

    public int getPhotoStatus(){
        return photoStatus ;
    }

    /**
     * The footer may not exist yet; the refresh still goes through so the footer row is rebuilt.
     */
    public void setFooterViewStatus(int status){
        if(footer!=null){
            footer.setStatus(status);
        }
        notifyDataSetChanged();
    }

    //撈取所有的post
    public void getUserAllPost(boolean isFirstTimeUseGetPost){

        if(!isFirstTimeUseGetPost){
            isLoadMore = true ;
        }

        RequestParams p = new RequestParams();

        if(!isFirstTimeUseGetPost){
            p.add("create_time", String.valueOf(lastCreateTime));
        }

        // The "offset" parameter is fixed at 5 for both first and follow-up requests.
        p.add("offset", "5");
        p.add("uid", uid);

        WelvonixHttpClient.get(activity,"timelineself", p,new TimelineResponseHandler(this,isFirstTimeUseGetPost));
    }


    public boolean getIsLoadmore(){
        return this.isLoadMore ;
    }

    /**
     * Example in grid mode: 10 posts gives 10/3 = 3 rows plus one for the remainder, so 4 rows,
     * plus the header, plus the footer while more may exist, for 6 in all.
     */
    public int getCount(){
        int count = 1 ;

        if(userInfo != null ){
            if(photoStatus ==PHOTO_STATUS_GRID) {
                if (userInfo.post_list.size() % 3 == 0) {
                    count += userInfo.post_list.size() / 3;
                } else {
                    count += userInfo.post_list.size() / 3 + 1;
                }
            }else{
                // List mode counts rows from postListUtil, not from userInfo.post_list.
                count+= postListUtil.getPostListSize();
            }
            if(getNoMorePost()==false){
                count++ ;
            }

        }


        return count ;
    }

    /**
     * Rows are bound by position from userInfo and postListUtil, so no item object is exposed.
     */
    public Object getItem(int position){
        return null ;
    }

    public long getItemId(int position){
        return  position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header and the footer are each a single cached instance returned regardless of
        // convertView, so rebinding them changes the same view objects.
        View view = convertView ;

        if(getItemViewType(position) ==0){
            if(headerView == null){
                headerView = activity.getLayoutInflater().inflate(R.layout.welvonix_user_profile_header, parent, false);
            }
            view  = headerView ;

            if(userInfo == null){
                return view ;
            }

            // Runs on every pass over row 0, so every child the header adds or listener it
            // registers is redone each time.
            bindHeader(headerView, userInfo,petListCollapsed,isMyProfile);


        }else if (getItemViewType(position) ==3){
            if(footer == null){
                footer = new RefreshViewFooter(parent.getContext());
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
                footer.setLayoutParams(layoutParams);
            }

            //格狀模式少於24筆、列表模式少於五筆時，footer不出現
            if(userInfo == null || (photoStatus ==PHOTO_STATUS_GRID && userInfo.post_list.size() < 24) ){
                footer.setVisibility(View.GONE);
            }else if(photoStatus ==PHOTO_STATUS_LIST && postListUtil.getPostListSize() <5 ){
                footer.setVisibility(View.GONE);
            }
            else if(getNoMorePost() !=true){
                footer.setVisibility(View.VISIBLE);
                footer.setStatus(1);
            }
            else{
                footer.setVisibility(View.GONE);
            }

            view = footer ;

        }else if (getItemViewType(position)==1){
            // Standard holder reuse; getItemViewType keeps grid rows apart, so a recycled
            // convertView here always carries a PhotoGridHolder tag.
            PhotoGridHolder holder;
            if(convertView==null){
                view = activity.getLayoutInflater().inflate(R.layout.welvonix_user_profile_grid_cell, parent, false);

                holder = new PhotoGridHolder(this);
                holder.firstPhoto =  (SimpleDraweeView)view.findViewById(R.id.first);
                holder.secondPhoto =  (SimpleDraweeView)view.findViewById(R.id.second);
                holder.thirdPhoto =  (SimpleDraweeView)view.findViewById(R.id.third);
                holder.firstFav = (ImageView)view.findViewById(R.id.fav_a);
                holder.secondFav = (ImageView)view.findViewById(R.id.fav_b);
                holder.thirdFav = (ImageView)view.findViewById(R.id.fav_c);
                view.setTag(holder);
            }else{
                view = convertView ;
                holder = (PhotoGridHolder)view.getTag();
            }

            bindPhotoCell(holder, userInfo, position);

        }else{

            // Type 2 for the owner's own profile and 3 for anyone else's; position-1 skips the
            // header so post index 0 maps to row 1.
            int postlistType = isMyProfile ? 2 : 3;
            if(getItemViewType(position)==2 ){
                if(isMyProfile){
                    view = postListUtil.getNewPostView(convertView, parent,  position-1,postlistType ,true) ;
                }else{
                    //postListUtil只分為自己或其他人 為True就這是自己 False就判斷為其他人
                    view = postListUtil.getNewPostView(convertView, parent, position-1,postlistType ,false) ;
                }
            }


        }

        return view;
    }

    /**
     * Row p covers post indices 3p-3 to 3p-1; for example, row 2 shows posts 3, 4 and 5. The first
     * slot always exists because getCount adds a row only for a partial or full triple.
     */
    private void bindPhotoCell(PhotoGridHolder holder ,UserInfoAll user ,int position){

        List<NewPost> postList = user.post_list;
        Uri uri ;

        // The suffix asks for a 200x200 centre-square version of the picture.
        uri = Uri.parse(postList.get(position * 3 - 3).pic + "/CenterSquare200x200");
        holder.firstPhoto.setImageURI(uri);

        holder.firstPhoto.setOnClickListener(new FirstPhotoClickListener(this ,user, position * 3 - 3));
        if (position * 3 - 2 < postList.size()) {

            holder.secondPhoto.setVisibility(View.VISIBLE);
            uri = Uri.parse(postList.get(position * 3 - 2).pic + "/CenterSquare200x200");
            holder.secondPhoto.setImageURI(uri);
            holder.secondPhoto.setOnClickListener(new SecondPhotoClickListener(this ,user ,position * 3 - 2));
        } else {
            // INVISIBLE keeps the cell width so the row stays aligned, and clearing the listener
            // stops a recycled cell from opening a post shown in it earlier.
            holder.secondPhoto.setVisibility(View.INVISIBLE);
            holder.secondPhoto.setOnClickListener(null);
        }

        if (position * 3 - 1 < postList.size()) {
            holder.thirdPhoto.setVisibility(View.VISIBLE);
            uri = Uri.parse(postList.get(position * 3 - 1).pic + "/CenterSquare200x200");
            holder.thirdPhoto.setImageURI(uri);
            holder.thirdPhoto.setOnClickListener(new ThirdPhotoClickListener(this ,user ,position * 3 - 1) );
        } else {
            holder.thirdPhoto.setVisibility(View.INVISIBLE);
            holder.thirdPhoto.setOnClickListener(null);
        }
    }

    /**
     * One shared listener for the header's tappable views; it tells them apart itself.
     */
    private View.OnClickListener clickListener = new HeaderClickListener(this);

    /**
     * getView passes isMyProfile as allowtoExpanded, so the expand entry and the empty-pet section
     * only show on the owner's own profile.
     */
    private void bindHeader(View view ,UserInfoAll userInfo ,boolean isPetlistCollapsed ,boolean allowtoExpanded){

        ImageView zoomImageView = (ImageView)view.findViewById(R.id.user_profile_header_zoom_view);

        ImageView personImageView = (ImageView)view.findViewById(R.id.user_profile_header_person_image);

        EmojiconTextView personName =(EmojiconTextView) view.findViewById(R.id.user_profile_header_name);

        TextView personWelvonixId = (TextView)view.findViewById(R.id.user_profile_header_welvonix_id);

        ImageView personGender = (ImageView)view.findViewById(R.id.user_profile_header_gender_image);
        LinearLayout user_profile_header_badge = (LinearLayout)view.findViewById(R.id.user_profile_header_badge);

        TextView personLocation = (TextView)view.findViewById(R.id.user_profile_header_location_text);

        TextView personJob =(TextView)view.findViewById(R.id.user_profile_header_job_text);

        EmojiconTextView personDescription = (EmojiconTextView)view.findViewById(R.id.user_profile_header_bio_text);

        LinearLayout user_profile_header_exp = (LinearLayout)view.findViewById(R.id.user_profile_header_exp);
        LinearLayout user_profile_header_fans = (LinearLayout)view.findViewById(R.id.user_profile_header_fans);
        LinearLayout user_profile_header_following = (LinearLayout)view.findViewById(R.id.user_profile_header_following);

        TextView exp_count = (TextView)view.findViewById(R.id.user_profile_header_exp_count);
        TextView fans_count = (TextView)view.findViewById(R.id.user_profile_header_fans_count);
        TextView following_count = (TextView)view.findViewById(R.id.user_profile_header_following_count);

        LinearLayout petLayout = (LinearLayout) view.findViewById(R.id.pet_layout);

        ImageView gridViewPhoto = (ImageView) view.findViewById(R.id.grid_view_photo);
        ImageView listViewPhoto = (ImageView) view.findViewById(R.id.list_view_photo);

        ImageView user_profile_header_level = (ImageView)view.findViewById(R.id.user_profile_header_level);
        ImageView user_profile_header_settings = (ImageView)view.findViewById(R.id.user_profile_header_settings);
        LinearLayout user_profile_header_otherLayout = (LinearLayout)view.findViewById(R.id.user_profile_header_otherLayout);
        TextView user_profile_header_other_text = (TextView)view.findViewById(R.id.user_profile_header_other_text);
        View zoomViewLayout = view.findViewById(R.id.user_profile_header_zoom_view_layout);

        ImageView user_profile_header_pet_more_view = (ImageView)view.findViewById(R.id.user_profile_header_pet_more_view);

        LinearLayout more_pet_layout = (LinearLayout) view.findViewById(R.id.more_pet_layout);
        LinearLayout show_pets_layout = (LinearLayout) view.findViewById(R.id.show_pets_layout);
        LinearLayout collapse_pets_layout = (LinearLayout)view.findViewById(R.id.collapse_pets_layout);

        ImageView window_cat_1 = (ImageView) view.findViewById(R.id.window_cat_1);
        ImageView window_cat_2 = (ImageView) view.findViewById(R.id.window_cat_2);
        ImageView window_cat_3 = (ImageView) view.findViewById(R.id.window_cat_3);
        LinearLayout pet_list = (LinearLayout) view.findViewById(R.id.pet_list);

        animationUtil = new AnimationUtil(activity,window_cat_1,window_cat_2,window_cat_3);

        personName.setText(userInfo.name);

        // This extra header section appears only in list mode.
        View user_profile_header_other_layout = view.findViewById(R.id.user_profile_header_other2);

        if(photoStatus ==PHOTO_STATUS_GRID){
            user_profile_header_other_layout.setVisibility(View.GONE);
        }else{
            user_profile_header_other_layout.setVisibility(View.VISIBLE);
        }

        user_profile_header_settings.setOnClickListener(clickListener);
        user_profile_header_pet_more_view.setOnClickListener(clickListener);

        user_profile_header_level.setImageResource(Utils.getMenggeImage(userInfo.level));
        user_profile_header_level.setOnClickListener(clickListener);

        activity.loadPersonImage(userInfo.pic,personImageView);
        personImageView.setOnClickListener(clickListener);
        user_profile_header_other_text.setOnClickListener(clickListener);

        personWelvonixId.setOnClickListener(clickListener);
        personWelvonixId.setText(String.valueOf(userInfo.welvonix_id));

        personLocation.setText(Utils.getWelvonixProvinceAndCity(userInfo.city));

        // An empty or null job falls back to a fixed default title.
        if (TextUtils.isEmpty(userInfo.job)){
            personJob.setText("铲屎官");
        }else{
            personJob.setText(userInfo.job);
        }

        // gender 0 picks the male icon; any other value picks the female one.
        if (userInfo.gender == 0) {
            personGender.setImageResource(R.drawable.person_gender_male);
        }else{
            personGender.setImageResource(R.drawable.person_gender_female);
        }

        //根據登入是否為同一個uid 決定badge點擊的行為
        int viewerType = uid.equals(activity.getMyInfo().uid) ? 2 : 3;

        bindBadges(activity, user_profile_header_badge, userInfo.weibo_vip, userInfo.adopt_group, userInfo.welvonix_star ,viewerType);

        if (Utils.isStringNotNull(userInfo.description)) {
            personDescription.setVisibility(View.VISIBLE);
            personDescription.setText(userInfo.description);
        }else{
            personDescription.setVisibility(View.GONE);
        }

        // Below 100000 the exact value is shown; from 100000 up it is divided by 10000 and shown
        // with the ten-thousand unit character.
        if(userInfo.exp <100000){
            exp_count.setText(String.valueOf(userInfo.exp));
        }else{
            exp_count.setText(userInfo.exp/10000+"万");
        }
        fans_count.setText(String.valueOf(userInfo.fans_count));
        following_count.setText(String.valueOf(userInfo.following_count));

        user_profile_header_exp.setOnClickListener(clickListener);
        user_profile_header_fans.setOnClickListener(clickListener);
        user_profile_header_following.setOnClickListener(clickListener);

        TextView myPhotoText = (TextView)view.findViewById(R.id.photo_text);
        myPhotoText.setText(String.valueOf(userInfo.pic_count));

        //顯示寵物列表，根據寵物列表摺疊狀態與寵物數量
        if(userInfo.pet_list==null || userInfo.pet_list.size()==0){

            if(allowtoExpanded){
                petLayout.setVisibility(View.VISIBLE);
                pet_list.setVisibility(View.GONE);

                show_pets_layout.setVisibility(View.VISIBLE);
                more_pet_layout.setVisibility(View.GONE);
                collapse_pets_layout.setVisibility(View.GONE);
            }else{
                petLayout.setVisibility(View.GONE);
            }
        }
        else if(userInfo.pet_list.size() >= 4 && isPetlistCollapsed){

            petLayout.setVisibility(View.VISIBLE);
            pet_list.setVisibility(View.VISIBLE);

            // The header view is reused, so the old pet rows must be cleared or each rebind would
            // add them again.
            pet_list.removeAllViews();
            pet_list.addView(createFullDivider());

            // Collapsed view shows only the first three pets. For example, four pets give full
            // divider, pet, wide divider, pet, wide divider, pet, full divider, and then the
            // more-pets entry.
            for(int j =0 ;j<3;j++){
                pet_list.addView(createPetView(userInfo.pet_list.get(j),petLayout));
                if(j !=2) pet_list.addView(createWideDivider());
            }
            pet_list.addView(createFullDivider());
            more_pet_layout.setVisibility(View.VISIBLE);
            hasMorePets = true;
            show_pets_layout.setVisibility(View.GONE);
            collapse_pets_layout.setVisibility(View.GONE);

        }
        //四隻以上的寵物
        else if(userInfo.pet_list.size() >= 4 && !isPetlistCollapsed){

            petLayout.setVisibility(View.VISIBLE);
            pet_list.setVisibility(View.VISIBLE);

            pet_list.removeAllViews();
            pet_list.addView(createFullDivider());

            // Wide dividers go only between pets, and full dividers close the list at top and
            // bottom.
            for(int j =0 ;j< userInfo.pet_list.size() ;j++){
                pet_list.addView(createPetView(userInfo.pet_list.get(j),petLayout));
                if(j !=(userInfo.pet_list.size() -1)) pet_list.addView(createWideDivider());

            }
            pet_list.addView(createFullDivider());

            if (allowtoExpanded){
                show_pets_layout.setVisibility(View.VISIBLE);
            }else{
                show_pets_layout.setVisibility(View.GONE);
            }
            more_pet_layout.setVisibility(View.GONE);
            collapse_pets_layout.setVisibility(View.VISIBLE);

        }

        else if(userInfo.pet_list.size() < 4 && allowtoExpanded ){
            petLayout.setVisibility(View.VISIBLE);
            pet_list.setVisibility(View.VISIBLE);

            pet_list.removeAllViews();
            pet_list.addView(createFullDivider());
            for(int k=0 ;k <userInfo.pet_list.size();k++){
                pet_list.addView(createPetView(userInfo.pet_list.get(k),petLayout));
                if(k != userInfo.pet_list.size() -1) pet_list.addView(createWideDivider());

            }
            pet_list.addView(createFullDivider());

            show_pets_layout.setVisibility(View.VISIBLE);
            more_pet_layout.setVisibility(View.GONE);
            collapse_pets_layout.setVisibility(View.GONE);
        }
        //寵物少於四隻且不允許展開
        else if(userInfo.pet_list.size() < 4){
            petLayout.setVisibility(View.VISIBLE);
            pet_list.setVisibility(View.VISIBLE);

            pet_list.removeAllViews();
            pet_list.addView(createFullDivider());

            for(int w =0; w< userInfo.pet_list.size();w++){

                pet_list.addView(createPetView(userInfo.pet_list.get(w), petLayout));
                if(w != userInfo.pet_list.size() -1) pet_list.addView(createWideDivider());

            }
            pet_list.addView(createFullDivider());
            show_pets_layout.setVisibility(View.GONE);
            more_pet_layout.setVisibility(View.GONE);
            collapse_pets_layout.setVisibility(View.GONE);
        }

        //有更多寵物時，若尚未點過更多寵物則播放動畫
        if(hasMorePets == true){
            if(isRunned ==false){

                SharedPreferences sp = context.getSharedPreferences("isMorePetClicked", context.MODE_PRIVATE);
                boolean isClicked = sp.getBoolean("isMorePetClicked", false);

                if(!isClicked){
                    animationUtil.play();
                }
                isRunned = true;
            }

            more_pet_layout.setOnClickListener(new MorePetsClickListener(this));

        }

        if(userInfo.pet_list != null && userInfo.pet_list.size() >= 4 && isPetlistCollapsed){
            collapse_pets_layout.setOnClickListener(new CollapsePetsClickListener(this));
        }

        //允許展開，且寵物列表為空、少於四隻或已展開
        if(allowtoExpanded &&( userInfo.pet_list==null || userInfo.pet_list.size()==0 ||
                (userInfo.pet_list.size() <4 )||(userInfo.pet_list.size() >= 4 && isPetlistCollapsed== false)))
        {
            show_pets_layout.setOnClickListener(new ExpandPetsClickListener(this));
        }

        // Checked after play, so a stop request wins even on a bind that just started the
        // animation.
        if(shouldStopAnimation){
            animationUtil.stop();
        }


        // The highlighted icon shows the current mode.
        if( photoStatus ==PHOTO_STATUS_GRID){
            gridViewPhoto.setImageResource(R.drawable.grid_view_toggled);
            listViewPhoto.setImageResource(R.drawable.list_view_toggle);
        }else{
            gridViewPhoto.setImageResource(R.drawable.grid_view_toggle);
            listViewPhoto.setImageResource(R.drawable.list_view_toggled);
        }

        gridViewPhoto.setOnClickListener(clickListener);
        listViewPhoto.setOnClickListener(clickListener);

        // Only once an avatar bitmap is set; a new global layout listener is registered on every
        // such bind, and removeLayoutListener is exposed so it can be taken off.
        if(avatarBitmap != null){

            ViewTreeObserver v =  user_profile_header_otherLayout.getViewTreeObserver();
            v.addOnGlobalLayoutListener(new ZoomLayoutListener(this, zoomViewLayout,user_profile_header_otherLayout,zoomImageView));

        }

        zoomImageView.setOnClickListener(clickListener);
    }

    /**
     * On API 16 and above the removal method is removeOnGlobalLayoutListener; older releases only
     * have the deprecated removeGlobalOnLayoutListener.
     */
    @SuppressWarnings("deprecation")
    private void removeGlobalLayoutListener(View viewtarget , ViewTreeObserver.OnGlobalLayoutListener listener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewtarget.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            viewtarget.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    //摺疊寵物列表
    private void collapsePetListState(){
        petListCollapsed= true ;
        notifyDataSetChanged();
    }



    /**
     * The animator only ticks from 1 to 100 over the given duration; the start and end scales are
     * handed to the update listener with the views it resizes.
     */
    private void animateZoom(final ImageView zoomImageView ,final View imageViewLayout , final double currentScale ,final double targetScale ,final long duration ){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1,100);
        valueAnimator.addUpdateListener(new ZoomAnimatorListener(this, currentScale, targetScale,zoomImageView,imageViewLayout));

        valueAnimator.setDuration(duration).start();
    }



    /**
     * Centre-crops src to width/height = aspect. For example, 400x300 at aspect 1: 400 > 300, so
     * the crop is 300x300 starting at x 50; 400x300 at aspect 2: 200 is not above 300, so the crop
     * is 400x200 starting at y 50.
     */
    private Bitmap cropToAspect(Bitmap src, double aspect ) {
        final int srcW = src.getWidth();
        final int srcH = src.getHeight();

        boolean hugeW = srcW / aspect > srcH;

        final int dstW = hugeW ? (int)(srcH * aspect) : srcW;
        final int dstH = hugeW ? srcH : (int) (srcW / aspect);

        return Bitmap.createBitmap(src, (srcW - dstW) / 2, (srcH - dstH) / 2, dstW, dstH);
    }
    /**
     * Each flag shows its icon only when it equals 1 and hides it otherwise. adopt_group drives
     * star_icon and welvonix_star drives star_icon_after_login.
     */
    private void bindBadges( BaseActivity activity, LinearLayout layout ,int weibo_vip ,int adopt_group ,int welvonix_star ,int viewerType){
        ImageView star_icon = (ImageView)layout.findViewById(R.id.star_icon);
        ImageView star_icon_after_login = (ImageView)layout.findViewById(R.id.star_icon_after_login);
        ImageView weibo_vip_icon = (ImageView)layout.findViewById(R.id.weibo_vip_icon);

        if(weibo_vip ==1){
            weibo_vip_icon.setVisibility(View.VISIBLE);
        }else{
            weibo_vip_icon.setVisibility(View.GONE);

        }

        if(adopt_group ==1){
            star_icon.setVisibility(View.VISIBLE);
        }else{
            star_icon.setVisibility(View.GONE);
        }

        if(welvonix_star ==1){
            star_icon_after_login.setVisibility(View.VISIBLE);
        }else{
            star_icon_after_login.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new BadgeClickListener(this ,activity , viewerType));
    }


    /**
     * Returns true only when a zoom was active and a 200 ms return to 1.0 was started. It needs
     * the header to have been inflated. currentScale is updated at once, not when the animation
     * ends.
     */
    public boolean resetZoom(){

        if(targetScale !=1.0){
            targetScale =1.0 ;
            ImageView zoomImageView = (ImageView)headerView.findViewById(R.id.user_profile_header_zoom_view);
            View zoomViewLayout = headerView.findViewById(R.id.user_profile_header_zoom_view_layout);
            animateZoom(zoomImageView,zoomViewLayout,currentScale,targetScale,200);

            currentScale = targetScale ;
            return true;
        }else{
            return false;
        }
    }


    /**
     * Inflated against petLayout for layout params but not attached; the caller adds it to
     * pet_list.
     */
    private View createPetView(NewPet petInfo , LinearLayout parent){

        View single_pet_view  = activity.getLayoutInflater().inflate(R.layout.welvonix_user_pet_single_view,parent ,false);

        ImageView my_pet_profile_image_view =(ImageView)single_pet_view.findViewById(R.id.my_pet_profile_image_view);
        EmojiconTextView my_pet_name_view =(EmojiconTextView)single_pet_view.findViewById(R.id.my_pet_name_view);
        TextView my_pet_age_view = (TextView)single_pet_view.findViewById(R.id.my_pet_age_view);
        TextView my_pet_species_view = (TextView)single_pet_view.findViewById(R.id.my_pet_species_view);
        LinearLayout my_pet_gender_view = (LinearLayout)single_pet_view.findViewById(R.id.my_pet_gender_view);

        single_pet_view.setOnClickListener(new PetClickListener(this ,petInfo) );

        my_pet_name_view.setText(petInfo.name);
        my_pet_age_view.setText(Utils.getAgeText(petInfo.age));

        my_pet_gender_view.setBackgroundResource(Utils.getPetGenderImage(petInfo.gender));

        my_pet_species_view.setText(Utils.getWelvonixSpecies(petInfo.species));

        // The suffix asks for a 138x138 centre-square version of the pet picture.
        activity.loadPetImage(petInfo.pic + "/CenterSquare138x138",my_pet_profile_image_view);

        return single_pet_view ;
    }

    /**
     *  Add a divider with a left margin for view
     * **/
    private View createWideDivider(){
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 1));
        params.setMargins(Utils.dp2px(context ,55) ,0 ,0 ,0);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(context.getResources().getColor(R.color.welvonixListDividerWide));
        return divider ;
    }

    /**
     *  Add a full width divider for view
     * **/
    private View createFullDivider(){
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 1));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(context.getResources().getColor(R.color.welvonixListDividerFull));
        return divider ;
    }


    /**
     * The rebind this triggers is what registers the avatar's layout listener in bindHeader.
     */
    public void setAvatarBitmap(Bitmap b){
        avatarBitmap = b ;
        notifyDataSetChanged();
    }

    /**
     * Must run before setZoomDiff, because zoomBase is the divisor there and needs to be non-zero.
     */
    public void initZoom(){
        zoomBase = zoomValue ;
    }



    /**
     * With d = diff/zoomBase, the target is 1 + d/(1+d), which grows toward 2 as diff grows and is
     * capped at 2. For example, zoomBase 200 and diff 100 give d 0.5 and a target of about 1.333.
     */
    public void setZoomDiff(double diff){
        double deltaScale = diff / (double)zoomBase + 1.0;

        targetScale = diff / (double) zoomBase / deltaScale + 1;
        targetScale = Math.min(targetScale, 2.0);


        ImageView zoomImageView = (ImageView)headerView.findViewById(R.id.user_profile_header_zoom_view);
        View zoomViewLayout = headerView.findViewById(R.id.user_profile_header_zoom_view_layout);


        // Changes within 1e-6 are skipped; otherwise a 10 ms step animates from the last scale,
        // and currentScale is set to the target at once so the next call starts from it.
        if(Math.abs(currentScale - targetScale) > 0.000001) {
            long duration = 10;
            animateZoom(zoomImageView, zoomViewLayout, currentScale, targetScale, duration);
            currentScale = targetScale;
        }

    }

    /**
     * Reached through the static markMorePetClicked; apply writes in the background, and the flag
     * stops later header binds from playing the hint animation.
     */
    private void markMorePetClickedPref(){
        SharedPreferences sp = context.getSharedPreferences("isMorePetClicked", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isMorePetClicked", true);
        editor.apply();
    }
}
