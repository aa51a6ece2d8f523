/*
 * Backs the pet list in FoodPetListActivity by reading the activity's pets list on every call, so
 * the count and the rows follow that list's current contents. getView recycles row views through a
 * PetViewHolder kept in the view tag. It binds the pet's name, age text, gender background,
 * species text and picture, and attaches a new PetItemClickListener3 for that pet. getItem always
 * returns null, so pets are looked up by position through FoodPetListActivity.getPets instead.
 */
package co.welvonix.welvonix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.PetItemClickListener3;
import unnamed.PetViewHolder;

public class FoodPetListActivity$ImageAdapter extends BaseAdapter {
	
	public final FoodPetListActivity activity;
	
	public FoodPetListActivity$ImageAdapter(FoodPetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return FoodPetListActivity.getPets(activity).size();
	}
	
	@Override
	public Object getItem(int index) {
		return null;
	}
	
	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an id follows its position, not its pet, when the
		// list changes.
		return index;
	}
	
	@Override
	public View getView(int index, View targetView, ViewGroup parent) {
		PetViewHolder holder;
		if (targetView == null) {
			LayoutInflater inflater = activity.mActivity.getLayoutInflater();
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the view; the list adds it itself.
			targetView = inflater.inflate(R.layout.gridview_pet_item, parent, false);
			holder = new PetViewHolder(activity);
			
			assert targetView != null;
				
			holder.imageView = (ImageView) targetView.findViewById(R.id.image);
			holder.nameText = (EmojiconTextView) targetView.findViewById(R.id.name);
			holder.ageText = (TextView) targetView.findViewById(R.id.age);
			holder.speciesText = (TextView) targetView.findViewById(R.id.species);
			holder.adoptIcon = (ImageView) targetView.findViewById(R.id.adopt);
			holder.matingIcon = (ImageView) targetView.findViewById(R.id.mating);
			holder.genderLayout = (LinearLayout) targetView.findViewById(R.id.gender);
			// The holder is kept in the tag so that a recycled view skips the findViewById
			// lookups.
			targetView.setTag(holder);
		} else {
			holder = (PetViewHolder) targetView.getTag();
		}
		
		// The cast is needed because getPets returns a raw List.
		NewPet item = (NewPet) FoodPetListActivity.getPets(activity).get(index);
		holder.nameText.setText(item.name);
		holder.ageText.setText(Utils.getAgeText(item.age));
		holder.genderLayout.setBackgroundResource(Utils.getPetGenderImage(item.gender));
		holder.speciesText.setText(Utils.getWelvonixSpecies(item.species));
		// "/CenterSquare138x138" is appended to the picture URL before loading.
		activity.loadPetImage(new StringBuilder().append(item.pic).append("/CenterSquare138x138").toString(), holder.imageView);
		// A flag of 1 shows the icon; any other value hides it.
		if (item.need_adopt == 1) {
			holder.adoptIcon.setVisibility(View.VISIBLE);
		} else {
			// Both branches set visibility because a recycled row would otherwise keep the icon
			// state of the pet it showed before.
			holder.adoptIcon.setVisibility(View.GONE);
		}
		
		if (item.need_mating == 1) {
			holder.matingIcon.setVisibility(View.VISIBLE);
		} else {
			holder.matingIcon.setVisibility(View.GONE);
		}
		
		
		// A new listener is attached on every bind, so a click on a recycled row goes to the pet
		// it now shows.
		targetView.setOnClickListener(new PetItemClickListener3(this, item));
		return targetView;
	}
	
}
