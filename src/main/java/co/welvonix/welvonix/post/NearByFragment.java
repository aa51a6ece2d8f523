/*
 * Shows a map of a given location with nearby users as avatar markers, plus a list of them.
 * onCreateView converts the coordinates with WelvonixGpsHelper.transformToChineseLocation, centers
 * the AMap on them, draws a center marker and requests "nearbyuser" for the address id. The
 * response handler and the item click listener are given this fragment, and the static accessors
 * let them read and replace listItems, mapUsers and the adapter and trigger user markers. Each
 * user marker's avatar loads in a NearByAvatarAsyncTask on the shared executor, and tapping a
 * marker that carries a uid opens that user's profile. MapView lifecycle calls are forwarded from
 * the fragment's own.
 */
package co.welvonix.welvonix.post;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NearByListItem;
import co.welvonix.httpmodule.bean.NearByMapUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixLocation;
import co.welvonix.utils.NearByAvatarAsyncTask;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NearByItemClickListener;
import unnamed.NearByResponseHandler;

public class NearByFragment extends BaseFragment implements AMap.OnMarkerClickListener {

    /**
     * The center marker; each redrawCenterMarker call adds a new one and replaces this reference.
     */
    public Marker marker;
    private ListView listView;
    public AMap aMap;
    private MapView mapView;
    /**
     * Source for the adapter's rows, while mapUsers drives the map markers; both start empty and
     * are replaced through the static setters.
     */
    private List<NearByListItem> listItems;
    private List<NearByMapUser> mapUsers;
    private NearByAdapter adapter;

    class ViewHolder {
        SimpleDraweeView avatarView;
        TextView contentView, distanceView;
        EmojiconTextView nameView;
        ImageView genderView;
    }

    /**
     * The coordinates as passed in; chineseLocation is the converted copy used for the camera and
     * the center marker.
     */
    private WelvonixLocation centerLocation;
    private WelvonixLocation chineseLocation;
    private LayoutInflater layoutInflater;
    private String addId;

