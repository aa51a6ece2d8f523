/*
 * Lists food brands for a species and filters them by a search box. onCreate reads the species and
 * food type from the Intent, wires up the search box, clear button and list, attaches the adapter,
 * and requests the brand list. Fetched brands are stored into allBrands from outside through the
 * static setter. filterBrands then copies the matching entries into filteredBrands, which the
 * adapter reads, passes the search text on for highlighting, and redraws. The static accessors
 * expose the private state to the listener and handler classes built with this activity.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import co.welvonix.httpmodule.FoodBrand;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;

import unnamed.BrandItemClickListener;
import unnamed.BrandListResponseHandler;
import unnamed.BrandSearchTextWatcher;
import unnamed.SearchKeyListener;

public class FoodBrandListActivity extends BaseActivity implements
		View.OnClickListener {
	
	private EditText searchBox;
	private FrameLayout clearButton;
	private ListView brandList;
	/**
	 * Full result of the last brand-list response; replaced as a whole through setAllBrands.
	 */
	private LinkedList<FoodBrand> allBrands;
	/**
	 * Mutated in place and never replaced, because the adapter reads it through getFilteredBrands
	 * on every getCount and getView.
	 */
	private LinkedList<FoodBrand> filteredBrands;

	private int speciesId;
	private int foodType;

	private FoodBrandListActivity$ImageAdapter adapter;

	public static EditText getSearchBox(FoodBrandListActivity activity) {
		return activity.searchBox;
	}

	public static LinkedList<FoodBrand> setAllBrands(FoodBrandListActivity activity,
			LinkedList<FoodBrand> brands) {
		activity.allBrands = brands;
		return brands;
	}

	public static void applySearchFilter(FoodBrandListActivity activity) {
		activity.filterBrands();
	}

	public static int getFoodType(FoodBrandListActivity activity) {
		return activity.foodType;
	}

	public static LinkedList<FoodBrand> getFilteredBrands(FoodBrandListActivity activity) {
		return activity.filteredBrands;
	}

	public static int getSpeciesId(FoodBrandListActivity activity) {
		return activity.speciesId;
	}

	public static LinkedList<FoodBrand> getAllBrands(FoodBrandListActivity activity) {
		return activity.allBrands;
	}

	public static FoodBrandListActivity$ImageAdapter getAdapter(FoodBrandListActivity activity) {
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foodbrandlist);
		setActionBarTitle(R.string.complete);
		Intent intent = getIntent();
		speciesId = intent.getIntExtra("speciesId", 0);
		foodType = intent.getIntExtra("food_type", 0);

		// Both lists are created before the adapter is set, so getCount sees an empty list rather
		// than null before any response arrives.
		allBrands = new LinkedList<FoodBrand>();
		filteredBrands = new LinkedList<FoodBrand>();

		searchBox = (EditText) findViewById(R.id.search_box);
		clearButton = (FrameLayout) findViewById(R.id.clear_text_area2);
		brandList = (ListView) findViewById(R.id.brand_list);

		// Pauses image loading while the list is scrolled or flung, so rows are bound without
		// starting image work mid-scroll.
		brandList.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, true));

		searchBox.setOnKeyListener(new SearchKeyListener(this));
		clearButton.setOnClickListener(this);

		brandList.setOnItemClickListener(new BrandItemClickListener(this));

		searchBox.addTextChangedListener(new BrandSearchTextWatcher(this));

		adapter = new FoodBrandListActivity$ImageAdapter(this);

		brandList.setAdapter(adapter);
		
		requestBrandList();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_text_area2:
			// Only empties the box; no filtering is run directly from this method.
			searchBox.setText("");
			break;
		}
	}

	private void requestBrandList() {
		showMyDialog(true);
		RequestParams params = new RequestParams();
		// speciesId is sent as a string, so a missing extra sends "0".
		params.put("species", String.valueOf(speciesId));

		WelvonixHttpClient.get(mActivity, "brandlist", params,
				new BrandListResponseHandler(this));
	}

	/**
	 * Matching is a case-sensitive substring test; for example, with "Ro" the brands "Royal" and
	 * "Pro" match but "roast" does not. When the text fails Utils.isStringNotNull, every brand is
	 * copied across unfiltered. Both branches clear first, so entries from an earlier pass never
	 * linger.
	 */
	private void filterBrands() {
		String filterString = searchBox.getText().toString();
		if (Utils.isStringNotNull(filterString)) {
			filteredBrands.clear();
			for (int i = 0; i < allBrands.size(); i++) {
				if (allBrands.get(i).name.contains(filterString)) {
					filteredBrands.add(allBrands.get(i));
				}
			}
		} else {
			filteredBrands.clear();
			filteredBrands.addAll(allBrands);
		}

		adapter.setSearchText(filterString);
		adapter.notifyDataSetChanged();
		// Returns to the first row so a shorter result list is not shown from an old scroll
		// offset.
		brandList.smoothScrollToPosition(0);
	}
}
