/*
 * Presents a fixed list of six pet species, each row a name and an icon, and acts as a
 * pass-through picker. Rows are built as maps whose "title" and "image" keys SimpleAdapter binds
 * to species_text and species_image, and item clicks go to SpeciesItemClickListener2. When an
 * activity started with request code 30 returns RESULT_OK, its speciesId is forwarded as this
 * screen's result and the screen finishes.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import co.welvonix.utils.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterBackClickListener;
import unnamed.SpeciesItemClickListener2;

public class FilterPhotoActivity extends BaseActivity {
	
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foodblank);
		hideActionBarAll();
		setActionBarLefttext(R.string.cancel);
		setActionBarTitle(R.string.interest_pet);
		actionbar_lefttext.setOnClickListener(new FilterBackClickListener(this));
		
		listView = (ListView) findViewById(R.id.list_container);
		
		// The key array and the view-id array pair up by index, so reordering one without the
		// other swaps which view each value fills.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, buildSpeciesList(), R.layout.item_pet_species, 
				new String[] {"title", "image"}, new int[] {R.id.species_text, R.id.species_image});
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(new SpeciesItemClickListener2(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 30) {
			// A missing speciesId becomes 0, and that 0 is forwarded unchanged.
			int speciesId = data.getIntExtra("speciesId", 0);
			Intent intent = new Intent();
			intent.putExtra("speciesId", speciesId);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	private List<Map<String, Object>> buildSpeciesList() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		
		// Row positions follow this add order, from puppy first to birds last.
		items.add(createSpeciesItem(R.string.puppy, R.drawable.puppy));
		items.add(createSpeciesItem(R.string.kitty, R.drawable.cat));
		items.add(createSpeciesItem(R.string.rodent, R.drawable.pets));
		items.add(createSpeciesItem(R.string.reptile, R.drawable.tortoise));
		items.add(createSpeciesItem(R.string.marine, R.drawable.fish));
		items.add(createSpeciesItem(R.string.birds, R.drawable.bird));
		
		return items;
	}
	
	private Map<String, Object> createSpeciesItem(int speciesStringId, int speciesImageId) {
		String speciesName = getResources().getString(speciesStringId);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", speciesName);
		// The image is stored as an Integer resource id, which SimpleAdapter sets as the
		// ImageView's image resource.
		map.put("image", speciesImageId);
		return map;
	}
	
}
