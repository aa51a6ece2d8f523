/*
 * Feeds the mating pet list with an optional dismissible warning row, a filter header, one row per
 * pet loaded by the activity, and a footer. Positions are mapped to these four row types from the
 * activity's showWarning flag and pet list size, and getView builds each row on demand. The
 * warning and header views are inflated once, cached in fields and rebound on every call. Pet rows
 * reuse convertView through a PetViewHolder stored as the view tag. Taps are routed to listener
 * objects built from this adapter and, for pet rows, the pet shown.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.GridViewHeader;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.CityFilterClickListener;
import unnamed.PetAvatarClickListener;
import unnamed.PetItemClickListener4;
import unnamed.PetViewHolder;
import unnamed.PublishButtonClickListener;
import unnamed.SpeciesFilterClickListener;

public class MatingActivity$ImageAdapter extends BaseListAdapter {

	/**
	 * Read for its pet list, filter state (speciesId, cityId, location) and showWarning flag, so
	 * rows reflect whatever the activity last set.
	 */
	public final MatingActivity activity;

	/**
	 * Single warning row view, inflated on first request and reused for every later call.
	 */
	private View topView;
	private View headerView;

	public MatingActivity$ImageAdapter(MatingActivity matingActivity) {
		activity = matingActivity;
	}

	@Override
	public int getCount() {
		// Two fixed rows (header and footer) surround the pets, plus one more when the warning is
		// shown. Example: three pets with the warning gives 6, and without it gives 5.
		int count = MatingActivity.getPets(activity).size() + 2;
		if (activity.showWarning) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, because rows read pets straight from the activity's list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The four types are 0 warning, 1 filter header, 2 footer and 3 pet row, and the list
		// keeps a separate recycling pool for each.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Example with the warning and three pets: 0 is the warning, 1 the header, 2 to 4 the pets
		// and 5 the footer. Without it, 0 is the header, 1 to 3 the pets and 4 the footer. The
		// header checks run before the footer check, so with an empty list the header still gets
		// its row.
		if (activity.showWarning && position == 0) {
			return 0;
		} else if ((activity.showWarning && position == 1)
				|| (!activity.showWarning && position == 0)) {
			return 1;
		} else if (position == getCount() - 1) {
			return 2;
		} else {
			return 3;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (getItemViewType(position) == 0) {
			if (topView == null) {
				topView = activity.mActivity.getLayoutInflater().inflate(
						R.layout.top_warning, parent, false);
			}
			ImageView closeButton = (ImageView) topView
					.findViewById(R.id.close_button);
			// The close button gets a fresh listener on each bind because the cached view is
			// reused.
			closeButton.setOnClickListener(new PublishButtonClickListener(
					this));
			view = topView;
		} else if (getItemViewType(position) == 1) {
			if (headerView == null) {
				headerView = new GridViewHeader(parent.getContext());
			}
			// The top padding is 6dp normally and drops to 0 when the warning row sits above the
			// header. The bottom padding stays 6dp.
			int topPadding = Utils.dp2px(activity.context, 6);
			if (activity.showWarning) {
				topPadding = 0;
			}
			LinearLayout linearLayout = (LinearLayout) headerView
					.findViewById(R.id.layout);
			linearLayout.setPadding(linearLayout.getPaddingLeft(),
					topPadding, linearLayout.getPaddingRight(),
					Utils.dp2px(activity.context, 6));
			RelativeLayout speciesFilterButton = (RelativeLayout) headerView
					.findViewById(R.id.filter_species);
			TextView speciesFilterText = (TextView) headerView
					.findViewById(R.id.filter_species_text);
			RelativeLayout cityFilterButton = (RelativeLayout) headerView
					.findViewById(R.id.filter_city);
			TextView cityFilterText = (TextView) headerView
					.findViewById(R.id.filter_city_text);

			// Species id 0 means no species filter and is shown with the "all" string.
			if (activity.speciesId == 0) {
				speciesFilterText.setText(R.string.all);
			} else {
				speciesFilterText.setText(Utils
						.getWelvonixSpecies(activity.speciesId));
			}
			// With no city chosen, a location within 1e-8 of zero on both axes counts as unset and
			// gets the default label. Any other location shows the nearby label.
			if (activity.cityId == 0) {
				if (Math.abs(activity.location[0]) < 0.00000001
						&& Math.abs(activity.location[1]) < 0.00000001) {
					cityFilterText.setText(R.string.default_str);
				} else {
					cityFilterText.setText("附近宠物");
				}
			} else {
				cityFilterText.setText(Utils.getWelvonixCity(activity.cityId));
			}

			// 设置点击事件
			speciesFilterButton
					.setOnClickListener(new SpeciesFilterClickListener(this));
			cityFilterButton
					.setOnClickListener(new CityFilterClickListener(this));

			view = headerView;
		} else if (getItemViewType(position) == 2) {
			// The footer is built by the base adapter, which is told whether at least ten pets are
			// loaded.
			view = getFooterView(parent,
					MatingActivity.getPets(activity).size() >= 10);
		} else { // 内容
			// The pet index is the position minus the header row, and minus the warning row when
			// it is shown. For example, position 2 with the warning maps to pets.get(0).
			int newPosition = position - 1;
			if (activity.showWarning) {
				newPosition--;
			}
			final NewPet pet = (NewPet) MatingActivity.getPets(activity).get(
					newPosition);
			PetViewHolder holder = null;
			// A new pet row inflates the grid item and caches its child views in a holder set as
			// the tag, and recycled views reuse that holder.
			if (convertView == null) {

				view = activity.mActivity.getLayoutInflater().inflate(
						R.layout.pet_grid_item, parent, false);

				holder = new PetViewHolder(activity);
				assert view != null;
				holder.petPic = (SimpleDraweeView) view
						.findViewById(R.id.pet_picture);
				holder.nameText = (EmojiconTextView) view
						.findViewById(R.id.name);
				holder.ageText = (TextView) view.findViewById(R.id.age);
				holder.speciesText = (TextView) view
						.findViewById(R.id.species);
				holder.adoptIcon = (ImageView) view
						.findViewById(R.id.adopt_icon);
				holder.matingIcon = (ImageView) view
						.findViewById(R.id.mating_icon);
				holder.userAvatar = (SimpleDraweeView) view
						.findViewById(R.id.person_avatar);
				holder.timeText = (TextView) view
						.findViewById(R.id.time_text);
				holder.descriptionText = (TextView) view
						.findViewById(R.id.description);
				holder.genderLayout = (LinearLayout) view
						.findViewById(R.id.gender);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (PetViewHolder) convertView.getTag();
			}

			// A missing holder or avatar view is reported as a log line, and the row is returned
			// without any pet data bound.
			if (holder == null) {
				activity.reportLogToUmeng("MatingActivity : holder == null");
			} else if (holder.userAvatar == null) {
				activity.reportLogToUmeng("MatingActivity : holder.personAvatar == null");
			} else {
				holder.userAvatar
						.setOnClickListener(new PetAvatarClickListener(
								this, pet));
				view.setOnClickListener(new PetItemClickListener4(this,
						pet));

				// Every field is set on each bind because a recycled row still carries the
				// previous pet's content.
				holder.nameText.setText(pet.name);
				holder.ageText.setText(Utils.getAgeText(pet.age));
				holder.genderLayout
						.setBackgroundResource(Utils
								.getPetGenderImage(pet.gender));
				holder.speciesText
						.setText(Utils.getWelvonixSpecies(pet.species));
				// The mating description is preferred, and the general description is used when it
				// is absent.
				if (Utils.isStringNotNull(pet.mating_description)) {
					holder.descriptionText.setText(pet.mating_description);
				} else {
					holder.descriptionText.setText(pet.description);

				}

				// A size suffix is appended to each stored image path: 138x138 for the pet picture
				// and 90x90 for the owner avatar.
				Uri uri = Uri.parse(pet.pic + "/CenterSquare138x138");
				holder.petPic.setImageURI(uri);

				Uri personUri = Uri
						.parse(pet.user_pic + "/CenterSquare90x90");
				holder.userAvatar.setImageURI(personUri);

				// A flag equal to 1 shows its icon. Any other value hides it with GONE, so it
				// takes no space.
				if (pet.need_adopt == 1) {
					holder.adoptIcon.setVisibility(View.VISIBLE);
				} else {
					holder.adoptIcon.setVisibility(View.GONE);
				}

				if (pet.need_mating == 1) {
					holder.matingIcon.setVisibility(View.VISIBLE);
				} else {
					holder.matingIcon.setVisibility(View.GONE);
				}
				// last_update_time is multiplied by 1000 before the long cast, so it is handled as
				// seconds and passed on as milliseconds.
				holder.timeText.setText(Utils
						.timestampToTimelineTime((long) (pet.last_update_time * 1000)));
			}
		}
		return view;
	}
}
