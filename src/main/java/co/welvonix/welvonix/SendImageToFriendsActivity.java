/*
 * Shows a pull-to-refresh list of the users that a given user follows, or that follow that user,
 * with a gender icon, pet thumbnails and level badges on each row. onCreate reads the user id and
 * the two counts from the intent, builds the list and its adapter, sends a first request and then
 * styles the tabs. ImageAdapter reads users and reachedEnd straight from the activity on every
 * call. Listener classes defined elsewhere get the activity and call back into it for tab taps,
 * pulls, scrolling and row clicks. While reachedEnd is false, a footer row follows the user rows.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.FansTabClickListener;
import unnamed.FollowTabClickListener;
import unnamed.LeftTextClickListener;
import unnamed.ListScrollListener;
import unnamed.PullRefreshListener;
import unnamed.UserItemClickListener2;
import unnamed.UserListResponseHandler;
import unnamed.UserViewHolder;

public class SendImageToFriendsActivity extends BaseActivity
{
   /**
    * Id of the user whose lists are shown; it comes from the "userId" intent extra and is sent as
    * "uid" in every request.
    */
   private String userId;
   /**
    * This count and followingCount come from the intent and are used only in the two tab labels
    * set in onCreate.
    */
   private int fansCount;
   private int followingCount;
   private PullToRefreshListView pullRefreshList;
   private ListView listView;
   private ImageView emptyImage;
   private ImageAdapter adapter;

   /**
    * Rows drawn by ImageAdapter. Because it is a LinkedList, users.get(position) in getView walks
    * the list from one end.
    */
   private List<NewUser> users;
   /**
    * When true, the adapter drops the footer row, so getCount equals users.size(). It starts
    * false.
    */
   private boolean reachedEnd;
   /**
    * Paging cursor sent as last_follow_time when a later page is requested. It starts at 0 and is
    * never sent on a refresh.
    */
   private double lastFollowTime;

   /**
    * Set to true only when loadUsers asks for a page beyond the first.
    */
   private boolean loadingMore;

   /**
    * Values for tab. loadUsers compares tab against them to choose the request path.
    */
   public static final int FOLLOW = 0, FANS = 1;
   private int tab; // 0 for follow list, 1 for fans list

   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_user_list);

      Intent intent = getIntent();
      userId = intent.getStringExtra("userId");
      fansCount = intent.getIntExtra("fansCount", 0);
      followingCount = intent.getIntExtra("followingCount", 0);

      reachedEnd = false;
      lastFollowTime = 0;
      tab = 0;
      users = new LinkedList<NewUser>();

      setActionBarFansText(getResources().getString(R.string.fans_text) + " " + fansCount);
      setActionBarFollowText(getResources().getString(R.string.user_followers) + " " + followingCount);
      hideActionBarBackButton();
      setActionBarLefttext(R.string.cancel_text);
      actionbar_lefttext.setOnClickListener(new LeftTextClickListener(this));
      emptyImage = (ImageView) findViewById(R.id.empty_image);
      actionbar_follow.setOnClickListener(new FollowTabClickListener(this));
      actionbar_fans.setOnClickListener(new FansTabClickListener(this));

      showMyDialog(true);
      // The adapter must exist before updateTabStyles runs, because that method calls
      // adapter.notifyDataSetChanged.
      initListView();
      loadUsers(true, 0);
      updateTabStyles();
   }

   /**
    * Repaints both action bar tabs for the current tab value. Both branches also empty users,
    * notify the adapter, jump to the top and start the refresh spinner, so the old tab's rows are
    * gone before new data arrives.
    */
   private void updateTabStyles()
   {
      // Only FANS gets the checked fans drawable and green fans text; any other value, FOLLOW
      // included, is styled as the follow tab.
      if (tab == FANS)
      {
         actionbar_fans.setBackgroundResource(R.drawable.tab_fans_checked);
         actionbar_fans.setTextColor(getResources().getColor(R.color.text_default_green));
         actionbar_follow.setBackgroundResource(R.drawable.tab_follow_unchecked);
         actionbar_follow.setTextColor(getResources().getColor(android.R.color.white));
         users.clear();
         adapter.notifyDataSetChanged();
         scrollTopAndRefresh();
      }
      else
      {
         actionbar_follow.setBackgroundResource(R.drawable.tab_follow_checked);
         actionbar_follow.setTextColor(getResources().getColor(R.color.text_default_green));
         actionbar_fans.setBackgroundResource(R.drawable.tab_fans_unchecked);
         actionbar_fans.setTextColor(getResources().getColor(android.R.color.white));
         users.clear();
         adapter.notifyDataSetChanged();
         scrollTopAndRefresh();
      }

   }

   private void initListView()
   {
      pullRefreshList = (PullToRefreshListView) findViewById(R.id.user_pull_refresh_list);
      listView = pullRefreshList.getRefreshableView();
      // A transparent selector hides the default highlight when a row is pressed.
      listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

      // PULL_FROM_START allows the pull gesture only at the top of the list.
      pullRefreshList.setMode(Mode.PULL_FROM_START);
      // Lets the user keep scrolling while a refresh is in progress.
      pullRefreshList.setScrollingWhileRefreshingEnabled(true);
      pullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
      listView.setOnScrollListener(new ListScrollListener(this));
      listView.setOnItemClickListener(new UserItemClickListener2(this));

      adapter = new ImageAdapter(this);
      adapter.setFooterViewStatus(View.GONE);
      listView.setAdapter(adapter);

   }

   /**
    * Sends one user-list request. With isRefresh true it asks for the first page with no cursor
    * and makes the list visible; with false it sets loadingMore and sends the lastFollowTime
    * cursor. position is only passed on to UserListResponseHandler. Example: paging the fans tab
    * with lastFollowTime 0 sends uid, last_follow_time "0.0" and count "50" to "fans".
    */
   private void loadUsers(final boolean isRefresh, final int position)
   {
      if (!isRefresh)
         loadingMore = true;

      RequestParams params = new RequestParams();
      params.add("uid", userId);
      String url;
      if (tab == FOLLOW)
         url = "follow";
      else
         url = "fans";

      if (!isRefresh)
         params.add("last_follow_time", String.valueOf(lastFollowTime));

      // Only the fans request carries a count; the follow request sends none.
      if (tab == FANS)
         params.add("count", "50");

      if (isRefresh)
         showListView();

      // The response is handled asynchronously by UserListResponseHandler, which receives this
      // activity, the refresh flag and the position.
      WelvonixHttpClient.get(mActivity, url, params, new UserListResponseHandler(this, isRefresh, position));

   }

   /**
    * Hides the list and shows the offline picture. showEmptyView does the same with the empty
    * picture, and showListView reverses both.
    */
   private void showOfflineView()
   {
      pullRefreshList.setVisibility(View.GONE);
      emptyImage.setVisibility(View.VISIBLE);
      emptyImage.setImageResource(R.drawable.offline_empty);
   }

   private void showEmptyView()
   {
      pullRefreshList.setVisibility(View.GONE);
      emptyImage.setVisibility(View.VISIBLE);
      emptyImage.setImageResource(R.drawable.empty_image);
   }

   private void showListView()
   {
      emptyImage.setVisibility(View.GONE);
      pullRefreshList.setVisibility(View.VISIBLE);
   }

   /**
    * Scrolls to the top and starts a pull-to-refresh before the base class's reload handling runs.
    */
   @Override
   public void onReload()
   {
      scrollTopAndRefresh();
      super.onReload();
   }

   /**
    * Jumps to the first row, then puts the pull-to-refresh list into its refreshing state.
    */
   public void scrollTopAndRefresh()
   {
      listView.setSelection(0);
      pullRefreshList.setRefreshing();
   }

   /**
    * Shows one thumbnail per pet picture, up to three, and appends "/CenterSquare46x46" to each
    * URL before loading. For example, 2 pictures show pet1 and pet2 and hide pet3; 5 pictures fill
    * all three slots with the first three.
    */
   final void loadPetImages(NewUser user, ImageView pet1, ImageView pet2, ImageView pet3)
   {
      switch (user.pet_pic.size())
      {
      case 0:
         pet1.setVisibility(View.GONE);
         pet2.setVisibility(View.GONE);
         pet3.setVisibility(View.GONE);
         break;
      case 1:
         pet1.setVisibility(View.VISIBLE);
         pet2.setVisibility(View.GONE);
         pet3.setVisibility(View.GONE);
         loadPetImage(user.pet_pic.get(0) + "/CenterSquare46x46", pet1);
         break;
      case 2:
         pet1.setVisibility(View.VISIBLE);
         pet2.setVisibility(View.VISIBLE);
         pet3.setVisibility(View.GONE);
         loadPetImage(user.pet_pic.get(0) + "/CenterSquare46x46", pet1);
         loadPetImage(user.pet_pic.get(1) + "/CenterSquare46x46", pet2);
         break;
      // Covers three or more pictures; any pictures past the third are not shown.
      default:
         pet1.setVisibility(View.VISIBLE);
         pet2.setVisibility(View.VISIBLE);
         pet3.setVisibility(View.VISIBLE);
         loadPetImage(user.pet_pic.get(0) + "/CenterSquare46x46", pet1);
         loadPetImage(user.pet_pic.get(1) + "/CenterSquare46x46", pet2);
         loadPetImage(user.pet_pic.get(2) + "/CenterSquare46x46", pet3);
         break;
      }
   }

   /**
    * Picks the badge count and the badge drawable from user.level. level % 3 gives 1, 2 or 3
    * badges, with remainder 0 meaning 3. Levels up to 3, 4 to 6, 7 to 9 and 10 or more give
    * bronze, silver, gold and diamond. For example, level 5 shows two silver badges, level 9 three
    * gold and level 10 one diamond.
    */
   final void loadLevelBadges(NewUser user, ImageView badge1, ImageView badge2, ImageView badge3)
   {
      int badgeCount;
      // Level 0 has remainder 0 and shows three bronze badges. A negative level leaves a negative
      // remainder in Java, so it also falls through to three.
      if (user.level % 3 == 1)
         badgeCount = 1;
      else if (user.level % 3 == 2)
         badgeCount = 2;
      else
         badgeCount = 3;
      int badgeResourceId;

      if (user.level <= 3)
         badgeResourceId = R.drawable.ic_level_bronze;
      else if (user.level >= 4 && user.level <= 6)
         badgeResourceId = R.drawable.ic_level_silver;
      else if (user.level >= 7 && user.level <= 9)
         badgeResourceId = R.drawable.ic_level_gold;
      else
         badgeResourceId = R.drawable.ic_level_diamond;

      if (badgeCount == 1)
      {
         badge1.setVisibility(View.VISIBLE);
         badge2.setVisibility(View.GONE);
         badge3.setVisibility(View.GONE);
      }
      else if (badgeCount == 2)
      {
         badge1.setVisibility(View.VISIBLE);
         badge2.setVisibility(View.VISIBLE);
         badge3.setVisibility(View.GONE);
      }
      else
      {
         badge1.setVisibility(View.VISIBLE);
         badge2.setVisibility(View.VISIBLE);
         badge3.setVisibility(View.VISIBLE);
      }

      // All three views get the drawable, hidden ones included, so a recycled row shows the right
      // image once a badge becomes visible again.
      badge1.setImageResource(badgeResourceId);
      badge2.setImageResource(badgeResourceId);
      badge3.setImageResource(badgeResourceId);

   }

   /**
    * Draws one row per user plus, while reachedEnd is false, a footer row at index users.size().
    * It reads the activity's users and reachedEnd on every call, so whoever changes them must call
    * notifyDataSetChanged.
    */
   public static class ImageAdapter extends BaseAdapter
   {
      final SendImageToFriendsActivity activity;
      private RefreshViewFooter footerView;

      public ImageAdapter(SendImageToFriendsActivity activity)
      {
         this.activity = activity;
      }

      public int getCount()
      {
         return activity.reachedEnd ? activity.users.size() : activity.users.size() + 1;
      }

      /**
       * getItem always returns null, so row data has to be read from the activity's users list by
       * position.
       */
      public Object getItem(int i)
      {
         return null;
      }

      public RefreshViewFooter getFooterView()
      {
         return footerView;
      }

      /**
       * Passes status to the footer once it exists; before the first footer row has been drawn,
       * the call does nothing.
       */
      public void setFooterViewStatus(int status)
      {
         if (footerView != null)
         {
            footerView.setStatus(status);
         }
      }

      @Override
      public int getViewTypeCount()
      {
         return 2; // users and loadmore view
      }

      /**
       * 1 marks a user row and 0 the footer, matching the two branches of getView, so ListView
       * only hands back a convertView of the same kind.
       */
      @Override
      public int getItemViewType(int position)
      {
         return (activity.reachedEnd || position != activity.users.size()) ? 1 : 0;
      }

      public long getItemId(int i)
      {
         return i;
      }

      /**
       * In the user branch, position is always below users.size(). With reachedEnd there are only
       * users.size() rows; without it, the one extra index is the footer.
       */
      public View getView(int position, View convertView, ViewGroup parent)
      {
         if (activity.reachedEnd || position != activity.users.size())
         {
            UserViewHolder holder;
            // A newly inflated row gets a UserViewHolder stored as its tag, and recycled rows
            // reuse it instead of looking up the views again.
            if (convertView == null)
            {
               convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.user_list_item_layout, parent, false);
               holder = new UserViewHolder(activity);
               assert convertView != null;
               holder.avatarImage = (ImageView) convertView.findViewById(R.id.user_list_item_image);
               holder.genderImage = (ImageView) convertView.findViewById(R.id.user_list_gender);
               holder.petImage1 = (ImageView) convertView.findViewById(R.id.user_list_pet_image1);
               holder.petImage2 = (ImageView) convertView.findViewById(R.id.user_list_pet_image2);
               holder.petImage3 = (ImageView) convertView.findViewById(R.id.user_list_pet_image3);
               holder.levelBadge1 = (ImageView) convertView.findViewById(R.id.user_mylevel_badge1);
               holder.levelBadge2 = (ImageView) convertView.findViewById(R.id.user_mylevel_badge2);
               holder.levelBadge3 = (ImageView) convertView.findViewById(R.id.user_mylevel_badge3);
               holder.nameText = (TextView) convertView.findViewById(R.id.user_list_name);
               holder.levelText = (TextView) convertView.findViewById(R.id.user_level_text);

               convertView.setTag(holder);
            }
            else
            {
               holder = (UserViewHolder) convertView.getTag();
            }

            NewUser user = activity.users.get(position);

            holder.genderImage.setImageResource(Utils.getGenderImage(user.gender));
            activity.loadPetImages(user, holder.petImage1, holder.petImage2, holder.petImage3);
            activity.loadLevelBadges(user, holder.levelBadge1, holder.levelBadge2, holder.levelBadge3);

            holder.nameText.setText(user.name);
            // Shows the level label text followed by the user's exp value.
            holder.levelText.setText(activity.getResources().getString(R.string.user_level_text) + user.exp);
            // The avatar URL gets "/CenterSquare90x90" appended before loading.
            activity.loadPersonImage(user.pic + "/CenterSquare90x90", holder.avatarImage);

         }
         else
         { // loadmoreview

            // The footer view is created lazily once and returned for every footer row after that.
            if (footerView == null)
               footerView = new RefreshViewFooter(parent.getContext());
            setFooterViewStatus(1);
            // The footer stays hidden while fewer than 20 users are loaded; for example, a first
            // page of 12 shows no footer.
            if (activity.reachedEnd || activity.users.size() < 20)
               footerView.setVisibility(View.GONE);
            else
               footerView.setVisibility(View.VISIBLE);
            convertView = footerView;

         }
         return convertView;
      }
   }

}
