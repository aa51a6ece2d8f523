/*
 * Shows a paged photo grid of posts from the "cityphoto" endpoint, filtered by species, city or
 * coordinates picked in other screens. Filter changes arrive through onActivityResult, which
 * updates the fields, redraws the header labels and calls scrollTopAndRefresh; that leads to
 * onPullToRefresh, which builds the request from the same fields. AllPhotoLoadHandler gets each
 * response together with this fragment and reaches picList, the adapter and the three paging
 * cursors through the static accessors. PhotoGridAdapter derives every position from picList's
 * size: a header group, the photos, blank padding cells up to a multiple of three, and a load-more
 * footer.
 */
package co.welvonix.welvonix.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseGridAdapter;
import co.welvonix.utils.BaseGridFragment;
import co.welvonix.utils.GridViewHeader;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.LinkedList;

import unnamed.AllPhotoLoadHandler;
import unnamed.SelectCityClickListener2;
import unnamed.SelectSpeciesClickListener2;

public class AllPhotoFragment extends BaseGridFragment {
    /**
     * Paging cursors, sent only with load-more requests (isRefresh false) and reset to 0 in
     * onCreateView. Outside that reset they change only through the static setters below.
     */
    private double lastPhotoTime;
    private double createTime;
    private double lastUpdateTime;
    /**
     * Posts shown in the grid, in display order. Grid position p shows picList index p - 3.
     */
    private LinkedList<NewPost> picList;
    /**
     * Species filter. 0 means no species filter and shows the default header label.
     */
    private int species;
    /**
     * City filter, where 0 means no city. Values divisible by 100 are sent divided by 100 (see
     * onPullToRefresh).
     */
    private int cityId;
    /**
     * Coordinate filter as two doubles. A pair whose parts are both within 1e-8 of zero counts as
     * unset.
     */
    private double[] location;
    private PhotoGridAdapter adapter;

    /**
     * Not reset in onCreateView, so the first load with its dialog happens once per fragment
     * instance, not once per view.
     */
    private boolean dataLoaded = false;

    // Accessors used by the photo load handler
    public static double setLastPhotoTime(AllPhotoFragment fragment, double lastPhotoTime) {
        fragment.lastPhotoTime = lastPhotoTime;
        return lastPhotoTime;
    }

    public static LinkedList<NewPost> getPicList(AllPhotoFragment fragment) {
        return fragment.picList;
    }

    public static double setCreateTime(AllPhotoFragment fragment, double createTime) {
        fragment.createTime = createTime;
        return createTime;
    }

    public static PhotoGridAdapter getAdapter(AllPhotoFragment fragment) {
        return fragment.adapter;
    }

