/*
 * Shows a leaderboard of users in two modes, weekly and all-time, switched by two action-bar tabs.
 * onCreate builds the header image, list and adapter in initViews, then sets rankType to WEEK and
 * calls showRanking. rankType is the shared state: the tab handlers change it, updateRankTab
 * restyles the header and tabs from it, and the adapter reads it on every count and bind to pick
 * the list and the row format. showRanking redraws from the cached list for the current mode, or
 * requests it when that list is empty, passing this activity to the response handler. Tapping a
 * row opens that user's profile, and tapping the action-bar image opens HotBoardInfoActivity.
 */
package co.welvonix.welvonix.home.square;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.RankUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

import unnamed.HotBoardFirstRankHandler;
import unnamed.HotBoardSecondRankHandler;

public class HotBoardActivity extends BaseActivity {

    /**
     * Values of rankType; the adapter treats any value other than WEEK as the all-time list when
     * binding rows.
     */
    static final public int WEEK = 0;
    static final public int ALL = 1;

    /**
     * One cached list per mode, so switching back to a mode that already has rows redraws without
     * a new request.
     */
    private ArrayList<RankUser> weekRankUsers;
    private ArrayList<RankUser> allRankUsers;

    public ImageAdapter adapter;
    ListView listView;
    /**
     * Stays -1 until onCreate sets WEEK; while it is -1, getCount returns 0 and both tab handlers
     * do nothing.
     */
    private int rankType = -1;

    /**
     * Kept as a field so updateRankTab can swap its picture when the mode changes.
     */
    private ImageView headerImage;

    // Stores the loaded weekly ranking.
    public static ArrayList setWeekRankUsers(HotBoardActivity activity, ArrayList weekRankUsers) {
        activity.weekRankUsers = weekRankUsers;
        // Returns the same list it stored.
        return weekRankUsers;
    }

    // Stores the loaded all-time ranking.
    public static ArrayList setAllRankUsers(HotBoardActivity activity, ArrayList allRankUsers) {
        activity.allRankUsers = allRankUsers;
        return allRankUsers;
    }

    /**
     * These static forwarders take the instance as their first argument and call its private
     * methods, so callers outside the class can trigger the same actions as the listeners set up
     * in initViews.
     */
    public static void onWeekTabClick(HotBoardActivity activity, View view) {
        activity.selectWeekTab(view);
    }

    public static void onAllTabClick(HotBoardActivity activity, View view) {
        activity.selectAllTab(view);
    }

    public static void onInfoClick(HotBoardActivity activity, View view) {
        activity.startInfoActivity(view);
    }

    public static void onItemClick(ImageAdapter adapter, RankUser rankUser, View view) {
        adapter.openUserProfile(rankUser, view);
    }

