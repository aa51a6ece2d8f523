/*
 * Lets the user pick a place for a post from a map and a numbered list of nearby places.
 * onCreateView binds the views, creates the AMap view and starts a GPS fix through
 * WelvonixGpsHelper with a LocationHandler. The listener and handler objects built here all
 * receive the fragment itself, and the static accessors at the bottom expose its private fields
 * and steps to any code holding it. Nearby places live in nearbyLocations, which the list adapter,
 * the markers and the camera bounds share; markerIndexMap ties each marker id back to its list
 * index. Clicking a marker's info window stores that place in preferences and passes it to
 * ActivityUtils.setShowLocationResult.
 */
package co.welvonix.welvonix.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.PositionNearBy;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixLocation;
import co.welvonix.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LocationEditorActionListener;
import unnamed.LocationHandler;
import unnamed.LocationTextWatcher;
import unnamed.LocationTouchListener;
import unnamed.NearbyItemClickListener;
import unnamed.NearbyLocationHandler;
import unnamed.NearbyLocationsHandler;
import unnamed.NearbyPositionClickListener;
import unnamed.NearbyResponseHandler;
import unnamed.ScrollToPositionRunnable;
import unnamed.ShowLocationClickListener;

/**
 * Acts as the map's LocationSource and its location listener, so the blue my-location layer is fed
 * by this fragment's own location requests. It also supplies the info window views and handles
 * marker clicks, info window clicks and map load.
 */
public class ShowLocationFragment extends BaseFragment implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource {
    private WelvonixLocation currentLocation;
    /**
     * Maps marker id to an index into nearbyLocations. It is filled in addMarkers and read back on
     * marker and info window clicks.
     */
    private Map<String,Integer> markerIndexMap = null;
    /**
     * Each entry's location array is ordered [longitude, latitude], matching locationToArray.
     */
    private List<PositionNearBy> nearbyLocations;
    private NearbyAdapter adapter;
    private LayoutInflater inflater;
    private EditText searchEditText;
    private ListView nearbyList;
    private MapView mapView;
    private boolean searchShown;
    private LinearLayout searchListLayout;
    private ScrollView searchListScroll;
    private View searchBackground;
    private TextView addLocationText;
    private TextView searchResultNullText;
    private LinearLayout searchResultLayout;
    private List<PositionNearBy> searchResults;
    private String locationDesc;
    /**
     * Starts as an empty sequence rather than null.
     */
    private CharSequence searchKeyword = "";
    private AMap aMap;
    /**
     * Holds the most recently created marker, not the one the user tapped.
     */
    private Marker selectedMarker;
    private OnLocationChangedListener locationChangedListener;
    private LocationManagerProxy locationManager;
    /**
     * Package-private. It becomes true on the first marker tap, and until then the adapter never
     * paints a row orange.
     */
    boolean markerClicked = false;
    private LinearLayout searchBackgroundLayout;