    public static double setLastUpdateTime(AllPhotoFragment fragment, double lastUpdateTime) {
        fragment.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    /**
     * Lets code outside the adapter reach its private openPhotoDetail. position must be a picList
     * index, not a grid position.
     */
    public static void onPhotoClick(PhotoGridAdapter adapter, int position, View view) {
        adapter.openPhotoDetail(position, view);
    }

    public void loadData() {
        // Only the first call shows the loading dialog and refreshes; every later call does
        // nothing.
        if ( !dataLoaded ) {
            showMyDialog(R.string.loading,true);
            scrollTopAndRefresh();
            dataLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        // Each new view resets filters, cursors and the list, so a recreated view starts
        // unfiltered from an empty grid.
        lastPhotoTime = 0 ;createTime = 0; lastUpdateTime = 0;
        species = 0 ;cityId = 0;
        location = new double[2]; location[0] = 0; location[1] = 0;
        picList = new LinkedList<>();
        PullToRefreshGridView gridView = (PullToRefreshGridView) view.findViewById(R.id.pulltorefresh_gridview);
        adapter = new PhotoGridAdapter();
        // The adapter must exist before initPullRefreshListView, which receives it for the grid.
        initPullRefreshListView(gridView, adapter);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == ActivityUtils.SELECT_SPECIES) {
                Utils.reportEventToUmeng("全部页：使用品种筛选的数量");
                // A missing extra gives species 0, which clears the species filter.
                filterBySpecies(data.getIntExtra("speciesId",0));
            }

            if (requestCode == ActivityUtils.SELECT_ALLPHOTO_CITY) {
                Utils.reportEventToUmeng("全部页：使用地理位置筛选的数量");
                int cityId2 = data.getIntExtra("cityId",0);
                // City and location are cleared before the branch, so whichever choice follows
                // replaces the other filter instead of combining with it.
                cityId = 0;
                location[0] = 0; location[1] = 0;
                if (cityId2 == 0) {     //按地理位置筛选
                    // Result 0 carries the coordinates in the "location" extra. A missing cityId
                    // extra also defaults to 0 and takes this branch.
                    location = data.getDoubleArrayExtra("location");
                    // Redrawing makes the header show the new filter label before the reload
                    // starts.
                    adapter.notifyDataSetChanged();
                    scrollTopAndRefresh();
                } else if (cityId2 == -1){      //不限
                    // -1 leaves both filters cleared, so the request goes out with city_id 0 and
                    // no location.
                    adapter.notifyDataSetChanged();
                    scrollTopAndRefresh();
                } else {                //按城市筛选
                    cityId = cityId2;
                    adapter.notifyDataSetChanged();
                    scrollTopAndRefresh();
                }
            }
        }
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onPullToRefresh(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        // Example: cityId 1200 sends city_id "12", 1201 is sent as "1201", and 0 sends "0".
        if (cityId % 100 == 0) params.put("city_id", String.valueOf(cityId / 100));
        else params.put("city_id", String.valueOf(cityId));
        params.put("count", "24");
        // Location is sent only when both coordinates are non-zero. It is formatted as "[a,b]"
        // from the array's two values, using Java's default double text.
        if (Math.abs(location[0]) > 0.00000001 && Math.abs(location[1]) > 0.00000001) {
            params.put("location", "[" + location[0] + "," + location[1] + "]");
        }
        // A refresh omits the cursors. Load-more sends the values last stored through the static
        // setters, as decimal text such as "0.0".
        if (!isRefresh) {
            params.put("last_photo_time", lastPhotoTime + "");
            params.put("create_time", createTime + "");
            params.put("last_update_time", lastUpdateTime + "");
        }
        params.put("species", String.valueOf(species));

        WelvonixHttpClient.get(mActivity, "cityphoto", params,
                new AllPhotoLoadHandler(AllPhotoFragment.this, isRefresh));
    }


    /**
     * Updates the species filter, redraws the header label and reloads from the top.
     */
    private void filterBySpecies(int species) {
        this.species = species;
        adapter.notifyDataSetChanged();
        scrollTopAndRefresh();
    }

    /**
     * For n = picList.size(), positions are: 0 header, 1 and 2 loading placeholders, 3 to n + 2
     * photos, then blank padding cells until the photo block fills a multiple of three, and one
     * load-more footer last.
     */
    public class PhotoGridAdapter extends BaseGridAdapter {
        public final AllPhotoFragment fragment = AllPhotoFragment.this;

        View loadingView;
        GridViewHeader header;

        /**
         * Only the outer fragment creates the adapter, in onCreateView.
         */
        private PhotoGridAdapter() {}

        @Override
        public int getViewTypeCount() {
            // Five view types let the grid recycle photo cells separately from the header,
            // placeholders, footer and padding.
            return 5;
        }

        /**
         * 0 header view
         * 1 loadingView
         * 2 加载更多
         * 3 判断整除放的空的view
         * 4 显示图片的view
         *
         * */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) return 0; //header view
            else if (position == 1 || position == 2) return 1;   //loading view

            // Example with n = 4: positions 3 to 6 are photos, 7 and 8 are padding (type 3) and 9
            // is the footer. With n = 5, only position 8 pads and 9 is the footer.
            if (picList.size() % 3 == 0) {
                return (position == picList.size() + 3) ? 2 : 4;
            } else if (picList.size() % 3 == 1){
                if (position == picList.size()  + 3) return 3;
                if (position == picList.size() + 4) return 3;
                if (position == picList.size() + 5) return 2;// 加载更多
                return 4;
            } else if (picList.size() %3 == 2) {
                if (position == picList.size() + 3) return 3;
                if (position == picList.size() + 4) return 2;// 加载更多
                return 4;
            }

            return 4;
        }

        @Override
        public int getCount() {
            // Matches getItemViewType. With n = 0 the count is 4 and position 3 is the footer;
            // with n = 4 it is 4 + 4 + 3 - 1 = 10.
            return (picList.size() % 3 == 0) ? picList.size() + 4 :
                    picList.size() + 4 + 3 - picList.size() % 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // The header is built once and reused for every position 0 request, so convertView
                // is ignored here.
                if (header == null) {
                    header = new GridViewHeader(parent.getContext());
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                            Utils.getScreenWidth(context), AbsListView.LayoutParams.WRAP_CONTENT);
                    header.setLayoutParams(params);
                }

                RelativeLayout layout2 = (RelativeLayout) header.findViewById(R.id.layout_filter_species);
                TextView textView2 = (TextView) header.findViewById(R.id.text_filter_species);
                RelativeLayout layout3 = (RelativeLayout) header.findViewById(R.id.layout_filter_city);
                TextView textView3 = (TextView) header.findViewById(R.id.text_filter_city);


