/*
 * Shows users near an address on a map and in a list. The fragment reads an address id and a
 * center coordinate from its arguments and converts the center with
 * WelvonixGpsHelper.transformToChineseLocation. It marks that center on an AMap MapView and sends
 * a nearbyuser request whose response handler receives this fragment. The static accessors expose
 * the lists, adapter and marker-drawing methods to that handler and to the list click listener.
 * Each user in mapUsers gets an avatar loaded on a background executor, and tapping a marker that
 * carries a uid opens that user's profile.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NearByListItem;
import co.welvonix.httpmodule.NearByMapUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixLocation;
import co.welvonix.utils.NearByAvatarAsyncTask;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.NearByItemClickListener;
import unnamed.NearByUsersResponseHandler;
import unnamed.NearByUserAdapter;

public class NearByFragment extends BaseFragment implements OnMarkerClickListener {

	private ListView listView;

	private String addressId;

	private MapView mapView;
	public AMap aMap;
	/**
	 * Center point as passed in the arguments; only its converted form in chineseLocation is used
	 * to place the camera and the center marker.
	 */
	private WelvonixLocation centerLocation;
	private WelvonixLocation chineseLocation;

	private LayoutInflater inflater;

	private NearByUserAdapter userAdapter;

	/**
	 * Center marker, set by setupCenterMarker; addUserMarkers calls hideInfoWindow on it, so it
	 * must exist before user markers are drawn.
	 */
	public Marker marker;

	private List<NearByListItem> listItems;
	/**
	 * Each entry's location array holds longitude at index 0 and latitude at index 1, as read in
	 * addUserMarkers.
	 */
	private List<NearByMapUser> mapUsers;

	// Accessors used by the list click listener and the response handler
	public static NearByUserAdapter setUserAdapter(NearByFragment fragment, NearByUserAdapter adapter) {
		fragment.userAdapter = adapter;
		return adapter;
	}

	public static List getListItems(NearByFragment fragment) {
		return fragment.listItems;
	}

	public static List setListItems(NearByFragment fragment, List items) {
		fragment.listItems = items;
		return items;
	}

	public static List getMapUsers(NearByFragment fragment) {
		return fragment.mapUsers;
	}

	public static List setMapUsers(NearByFragment fragment, List users) {
		fragment.mapUsers = users;
		return users;
	}

	public static ListView getListView(NearByFragment fragment) {
		return fragment.listView;
	}

	public static NearByUserAdapter getUserAdapter(NearByFragment fragment) {
		return fragment.userAdapter;
	}

	public static void showUserMarkers(NearByFragment fragment) {
		fragment.addUserMarkers();
	}

	public static void showCenterMarker(NearByFragment fragment) {
		fragment.setupCenterMarker();
	}

	/**
	 * Keys written here must match those read in onCreateView; the coordinates are stored
	 * unconverted.
	 */
	public static NearByFragment newInstance(String addressId, double longitude, double latitude) {
		NearByFragment fragment = new NearByFragment();
		Bundle bundle = new Bundle();
		bundle.putString("address_id", addressId);
		bundle.putDouble("longitude", longitude);
		bundle.putDouble("latitude", latitude);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_near_by, container, false);
		addressId = getArguments().getString("address_id");

		listItems = new ArrayList<NearByListItem>();
		mapUsers = new ArrayList<NearByMapUser>();
		double latitude = getArguments().getDouble("latitude", 0);
		double longitude = getArguments().getDouble("longitude", 0);
		centerLocation = new WelvonixLocation(latitude, longitude);
		chineseLocation = WelvonixGpsHelper.transformToChineseLocation(centerLocation);

		showMyDialog(R.string.loading, true);

		mapView = (MapView) view.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		aMap = mapView.getMap();
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);

		setupCenterMarker();

		initListView(view);
		requestNearbyUsers(addressId);

		return view;
	}

	private void initListView(View view) {
		mActivity.hideActionBarTriangle();
		listView = (ListView) view.findViewById(R.id.list_view);
		listView.setOnItemClickListener(new NearByItemClickListener(NearByFragment.this));
	}

	/**
	 * 设置中心点标记
	 */
	private void setupCenterMarker() {
		final LatLng latLng = new LatLng(chineseLocation.latitude, chineseLocation.longitude);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16.1f));

		MarkerOptions markerOptions = new MarkerOptions();
		// Anchor 0.5, 0.5 centers the icon on the coordinate.
		markerOptions.position(latLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.near_by))
				.draggable(true);
		// No object is attached to this marker, so onMarkerClick ignores taps on it.
		marker = aMap.addMarker(markerOptions);

	}

	private void addUserMarkers() {
		// Marker taps reach onMarkerClick only after this method has run once.
		aMap.setOnMarkerClickListener(this);
		for (int i = 0; i < mapUsers.size(); i++) {
			// 转换地址坐标
			WelvonixLocation location = new WelvonixLocation();
			location.latitude = mapUsers.get(i).location[1];
			location.longitude = mapUsers.get(i).location[0];

			// This local variable shadows the chineseLocation field, so the stored center is left
			// unchanged.
			WelvonixLocation chineseLocation = WelvonixGpsHelper.transformToChineseLocation(location);
			final LatLng latLng = new LatLng(chineseLocation.latitude, chineseLocation.longitude);
			// Passing the index lets addUserAvatarMarker read uid, pic and gender from the same
			// mapUsers entry.
			addUserAvatarMarker(latLng, i);
		}
		marker.hideInfoWindow();
	}

	private void addUserAvatarMarker(LatLng latLng, int position) {
		String uid = mapUsers.get(position).uid;
		// Appends a fixed suffix to the stored picture path before handing it to the task.
		String url = mapUsers.get(position).pic + "/CenterSquare60x60";
		int user_gender = mapUsers.get(position).user_gender;

		NearByAvatarAsyncTask asyncTask = new NearByAvatarAsyncTask(this, mapView, uid, url, user_gender, latLng);
		// Runs on the executor from WelvonixExecutor instead of AsyncTask's default one.
		asyncTask.executeOnExecutor(WelvonixExecutor.getExecutor());
	}

	/**
	 * 加载周边用户数据
	 * 
	 * @param addressId
	 */
	private void requestNearbyUsers(String addressId) {
		RequestParams params = new RequestParams();
		params.add("address_id", addressId);
		// The handler is given this fragment so it can fill the lists and draw markers through the
		// static accessors.
		WelvonixHttpClient.get(mActivity, "nearbyuser", params,
				new NearByUsersResponseHandler(NearByFragment.this));
	}

	// ------------------------生命周期------------------------
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView keeps its own state and must receive each of these lifecycle calls, just as
		// onCreate received savedInstanceState.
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only markers whose object is a uid string open a profile; returning true for every
		// marker consumes the tap, so the map's default marker handling does not run.
		if (aMap != null && marker.getObject() != null) {
			String uid = (String) marker.getObject();
			ActivityUtils.startUserProfileActivity(mActivity, uid);
		}
		return true;
	}
}
