/*
 * Builds one map marker for a nearby user. doInBackground downloads the avatar on a worker thread
 * and rounds it. onPostExecute then runs on the UI thread: it inflates the marker layout, shows
 * the avatar and a gender background, renders the view into a bitmap and adds it to the fragment's
 * aMap. The fragment and parent are held weakly, and both phases stop early once either reference
 * has been cleared.
 */
package co.welvonix.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.NearByFragment;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.lang.ref.WeakReference;

public class NearByAvatarAsyncTask extends AsyncTask<Void, Integer, Bitmap> {

    /**
     * Weak, so a running download does not keep a closed fragment or its views from being
     * collected.
     */
    private WeakReference<NearByFragment> fragmentRef;
    private WeakReference<ViewGroup> groupRef;

    private String userId;
    private String avatarUrl;
    private int gender;
    private LatLng position;

    public NearByAvatarAsyncTask(NearByFragment fragment, ViewGroup parent, String userId, String avatarUrl, int gender, LatLng position) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.position = position;

        fragmentRef = new WeakReference<>(fragment);
        groupRef = new WeakReference<>(parent);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Checked before the blocking download so a task whose fragment is already gone does no
        // network work.
        if (isInvalid())
            return  null;

        NearByFragment fragment = fragmentRef.get();
        Bitmap peopleAvatar = WelvonixHttpClient.loadImageSync(avatarUrl);
        if (peopleAvatar == null)
            return null;
        // A radius of half the width turns a square avatar into a circle, e.g. a 120x120 image
        // gets radius 60.
        peopleAvatar = BitmapUtils.getRoundedCornerBitmap(peopleAvatar, peopleAvatar.getWidth() / 2);
        return peopleAvatar;
    }

    @Override
    protected void onPostExecute(Bitmap peopleAvatar) {
        super.onPostExecute(peopleAvatar);
        // Checked again because the fragment or parent may have been collected while the download
        // ran.
        if (isInvalid())
            return;
        if (peopleAvatar == null)
            return;

        NearByFragment fragment = fragmentRef.get();
        ViewGroup parent = groupRef.get();

        MarkerOptions options = new MarkerOptions();
        View view = fragment.mActivity.getLayoutInflater().inflate(R.layout.nearby_marker,
                parent, false);

        ImageView image_gender = (ImageView)view.findViewById(R.id.image_gender);
        // Only 0 selects the woman background; any other value, not just 1, selects the man
        // background.
        if (gender == 0)
            image_gender.setBackgroundResource(R.drawable.nearby_marker_woman);
        else
            image_gender.setBackgroundResource(R.drawable.nearby_marker_man);

        ImageView dot1 = (ImageView)view.findViewById(R.id.marker_people_avatar);
        dot1.setImageBitmap(peopleAvatar);

        Bitmap markerBitmap = createMarkerBitmap(view);
        // Anchor (0.5, 0.5) centres the icon on the user's position rather than placing its bottom
        // edge there.
        options.position(position).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                .draggable(true);
        // Each finished task overwrites fragment.marker, so it points at the most recently added
        // marker, which is tagged with its userId.
        fragment.marker = fragment.aMap.addMarker(options);
        fragment.marker.setObject(userId);
    }

    private Bitmap createMarkerBitmap(View view) {
        Bitmap bitmap = null;

        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the unattached view take whatever size its layout asks for, since
        // it has no parent to constrain it.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // Layout must follow measure so the view has bounds; without them the drawing cache would
        // have nothing to draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        bitmap = Bitmap.createBitmap(view.getDrawingCache());

        return bitmap;
    }

    private boolean isInvalid() {
        if (fragmentRef.get() == null || groupRef.get() == null) {
            return true;
        } else {
            return false;
        }
    }
}