                // Labels are refreshed on each bind from the current filters. A city wins over
                // coordinates, and when neither is set the default label shows.
                if (AllPhotoFragment.this.species == 0) {
                    textView2.setText(R.string.filter_species);
                } else {
                    textView2.setText(Utils.getWelvonixSpecies(AllPhotoFragment.this.species));
                }

                if (AllPhotoFragment.this.cityId == 0) {
                    if (Math.abs(AllPhotoFragment.this.location[0]) < 0.00000001 &&
                            Math.abs(AllPhotoFragment.this.location[1]) < 0.00000001) {
                        textView3.setText(R.string.filter_city);
                    } else {
                        textView3.setText("附近宠物");
                    }
                } else {
                    textView3.setText(Utils.getWelvonixCity(AllPhotoFragment.this.cityId));
                }

                // New listeners are attached on every bind, replacing the previous ones.
                layout2.setOnClickListener(new SelectSpeciesClickListener2(this));
                layout3.setOnClickListener(new SelectCityClickListener2(this));

                return header;
            }

            if (getItemViewType(position) == 1) {
                // The placeholder copies the header's measured height, so it depends on the header
                // having been built and measured by an earlier position 0 bind.
                if (loadingView == null) {
                    loadingView = mActivity.getLayoutInflater().inflate(R.layout.gridview_image, parent, false);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                            Utils.getScreenWidth(context), header.getMeasuredHeight());
                    loadingView.setLayoutParams(params);
                    // Invisible rather than gone, so it still takes up its cell beside the header.
                    loadingView.setVisibility(View.INVISIBLE);
                }

                return loadingView;
            }

            // The footer's third argument is true only once at least one photo is loaded.
            if (getItemViewType(position) == 2) return getLoadmoreFooterView(context, parent, picList.size() != 0);

            final ImageHolder holder;
            // Photo and padding cells share the gridview_image layout and are recycled through an
            // ImageHolder tag.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.gridview_image, parent, false);
                holder = new ImageHolder();
                assert convertView != null;
                holder.petImage = (SimpleDraweeView) convertView.findViewById(R.id.image_pet);
                holder.personImage = (SimpleDraweeView) convertView.findViewById(R.id.image_person);
                convertView.setTag(holder);
            } else
                holder = (ImageHolder) convertView.getTag();

            // Padding cells keep their size but hide both images. The else branch restores
            // visibility for recycled cells that show photos again.
            if (getItemViewType(position) == 3) {     //判断整除的view
                holder.petImage.setVisibility(View.INVISIBLE);
                holder.personImage.setVisibility(View.INVISIBLE);
                return convertView;

            }else {
                holder.petImage.setVisibility(View.VISIBLE);
                holder.personImage.setVisibility(View.VISIBLE);
            }

            // Photos start after the header group, so position 3 shows picList index 0.
            int index = position - 3;
            if (index >= 0 && index < picList.size()) {
                // The photo and avatar URIs are built by appending fixed size suffixes to the
                // stored paths.
                Uri uri = Uri.parse(picList.get(index).pic + "/CenterSquare200x200");
                holder.petImage.setImageURI(uri);

                Uri userUri = Uri.parse(picList.get(index).user.pic+"/CenterSquare50x50");
                holder.personImage.setImageURI(userUri);

                // index is captured on each bind, so a recycled cell opens the post it currently
                // shows.
                convertView.setOnClickListener(v -> openPhotoDetail(index, v));
            }
            else {
                // Reached for a photo-type position with no matching post. The position, size,
                // type and the whole list as JSON are reported to Bugly, and the cell is returned
                // without new images.
                Gson gson = new Gson();
                String jsonList = gson.toJson(AllPhotoFragment.this.picList);
                Utils.reportErrorToBugly(
                        "AllPhotoFragment : position = " + position +
                                " pic_list.size = " + picList.size() +
                                " getItemViewType = " + getItemViewType(position) +
                                "\n\npic_list = " + jsonList);

            }

            return convertView;

        }

        private void openPhotoDetail(int position,View view) {
            // Looks the post up by picList index, so callers must pass an index, not a grid
            // position.
            ActivityUtils.startPhotoDetailActivity(AllPhotoFragment.this.mActivity, picList.get(position).post_id, 2);
        }
        /**
         * Caches the two image views of a recycled cell.
         */
        class ImageHolder {

            SimpleDraweeView petImage;

            SimpleDraweeView personImage;
        }
    }
}