    /**
     * Runs initViews first because it creates both lists, the adapter and the header that
     * showRanking and updateRankTab use.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_hot_board);
        setActionBarMiddleLeftText(R.string.week_rank);
        setActionBarMiddleRightText(R.string.all_rank);
        setActionBarImage(R.drawable.hotboard_icon);
        initViews();
        // Must be set before showRanking, which picks the ranking to load by rankType. Otherwise
        // it would fall into the all-time branch.
        rankType = WEEK;
        showRanking();
    }

    /**
     * Builds the list and the tab listeners. It has to run before rankType is set and before
     * showRanking, because both lists and the adapter are created here and showRanking reads
     * them.
     */
    void initViews() {
        // Both lists start empty, which is what makes showRanking request each ranking the first
        // time its mode is shown.
        weekRankUsers = new ArrayList<>();
        allRankUsers = new ArrayList<>();
        // The header fills the row width and keeps its content height; FIT_XY stretches the
        // picture to those bounds.
        headerImage = new ImageView(context);
        headerImage.setImageResource(R.drawable.weekly_ranking_head);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = (ListView)findViewById(R.id.list_main);
        adapter = new ImageAdapter();
        // The header is added before setAdapter because older Android releases reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerImage);
        listView.setAdapter(adapter);
        actionbar_middle_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWeekTab(view);
            }
        });
        actionbar_middle_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllTab(view);
            }
        });
        actionbar_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startInfoActivity(v);
            }
        });
    }

    /**
     * Draws rows from whichever list rankType selects; it holds no data of its own and reads the
     * activity's fields directly.
     */
    public class ImageAdapter extends BaseAdapter {
        ImageAdapter() {}

        @Override
        public int getCount() {
            // Returning 0 for an unknown mode keeps the list empty until rankType is WEEK or ALL.
            if (rankType == WEEK) {
                return weekRankUsers.size();
            } else if (rankType == ALL) {
                return allRankUsers.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the row view and its holder when the list passes a recycled view, so
         * findViewById-style binding runs only once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate((R.layout.list_rank), parent, false) ;
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // The ListView wraps this adapter for the header, so position here counts ranked users
            // only: 0 is the first user, not the header.
            if (rankType == WEEK) {
                bindItem(weekRankUsers.get(position), position, viewHolder);
            } else {
                bindItem(allRankUsers.get(position), position, viewHolder);
            }
            return convertView;
        }

        /**
         * Caches the row's child views, bound once by ButterKnife from the inflated list_rank
         * layout.
         */
        class ViewHolder {
            public View itemView;
            @Bind(R.id.person_avatar) public SimpleDraweeView personImage;
            @Bind(R.id.image_gender) public ImageView personGender;
            @Bind(R.id.image_pet_1) public SimpleDraweeView petImage1;
            @Bind(R.id.image_pet_2) public SimpleDraweeView petImage2;
            @Bind(R.id.image_pet_3) public SimpleDraweeView petImage3;
            @Bind(R.id.image_mengge) public ImageView menggeImage;
            @Bind(R.id.text_name) public EmojiconTextView personName;
            @Bind(R.id.text_exp) public TextView personExp;
            @Bind(R.id.image_rank) public ImageView rankImage;
            @Bind(R.id.text_rank) public TextView rankText;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
                itemView = view;
            }
        }

        /**
         * Sets every view the row shows, including visibility on both rank views and all three pet
         * images, so a recycled row never keeps state from the user it showed before.
         */
        private void bindItem(final RankUser rankUser, final int position, ViewHolder viewHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserProfile(rankUser, view);
                }
            });
            // Gender picture, pets, name and level are formatted the same in both modes; only the
            // rank marker and the points text differ below.
            viewHolder.personGender.setImageResource(Utils.getGenderImage(rankUser.gender));
            setPetImages(rankUser, viewHolder.petImage1, viewHolder.petImage2, viewHolder.petImage3);
            // The 140 dp limit is converted to pixels for the current screen density.
            viewHolder.personName.setMaxWidth(Utils.dp2px(context, 140.0f));
            viewHolder.personName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            viewHolder.personName.setTypeface(null, Typeface.BOLD);
            viewHolder.personName.setText(rankUser.name);
            WelvonixViewUtil.getInstance().setExpLayout(rankUser.level, viewHolder.menggeImage);

            // Weekly rows show week_exp inside the weekly text, all-time rows show exp; in both
            // modes places one to three get a medal image and their own text color, and later
            // places share one color.
            if (rankType == WEEK) {
                // Each branch sets rankImage and rankText visibility both ways, since a recycled
                // row may have shown the other one.
                if (position == 0) {
                    viewHolder.rankImage.setVisibility(View.VISIBLE);
                    viewHolder.rankImage.setImageResource(R.drawable.ranking_icon_1);
                    viewHolder.rankText.setVisibility(View.GONE);
                    String fromHtml = "<font color=\"#f85c2d\">"+ "本周获得:" + rankUser.week_exp + "萌格</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                } else if (position == 1) {
                    viewHolder.rankImage.setVisibility(View.VISIBLE);
                    viewHolder.rankImage.setImageResource(R.drawable.ranking_icon_2);
                    viewHolder.rankText.setVisibility(View.GONE);
                    String fromHtml = "<font color=\"#f8892d\">"+ "本周获得:" + rankUser.week_exp + "萌格</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                } else if (position == 2) {
                    viewHolder.rankImage.setVisibility(View.VISIBLE);
                    viewHolder.rankImage.setImageResource(R.drawable.ranking_icon_3);
                    viewHolder.rankText.setVisibility(View.GONE);
                    String fromHtml = "<font color=\"#f8b62d\">"+ "本周获得:" + rankUser.week_exp + "萌格</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                } else {
                    viewHolder.rankImage.setVisibility(View.GONE);
                    viewHolder.rankText.setVisibility(View.VISIBLE);
                    // Ranks are one-based: position 3 shows the text 4.
                    viewHolder.rankText.setText("" + (position + 1));
                    String fromHtml = "<font color=\"#5b4b47\">"+ "本周获得:" + rankUser.week_exp + "萌格</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                }
            } else {
                if (position == 0) {
                    viewHolder.rankImage.setVisibility(View.VISIBLE);
                    viewHolder.rankImage.setImageResource(R.drawable.ranking_icon_1);
                    viewHolder.rankText.setVisibility(View.GONE);
                    String fromHtml = "<font color=\"#f85c2d\">"+ "萌格:" + rankUser.exp + "</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                } else if (position == 1) {
                    viewHolder.rankImage.setVisibility(View.VISIBLE);
                    viewHolder.rankImage.setImageResource(R.drawable.ranking_icon_2);
                    viewHolder.rankText.setVisibility(View.GONE);
                    String fromHtml = "<font color=\"#f8892d\">"+ "萌格:" + rankUser.exp + "</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                } else if (position == 2) {
                    viewHolder.rankImage.setVisibility(View.VISIBLE);
                    viewHolder.rankImage.setImageResource(R.drawable.ranking_icon_3);
                    viewHolder.rankText.setVisibility(View.GONE);
                    String fromHtml = "<font color=\"#f8b62d\">"+ "萌格:" + rankUser.exp + "</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                } else {
                    viewHolder.rankImage.setVisibility(View.GONE);
                    viewHolder.rankText.setVisibility(View.VISIBLE);
                    viewHolder.rankText.setText("" + (position + 1));
                    String fromHtml = "<font color=\"#5b4b47\">"+ "萌格:" + rankUser.exp + "</font>";
                    viewHolder.personExp.setText(Html.fromHtml(fromHtml));
                }
            }
            // A size suffix is appended to the stored picture address before it is loaded.
            viewHolder.personImage.setImageURI(Uri.parse(rankUser.pic + "/CenterSquare90x90"));
        }

        /**
         * Only the user's id is used; the clicked view is ignored.
         */
        private void openUserProfile(RankUser rankUser, View itemView) {
            ActivityUtils.startUserProfileActivity(mActivity, rankUser.user_id);
        }
    }

    /**
     * Acts only when switching from ALL, so tapping the tab that is already active neither
     * restyles nor reloads.
     */
    private void selectWeekTab(View view) {
        if (rankType == ALL) {
            rankType = WEEK;
            updateRankTab();
        }
    }

    private void selectAllTab(View view) {
        if (rankType == WEEK) {
            rankType = ALL;
            updateRankTab();
        }
    }

    private void startInfoActivity(View view) {
        ActivityUtils.startActivity(mActivity,HotBoardInfoActivity.class);
    }

    /**
     * Shows as many pet pictures as the user has, up to three; pet_pic must not be null because
     * its size is read first.
     */
    private void setPetImages(RankUser rankUser, SimpleDraweeView petImage1, SimpleDraweeView petImage2, SimpleDraweeView petImage3) {
        switch (rankUser.pet_pic.size()) {
            case 0:
                petImage1.setVisibility(View.GONE);
                petImage2.setVisibility(View.GONE);
                petImage3.setVisibility(View.GONE);
                break;
            case 1:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.GONE);
                petImage3.setVisibility(View.GONE);
                petImage1.setImageURI(Uri.parse(rankUser.pet_pic.get(0) + "/CenterSquare46x46"));
                break;
            case  2:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.VISIBLE);
                petImage3.setVisibility(View.GONE);
                petImage1.setImageURI(Uri.parse(rankUser.pet_pic.get(0) + "/CenterSquare46x46"));
                petImage2.setImageURI(Uri.parse(rankUser.pet_pic.get(1) + "/CenterSquare46x46"));
                break;
            // Three or more pets fall here, so a user with five pets shows entries 0, 1 and 2 and
            // the rest are not drawn.
            default:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.VISIBLE);
                petImage3.setVisibility(View.VISIBLE);
                petImage1.setImageURI(Uri.parse(rankUser.pet_pic.get(0) + "/CenterSquare46x46"));
                petImage2.setImageURI(Uri.parse(rankUser.pet_pic.get(1) + "/CenterSquare46x46"));
                petImage3.setImageURI(Uri.parse(rankUser.pet_pic.get(2) + "/CenterSquare46x46"));
                break;
        }
    }

    /**
     * Swaps the header image and the tab styles to match rankType, then shows or loads the data
     * through showRanking.
     */
    private void updateRankTab () {
        // The active tab gets the dark background with orange text and the other tab the light
        // background with white text.
        if (rankType == ALL) {
            headerImage.setImageResource(R.drawable.all_ranking_head);
            actionbar_middle_right.setBackgroundResource(R.drawable.shape_actionbar_fans_dark);
            actionbar_middle_right.setTextColor(getResources().getColor(R.color.welvonix_orange));
            actionbar_middle_left.setBackgroundResource(R.drawable.shape_actionbar_follow_light);
            actionbar_middle_left.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            headerImage.setImageResource(R.drawable.weekly_ranking_head);
            actionbar_middle_left.setBackgroundResource(R.drawable.shape_actionbar_follow_dark);
            actionbar_middle_left.setTextColor(getResources().getColor(R.color.welvonix_orange));
            actionbar_middle_right.setBackgroundResource(R.drawable.shape_actionbar_fans_light);
            actionbar_middle_right.setTextColor(getResources().getColor(android.R.color.white));
        }
        showRanking();
    }

    /**
     * Redraws the list for the current mode, then, if that mode's list is still empty, requests
     * it.
     */
    private void showRanking () {
        if (rankType == WEEK) {
            // With cached rows, only a redraw is needed and no request is sent.
            if (weekRankUsers.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
                // The request fills nothing here; each visit to this mode while its list is still
                // empty sends the request again.
                WelvonixHttpClient.get(mActivity ,"weekrank", null, new HotBoardFirstRankHandler(this));
            }
        } else {
            if (allRankUsers.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The adapter is refreshed before the request, so rows from the weekly list vanish
                // right away. The weekly branch does the same for rows from the all-time list.
                adapter.notifyDataSetChanged();
                WelvonixHttpClient.get(mActivity, "rank", null, new HotBoardSecondRankHandler(this));
            }
        }
    }
}
