/*
 * Adapts PetRadarActivity's two lists into one ListView: radar entries come first, then, in
 * activity mode, a separator row followed by numbered activity entries, then a load-more footer
 * while pull-up is enabled. All data and image settings are read from the owning activity on each
 * call, so its lists and flags must be updated before the list is notified. Tapping a row opens
 * the matching detail screen through ActivityUtils.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.NewRadar$NewActivityInfo;
import co.welvonix.httpmodule.Radar$ActivityInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListAdapter;

import unnamed.RadarRowHolder;

public class PetRadarActivity$ImageAdapter extends BaseListAdapter {

    /**
     * Inflated once and returned for every separator position.
     */
    private View separatorView;
    final PetRadarActivity activity;

    public PetRadarActivity$ImageAdapter(PetRadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Example: 5 radars, 3 activities, with activity mode and pull-up on, gives 10 rows: 0-4
        // radars, 5 the separator, 6-8 activities and 9 the footer.
        int count = PetRadarActivity.getActivityList(activity).size() + PetRadarActivity.getRadarList(activity).size();
        if (activity.activityMode) {
         count++;
         }
        if (getIsPullUpEnable()) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (getIsPullUpEnable() && position == getCount() - 1) {
            return 0;
        }

        // 分割栏
        if (activity.activityMode && position == PetRadarActivity.getRadarList(activity).size()) {
            return 1;
        }

        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return getFooterView(parent, true);
        }

        if (getItemViewType(position) == 1) {
            if (separatorView == null) {
                separatorView = activity.mActivity.getLayoutInflater().inflate(
                        R.layout.pet_activity_row_separator, parent, false);
            }
            return separatorView;
        }

        View itemView = convertView;
        RadarRowHolder radarRowHolder;

        // Only type 2 views reach this point, and ListView recycles views per type, so a non-null
        // convertView carries a RadarRowHolder tag.
        if (convertView == null) {
            itemView = activity.mActivity.getLayoutInflater().inflate(
                    R.layout.pet_activity_row, parent, false);
            radarRowHolder = new RadarRowHolder(activity);
            assert itemView != null;
            radarRowHolder.photo = (ImageView) itemView
                    .findViewById(R.id.img_photo);
            radarRowHolder.title = (TextView) itemView
                    .findViewById(R.id.tv_title);
            itemView.setTag(radarRowHolder);
        } else {
            radarRowHolder = (RadarRowHolder) itemView.getTag();
        }

        // Positions below radarList.size() are radars; the remaining non-footer, non-separator
        // positions are activities.
        boolean openRadar = position < PetRadarActivity.getRadarList(activity).size();

        if (openRadar) {
            NewRadar$NewActivityInfo info = (NewRadar$NewActivityInfo) PetRadarActivity.getRadarList(activity).get(position);
            // Radar rows show only the background image; the title is hidden explicitly because a
            // recycled view may come from an activity row.
            radarRowHolder.title.setVisibility(View.GONE);
            activity.imageLoader.displayImage(info.radar_bg, radarRowHolder.photo,
                    activity.imageOptions);
            itemView.setOnClickListener(v -> openNewRadarDetail(info, v));
        } else {
            // Subtracts the radar count and 1 for the separator: position 6 with 5 radars gives
            // index 0.
            int index = position - PetRadarActivity.getRadarList(activity).size() - 1;
            Radar$ActivityInfo info = (Radar$ActivityInfo) PetRadarActivity.getActivityList(activity).get(index);

            radarRowHolder.title.setVisibility(View.VISIBLE);
            // Period numbers count down from latestPeriod: with latestPeriod 20, index 0 shows 20
            // and index 2 shows 18.
            String titleText = "第" + (activity.latestPeriod - index) + "期 " + info.name;
            radarRowHolder.title.setText(titleText);
            activity.imageLoader.displayImage(info.square_image_url,
                    radarRowHolder.photo, activity.imageOptions);
            itemView.setOnClickListener(v -> openRadarDetail(info, v));
        }
        return itemView;
    }

    private void openNewRadarDetail(final NewRadar$NewActivityInfo info,
                                    View itemView) {
        ActivityUtils.startNewPetRadarDetailActivity(activity.mActivity,
                info.radar_id, false, false, true);
    }

    private void openRadarDetail(final Radar$ActivityInfo info,
                                 View itemView) {
        ActivityUtils.startPetRadarDetailActivity(activity.mActivity,
                info.activity_id);
    }
}
