/*
 * Shows the device's position and a list of nearby places on an AMap 2D map, and lets the user
 * search places by name and pick one. onCreateView binds the views, starts the map and asks
 * WelvonixGpsHelper for a fix through GpsLocationCallback; the static accessors give that callback
 * and the other listener classes access to private state and to steps such as loadNearby, setupMap
 * and addMarkers. Place coordinates are kept and sent to the server as [longitude, latitude],
 * while markers and camera bounds use the values returned by
 * WelvonixGpsHelper.transformToChineseLocation. markerIndexes links each marker id to its index in
 * positions, which is how marker taps and info-window taps find their place. Picking a place
 * writes it to the "selectedLocation" preferences and passes it to
 * ActivityUtils.setShowLocationResult.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.PositionNearBy;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixLocation;
import co.welvonix.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GpsLocationCallback;
import unnamed.PositionPostCallback;
import unnamed.ScrollToMarkerTask;
import unnamed.ResultItemClickListener;
import unnamed.NearbyResponseHandler;
import unnamed.SearchClickListener;
import unnamed.SearchActionListener;
import unnamed.SearchTextWatcher;
import unnamed.ResultTouchListener;
import unnamed.SearchResponseHandler;
import unnamed.PositionClickListener;
import unnamed.ResultAdapter;

public class ShowLocationFragment extends BaseFragment implements
        AMapLocationListener, AMap.InfoWindowAdapter, OnInfoWindowClickListener,
        OnMapLoadedListener, OnMarkerClickListener, LocationSource {
    /**
     * True while the search panel and mask are visible; only showSearchPanel and hideSearchPanel
     * change it, and onBackPressed reads it.
     */
    private boolean panelOpen;
    private EditText searchInput;
    private View mask;
    private ScrollView scrollView;
    private LinearLayout searchPanel;
    private LinearLayout resultContainer;
    private TextView titleView;
    private TextView hintView;
    private ListView resultList;
    private ResultAdapter resultAdapter;
    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private LocationManagerProxy locationManager;
    /**
     * Set through setCurrentLocation; onMapLoaded dereferences it without a check, so it must be
     * set before the map finishes loading.
     */
    private WelvonixLocation currentLocation;
    /**
     * The map's listener handed over in activate and cleared in deactivate; fixes reach the map
     * only while it is non-null.
     */
    private OnLocationChangedListener locationListener;
    /**
     * Nearby places in display order: marker i and its label i + 1 both refer to positions.get(i),
     * and each entry's location array is [longitude, latitude].
     */
    private List<PositionNearBy> positions;
    /**
     * Results of the name search; populateLayout and createResultView read it, so it must be set
     * before they run.
     */
    private List<PositionNearBy> searchResults;
    private LayoutInflater inflater;

    // Accessors used by the listener and callback classes.
    public static WelvonixLocation getCurrentLocation(ShowLocationFragment fragment) {
        return fragment.currentLocation;
    }

    public static WelvonixLocation setCurrentLocation(ShowLocationFragment fragment, WelvonixLocation location) {
        fragment.currentLocation = location;
        return location;
    }

    public static CharSequence setKeyword(ShowLocationFragment fragment, CharSequence keyword) {
        fragment.keyword = keyword;
        return keyword;
    }

    public static List setPositions(ShowLocationFragment fragment, List positions) {
        fragment.positions = positions;
        return positions;
    }

    public static void callPopulateLayout(ShowLocationFragment fragment, LinearLayout container) {
        fragment.populateLayout(container);
    }

    public static void callSaveSelectedLocation(ShowLocationFragment fragment, String name, double latitude,
            double longitude) {
        fragment.saveSelectedLocation(name, latitude, longitude);
    }

    public static void callLoadNearby(ShowLocationFragment fragment, double[] location) {
        fragment.loadNearby(location);
    }

    public static void callSearchByName(ShowLocationFragment fragment, double[] location, String name) {
        fragment.searchByName(location, name);
    }

    public static void callSavePosition(ShowLocationFragment fragment, double[] location, String title,
            String address) {
        fragment.savePosition(location, title, address);
    }

    public static List setSearchResults(ShowLocationFragment fragment, List searchResults) {
        fragment.searchResults = searchResults;
        return searchResults;
    }

    public static void callSetupSearchClick(ShowLocationFragment fragment) {
        fragment.setupSearchClick();
    }

    public static double[] callToCoordinates(ShowLocationFragment fragment, WelvonixLocation location) {
        return fragment.toCoordinates(location);
    }

    public static EditText getSearchInput(ShowLocationFragment fragment) {
        return fragment.searchInput;
    }

    public static String getLocationDesc(ShowLocationFragment fragment) {
        return fragment.locationDesc;
    }

    public static TextView getTitleView(ShowLocationFragment fragment) {
        return fragment.titleView;
    }

    public static void callSetupEditorAction(ShowLocationFragment fragment) {
        fragment.setupEditorAction();
    }

    public static void callSetupTextWatcher(ShowLocationFragment fragment) {
        fragment.setupTextWatcher();
    }

    public static void callSetupTouch(ShowLocationFragment fragment) {
        fragment.setupTouch();
    }

    public static List getPositions(ShowLocationFragment fragment) {
        return fragment.positions;
    }

    public static ResultAdapter getResultAdapter(ShowLocationFragment fragment) {
        return fragment.resultAdapter;
    }

    public static void callSetupMap(ShowLocationFragment fragment) {
        fragment.setupMap();
    }

    public static void callAddMarkers(ShowLocationFragment fragment) {
        fragment.addMarkers();
    }

    public static void callShowSearchPanel(ShowLocationFragment fragment) {
        fragment.showSearchPanel();
    }

    public static TextView getHintView(ShowLocationFragment fragment) {
        return fragment.hintView;
    }

    public static CharSequence getKeyword(ShowLocationFragment fragment) {
        return fragment.keyword;
    }

    public static ScrollView getScrollView(ShowLocationFragment fragment) {
        return fragment.scrollView;
    }

    public static LinearLayout getResultContainer(ShowLocationFragment fragment) {
        return fragment.resultContainer;
    }

    public static boolean isPanelOpen(ShowLocationFragment fragment) {
        return fragment.panelOpen;
    }

    public static void callHideSearchPanel(ShowLocationFragment fragment) {
        fragment.hideSearchPanel();
    }

    public static List getSearchResults(ShowLocationFragment fragment) {
        return fragment.searchResults;
    }

    public static ListView getResultList(ShowLocationFragment fragment) {
        return fragment.resultList;
    }

    public static ShowLocationFragment newInstance() {
        return new ShowLocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept because addMarker and createResultView inflate views long after onCreateView
        // returns.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_show_location,
                container, false);
        // Both collections exist before any callback can reach addMarkers or includeAllMarkers,
        // which iterate and fill them.
        positions = new ArrayList<PositionNearBy>();
        markerIndexes = new HashMap<String, Integer>();
        bindViews(view);
        // Must follow bindViews, since initMap uses the mapView field that bindViews assigns.
        initMap(savedInstanceState);
        // The dialog stays up until the first AMap location callback, where
        // onLocationChanged(AMapLocation) hides it.
        showMyDialog("正在定位,请稍后~", true);
        startLocating();
        return view;
    }

    private void startLocating() {
        // The fix is not returned here; it arrives later through the GpsLocationCallback built
        // around this fragment.
        WelvonixGpsHelper.getInstance().getGps(mActivity,
                new GpsLocationCallback(this));
    }

    private void bindViews(View view) {
        searchInput = (EditText) view.findViewById(R.id.search);
        resultList = (ListView) view.findViewById(R.id.result);
        mapView = (MapView) view.findViewById(R.id.map);
        resultContainer = (LinearLayout) view
                .findViewById(R.id.search_result_container);
        titleView = (TextView) view.findViewById(R.id.title);
        hintView = (TextView) view.findViewById(R.id.hint);
        searchPanel = (LinearLayout) view.findViewById(R.id.search_panel);
        mask = view.findViewById(R.id.mask);
        scrollView = (ScrollView) view.findViewById(R.id.search_result_scroll);
        touchLayout = (LinearLayout) view.findViewById(R.id.map_layout);
        setupResultList();
    }

    private void setupResultList() {
        // The adapter starts with no data.
        resultAdapter = new ResultAdapter(this, null);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
    }
    
    private void initMap(Bundle bundle) {
        // MapView must get onCreate with the saved state before getMap; the other lifecycle calls
        // are forwarded further down.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }
    
    private void loadNearby(double[] location) {
        RequestParams params = new RequestParams();
        // coordinates at (0, 0) are treated as unknown
        if (Math.abs(location[0]) > 0.00000001
                && Math.abs(location[1]) > 0.00000001) {
            params.add("location", "[" + location[0] + "," + location[1] + "]");
        }
        WelvonixHttpClient.get(mActivity, "positionnearby", params,
                new NearbyResponseHandler(this));
    }

    private void setupMap() {
        // Once this object is the location source, the map calls activate and deactivate on it;
        // the camera is set to zoom 16.1.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setInfoWindowAdapter(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.1f));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    private void addMarkers() {
        // The map-loaded, marker-click and info-window-click listeners are registered only when
        // addMarkers runs.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        if (Utils.isCollectionNotNull(positions)) {
            for (int i = 0; i < positions.size(); i++) {
                WelvonixLocation location = new WelvonixLocation();
                // Index 1 holds latitude and index 0 longitude: {116.4, 39.9} becomes latitude
                // 39.9, longitude 116.4.
                location.latitude = positions.get(i).location[1];
                location.longitude = positions.get(i).location[0];
                // includeAllMarkers applies the same conversion, so the camera bounds cover the
                // points where the markers actually sit.
                WelvonixLocation chineseLocation = WelvonixGpsHelper
                        .transformToChineseLocation(location);
                marker = addMarker(new LatLng(chineseLocation.latitude,
                        chineseLocation.longitude), i);
                // Marker id to index in positions; onMarkerSelected and onInfoWindowClick rely on
                // this to map a tapped marker back to its place.
                markerIndexes.put(marker.getId(), i);
            }
            // After the loop, marker refers to the last marker added.
            marker.hideInfoWindow();
        }
        
    }

    private Marker addMarker(LatLng latLng, int index) {
        MarkerOptions options = new MarkerOptions();
        // mapView is passed only for layout parameters; with false the view is not attached and is
        // rendered to a bitmap instead.
        View view = inflater.inflate(R.layout.marker_view, mapView, false);
        TextView indexView = (TextView) view.findViewById(R.id.position_index);
        // Labels are one-based: index 0 shows "1".
        indexView.setText("" + (index + 1));
        // The drawing cache is enabled so that convertViewToBitmap can read the rendered view.
        view.setDrawingCacheEnabled(true);
        options.position(latLng).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                .draggable(true).title(positions.get(index).name);
        marker = aMap.addMarker(options);
        return marker;
    }
    
    /**
     * The view is never attached to a window, so it is measured with UNSPECIFIED specs to take its
     * natural size, laid out at the origin at that size, and then drawn into its drawing cache,
     * whose bitmap is returned.
     */
    public static Bitmap convertViewToBitmap(View view){
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        
        view.layout(0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
        
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        
        return bitmap;
    }

    private void setupSearchClick() {
        searchInput.setOnClickListener(new SearchClickListener(this));
    }

    private void setupEditorAction() {
        searchInput.setOnEditorActionListener(new SearchActionListener(this));
    }

    private void setupTextWatcher() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void setupTouch() {
        touchLayout.setOnTouchListener(new ResultTouchListener(this));
    }

    public boolean onBackPressed() {
        boolean flag;
        // Returning true means the press was used to close the search panel; false leaves handling
        // to the caller.
        if (panelOpen) {
            hideSearchPanel();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private void showSearchPanel() {
        panelOpen = true;
        searchPanel.setVisibility(View.VISIBLE);
        mask.setVisibility(View.VISIBLE);
    }

    private void hideSearchPanel() {
        panelOpen = false;
        searchPanel.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        // Clears the query and hides the keyboard, so the panel opens empty next time.
        searchInput.setText("");
        Utils.hideSoftKeyBoard(mActivity, searchInput);
    }
    
    /**
     * The name is always sent; the location only when it is non-zero.
     */
    private void searchByName(double[] location, String name) {
        showMyDialog(R.string.search_wait, true);
        RequestParams params = new RequestParams();
        if (Math.abs(location[0]) > 0.00000001
                && Math.abs(location[1]) > 0.00000001) {
            params.add("location", "[" + location[0] + "," + location[1] + "]");
        }
        params.add("name", name);
        // SearchResponseHandler receives the reply; the dialog shown above is not hidden in this
        // method.
        WelvonixHttpClient.get(mActivity, "positionsearch", params,
                new SearchResponseHandler(this));
    }
    
    /**
     * Adds one row per entry of searchResults, in list order.
     */
    private void populateLayout(LinearLayout container) {
        resultContainer.removeAllViews();
        for (int i = 0; i < searchResults.size(); i++) {
            container.addView(createResultView(i));
        }
    }

    /**
     * Returns [longitude, latitude], the same order as PositionNearBy.location and the request
     * parameters.
     */
    private double[] toCoordinates(WelvonixLocation location) {
        return new double[]{location.longitude, location.latitude};
    }

    private View createResultView(int index) {
        View vCreateView = inflater.inflate(R.layout.search_result,
                resultContainer, false);
        TextView title = (TextView) vCreateView.findViewById(R.id.result_title);
        TextView address = (TextView) vCreateView.findViewById(R.id.address);
        final PositionNearBy position = searchResults.get(index);
        // Evaluated left to right, so index + 1 is an integer sum before the string join: index 2
        // and name "Park" give "3.Park".
        title.setText(index + 1 + "." + position.name);
        // The empty-string prefix makes a null address display as "null" instead of throwing.
        address.setText("" + position.address);
        vCreateView.setOnClickListener(new PositionClickListener(this, position));
        return vCreateView;
    }

    private void savePosition(double[] location, String title, String address) {
        PositionNearBy position = new PositionNearBy();
        // Same non-zero rule as loadNearby; otherwise location is left unset and the place is
        // posted without coordinates.
        if (Math.abs(location[0]) > 0.00000001
                && Math.abs(location[1]) > 0.00000001) {
            position.location = location;
        }
        position.name = title;
        position.address = address;
        Gson gson = new Gson();
        String json = gson.toJson(position);
        // The Gson JSON body goes to "position", and PositionPostCallback handles the reply.
        WelvonixHttpClient.post(mActivity, "position", json,
                new PositionPostCallback(this));
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // Returning null keeps the map's default window frame and has it call getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View vInfoContents = mActivity.getLayoutInflater().inflate(
                R.layout.custom_info_contents, null);
        ((TextView) vInfoContents.findViewById(R.id.info_title)).setText(marker.getTitle());
        return vInfoContents;
    }

    @Override
    public void onMapLoaded() {
        LatLng cl = new LatLng(currentLocation.latitude,
                currentLocation.longitude);
        // The bounds start at the current position and grow to take in every place; 16 is the
        // padding passed to newLatLngBounds.
        LatLngBounds bounds = new LatLngBounds.Builder().include(cl).build();
        bounds = includeAllMarkers(bounds);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
    }

    private LatLngBounds includeAllMarkers(LatLngBounds bounds) {
        for (int i = 0; i < positions.size(); i++) {
            WelvonixLocation location = new WelvonixLocation();
            location.latitude = positions.get(i).location[1];
            location.longitude = positions.get(i).location[0];
            WelvonixLocation chineseLocation = WelvonixGpsHelper
                    .transformToChineseLocation(location);
            // LatLngBounds is immutable and including returns a new instance, so the result must
            // be reassigned.
            bounds = bounds.including(new LatLng(chineseLocation.latitude,
                    chineseLocation.longitude));
        }
        return bounds;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean openFlag = false;
        if (aMap != null) {
            // Each tap toggles the info window: shown becomes hidden and hidden becomes shown.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
            onMarkerSelected(marker);
        }
        // Always returns false.
        return openFlag;
    }

    /**
     * Set when a marker is tapped; it is public so other classes can read it.
     */
    public boolean markerSelected = false;

    private void onMarkerSelected(Marker marker) {
        markerSelected = true;
        // The marker must have been added by addMarkers; an id missing from the map unboxes null
        // and throws NullPointerException.
        int position = markerIndexes.get(marker.getId());
        // Posted to the list's message queue, so the scroll runs after any pending list updates.
        resultList.post(new ScrollToMarkerTask(this, position));
        ResultAdapter.setSelectedPosition(resultAdapter, position);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        int index = markerIndexes.get(marker.getId());
        PositionNearBy position = positions.get(index);
        // Stores the raw server coordinates, latitude from index 1 and longitude from index 0, not
        // the converted marker position.
        saveSelectedLocation(position.name, 
                            position.location[1], position.location[0]);
        ActivityUtils.setShowLocationResult(mActivity, position.name,
                                            position.location[1],
                                            position.location[0],
                                            position.address_id);
    }
    
    /**
     * Created in onCreateView and filled by addMarkers.
     */
    private Map<String, Integer> markerIndexes = null;
    /**
     * Starts out empty, so getKeyword returns "" rather than null until setKeyword is called.
     */
    private CharSequence keyword = "";
    private LinearLayout touchLayout;
    /**
     * Filled from the "desc" extra of AMap fixes and exposed through getLocationDesc; it is null
     * until such a fix arrives.
     */
    private String locationDesc;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // MapView needs each lifecycle event forwarded from its host to keep its own state.
        mapView.onSaveInstanceState(bundle);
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
        // Stops location requests while paused and drops the map's listener.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void saveSelectedLocation(String name, double latitude, double longtitude) {
        // Coordinates are saved as strings, so readers must parse them; apply writes in the
        // background.
        SharedPreferences preference = mActivity.getSharedPreferences("selectedLocation",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("isSelectedLocation", true);
        editor.putString("latitude", String.valueOf(latitude));
        editor.putString("longitude", String.valueOf(longtitude));
        editor.putString("location_name", name);
        editor.apply();
    }

    @Override
    public void onLocationChanged(Location arg0) {
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // The dialog is hidden on every callback, even when the location is null.
        hideMyDialog();
        if (locationListener != null && aLocation != null) {
            // Passing the fix to the map's listener is what updates its my-location display.
            locationListener.onLocationChanged(aLocation);
            Bundle locBundle = aLocation.getExtras();
            if (locBundle != null) {
                // When the extras have no "desc" entry, getString returns null and overwrites the
                // previous description.
                locationDesc = locBundle.getString("desc");
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The null check keeps a repeated activate from registering a second request; deactivate
        // resets the field so the next activate starts fresh.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(context);
            // network provider, minimum interval 2000 ms, minimum distance 10 m
            locationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            // Updates are removed before the proxy is destroyed, and the field is then nulled so
            // activate can create a new proxy.
            locationManager.destroy();
        }
        locationManager = null;
    }

}
