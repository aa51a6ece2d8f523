/*
 * Shows a pull-to-refresh list of pets offered for adoption, fetched from the "cityandnearbypet"
 * endpoint with optional species, city and location filters. onCreate sets empty filters and
 * starts a first full refresh. onActivityResult applies a choice from the species or city picker
 * and reloads through scrollTopAndRefresh. onPullToRefresh builds the query and passes the
 * response to PetListHandler. The static accessors expose the pet list, the adapter and
 * lastUpdateTime to code outside the class, and PetListAdapter draws a filter header, one row per
 * pet, and a footer.
 */
package co.welvonix.welvonix.home.square;

import android.app.Activity;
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

import unnamed.PetListHandler;
import unnamed.PetAdoptDetailClickListener;
import unnamed.SelectCityClickListener;
import unnamed.SelectSpeciesClickListener;
import unnamed.UserProfileClickListener;

public class AdoptActivity extends BaseListActivity {

	/**
	 * Paging cursor: it is sent as last_update_time when loading more, and it is written from
	 * outside through setLastUpdateTime.
	 */
	private double lastUpdateTime;
	private List<NewPet> pets;

	private int speciesId;
	private int cityId;
	/**
	 * Two coordinates from the city picker. When both are within 1e-8 of zero, no location filter
	 * is sent and the header shows the default city label.
	 */
	private double[] location;
	private PetListAdapter adapter;

	/**
	 * Sent to the server as "offset", so it acts as the page size; the footer also compares the
	 * list length against it.
	 */
	private int pageSize;

	/**
	 * Static accessors let the unnamed handler reach private state.
	 */
	public static List<NewPet> getPets(AdoptActivity activity) {
		return activity.pets;
	}

	/**
	 * Returns the value it stored, so a caller can assign it and use it in one expression.
	 */
	public static double setLastUpdateTime(AdoptActivity activity, double lastUpdateTime) {
		activity.lastUpdateTime = lastUpdateTime;
		return lastUpdateTime;
	}

	public static PetListAdapter getAdapter(AdoptActivity activity) {
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mating);
		setActionBarTitle(R.string.adopt);

		pets = new LinkedList<NewPet>();

		location = new double[2];
		location[0] = 0;
		location[1] = 0;
		speciesId = 0;
		cityId = 0;

