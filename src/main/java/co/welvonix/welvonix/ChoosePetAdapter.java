/*
 * Lays out a pet-choosing list. Row 0 shows the current pet, rows 1 to F show the F followed pets,
 * and the next S rows show the fans' pets, so getCount is 1 + F + S. Every pet row is filled by
 * ChoosePetFragment.setPetlayout, which is found by tag and must exist before the adapter is
 * built. While more pets may load, the last row of a section becomes one shared RefreshViewFooter.
 */
package co.welvonix.welvonix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.welvonix.httpmodule.PetDetail;
import co.welvonix.utils.BaseActivity;
import co.welvonix.view.RefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePetAdapter extends BaseAdapter{
	private List<PetDetail> followPets;
	private List<PetDetail> fansPets;
	private LayoutInflater inflater;
	ChoosePetFragment fragment;
	private RefreshViewFooter footerView;
	private boolean noMoreFollowPets;
	private boolean noMoreFansPets;
	private PetDetail currentPet;
	
	public ChoosePetAdapter(LayoutInflater inflater,  List<PetDetail> followPets, BaseActivity activity,PetDetail currentPet){
		this.inflater = inflater;
		this.followPets = followPets;
		this.currentPet = currentPet;
		noMoreFollowPets = false;
		noMoreFansPets = false;
		fansPets = new ArrayList<PetDetail>();
		fragment = (ChoosePetFragment) activity.getSupportFragmentManager().findFragmentByTag("ChoosePetFragment");
	}
	
	@Override
	public int getCount() {
		return 1 + followPets.size() + fansPets.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Returns 0 until getView has created the footer.
	 */
	public int getFooterViewStatus(){
		return footerView != null ? footerView.getStatus() : 0;
	}
	
	public void setFooterViewStatus(int status) {
		if (footerView != null)
			footerView.setStatus(status);
	}
	
	public void setNoMoreFollowPet(boolean flag) {
		this.noMoreFollowPets = flag;
		notifyDataSetChanged();
	}
	
	public void setNoMoreFansPet(boolean flag) {
		this.noMoreFansPets = flag;
		notifyDataSetChanged();
	}
	
	public void setFollowPets(List<PetDetail> pets){
		this.followPets = pets;
		notifyDataSetChanged();
	}
	public void setFansPets(List<PetDetail> pets){
		this.fansPets = pets;
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example with F = 3 and S = 2. Positions 1 to 3 are follow rows, and 3 is type 3 unless
		// noMoreFollowPets. Positions 4 and 5 are fans rows, and 5 is type 3 unless
		// noMoreFansPets. Position 0 falls through to type 0.
		if (position >= 1 && position <= followPets.size()){
			if (!noMoreFollowPets && position == followPets.size()){
				return 3;
			}else {
				return 1;
			}
		}
		// This range runs one past the last fans row. Like the follow footer, the fans footer
		// takes the last fans slot.
		if (position >= followPets.size() + 1 && position <= followPets.size() + fansPets.size() + 1){
			if (!noMoreFansPets && position == followPets.size() + fansPets.size()){
				return 3;
			}else {
				return 2;
			}
		}
		return 0;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Types 0 to 2 all inflate item_choose_pet. The footer is never inflated, and the same
		// instance is returned for every footer slot.
		if (getItemViewType(position) == 0){
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_choose_pet, parent,
						false);
			}
			fragment.setPetlayout(convertView, currentPet, false, 0, true);
		}else if (getItemViewType(position) == 1){
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_choose_pet, parent,
						false);
			}
			bindFollowItem(convertView, position);			
		}else if (getItemViewType(position) == 2){
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_choose_pet, parent,
						false);
			}
			bindFansItem(convertView, position);
		}else if (getItemViewType(position) == 3) {
			if (footerView == null) {
				footerView = new RefreshViewFooter(parent.getContext());
			}
			setFooterViewStatus(1);
			// The footer is visible only when followPets has at least 50 entries and
			// noMoreFansPets is false. Otherwise it still takes its slot but is hidden.
			if (noMoreFansPets || followPets.size() < 50 ){
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
			return footerView;
		}
		return convertView;
	}

	/**
	 * Maps position p to followPets index p - 1. With one follow pet, position 1 equals the size,
	 * so it takes the last-row branch.
	 */
	private void bindFollowItem(View convertView, int position){
		if (position == followPets.size()) {
			fragment.setPetlayout(convertView, followPets.get(position - 1), false, 1, false);
		} else {
			if (position == 1) {
				fragment.setPetlayout(convertView, followPets.get(0), true, 1, true);
			}
			if (position > 1 && position < followPets.size()) {
				fragment.setPetlayout(convertView, followPets.get(position - 1), true, 1, false);
			}
		}
	}
	
	/**
	 * Maps position p to fansPets index p - F - 1. The first fans row passes true, 2, true, the
	 * middle rows pass true, 2, false, and the last row passes false, 1, false.
	 */
	private void bindFansItem(View convertView, int position){
		if (position == (followPets.size() + fansPets.size()) ){
			fragment.setPetlayout(convertView, fansPets.get(position - 1 - followPets.size()), false, 1, false);
		}else {
			if (position == followPets.size() + 1 ){
				fragment.setPetlayout(convertView, fansPets.get(0), true, 2, true);
			}
			if (position > followPets.size() + 1 && position < followPets.size() + fansPets.size()){
				fragment.setPetlayout(convertView, fansPets.get(position - followPets.size() - 1), true, 2, false);
			}
			
		}
	}
}
