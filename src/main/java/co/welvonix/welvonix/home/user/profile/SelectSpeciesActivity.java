/*
 * Offers a list of the user's own pets and a fixed list of species categories, and returns a
 * chosen species id to the caller through setResult under the "speciesId" extra. onCreate reads
 * the two Intent flags first, because addPetViews and addSpeciesViews both depend on them; all
 * rows are built once, with dividers between them. Picking a pet returns that pet's species
 * directly, through selectPet and then onPetSelected. A category row instead gets a listener
 * carrying its array index, and a later OK result for ActivityUtils.SPECIES_DETAIL is passed on
 * unchanged as this activity's own result.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.SelectSpeciesCancelListener;
import unnamed.SelectSpeciesItemClickListener;
import unnamed.SelectSpeciesOptionClickListener;

public class SelectSpeciesActivity extends BaseActivity  {
	
	private LinearLayout speciesContainer;
	private LinearLayout petContainer;
	private boolean showPets;
	private boolean showAllSpecies;
	/**
	 * Parallel to speciesIcons: one index gives the label and icon of one category row, and that
	 * same index is the speciesType handed to the row's click listener, so entry 0 is the 'all'
	 * row and the two arrays must stay in the same order.
	 */
	private static final int[] speciesLabels = new int[]{R.string.species_all, R.string.species_dog, 
		R.string.species_cat, R.string.species_rabbit, R.string.species_mouse, R.string.species_others};
	private static final int[] speciesIcons = new int[]{R.drawable.choose_icon_all, R.drawable.choose_icon_dog, 
	R.drawable.choose_icon_cat, R.drawable.choose_icon_rabbit, R.drawable.choose_icon_mouse, R.drawable.choose_icon_others};

	/**
	 * Static accessor that lets code outside the class, such as the row listeners, read the flag
	 * taken from the Intent.
	 */
	public static boolean isShowAllSpecies(SelectSpeciesActivity activity) {
		return activity.showAllSpecies;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_species);
		hideActionBarAll();
		setActionBarLefttext(R.string.cancel);
		setActionBarTitle(R.string.pet_species);
		petContainer = (LinearLayout) findViewById(R.id.layout_pet);
		speciesContainer = (LinearLayout) findViewById(R.id.layout_species);
		Intent intent = this.getIntent();
		// Pets stay hidden unless the caller asks for them, while the 'all' category is shown
		// unless the caller turns it off; both flags must be set before the add methods below run.
		showPets = intent.getBooleanExtra("isShowPet", false);
		showAllSpecies = intent.getBooleanExtra("isShowAllSpecises", true);
		mLog("isShowPet = " + showPets);
		addPetViews();
		addSpeciesViews();
		actionbar_lefttext.setOnClickListener(new SelectSpeciesCancelListener(this));
	}

	private void addPetViews() {
		List<NewPet> myPets = getWelvonixApplication().getMyPets();
		// The pet section collapses when pets were not requested or the application's pet list is
		// null or empty. Otherwise each pet gets a divider above it and the last one also gets one
		// below, so three pets give seven child views.
		if (!showPets || myPets == null || myPets.size() == 0) {
			petContainer.setVisibility(View.GONE);
		} else {
			petContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < myPets.size(); i++) {
				petContainer.addView(createDivider());
				petContainer.addView(createPetView(myPets.get(i)));
				if (i == myPets.size() - 1) {
					petContainer.addView(createDivider());
				}
			}
		}
	}
	
	private View createPetView(final NewPet pet) {
		View view = mActivity.getLayoutInflater().inflate(R.layout.list_filter_mating, petContainer, false);
		SimpleDraweeView imageViewAvatar = (SimpleDraweeView) view.findViewById(R.id.pet_avatar);
		EmojiconTextView textViewName = (EmojiconTextView) view.findViewById(R.id.pet_name);
		TextView textViewSpecies = (TextView) view.findViewById(R.id.pet_species);
		LinearLayout linearLayoutGenderSpecies = (LinearLayout) view.findViewById(R.id.layout_gender_species);
		view.setOnClickListener(SelectSpeciesItemClickListener.create(this, pet));
		
		textViewName.setText(pet.name);
		linearLayoutGenderSpecies.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
		textViewSpecies.setText(Utils.getWelvonixSpecies(pet.species));
		imageViewAvatar.setImageURI(Uri.parse(pet.pic + "/CenterSquare138x138"));
		return view;
	}
	
	private void onPetSelected(NewPet pet, View view) {
		Intent intent = new Intent();
		// The pet's own species id is returned as is, so the caller gets the same extra key as
		// from the detail path.
		intent.putExtra("speciesId", pet.species);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void addSpeciesViews() {
		for (int i = 0; i < speciesLabels.length; i++) {
			// Skipping the 'all' entry leaves i unchanged for the rest, so the dog row is passed 1
			// whether or not 'all' is shown; with it shown, six rows and seven dividers are added.
			if (!showAllSpecies && i == 0) {
				continue;
			}
			speciesContainer.addView(createDivider());
			speciesContainer.addView(createSpeciesView(i, speciesLabels[i], speciesIcons[i]));
		}
		speciesContainer.addView(createDivider());
	}
	
	private View createSpeciesView(int speciesType, int title, int icon) {
		View view = mActivity.getLayoutInflater().inflate(R.layout.list_filter_photo, speciesContainer, false);
		TextView textViewTitle = (TextView) view.findViewById(R.id.title);
		ImageView imageViewIcon = (ImageView) view.findViewById(R.id.image);
		textViewTitle.setText(title);
		imageViewIcon.setImageResource(icon);
		view.setOnClickListener(new SelectSpeciesOptionClickListener(this, speciesType));
		return view;
	}
	
	/**
	 * Builds a new 1dp divider line indented 62dp from the left on every
	 * call; nothing is cached.
	 */
	private View createDivider() {
		View deviver = new View(context);
		deviver.setBackgroundColor(getResources().getColor(R.color.welvonix_divider_light));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 1.0F));
		params.setMargins(Utils.dp2px(context, 62.0F), 0,0,0);
		deviver.setLayoutParams(params);
		return deviver;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the species-detail request closes this screen; a cancel or any
		// other request code leaves it open for another choice.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case ActivityUtils.SPECIES_DETAIL: {
				Intent intent = new Intent();
				// The id chosen on the detail screen goes back under the same key, defaulting to 0
				// when the extra is absent.
				intent.putExtra("speciesId", data.getIntExtra("speciesId", 0));
				setResult(RESULT_OK, intent);
				finish();
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Static entry point for the pet row listener, forwarding to the private onPetSelected.
	 */
	public static void selectPet(SelectSpeciesActivity activity, NewPet pet, View view) {
		activity.onPetSelected(pet, view);
	}
}