    public static ShowLocationFragment newInstance() {
        ShowLocationFragment fragment = new ShowLocationFragment();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_show_location, container, false);
        // Both collections must exist before bindViews, because setting the adapter there makes
        // the ListView read nearbyLocations.size().
        nearbyLocations = new ArrayList<PositionNearBy>();
        markerIndexMap = new HashMap<String,Integer>();
        bindViews(view);
        // Needs mapView, so it must run after bindViews.
        initMap(savedInstanceState);
        // The dialog stays up until onLocationChanged(AMapLocation) hides it.
        showMyDialog("正在定位,请稍后~", true);
        startLocating();
        return view;
    }

    private void startLocating() {
        WelvonixGpsHelper.getInstance().getGps(mActivity, new LocationHandler(this));
    }

    private void bindViews(View view) {
        searchEditText = (EditText) view.findViewById(R.id.edittext_search);
        nearbyList = (ListView) view.findViewById(R.id.listview_nearby);
        mapView = (MapView) view.findViewById(R.id.map);
        searchListLayout = (LinearLayout) view.findViewById(R.id.layout_search_list);
        addLocationText = (TextView) view.findViewById(R.id.text_add_location);
        searchResultNullText = (TextView) view.findViewById(R.id.text_search_result_null);
        searchResultLayout = (LinearLayout) view.findViewById(R.id.layout_search_result);
        searchBackground = view.findViewById(R.id.view_search_background);
        searchListScroll = (ScrollView) view.findViewById(R.id.scrollview_search_list);
        searchBackgroundLayout = (LinearLayout) view.findViewById(R.id.layout_search_background);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new NearbyAdapter();
        nearbyList.setAdapter(adapter);
        nearbyList.setOnItemClickListener(new NearbyItemClickListener(this));
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView must receive onCreate before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置地图缩放控件
    }

    private void requestNearby(double[] location) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Coordinates are sent only when both exceed 1e-8 in magnitude, so a fix at or near 0,0
        // sends no location parameter. For example {116.4, 39.9} becomes "[116.4,39.9]", longitude
        // first.
        if(Math.abs(location[0]) > 0.00000001 && Math.abs(location[1]) > 0.00000001) {
            params.put("location", "[" + location[0] + "," + location[1] + "]");
        }
        // The response goes to a NearbyResponseHandler that holds this fragment.
        WelvonixHttpClient.get(mActivity, "positionnearby", params, new NearbyResponseHandler(this));
    }
    private void setupMapOptions() {
        // Registering this as LocationSource before enabling the layer lets the map call activate
        // and receive fixes from this fragment.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位图层
        aMap.setInfoWindowAdapter(this);
        // 16.1 is the initial zoom level. onMapLoaded later reframes the camera around the current
        // location and the markers.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.1f));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    private void addMarkers() {
        // The listeners are registered here and not in initMap, so marker callbacks only start
        // once markers are being added.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        if (Utils.isCollectionNotNull(nearbyLocations)) {
            for (int i = 0; i < nearbyLocations.size(); i++) {
                WelvonixLocation welvonixLocation = new WelvonixLocation();
                // location[1] is latitude and location[0] is longitude. The point goes through
                // transformToChineseLocation before plotting, as includeMarkers does too, so
                // markers and camera bounds use the same conversion.
                welvonixLocation.latitude = nearbyLocations.get(i).location[1];
                welvonixLocation.longitude = nearbyLocations.get(i).location[0];
                welvonixLocation = WelvonixGpsHelper.transformToChineseLocation(welvonixLocation);
                selectedMarker = createMarker(new LatLng(welvonixLocation.latitude, welvonixLocation.longitude),i);
                // Each marker's id is recorded against its list position so later clicks can find
                // the PositionNearBy.
                markerIndexMap.put(selectedMarker.getId(), i);
            }
            // Runs only after at least one marker exists, and hides the last added marker's info
            // window.
            selectedMarker.hideInfoWindow();
        }
    }

    private Marker createMarker(LatLng position, int index) {
        MarkerOptions markerOptions = new MarkerOptions();
        // Each marker gets its own inflated view showing its 1-based number, for example index 0
        // shows "1". The view is then rendered to a bitmap for the icon.
        View view = inflater.inflate(R.layout.location_marker, mapView,false);
        TextView textView = (TextView) view.findViewById(R.id.icon_number);
        textView.setText("" + (index+1));
        view.setDrawingCacheEnabled(true);
        // Anchored at its centre. The title is the place name, which getInfoContents shows.
        markerOptions.position(position).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view))).draggable(true).title(nearbyLocations.get(index).name);
        selectedMarker = aMap.addMarker(markerOptions);
        return  selectedMarker;
    }

    public static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED specs let the view take its natural size. Layout must follow measure, or the
        // drawing cache has no size to draw into.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasure, heightMeasure);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Relies on the caller having enabled the drawing cache, as createMarker does.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private void bindSearchClick() {
        searchEditText.setOnClickListener(new ShowLocationClickListener(this));
    }

    private void bindEditorAction() {
        searchEditText.setOnEditorActionListener(new LocationEditorActionListener(this));
    }

    private void bindTextWatcher() {
        searchEditText.addTextChangedListener(new LocationTextWatcher(this));
    }

    private void bindBackgroundTouch() {
        searchBackgroundLayout.setOnTouchListener(new LocationTouchListener(this));
    }

    /**
     * Returns true when the back press was used to close the search panel, and false so the caller
     * can handle it otherwise.
     */
    public boolean onBackPressed() {
        if (searchShown) {
            hideSearchPanel();
            return true;
        } else {
            return false;
        }
    }

    private void showSearchPanel() {
        searchShown = true;
        searchResultLayout.setVisibility(View.VISIBLE);
        searchBackground.setVisibility(View.VISIBLE);
    }

    private void hideSearchPanel() {
        searchShown = false;
        searchResultLayout.setVisibility(View.GONE);
        searchBackground.setVisibility(View.GONE);
        // Clearing the text and hiding the keyboard mean the next time the panel opens it starts
        // empty.
        searchEditText.setText("");
        Utils.hideSoftKeyBoard(mActivity, searchEditText);
    }

    private void searchPlacesByName(double[] location, String keyword) {
        // The dialog is raised before the request. Only the handler can close it.
        showMyDialog(R.string.loading, true);
        HashMap<String, String> params = new HashMap<String, String>();
        // The keyword is always sent; the location only with a usable fix.
        if(Math.abs(location[0]) > 0.00000001 && Math.abs(location[1]) > 0.00000001) {
                params.put("location", "[" + location[0] + "," + location[1] + "]");
        }
        params.put("name", keyword);
        // Results go to a NearbyLocationsHandler holding this fragment, via the "positionsearch"
        // endpoint.
        WelvonixHttpClient.get(mActivity, "positionsearch", params, new NearbyLocationsHandler(this));
    }

    private void addSearchResultViews(LinearLayout views) {
        // Clears searchListLayout, then adds one row per search result, numbered from 1, to the
        // layout passed in.
        searchListLayout.removeAllViews();
        for(int i = 0; i < searchResults.size(); i++) {
            views.addView(createResultItem(i));
        }

    }

    private double[] locationToArray(WelvonixLocation location) {
        // Orders the pair longitude first, the same order the server requests and nearbyLocations
        // use.
        return new double[]{location.longitude,location.latitude};
    }


    private View createResultItem(int position) {
        // Each row shows "n.name" and the address. A click hands that PositionNearBy to a
        // NearbyPositionClickListener.
        View view = inflater.inflate(R.layout.search_location_item, searchListLayout, false);
        TextView nameTextView = (TextView) view.findViewById(R.id.search_name);
        TextView distanceTextView = (TextView) view.findViewById(R.id.search_address);
        PositionNearBy positionNearBy = searchResults.get(position);
        nameTextView.setText((position+1) + "." + positionNearBy.name);
        distanceTextView.setText("" + positionNearBy.address);
        view.setOnClickListener(new NearbyPositionClickListener(this, positionNearBy));
        return view;
    }

    /**
     * List adapter over the live nearbyLocations field, so replacing that list and calling
     * notifyDataSetChanged refreshes the rows.
     */
    public class NearbyAdapter extends BaseAdapter {
        /**
         * Defaults to 0. It only affects colouring once markerClicked is true.
         */
        private int selectedIndex;

        private NearbyAdapter() {}

        @Override
        public int getCount() {
            return nearbyLocations.size();
        }

        @Override
        public Object getItem(int position) {
            return nearbyLocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Triggers a redraw so the new selection's colours apply.
         */
        private void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated once and their children cached in a ViewHolder tag. Recycled rows
            // skip findViewById.
            if(null==view) {
                view = mActivity.getLayoutInflater().inflate(R.layout.fragment_show_location_nearby_item, parent, false);
                holder = new ViewHolder();
                holder.numberView = (TextView) view.findViewById(R.id.number);
                holder.addressView = (TextView) view.findViewById(R.id.address);
                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.distanceView = (TextView) view.findViewById(R.id.distance);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }
            // Non-selected rows reset to the dark and light colours, so a recycled row that was
            // orange loses the highlight.
            if(position == selectedIndex) {
                if(markerClicked) {
                    holder.numberView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_orange));
                    holder.addressView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_orange));
                    holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_orange));
                    holder.distanceView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_orange));
                }
            }
            else {
                holder.numberView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_text_dark));
                holder.addressView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_text_dark));
                holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_text_dark));
                holder.distanceView.setTextColor(mActivity.getResources().getColor(R.color.welvonix_text_light));
            }
            PositionNearBy positionNearBy = nearbyLocations.get(position);
            holder.numberView.setText((position+1)+".");
            holder.addressView.setText(positionNearBy.address);
            holder.nameView.setText(positionNearBy.name);
            DecimalFormat df = new DecimalFormat("0.0");
            // Distances over 1000 are shown in km after dividing by 1000, and everything else in
            // metres with one decimal. For example 850 shows "850.0m", and exactly 1000 also stays
            // in metres as "1000.0m".
            if(positionNearBy.distance > 1000) {
                holder.distanceView.setText(df.format(positionNearBy.distance / 1000) + "km");
            }
            else {
                holder.distanceView.setText(df.format(positionNearBy.distance) + "m");
            }
            return view;
        }
    }

    class ViewHolder {
        TextView numberView;
        TextView nameView;
        TextView addressView;
        TextView distanceView;
    }

    private void postLocationInfo(double[] location, String name, String address) {
        PositionNearBy positionNearBy = new PositionNearBy();
        // Near-zero coordinates are not copied into the bean, so the JSON carries the name and
        // address only.
        if(Math.abs(location[0]) > 0.00000001 && Math.abs(location[1]) > 0.00000001) {
            positionNearBy.location = location;
        }
        positionNearBy.name = name;
        positionNearBy.address = address;
        Gson gson = new Gson();
        String json = gson.toJson(positionNearBy);
        // POSTs the Gson JSON of the bean to "position", and the result goes to a
        // NearbyLocationHandler holding this fragment.
        WelvonixHttpClient.post(mActivity, "position", json, new NearbyLocationHandler(this));


    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map wrap getInfoContents' view in its default info window
        // frame.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_map_info, null);
        TextView textView = (TextView) view.findViewById(R.id.text_map_info);
        textView.setText(marker.getTitle());
        return view;
    }

    @Override
    public void onMapLoaded() {
        // Reads currentLocation, which setCurrentLocation fills.
        LatLng latLng = new LatLng(currentLocation.latitude, currentLocation.longitude);
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(
                latLng).build();
        latLngBounds = includeMarkers(latLngBounds);
        // Frames the current position and every nearby point, with 16 px of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 16));
    }

    private LatLngBounds includeMarkers(LatLngBounds latLngBounds) {
        for (int i = 0; i < nearbyLocations.size(); i++) {
            WelvonixLocation welvonixLocation = new WelvonixLocation();
            // Converts exactly as addMarkers does, so every plotted marker falls inside the
            // bounds.
            welvonixLocation.latitude = nearbyLocations.get(i).location[1];
            welvonixLocation.longitude = nearbyLocations.get(i).location[0];
            welvonixLocation = WelvonixGpsHelper.transformToChineseLocation(welvonixLocation);
            LatLng latLng = new LatLng(welvonixLocation.latitude, welvonixLocation.longitude);
            latLngBounds = latLngBounds.including(latLng);
        }
        return latLngBounds;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            // Toggles the info window, so a second tap on the same marker closes it.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
            onMarkerSelected(marker);
        }
        // Returning false does not consume the tap, so the map's default marker handling still
        // runs.
        return false;
    }

    private void onMarkerSelected(Marker marker) {
        markerClicked = true;
        int index = markerIndexMap.get(marker.getId());
        // The scroll is posted to the list's queue, and the highlight updates through
        // setSelectedIndex.
        nearbyList.post(new ScrollToPositionRunnable(this,index));
        adapter.setSelectedIndex(index);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        int index = markerIndexMap.get(marker.getId());
        PositionNearBy positionNearBy = nearbyLocations.get(index);
        // Stores the server's raw coordinates, not the converted ones used to draw the marker.
        // Index 1 is passed as latitude and index 0 as longitude.
        saveSelectedLocation(positionNearBy.name,positionNearBy.location[1],positionNearBy.location[0]);
        ActivityUtils.setShowLocationResult(mActivity, positionNearBy.name, positionNearBy.location[1], positionNearBy.location[0], positionNearBy.address_id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs these lifecycle calls forwarded to keep its state and rendering in step
        // with the fragment.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates whenever the fragment pauses.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void saveSelectedLocation(String name, double latitude, double longitude) {
        // Private "selectedLocation" preferences hold a flag, the coordinates as strings and the
        // name. apply writes them in the background.
        SharedPreferences preferences = mActivity.getSharedPreferences("selectedLocation", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLocation", true);
        editor.putString("latitude", String.valueOf(latitude));
        editor.putString("longitude", String.valueOf(longitude));
        editor.putString("location_name", name);
        editor.apply();
    }


    @Override
    public void onLocationChanged(Location location) {
        VdsAgent.onLocationChanged(this, location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        VdsAgent.onLocationChanged(this, aLocation);
        // Closes the "locating" dialog raised in onCreateView once any fix arrives.
        hideMyDialog();
        if (locationChangedListener != null && aLocation != null) {
            // Only forwarded while activate has supplied a listener, since deactivate clears it.
            locationChangedListener.onLocationChanged(aLocation);// 显示系统小蓝点
            Bundle bundle = aLocation.getExtras();
            if (bundle != null) {
                // The "desc" extra is kept for getLocationDesc.
                locationDesc = bundle.getString("desc");
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // The location manager is created only once per activation, so repeated activate calls do
        // not stack requests.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(context);
            // Asks for "lbs" updates with a 2000 ms minimum interval and a 10 m minimum distance.
            locationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            // Removes updates and destroys the manager, then clears the field so the next activate
            // creates a fresh one.
            locationManager.destroy();
        }
        locationManager = null;
    }

    /**
     * Static wrappers from here on expose private fields and methods to code that holds a fragment
     * reference. Setters return the value they were given.
     */
    public static EditText getSearchEditText(ShowLocationFragment fragment) {
        return fragment.searchEditText;
    }

    public static WelvonixLocation getCurrentLocation(ShowLocationFragment fragment) {
        return fragment.currentLocation;
    }

    public static WelvonixLocation setCurrentLocation(ShowLocationFragment fragment, WelvonixLocation currentLocation) {
        fragment.currentLocation = currentLocation;
        return currentLocation;
    }

    public static String getLocationDesc(ShowLocationFragment fragment) {
        return fragment.locationDesc;
    }

    public static TextView getAddLocationText(ShowLocationFragment fragment) {
        return fragment.addLocationText;
    }

    public static TextView getSearchResultNullText(ShowLocationFragment fragment) {
        return fragment.searchResultNullText;
    }

    public static ScrollView getSearchScroll(ShowLocationFragment fragment) {
        return fragment.searchListScroll;
    }

    public static LinearLayout getSearchListLayout(ShowLocationFragment fragment) {
        return fragment.searchListLayout;
    }

    public static CharSequence getSearchKeyword(ShowLocationFragment fragment) {
        return fragment.searchKeyword;
    }

    public static CharSequence setSearchKeyword(ShowLocationFragment fragment, CharSequence searchKeyword) {
        fragment.searchKeyword = searchKeyword;
        return searchKeyword;
    }

    public static boolean isSearchShown(ShowLocationFragment fragment) {
        return fragment.searchShown;
    }

    public static List<PositionNearBy> getNearbyLocations(ShowLocationFragment fragment) {
        return fragment.nearbyLocations;
    }

    public static List<PositionNearBy> setNearbyLocations(ShowLocationFragment fragment, List<PositionNearBy> nearbyLocations) {
        fragment.nearbyLocations = nearbyLocations;
        return nearbyLocations;
    }

    public static List<PositionNearBy> getSearchResults(ShowLocationFragment fragment) {
        return fragment.searchResults;
    }

    public static List<PositionNearBy> setSearchResults(ShowLocationFragment fragment, List<PositionNearBy> searchResults) {
        fragment.searchResults = searchResults;
        return searchResults;
    }

    public static NearbyAdapter getNearbyAdapter(ShowLocationFragment fragment) {
        return fragment.adapter;
    }

    public static ListView getNearbyList(ShowLocationFragment fragment) {
        return fragment.nearbyList;
    }

    public static double[] locationToArray(ShowLocationFragment fragment, WelvonixLocation location) {
        return fragment.locationToArray(location);
    }

    public static void postLocation(ShowLocationFragment fragment, double[] location, String name, String address) {
        fragment.postLocationInfo(location, name, address);
    }

    public static void searchPlaces(ShowLocationFragment fragment, double[] location, String keyword) {
        fragment.searchPlacesByName(location, keyword);
    }

    public static void searchNearby(ShowLocationFragment fragment, double[] location) {
        fragment.requestNearby(location);
    }

    public static void addSearchResultViews(ShowLocationFragment fragment, LinearLayout views) {
        fragment.addSearchResultViews(views);
    }

    public static void saveSelectedLocation(ShowLocationFragment fragment, String name, double latitude, double longitude) {
        fragment.saveSelectedLocation(name, latitude, longitude);
    }

    public static void showSearchPanel(ShowLocationFragment fragment) {
        fragment.showSearchPanel();
    }

    public static void hideSearchPanel(ShowLocationFragment fragment) {
        fragment.hideSearchPanel();
    }

    public static void bindSearchClick(ShowLocationFragment fragment) {
        fragment.bindSearchClick();
    }

    public static void bindEditorAction(ShowLocationFragment fragment) {
        fragment.bindEditorAction();
    }

    public static void bindTextWatcher(ShowLocationFragment fragment) {
        fragment.bindTextWatcher();
    }

    public static void bindBackgroundTouch(ShowLocationFragment fragment) {
        fragment.bindBackgroundTouch();
    }

    public static void setupMap(ShowLocationFragment fragment) {
        fragment.setupMapOptions();
    }

    public static void setupMarkers(ShowLocationFragment fragment) {
        fragment.addMarkers();
    }
}