		pageSize = 10;

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		adapter = new PetListAdapter();
		initPullRefreshListView(listView, adapter);
		showMyDialog(R.string.loading, true);
		// The first load is a refresh, so no last_update_time is sent.
		onPullToRefresh(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if ( resultCode == Activity.RESULT_OK ) {
			// species filter result
			if ( requestCode == ActivityUtils.SELECT_SPECIES ) {
				// A missing extra falls back to 0, which the header shows as the unfiltered
				// species label.
				speciesId = intent.getIntExtra("speciesId", 0);
				Utils.reportEventToUmeng("领养页：使用品种筛选的数量");
				scrollTopAndRefresh();
			}
			// city / location filter result
			if ( requestCode == ActivityUtils.SELECT_ALLPHOTO_CITY ) {
				Utils.reportEventToUmeng("领养页：使用地理位置筛选的数量");
				int selectedCityId = intent.getIntExtra("cityId", 0);
				// Clears the previous city and location filters first, so only the newly chosen
				// one applies.
				cityId = 0;
				location[0] = 0;
				location[1] = 0;
				// 0 means a location was chosen instead of a city; -1 means no filter, leaving
				// both cleared; any other value is a city id.
				if ( selectedCityId == 0 ) {
					location = intent.getDoubleArrayExtra("location");
					scrollTopAndRefresh();
				}
				else if ( selectedCityId == -1 ) {
					scrollTopAndRefresh();
				}
				else {
					cityId = selectedCityId;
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
		HashMap<String, String> params = new HashMap<String, String>();
		// City ids that are multiples of 100 are sent divided by 100; for example, 3100 becomes 31
		// and 0 stays 0. Other ids are sent unchanged.
		if ( cityId % 100 == 0 ) {
			params.put("city_id", String.valueOf(cityId / 100));
		}
		else {
			params.put("city_id", String.valueOf(cityId));
		}
		// The location is sent only when both coordinates are non-zero, formatted as "[a,b]".
		if ( (Math.abs(location[0]) > 1e-8) && (Math.abs(location[1]) > 1e-8) ) {
			params.put("location", "[" + location[0] + "," + location[1] + "]");
		}
		params.put("need_mating", "0");
		params.put("need_adopt", "1");
		params.put("species", String.valueOf(speciesId));
		params.put("offset", String.valueOf(pageSize));

		// A refresh omits the cursor; loading more also sends lastUpdateTime.
		if ( !refresh ) {
			params.put("last_update_time", String.valueOf(lastUpdateTime));
		}

		// The handler is told whether this request was a refresh.
		WelvonixHttpClient.get(mActivity, "cityandnearbypet", params, new PetListHandler(this, refresh));
	}

	public class PetListAdapter extends BaseListAdapter {

		public final AdoptActivity activity = AdoptActivity.this;

		private View headerView;

		private PetListAdapter() {
		}

		@Override
		public int getCount() {
			// One header row and one footer row surround the pets; for example, 3 pets give 5
			// rows: row 0 is the header, rows 1 to 3 are pets, and row 4 is the footer.
			return pets.size() + 2;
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
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is the header, type 2 is the footer, and type 1 is every pet row; with no
			// pets, row 0 is the header and row 1 the footer.
			return position == 0 ? 0 : position == getCount() - 1 ? 2 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if ( getItemViewType(position) == 0 ) {
				// The header is built once and reused on every call, ignoring convertView, while
				// its filter labels and listeners are set again each time it is drawn.
				if ( headerView == null ) {
					headerView = new GridViewHeader(parent.getContext());
				}
				LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.layout_header);
				layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(),
						Utils.dp2px(AdoptActivity.this.context, 6.0F));
				RelativeLayout layoutSpecies = (RelativeLayout) headerView.findViewById(R.id.layout_filter_species);
				TextView textSpecies = (TextView) headerView.findViewById(R.id.text_filter_species);
				RelativeLayout layoutCity = (RelativeLayout) headerView.findViewById(R.id.layout_filter_city);
				TextView textCity = (TextView) headerView.findViewById(R.id.text_filter_city);
				if ( speciesId == 0 ) {
					textSpecies.setText(R.string.filter_species);
				}
				else {
					textSpecies.setText(Utils.getWelvonixSpecies(speciesId));
				}
				// City label: a city id shows that city's name; otherwise a non-zero location
				// shows the nearby-pets text, and no filter shows the default label.
				if ( cityId == 0 ) {
					if ( (Math.abs(location[0]) < 1e-8) && (Math.abs(location[1]) < 1e-8) ) {
						textCity.setText(R.string.filter_city);
					}
					else {
						textCity.setText("附近宠物");
					}
				}
				else {
					textCity.setText(Utils.getWelvonixCity(cityId));
				}
				layoutSpecies.setOnClickListener(new SelectSpeciesClickListener(this));
				layoutCity.setOnClickListener(new SelectCityClickListener(this));
				return headerView;
			}
			else if ( getItemViewType(position) == 2 ) {
				// The flag passed is true only when at least a full page of pets is loaded.
				view = getFooterView(parent, pets.size() >= pageSize);
			}
			else {
				// Shifts past the header so that row 1 maps to pets index 0.
				position -= 1; // header view
				final NewPet pet = pets.get(position);
				PetViewHolder holder = null;
				// Inflates the row and looks up its children only for a new row; a recycled row
				// reuses the holder stored in its tag.
				if ( view == null ) {
					view = AdoptActivity.this.mActivity.getLayoutInflater().inflate(R.layout.list_mating_pet, parent, false);
					holder = new PetViewHolder();
					assert view != null;
					holder.petAvatar = (SimpleDraweeView) view.findViewById(R.id.pet_avatar);
					holder.petName = (EmojiconTextView) view.findViewById(R.id.pet_name);
					holder.petAge = (TextView) view.findViewById(R.id.pet_age);
					holder.petSpecies = (TextView) view.findViewById(R.id.pet_species);
					holder.adoptionIcon = (ImageView) view.findViewById(R.id.need_adoption);
					holder.loveIcon = (ImageView) view.findViewById(R.id.need_love);
					holder.ownerAvatar = (SimpleDraweeView) view.findViewById(R.id.image_person);
					holder.distanceText = (TextView) view.findViewById(R.id.text_distance);
					holder.descriptionText = (TextView) view.findViewById(R.id.text_description);
					holder.genderSpeciesLayout = (LinearLayout) view.findViewById(R.id.layout_gender_species);
					view.setTag(holder);
				}
				else {
					holder = (PetViewHolder) view.getTag();
				}
				// Listeners are rebound on every call because a recycled row may have shown a
				// different pet.
				holder.ownerAvatar.setOnClickListener(new UserProfileClickListener(this, pet));
				view.setOnClickListener(new PetAdoptDetailClickListener(this, pet));
				// The owner's description is preferred, and the pet's own description is the
				// fallback.
				if ( Utils.isStringNotNull(pet.master_description) ) {
					holder.descriptionText.setText(pet.master_description);
				}
				else {
					holder.descriptionText.setText(pet.description);
				}
				holder.petName.setText(pet.name);
				holder.petAge.setText(Utils.getAgeText(pet.age));
				holder.genderSpeciesLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
				holder.petSpecies.setText(Utils.getWelvonixSpecies(pet.species));
				// The suffixes are appended to the picture paths, giving a 138x138 pet image and a
				// 90x90 owner image.
				Uri uri = Uri.parse(pet.pic + "/CenterSquare138x138");
				holder.petAvatar.setImageURI(uri);
				Uri owner_uri = Uri.parse(pet.user_pic + "/CenterSquare90x90");
				holder.ownerAvatar.setImageURI(owner_uri);

				if ( pet.need_adopt == 1 ) {
					holder.adoptionIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.adoptionIcon.setVisibility(View.GONE);
				}
				if ( pet.need_mating == 1 ) {
					holder.loveIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.loveIcon.setVisibility(View.GONE);
				}
				// Shows a timeline time from last_update_time, which is scaled by 1000 before
				// formatting; for example, 1.5 becomes 1500.
				holder.distanceText.setText(Utils.timestampToTimelineTime((long) (pet.last_update_time * 1000)));
			}
			return view;
		}

		/**
		 * Holds the child views of one pet row, so findViewById runs only once per inflated row.
		 */
		class PetViewHolder {
			SimpleDraweeView petAvatar;
			SimpleDraweeView ownerAvatar;
			EmojiconTextView petName;
			TextView petAge;
			TextView petSpecies;
			ImageView adoptionIcon;
			ImageView loveIcon;
			TextView distanceText;
			TextView descriptionText;
			LinearLayout genderSpeciesLayout;
		}
	}

}
