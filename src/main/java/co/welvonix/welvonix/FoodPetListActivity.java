/*
 * Lists the pets for one brand and species. onCreate reads brandId, brandName and speciesId (0 if
 * absent) from the intent, titles the action bar with the brand name, sets up the list and
 * requests the brandpet endpoint. The reply goes to PetListResponseHandler, which receives this
 * activity and can reach the pets list and the adapter through the two static accessors.
 * FoodPetListActivity$ImageAdapter reads the same pets list for its rows, so the handler and the
 * adapter work on one shared list.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseActivity;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.List;

import unnamed.PetListResponseHandler;

public class FoodPetListActivity extends BaseActivity {

	private String brandId;
	private int speciesId;
	private ListView listView;
	private List<NewPet> pets;
	private FoodPetListActivity$ImageAdapter imageAdapter;
	private String brandName;

	// Accessors used by the adapter and the response handler.
	public static List getPets(FoodPetListActivity activity) {
		return activity.pets;
	}

	public static FoodPetListActivity$ImageAdapter getImageAdapter(FoodPetListActivity activity) {
		return activity.imageAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_pet_list);
		
		Intent i = getIntent();
		brandId = i.getStringExtra("brandId");
		brandName = i.getStringExtra("brandName");
		speciesId = i.getIntExtra("speciesId", 0);
		listView = (ListView) findViewById(R.id.list_container);
		// Created before initList, so the list already exists when the adapter is attached and
		// asked for its count.
		pets = new LinkedList<NewPet>();
		
		setActionBarTitle(brandName);
		
		initList();
		loadPets();
		
	}

	private void initList() {
		listView.setSelector(new ColorDrawable(0));
		// Pauses image loading through the activity's imageLoader while the list scrolls or
		// flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		imageAdapter = new FoodPetListActivity$ImageAdapter(this);
		listView.setAdapter(imageAdapter);
	}
	
	private void loadPets() {
		RequestParams params = new RequestParams();
		params.put("brand_id", brandId);
		// species goes out as an int and is 0 when the intent had no speciesId.
		params.put("species", speciesId);
		WelvonixHttpClient.get(mActivity, "brandpet", params, new PetListResponseHandler(this));
	}

	public void scrollTopAndRefresh() {
		listView.setSelection(0);
		// Sends the request again without clearing pets here.
		loadPets();
	}

	@Override
	public void onReload() {
		scrollTopAndRefresh();
		super.onReload();
	}
	
}
