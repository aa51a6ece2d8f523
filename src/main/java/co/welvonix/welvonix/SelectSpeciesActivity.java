/*
 * Lists the user's pets and a fixed set of species rows inside two vertical LinearLayouts,
 * separates the entries with indented dividers, and hands taps to listener objects built with this
 * activity. The launching intent decides whether the pet block appears at all and whether the
 * first species row is included. When a screen started from here with request code 29 returns
 * RESULT_OK, its "speciesId" extra becomes this activity's own result and the activity closes.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.BackClickListener6;
import unnamed.PetItemClickListener5;
import unnamed.SpeciesItemClickListener;

public class SelectSpeciesActivity extends BaseActivity {

    /**
     * Parallel to speciesIconIds: entry i of each array describes the same row, and that row's
     * index i is what its click listener receives as the species id. Both arrays must keep the
     * same length.
     */
    private static final int[] speciesNameIds = { 2131100313, 2131100315, 2131100314, 2131100319, 2131100316, 2131100318 };
    private static final int[] speciesIconIds = { R.drawable.species0, R.drawable.species_cat, R.drawable.species_fish, R.drawable.species_turtle, R.drawable.species_bird, R.drawable.species_other };
    private LinearLayout petContainer;
    private LinearLayout speciesContainer;
    private boolean showPet;
    private boolean showAllSpecies;

    /**
     * Exposes the private flag to code outside this class; the value is fixed once onCreate has
     * read the intent.
     */
    public static boolean isShowAllSpecies(SelectSpeciesActivity activity) {
        return activity.showAllSpecies;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_species);
        hideActionBarAll();
        setActionBarLefttext(R.string.back);
        setActionBarTitle(R.string.select_species);
        petContainer = (LinearLayout)findViewById(R.id.pets_container);
        speciesContainer = (LinearLayout)findViewById(R.id.list_species_container);
        Intent intent = this.getIntent();
        // Missing extras fall back to hiding the pets and showing every species row.
        showPet = intent.getBooleanExtra("isShowPet", false);
        showAllSpecies = intent.getBooleanExtra("isShowAllSpecises", true);
        mLog("isShowPet = " + showPet);
        // Both containers must already be looked up above, because the populate methods add
        // children to them.
        populatePets();
        populateSpecies();

        actionbar_lefttext.setOnClickListener(new BackClickListener6(this));
    }

    private void populatePets(){
        List<NewPet> pets = getWelvonixApplication().getMyPets();
        // A null or empty pet list hides the block, just as a false flag does.
        if (showPet && pets != null && pets.size() != 0) {
            petContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < pets.size(); i++) {
                // A divider goes before every pet and one more after the last, so n pets give n+1
                // dividers; for two pets the order is divider, pet, divider, pet, divider.
                petContainer.addView(createDivider());
                petContainer.addView(createPetView(pets.get(i)));
                if(i == pets.size()-1){
                    petContainer.addView(createDivider());
                }
            }
        }else{
            petContainer.setVisibility(View.GONE);
        }
    }

    private View createPetView(final NewPet pet){
        View root = mActivity.getLayoutInflater().inflate(R.layout.list_item_pet_item, petContainer, false);
        final ImageView pic = (ImageView) root.findViewById(R.id.pet_pic);
        EmojiconTextView name = (EmojiconTextView) root.findViewById(R.id.pet_name);
        TextView species = (TextView) root.findViewById(R.id.species_text);
        LinearLayout pet_gender = (LinearLayout) root.findViewById(R.id.pet_gender);

        root.setOnClickListener(new PetItemClickListener5(this, pet));
        name.setText(pet.name);
        pet_gender.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        species.setText(Utils.getWelvonixSpecies(pet.species));
        // The fixed size suffix is appended to the stored picture path before loading.
        mActivity.loadPetRoundImage(pet.pic + "/CenterSquare138x138", pic);
        return root;
    }

    private void populateSpecies(){
        for(int i = 0; i < speciesNameIds.length; i++){
            // With showAllSpecies false, index 0 is skipped, which leaves five rows whose
            // listeners still receive their original indices 1 to 5.
            if(showAllSpecies || (i != 0)) {
                speciesContainer.addView(createDivider());
                speciesContainer.addView(createSpeciesView(i, speciesNameIds[i], speciesIconIds[i]));
            }
        }
        // This closing divider sits under the last row, so five rows end up with six dividers.
        speciesContainer.addView(createDivider());
    }

    private View createSpeciesView(final int speciesId, int nameId, int iconId){
        View root = mActivity.getLayoutInflater().inflate(R.layout.list_of_species_item, speciesContainer, false);
        TextView name = (TextView)root.findViewById(R.id.name);
        ImageView icon = (ImageView)root.findViewById(R.id.icon);
        name.setText(nameId);
        icon.setImageResource(iconId);
        root.setOnClickListener(new SpeciesItemClickListener(this, speciesId));
        return root;
    }

    private View createDivider(){
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.dp2px(context, 1.0f));
        // The divider is full width and one device-independent pixel high, with a 62dp left inset;
        // both values are converted to pixels for the current density.
        params.setMargins(Utils.dp2px(context, 62.0f), 0, 0, 0);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // Results for any other request code, or without RESULT_OK, are ignored and the
            // activity stays open.
            if(requestCode == 29){
                Intent intent = new Intent();
                // If the extra is missing, the result carries 0.
                intent.putExtra("speciesId", data.getIntExtra("speciesId", 0));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
