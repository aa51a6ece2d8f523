/*
 * Shows a pull-to-refresh list of pets looking for mates, filtered by species and by either a city
 * code or a coordinate pair. onCreate reads the stored warning flag and starts the first load.
 * onPullToRefresh turns the filter fields into request parameters and passes this activity and the
 * refresh flag to a list handler. onActivityResult updates the filters from picker screens and
 * reloads from the top. The adapter builds an optional warning row, a filter header, one row per
 * pet and a footer from the shared pets list and the showWarning flag, and static accessors give
 * outside code that holds the activity access to that state.
 */
package co.welvonix.welvonix.home.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.GridViewHeader;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.MatingDetailClickListener;
import unnamed.MatingListHandler;
import unnamed.MatingSelectCityClickListener;
import unnamed.MatingSelectSpeciesClickListener;
import unnamed.MatingUserProfileClickListener;
import unnamed.MatingWarningDismissClickListener;

public class MatingActivity extends BaseListActivity {

    /**
     * Loaded pets in display order; the adapter reads this list directly for both the row count
     * and each pet row.
     */
    private List<NewPet> pets;
    private ImageAdapter adapter;
    /**
     * 0 means no species filter; in that case the header shows the generic species label.
     */
    private int speciesId;
    /**
     * Selected city code, 0 for none. Codes divisible by 100 are sent divided by 100, as
     * onPullToRefresh shows.
     */
    private int cityId;
    /**
     * Coordinate pair from the location picker; both entries within 1e-8 of zero means no location
     * filter.
     */
    private double[] location;
    /**
     * Paging cursor, sent only with load-more requests and set from outside through
     * setLastUpdateTime.
     */
    private double lastUpdateTime;
    /**
     * When true, the dismissible warning row takes position 0 and every other row moves down by
     * one.
     */
    private boolean showWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mating);
        setActionBarTitle(R.string.mating);
        pets = new LinkedList<NewPet>();
        location = new double[2];
        speciesId = 0;
        cityId = 0;
        // The default is true, so the warning shows until a stored false is read.
        showWarning = context.getSharedPreferences("isShowWarning", Context.MODE_PRIVATE).getBoolean("isShowWarning", true);

        PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        adapter = new ImageAdapter();
        initPullRefreshListView(mPullRefreshListView, adapter);

        showMyDialog(R.string.loading, true);
        // Passing true asks for a fresh first page, so no last_update_time is sent.
        onPullToRefresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker leaves every filter as it was.
        if (resultCode == RESULT_OK) {
            String eventMessage;
            if (requestCode == ActivityUtils.SELECT_SPECIES) {
                speciesId = intent.getIntExtra("speciesId", 0);
                eventMessage = "脱单页：使用品种筛选的数量";
                Utils.reportEventToUmeng(eventMessage);
                setActionBarTitle(R.string.mating);
                // Each accepted filter change scrolls to the top and reloads.
                scrollTopAndRefresh();
            } else if (requestCode == ActivityUtils.MATING_INFO) {
                scrollTopAndRefresh();
            } else if (requestCode == ActivityUtils.SELECT_ALLPHOTO_CITY) {
                int tempId = intent.getIntExtra("cityId", 0);
                eventMessage = "脱单页：使用地理位置筛选的数量";
                Utils.reportEventToUmeng(eventMessage);
                // City and location are both cleared first, so at most one of them filters the
                // next request.
                cityId = 0;
                location[0] = 0;
                location[1] = 0;
                if (tempId == 0) { //user update the location
                    // This assigns the array returned by the picker, which replaces the zeroed
                    // array instead of filling it.
                    location = intent.getDoubleArrayExtra("location");
                    scrollTopAndRefresh();
                } else if (tempId == -1) { //user do not select any location
                    scrollTopAndRefresh();
                } else { //user selects city
                    cityId = tempId;
                    scrollTopAndRefresh();
                }
            }
        }
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
        super.onReload();
    }

    @Override
    public void onPullToRefresh(boolean refresh) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // city_id is always sent. A code divisible by 100 is reduced, e.g. 1100 becomes 11 and 0
        // stays 0, while 1101 is sent unchanged.
        if (cityId % 100 == 0) {
            parameters.put("city_id", String.valueOf(cityId / 100));
        } else {
            parameters.put("city_id", String.valueOf(cityId));
        }
        // Location is added only when both coordinates are more than 1e-8 from zero, so a point
        // lying on an axis counts as no location. It is sent as the text [a,b].
        if ((Math.abs(location[0]) > 1e-8) && (Math.abs(location[1]) > 1e-8))
            parameters.put("location","["+location[0]+","+location[1]+"]");
        parameters.put("need_mating", "1");
        parameters.put("need_adopt", "0");
        parameters.put("species", String.valueOf(speciesId));
        parameters.put("offset", "10");
        // A load-more request carries the cursor left by the previous page; a refresh leaves it
        // out.
        if (!refresh) {
            parameters.put("last_update_time", String.valueOf(lastUpdateTime));
        }
        // The handler receives this activity and the refresh flag.
        WelvonixHttpClient.get(mActivity, "cityandnearbypet", parameters, new MatingListHandler(this, refresh));
    }

    /**
     * Static accessors expose private fields to code that holds an activity reference; each setter
     * returns the value it stores.
     */
    public static List<NewPet> getPets(MatingActivity activity) {
        return activity.pets;
    }

    public static double setLastUpdateTime(MatingActivity activity, double lastUpdateTime) {
        activity.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    public static boolean setShowWarning(MatingActivity activity, boolean wouldShowWarning) {
        activity.showWarning = wouldShowWarning;
        return wouldShowWarning;
    }

    public static ImageAdapter getAdapter(MatingActivity activity) {
        return activity.adapter;
    }

    /**
     * Serves four row types from the pets list. Pet positions are shifted by the header and by the
     * warning row when it shows, and the footer is always last.
     */
    public class ImageAdapter extends BaseListAdapter {

        public final MatingActivity activity = MatingActivity.this;

        private View headerView;
        private View warningView;

        @Override
        public int getCount() {
            // Two extra rows for the header and footer, plus one for the warning. E.g. 5 pets with
            // the warning gives 8 rows: 0 warning, 1 header, 2 to 6 pets, 7 footer.
            int count = getPets(MatingActivity.this).size() + 2;
            return showWarning ? (count + 1) : count;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built straight from the pets list, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Declaring four types makes the list recycle rows by type, so a pet row is only ever
            // given a recycled pet row as convertView.
            return 4;
        }

        // 0: warning, 1: filter header, 2: footer, 3: pet
        @Override
        public int getItemViewType(int position) {
            // The checks run in order. The footer test uses getCount, so the footer position moves
            // with both the warning flag and the list size.
            if (showWarning && (position == 0)) {
                return 0;
            } else if ((showWarning && (position == 1)) || (!showWarning && (position == 0))) {
                return 1;
            } else if (position == getCount() - 1) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (getItemViewType(position) == 0) {
                // The warning and header rows are single cached views that are reused instead of
                // convertView. Their listeners and texts are set again on every bind.
                if (warningView == null) {
                    warningView = MatingActivity.this.mActivity.getLayoutInflater().inflate(R.layout.list_pet_warning, parent, false);
                }
                ImageView image_close = (ImageView) warningView.findViewById(R.id.image_close);
                image_close.setOnClickListener(new MatingWarningDismissClickListener(this));
                itemView = warningView;
            } else if (getItemViewType(position) == 1) {
                if (headerView == null) {
                    headerView = new GridViewHeader(parent.getContext());
                }
                // Top padding is 6dp, or 0 when the warning row sits above the header; bottom
                // padding is always 6dp.
                int topPadding = Utils.dp2px(MatingActivity.this.context, 6.0F);
                if (showWarning) {
                    topPadding = 0;
                }
                LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.layout_header);
                layout.setPadding(layout.getPaddingLeft(), topPadding, layout.getPaddingRight(), Utils.dp2px(MatingActivity.this.context, 6.0F));
                RelativeLayout layout_species = (RelativeLayout) headerView.findViewById(R.id.layout_filter_species);
                TextView text_species = (TextView) headerView.findViewById(R.id.text_filter_species);
                RelativeLayout layout_city = (RelativeLayout) headerView.findViewById(R.id.layout_filter_city);
                TextView text_city = (TextView) headerView.findViewById(R.id.text_filter_city);

                if (speciesId == 0) {
                    text_species.setText(R.string.filter_species);
                } else {
                    text_species.setText(Utils.getWelvonixSpecies(speciesId));
                }

                if (cityId == 0) {
                    // With no city selected, the label depends on location. If both coordinates
                    // are under 1e-8 it shows the generic label, otherwise the fixed nearby text.
                    if ((Math.abs(location[0]) < 1e-8) && (Math.abs(location[1]) < 1e-8)) {
                        text_city.setText(R.string.filter_city);
                    } else {
                        text_city.setText("附近宠物");
                    }
                } else {
                    text_city.setText(Utils.getWelvonixCity(cityId));
                }
                layout_species.setOnClickListener(new MatingSelectSpeciesClickListener(this));
                layout_city.setOnClickListener(new MatingSelectCityClickListener(this));
                itemView = headerView;
            } else if (getItemViewType(position) == 2) {
                // The footer flag is true once at least 10 pets are loaded, the same 10 that is
                // sent as offset.
                itemView = getFooterView(parent, getPets(MatingActivity.this).size() >= 10);
            } else {
                // Converts a list position to a pet index by removing the header and, if shown,
                // the warning row. E.g. position 2 with the warning maps to pet 0.
                int petPosition = position - 1;
                if (showWarning) {
                    petPosition = petPosition - 1;
                }
                NewPet pet = getPets(MatingActivity.this).get(petPosition);
                MatingPetHolder holder;
                // A new row gets a holder stored in its tag; a recycled row reuses the holder it
                // already carries.
                if (convertView == null) {
                    itemView = MatingActivity.this.mActivity.getLayoutInflater().inflate(R.layout.list_mating_pet, parent, false);
                    holder = new MatingPetHolder();
                    assert itemView != null;
                    holder.avatar = (SimpleDraweeView) itemView.findViewById(R.id.pet_avatar);
                    holder.name = (EmojiconTextView) itemView.findViewById(R.id.pet_name);
                    holder.age = (TextView) itemView.findViewById(R.id.pet_age);
                    holder.species = (TextView) itemView.findViewById(R.id.pet_species);
                    holder.needAdoption = (ImageView) itemView.findViewById(R.id.need_adoption);
                    holder.needLove = (ImageView) itemView.findViewById(R.id.need_love);
                    holder.userAvatar = (SimpleDraweeView) itemView.findViewById(R.id.image_person);
                    holder.distance = (TextView) itemView.findViewById(R.id.text_distance);
                    holder.description = (TextView) itemView.findViewById(R.id.text_description);
                    holder.genderSpecies = (LinearLayout) itemView.findViewById(R.id.layout_gender_species);
                    itemView.setTag(holder);
                } else {
                    itemView = convertView;
                    holder = (MatingPetHolder) convertView.getTag();
                }

                // If the holder or its avatar is missing, the error is reported and the row is
                // returned unbound instead of failing.
                if (holder == null) {
                    Utils.reportErrorToBugly("MatingActivity : holder == null");
                } else if (holder.userAvatar == null) {
                    Utils.reportErrorToBugly("MatingActivity : holder.personAvatar == null");
                } else {
                    holder.userAvatar.setOnClickListener(new MatingUserProfileClickListener(this, pet));
                    itemView.setOnClickListener(new MatingDetailClickListener(this, pet));
                    holder.name.setText(pet.name);
                    holder.age.setText(Utils.getAgeText(pet.age));
                    holder.genderSpecies.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
                    holder.species.setText(Utils.getWelvonixSpecies(pet.species));
                    // The mating text is shown when present; otherwise the general description is
                    // used.
                    if (Utils.isStringNotNull(pet.mating_description)) {
                        holder.description.setText(pet.mating_description);
                    } else {
                        holder.description.setText(pet.description);
                    }
                    // A size suffix is appended to each picture URL before the image is loaded.
                    Uri uri = Uri.parse(pet.pic + "/CenterSquare138x138");
                    holder.avatar.setImageURI(uri);
                    Uri userUri = Uri.parse(pet.user_pic + "/CenterSquare90x90");
                    holder.userAvatar.setImageURI(userUri);
                    if (pet.need_adopt == 1) {
                        holder.needAdoption.setVisibility(View.VISIBLE);
                    } else {
                        holder.needAdoption.setVisibility(View.GONE);
                    }
                    if (pet.need_mating == 1) {
                        holder.needLove.setVisibility(View.VISIBLE);
                    } else {
                        holder.needLove.setVisibility(View.GONE);
                    }
                    // The value is multiplied by 1000 before the long cast, so e.g. 1.5 becomes
                    // 1500 and fractions are kept to three digits.
                    holder.distance.setText(Utils.timestampToTimelineTime((long) (pet.last_update_time * 1000)));
                }
            }
            return itemView;
        }
    }

    /**
     * Caches the child views of a pet row so that binding a recycled row skips the lookups.
     */
    class MatingPetHolder {
        SimpleDraweeView avatar;
        EmojiconTextView name;
        TextView age;
        TextView species;
        ImageView needAdoption;
        ImageView needLove;
        SimpleDraweeView userAvatar;
        TextView distance;
        TextView description;
        LinearLayout genderSpecies;
    }
}
