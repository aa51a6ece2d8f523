/*
 * Lists the food brands for a species and narrows them by a typed keyword. onCreate sets up the
 * search box, clear button and list, then requests brandlist for the species. The full list lives
 * in brands, which is replaced through setBrands. The list view shows only filteredBrands, which
 * filterBrands rebuilds from brands using the search box text. The adapter reads filteredBrands
 * directly and highlights the keyword in each name, so it shows nothing until filterBrands has
 * run.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.FoodBrand;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.LinkedList;

import unnamed.FoodBrandListHandler;
import unnamed.FoodBrandListItemClickListener;
import unnamed.FoodBrandListSearchKeyListener;
import unnamed.FoodBrandSearchTextWatcher;

public class FoodBrandListActivity extends BaseActivity implements View.OnClickListener {


    private int speciesId;
    private int foodType;

    private ListView listView;
    private EditText searchInput;
    private ImageAdapter adapter;
    private FrameLayout clearLayout;

    /**
     * brands holds the whole server list and filteredBrands the subset shown; both start as empty
     * lists, so getCount and filterBrands work before any response.
     */
    private LinkedList<FoodBrand> brands;
    private LinkedList<FoodBrand> filteredBrands;

    // accessors used by the listeners and response handler
    public static EditText searchInputOf(FoodBrandListActivity activity) {
        return activity.searchInput;
    }

    /**
     * Replaces the reference without copying; filteredBrands keeps its old contents until
     * filterBrands runs.
     */
    public static LinkedList setBrands(FoodBrandListActivity activity, LinkedList brands) {
        activity.brands = brands;
        return brands;
    }

    public static void filterBrands(FoodBrandListActivity activity) {
        activity.filterBrands();
    }

    public static int foodTypeOf(FoodBrandListActivity activity) {
        return activity.foodType;
    }

    public static LinkedList<FoodBrand> filteredBrandsOf(FoodBrandListActivity activity) {
        return activity.filteredBrands;
    }

    public static int speciesIdOf(FoodBrandListActivity activity) {
        return activity.speciesId;
    }

    public static LinkedList<FoodBrand> brandsOf(FoodBrandListActivity activity) {
        return activity.brands;
    }

    public static ImageAdapter adapterOf(FoodBrandListActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);
        setActionBarTitle(R.string.food_all);
        Intent intent = getIntent();
        speciesId = intent.getIntExtra("speciesId", 0);
        foodType = intent.getIntExtra("food_type", 0);

        brands = new LinkedList<>();
        filteredBrands = new LinkedList<>();

        searchInput = (EditText) findViewById(R.id.edittext);
        clearLayout = (FrameLayout) findViewById(R.id.layout_delete);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnScrollListener(new PauseOnScrollListener(null));

        searchInput.setOnKeyListener(new FoodBrandListSearchKeyListener(this));
        clearLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new FoodBrandListItemClickListener(this));
        searchInput.addTextChangedListener(new FoodBrandSearchTextWatcher(this));

        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
        loadBrands();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Only the clear button is handled; any other view falls to the empty default.
        switch (v.getId()) {
            case R.id.layout_delete:
                searchInput.setText("");
                break;
            default:
                break;
        }

    }

    private void loadBrands() {
        showMyDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("species", String.valueOf(speciesId));
        WelvonixHttpClient.get(mActivity, "brandlist",
                params, new FoodBrandListHandler(this));
    }

    private void filterBrands() {

        String searchText = searchInput.getText().toString();

        // An empty keyword shows every brand; otherwise a brand is kept when its name contains the
        // keyword as an exact, case-sensitive substring. Example: keyword "Cat" keeps "Royal Cat"
        // but not "royal cat".
        if (Utils.isStringNotNull(searchText)) {
            filteredBrands.clear();
            // filter the data to contain keyword
            for (int i = 0; i < brands.size(); i++) {
                if (brands.get(i).name.contains(searchText)) {
                    filteredBrands.add(brands.get(i));
                }
            }
        } else {
            // keyword is empty, so everything count
            filteredBrands.clear();
            filteredBrands.addAll(brands);
        }
        // The adapter gets the same keyword so that the highlighting matches the filter, and the
        // list then scrolls back to the top.
        adapter.setSearchText(searchText);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);

    }

    /**
     * Backs the list with the activity's filteredBrands; getItem returns null, so code that needs
     * the brand at a position must read filteredBrands by that index.
     */
    public class ImageAdapter extends BaseAdapter {

        private String searchText;

        @Override
        public int getCount() {
            return filteredBrands.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            BrandViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a BrandViewHolder
            // tag only when convertView is null.
            if (v == null) {
                v = mActivity.getLayoutInflater()
                        .inflate(R.layout.list_food_brand, parent, false);
                holder = new BrandViewHolder();
                assert v != null;

                holder.brandImage = (SimpleDraweeView) v.findViewById(R.id.image_brand);
                holder.brandText = (TextView) v.findViewById(R.id.text_brand);
                v.setTag(holder);
            } else {
                holder = (BrandViewHolder) v.getTag();
            }

            FoodBrand brand = filteredBrands.get(position);

            if (searchText == null || TextUtils.isEmpty(searchText)) {
                holder.brandText.setText(brand.name);
            } else {
                // Every occurrence of the keyword is wrapped in an orange font element and the
                // result is parsed as HTML. Example: keyword "Pet" in "PetPro" colors the leading
                // "Pet" and leaves "Pro" plain.
                String text = brand.name.replace(searchText, "<font color=\"#ff5000\">"
                        + searchText + "</font>");
                holder.brandText.setText(Html.fromHtml(text));
            }

            holder.brandImage.setImageURI(Uri.parse
                    (brand.pic + "/CenterSquare90x90"));

            return v;

        }

    }

    /**
     * Caches a row's image and text views, so recycled rows skip findViewById.
     */
    class BrandViewHolder {
        SimpleDraweeView brandImage;
        TextView brandText;

    }
}
