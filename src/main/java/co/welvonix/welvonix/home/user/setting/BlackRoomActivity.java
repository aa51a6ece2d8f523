/*
 * Shows the user's blocked list and lets them unblock entries. onCreate builds the list and GETs
 * the banuser endpoint, giving BlackListLoadHandler the activity so it can fill users.
 * ImageAdapter then renders each NewUser as a row. Tapping the action bar text goes to
 * BlackRoomEditClickListener. While editMode is true, each row shows a delete icon wired to
 * UnbanClickListener. The selected position, the pending user id and the confirm-dialog listener
 * are kept on the activity, so those listeners in other packages can share them through the static
 * accessors.
 */
package co.welvonix.welvonix.home.user.setting;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedList;
import java.util.List;

import unnamed.BlackRoomEditClickListener;
import unnamed.BlackListLoadHandler;
import unnamed.UnbanConfirmListener;
import unnamed.UnbanClickListener;
import unnamed.UserProfileClickListener3;
import unnamed.BlackRoomLongClickListener;

public class BlackRoomActivity extends BaseActivity {

    private ListView listView;
    private ImageAdapter adapter;
    /**
     * Backing data that getCount and getView read directly; the list shows changes only after the
     * adapter is notified.
     */
    private List<NewUser> users;
    /**
     * Read on every getView, so toggling it shows or hides delete icons only once the rows are
     * rebound.
     */
    private boolean editMode;
    private int selectedPosition;
    /**
     * Together with selectedPosition, set through the accessors to carry which row and user a
     * pending unban refers to; null until then.
     */
    private String pendingUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_black_room);
        setActionBarTitleAndText(R.string.setting_black_room, R.string.edit);

        editMode = false;
        users = new LinkedList<>();

        initListView();
        loadBlackList();

    }

    /**
     * Created during construction, before onCreate runs, so the listener holds the activity before
     * any view exists.
     */
    private WelvonixDialogClickListener deleteDialogListener = new UnbanConfirmListener(this);

    private void initListView() {

        listView = (ListView) findViewById(R.id.listview);
        // A ColorDrawable of color 0 is fully transparent, which hides the default row highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnScrollListener(new PauseOnScrollListener(null));

        adapter = new ImageAdapter();
        listView.setAdapter(adapter);

        actionbar_text.setOnClickListener(new BlackRoomEditClickListener(this));

    }

    private void loadBlackList() {
        WelvonixHttpClient.get(mActivity, "banuser", null,
                new BlackListLoadHandler(this));
    }

    /**
     * Scrolls to the top and reloads the list before letting the base class run its own reload.
     */
    @Override
    public void onReload() {
        scrollTopAndRefresh();
        super.onReload();

    }

    public void scrollTopAndRefresh() {
        listView.setSelection(0);
        loadBlackList();
    }

    /**
     * Inside this adapter, this refers to the adapter, so the listeners built in getView receive
     * the adapter and reach the activity through the public activity field.
     */
    public class ImageAdapter extends BaseAdapter {

        public final BlackRoomActivity activity = BlackRoomActivity.this;

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; callers work from the position, which getItemId also
            // returns.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // Inflates a new row when there is no recycled view or its holder is marked stale; the
            // null check comes first, so getTag is never called on null.
            if (convertView == null || ( (ViewHolder) convertView.getTag() ).stale) {

                convertView = mActivity.getLayoutInflater().inflate(R.layout
                        .list_ban_user, parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.avatar = ((SimpleDraweeView) convertView.findViewById(R.id.person_avatar));
                holder.nameText = (EmojiconTextView)convertView.findViewById(R.id.text_name);
                holder.genderImage = ((ImageView) convertView.findViewById(R.id.image_gender));
                holder.mengeImage = ((ImageView) convertView.findViewById(R.id.image_mengge));
                holder.deleteImage = ((ImageView) convertView.findViewById(R.id.image_delete));

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            final NewUser user = users.get(position);

            // Listeners are set on every bind because rows are recycled; otherwise a row reused
            // after leaving edit mode would keep a delete listener for a different user.
            if (editMode) {
                holder.deleteImage.setVisibility(View.VISIBLE);
                // The listener captures the position and user at bind time.
                holder.deleteImage.setOnClickListener(new UnbanClickListener(this,position,user));
            } else {
                holder.deleteImage.setVisibility(View.GONE);
                holder.deleteImage.setOnClickListener(null);
            }

            // Tap and long-press listeners are replaced on each bind for the same recycling
            // reason.
            convertView.setOnClickListener(new UserProfileClickListener3(this,user));
            convertView.setOnLongClickListener(new BlackRoomLongClickListener(this));

            // Converts 200 dp to pixels for the current screen before capping the name width.
            holder.nameText.setMaxWidth(Utils.dp2px(context, 200.0F));
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.nameText.setTypeface(null, Typeface.BOLD);
            holder.nameText.setText(user.name);
            WelvonixViewUtil.getInstance().setExpLayout(user.level, holder.mengeImage);
            holder.genderImage.setImageResource(Utils.getGenderImage(user.gender));
            // Loads the avatar from the user's pic address with a fixed path suffix appended.
            holder.avatar.setImageURI(Uri.parse(user.pic + "/CenterSquare90x90"));

            return convertView;
        }

    }

    // Accessors used by the listeners and handlers in the unnamed package.
    public static List<NewUser> getUsers(BlackRoomActivity activity) {
        return activity.users;
    }

    public static ImageAdapter getAdapter(BlackRoomActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(BlackRoomActivity activity) {
        return activity.listView;
    }

    public static boolean isEditMode(BlackRoomActivity activity) {
        return activity.editMode;
    }

    public static void setEditMode(BlackRoomActivity activity, boolean editMode) {
        activity.editMode = editMode;
    }

    public static int getSelectedPosition(BlackRoomActivity activity) {
        return activity.selectedPosition;
    }

    public static void setSelectedPosition(BlackRoomActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
    }

    public static String getPendingUserId(BlackRoomActivity activity) {
        return activity.pendingUserId;
    }

    public static void setPendingUserId(BlackRoomActivity activity, String pendingUserId) {
        activity.pendingUserId = pendingUserId;
    }

    public static WelvonixDialogClickListener getDeleteDialogListener(BlackRoomActivity activity) {
        return activity.deleteDialogListener;
    }

    /**
     * Caches a row's child views, so findViewById runs only when a row is inflated. stale is false
     * by default and is never set in this class; once set, it forces getView to inflate a fresh
     * row.
     */
    public class ViewHolder {
        public boolean stale;
        SimpleDraweeView avatar;
        EmojiconTextView nameText;
        ImageView genderImage;
        ImageView mengeImage;
        ImageView deleteImage;

        ViewHolder() {}
    }

}