    // 以下静态方法供列表点击监听和网络回调访问
    public static NearByAdapter setAdapter(NearByFragment fragment, NearByAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    public static List<NearByListItem> getListItems(NearByFragment fragment) {
        return fragment.listItems;
    }

    public static List<NearByListItem> setListItems(NearByFragment fragment, List<NearByListItem> listItems) {
        fragment.listItems = listItems;
        return listItems;
    }

    public static List<NearByMapUser> getMapUsers(NearByFragment fragment) {
        return fragment.mapUsers;
    }

    public static List<NearByMapUser> setMapUsers(NearByFragment fragment, List<NearByMapUser> mapUsers) {
        fragment.mapUsers = mapUsers;
        return mapUsers;
    }

    public static ListView getListView(NearByFragment fragment) {
        return fragment.listView;
    }

    public static NearByAdapter getAdapter(NearByFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Adds markers for the current mapUsers on top of any already on the map.
     */
    public static void refreshUserMarkers(NearByFragment fragment) {
        fragment.addUserMarkers();
    }

    public static void redrawCenterMarker(NearByFragment fragment) {
        fragment.redrawCenterMarker();
    }

    public static NearByFragment newInstance(String addId, double longitude,
                                             double latitude) {
        NearByFragment fragment = new NearByFragment();
        Bundle bundle = new Bundle();
        bundle.putString("address_id", addId);
        bundle.putDouble("longitude", longitude);
        bundle.putDouble("latitude", latitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layoutInflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_nearby, container,
                false);
        addId = getArguments().getString("address_id");
        listItems = new ArrayList();
        mapUsers = new ArrayList();
        // Missing coordinates become 0.0.
        double latitude = getArguments().getDouble("latitude", 0.0);
        double longitude = getArguments().getDouble("longitude", 0.0);
        centerLocation = new WelvonixLocation(latitude, longitude);
        chineseLocation = WelvonixGpsHelper
                .transformToChineseLocation(centerLocation);

        // Shown before the map is set up and the request is sent.
        showMyDialog(R.string.loading, true);
        mapView = (MapView) rootView.findViewById(R.id.map);
        // MapView has to receive onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Needs aMap and chineseLocation, so it comes after both are set.
        redrawCenterMarker();
        initListView(rootView);
        // Sent last, once the map and list view exist, because the response handler works with
        // them.
        loadNearbyUsers(addId);
        return rootView;
    }

    private void initListView(View rootView) {
        mActivity.hideActionBarTriangle();
        listView = ((ListView) rootView.findViewById(R.id.listview));
        listView.setOnItemClickListener(new NearByItemClickListener(this));
    }


    private void redrawCenterMarker() {
        LatLng latLng = new LatLng(chineseLocation.latitude,
                chineseLocation.longitude);
        // Centers first, then sets the zoom level to 16.1.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.1f));
        final MarkerOptions markerOption = new MarkerOptions();
        // Anchored at the icon's center so the icon sits on the point; the marker is draggable and
        // carries no uid object.
        markerOption.position(latLng).anchor(.5f,.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_mylocation)).draggable(true);
        marker = aMap.addMarker(markerOption);
    }

    private void addUserMarkers() {
        // Registered here, so marker taps are handled once user markers are being added.
        aMap.setOnMarkerClickListener(this);
        for (int i = 0; i < mapUsers.size(); i++) {
            WelvonixLocation userLocation = new WelvonixLocation();
            // The location array is read as [longitude, latitude]: index 1 is latitude and index 0
            // is longitude.
            userLocation.latitude = mapUsers.get(i).location[1];
            userLocation.longitude = mapUsers.get(i).location[0];
            WelvonixLocation userChinaLocation = WelvonixGpsHelper
                    .transformToChineseLocation(userLocation);
            LatLng latLng = new LatLng(userChinaLocation.latitude,
                    userChinaLocation.longitude);
            addUserMarker(latLng, i);
        }
        // Hides any info window open on the center marker.
        marker.hideInfoWindow();
    }

    private void addUserMarker(LatLng latLng, int index) {
        String uid = mapUsers.get(index).uid;
        // Appends a fixed size path segment to the user's picture URL.
        String pic = mapUsers.get(index).pic + "/CenterSquare60x60";
        int gender = mapUsers.get(index).user_gender;
        NearByAvatarAsyncTask avatarAsyncTask = new NearByAvatarAsyncTask(this,
                mapView, uid, pic, gender, latLng);
        // Runs on the shared WelvonixExecutor, which receives the map view, uid, gender and
        // position to place the marker.
        avatarAsyncTask.executeOnExecutor(WelvonixExecutor.getExecutor());
    }

    private void loadNearbyUsers(String addId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("address_id", addId);
        WelvonixHttpClient.get(mActivity, "nearbyuser", params,
                new NearByResponseHandler(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved with the fragment's; the overrides below forward resume, pause
        // and destroy to the MapView.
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

    /**
     * Reads listItems from the fragment on every call, so a list replaced with setListItems shows
     * in newly drawn rows.
     */
    public class NearByAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the holder saved in the tag spares the
            // findViewById lookups.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(
                        R.layout.fragment_nearby_item, parent, false);

                holder = new ViewHolder();
                holder.avatarView=(SimpleDraweeView)convertView.findViewById(R.id.user_avatar);
                holder.contentView = ((TextView) convertView
                        .findViewById(R.id.content));
                holder.distanceView = (TextView) convertView
                        .findViewById(R.id.distance);
                holder.nameView = (EmojiconTextView) convertView
                        .findViewById(R.id.user_name);
                holder.genderView = (ImageView) convertView
                        .findViewById(R.id.image_gender);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NearByListItem item = listItems.get(position);
            holder.contentView.setText(item.content);
            // One decimal place plus "m": a distance of 123.456 shows as "123.5m".
            DecimalFormat df = new DecimalFormat("0.0");
            holder.distanceView.setText(df.format(listItems.get(position).distance) + "m");
            holder.nameView.setText(listItems.get(position).name);
            holder.avatarView.setImageURI(Uri.parse(item.pic));
            // Gender 0 shows the female icon; any other value shows the male icon.
            if (item.gender == 0) {
                holder.genderView.setImageResource(R.drawable.female);
            } else {
                holder.genderView.setImageResource(R.drawable.male);
            }
            return convertView;
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(aMap!=null){
            // Only markers carrying a uid open a profile, so the center marker, which gets no
            // object, is ignored.
            String uid=(String)marker.getObject();
            if (uid != null) {
                ActivityUtils.startUserProfileActivity(mActivity, uid);
            }
        }
        // Returning true consumes the tap, so the map's default handling of a marker click does
        // not run.
        return true;
    }

}
