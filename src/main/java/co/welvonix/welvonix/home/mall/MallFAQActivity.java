/*
 * Screen that lists shop FAQ topics as an expandable list. Each group is a Consult with an icon
 * and name, and its children are the ConsultInfo entries in its list_info. The activity binds the
 * adapter to an empty consults list, then requests consult_list and passes the response to
 * MallFAQLoadHandler. The adapter reads consults on every call, so it shows whatever list that
 * field holds. Tapping a child opens the detail screen for that entry's title and info_id, and
 * onReload repeats the same request.
 */
package co.welvonix.welvonix.home.mall;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Consult;
import co.welvonix.httpmodule.bean.ConsultInfo;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MallFAQLoadHandler;

public class MallFAQActivity extends BaseActivity {

    public List<Consult> consults;
    ExpandableListView faqList;
    public BaseExpandableListAdapter faqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_faq);
        setActionBarTitle(R.string.mall_faq);
        // Must exist before the adapter is attached, since getGroupCount reads its size.
        consults = new ArrayList<>();

        faqAdapter = new FaqAdapter();
        faqList = (ExpandableListView) findViewById(R.id.elv);
        faqList.setAdapter(faqAdapter);
        faqList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return onChildClicked(parent, v, groupPosition, childPosition, id);
            }
        });
        loadFaqList();
    }

    private boolean onChildClicked(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Both values come from the tapped ConsultInfo; returning false reports the click as not
        // consumed.
        String title = ((ConsultInfo)faqAdapter.getChild(groupPosition, childPosition)).name;
        String id2 = ((ConsultInfo)faqAdapter.getChild(groupPosition, childPosition)).info_id;
        ActivityUtils.startMallFAQDetailActivity(mActivity, title, id2);
        return false;
    }

    /**
     * Static entry point that forwards to the private child-click handler.
     */
    public static boolean handleChildClick(MallFAQActivity activity, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return activity.onChildClicked(parent, v, groupPosition, childPosition, id);
    }

    @Override
    public void onReload() {
        super.onReload();
        loadFaqList();
    }

    private void loadFaqList() {
        // Shows the loading dialog before the request; no query parameters are sent.
        showMyDialog(true);
        WelvonixHttpClient.get(this, "consult_list", null, new MallFAQLoadHandler(this));
    }

    class FaqAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getConsultInfo(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getConsult(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return consults.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group's child count is the size of its list_info, which must not be null.
            return consults.get(groupPosition).list_info.size();
        }

        public Consult getConsult(int groupPosition) {
            return consults.get(groupPosition);
        }

        public ConsultInfo getConsultInfo(int groupPosition, int childPosition) {
            return getConsult(groupPosition).list_info.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are plain positions.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Row views are inflated once and reused; the holder kept in the tag avoids repeated
            // view lookups.
            if (convertView == null) {
                convertView = View.inflate(MallFAQActivity.this, R.layout.list_mall_faq_group, null);
                holder = new GroupHolder();
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.image_icon);
                holder.title = (TextView) convertView.findViewById(R.id.text_group);
                holder.arrow = (ImageView) convertView.findViewById(R.id.image_arrow);
                holder.divider = convertView.findViewById(R.id.divider_group);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            // The first group has no divider above it.
            holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

            // The icon URL is the picture path with a fixed size suffix appended.
            holder.icon.setImageURI(Uri.parse(getConsult(groupPosition).pic + "/CenterSquare138x138"));
            holder.title.setText(getConsult(groupPosition).name);
            // The arrow points up while the group is expanded.
            holder.arrow.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.logistic_arrow);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            // Child rows reuse their view and holder the same way group rows do.
            if (convertView == null) {
                convertView = View.inflate(MallFAQActivity.this, R.layout.list_mall_faq_child, null);
                holder = new ChildHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text_child);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.text.setText(getConsultInfo(groupPosition, childPosition).name);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener to fire.
            return true;
        }

        class ChildHolder {
            TextView text;
        }

        class GroupHolder {
            SimpleDraweeView icon;
            TextView title;
            ImageView arrow;
            View divider;
        }
    }
}
