/*
 * Feeds a list that shows the user's own pet first, then followed pets, then fan pets, plus one
 * shared load-more footer. Position 0 is the own pet, positions 1 to followPets.size() are
 * follows, and the later positions are fans. getItemViewType picks the row kind, and getView
 * inflates or reuses a row and asks ChoosePetFragment.setPetlayout to fill it. The setters replace
 * a list or an end-of-data flag and call notifyDataSetChanged.
 */
package co.welvonix.welvonix.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.welvonix.httpmodule.bean.PetDetail;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.view.RefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePetAdapter extends BaseAdapter {
	private List<PetDetail> followPets;
	private List<PetDetail> fansPets;
	private boolean noMoreFollow;
	private boolean noMoreFans;
	private RefreshViewFooter footerView;
	private LayoutInflater inflater;
	/**
	 * Looked up by tag in the activity's fragment manager at construction, so the fragment must
	 * already be added by then.
	 */
	ChoosePetFragment fragment;

	private PetDetail ownPet;

	public ChoosePetAdapter(LayoutInflater inflater, List<PetDetail> followPets, BaseActivity mActivity, PetDetail ownPet) {
		this.inflater = inflater;
		this.followPets = followPets;
		this.ownPet = ownPet;
		noMoreFollow = false;
		noMoreFans = false;
		fansPets = new ArrayList<>();
		fragment = (ChoosePetFragment)mActivity.getSupportFragmentManager().findFragmentByTag("ChoosePetFragment");
	}

	@Override
	public int getCount() {
		// The extra 1 is the own-pet row at position 0.
		return followPets.size() + 1 + fansPets.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no items, so rows are bound from the position alone.
		return null;
	}

	public int getFooterViewStatus() {
		return footerView != null ? footerView.getStatus() : 0;
	}

	public void setFooterViewStatus(int status) {
		if (footerView != null) {
			footerView.setStatus(status);
		}
	}

	public void setNoMoreFollowPet(boolean noMore) {
		noMoreFollow = noMore;
		notifyDataSetChanged();
	}

	public void setNoMoreFansPet(boolean noMore) {
		noMoreFans = noMore;
		notifyDataSetChanged();
	}

	public void setFollowPets(List<PetDetail> followList) {
		followPets = followList;
		notifyDataSetChanged();
	}


	public void setFansPets(List<PetDetail> fansList) {
		fansPets = fansList;
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// The four kinds are 0 for the own pet, 1 for a follow, 2 for a fan and 3 for the footer.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 follows and 2 fans the count is 6. Position 0 gives 0, positions 1 and 2 give 1,
		// and position 3 gives 3 unless noMoreFollow is set. Position 4 gives 2, and position 5
		// gives 3 unless noMoreFans is set.
		int tempVar = 0;
		if (position >= 1 && position <= followPets.size()) {
			tempVar = 1;
			if (!noMoreFollow && position == followPets.size()) {
				tempVar = 3;
			}
		}
		if (position >= followPets.size() + 1 && position <= followPets.size() + fansPets.size() + 1) {
			tempVar = 2;
			if (!noMoreFans && position == followPets.size() + fansPets.size()) {
				tempVar = 3;
			}
		}
		return tempVar;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (getItemViewType(position) == 0) {
			view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.choose_pet_item, parent, false);
			}
			fragment.setPetlayout(view, ownPet, false, 0, true);
		} else if (getItemViewType(position) == 1) {
			view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.choose_pet_item, parent, false);
			}
			bindFollowItem(view, position);
		} else if (getItemViewType(position) == 2) {
			view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.choose_pet_item, parent, false);
			}
			bindFansItem(view, position);
		} else if (getItemViewType(position) == 3) {
			// One footer instance is created lazily and reused at every footer position, and its
			// status is reset to MORE on each bind.
			if (footerView == null) {
				footerView = new RefreshViewFooter(parent.getContext());
			}
			setFooterViewStatus(RefreshViewFooter.MORE);
			view = footerView;

			// hide the footer when everything is loaded or the first page was not full
			if (noMoreFans || followPets.size() < 50) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	private void bindFollowItem(View view, int position) {
		// Position p maps to followPets[p - 1]. With 3 follows, position 1 gets (true, 1, true),
		// position 2 gets (true, 1, false) and position 3, the last, gets (false, 1, false). A
		// list with one follow takes the last-item branch.
		if (position == followPets.size()) {
			fragment.setPetlayout(view, followPets.get(position - 1), false, 1, false);
		} else {
			if (position == 1) {
				fragment.setPetlayout(view, followPets.get(0), true, 1, true);
			}
			if (position > 1 && position < followPets.size()) {
				fragment.setPetlayout(view, followPets.get(position - 1), true, 1, false);
			}
		}
	}


	private void bindFansItem(View view, int position) {
		// The fan index is position - 1 - followPets.size(). With 3 follows and 2 fans, position 4
		// gets fansPets[0] with (true, 2, true), and position 5, the last, gets fansPets[1] with
		// (false, 1, false).
		if (position == followPets.size() + fansPets.size()) {
			fragment.setPetlayout(view, fansPets.get(position - 1 - followPets.size()), false, 1, false);
		} else {
			if (position == followPets.size() + 1) {
				fragment.setPetlayout(view, fansPets.get(0), true, 2, true);
			}
			if (position > followPets.size() + 1 && position < followPets.size() + fansPets.size()) {
				fragment.setPetlayout(view, fansPets.get(position - 1 - followPets.size()), true,2, false);
			}
		}
	}
}
