/*
 * Search screen with two modes, users and pets, chosen by searchType. Each mode has its own
 * ListView, adapter and backing list. A search starts from the search button, from the editor
 * action listener, or from switching tabs. Each search sends the current text to the "search"
 * endpoint, with stype set to "user" or "pet". Listener and handler classes outside this one reach
 * the private state through the static accessors. The adapters read users and petUsers straight
 * from the activity, so a list swapped in through setUsers or setPetUsers is only shown after the
 * matching adapter is notified.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.SearchEditorActionListener2;
import unnamed.SearchPetResultHandler;
import unnamed.SearchUserResultHandler;
import unnamed.PetImageClickListener;
import unnamed.UserImageClickListener;

/**
 * searchType 0 shows the user list and 1 shows the pet list; the two lists are never visible
 * together.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    private FrameLayout deleteLayout;
    private TextView userTab;
    private TextView petTab;
    private ListView userList;
    private ListView petList;
    private ImageView searchButton;
    private int searchType;
    private UserImageAdapter userAdapter;
    /**
     * Both lists start empty and are replaced as a whole through the static setters, not appended
     * to in this class.
     */
    private List<NewUser> users;
    private PetImageAdapter petAdapter;
    private List<NewUser> petUsers;

    // Accessors used by the listener and handler classes
    public static EditText getSearchEdit(SearchActivity activity) {
        return activity.searchEdit;
    }

    /**
     * Returns its argument so a caller can assign and use it in one expression; the raw List type
     * accepts any list, though the adapters read its elements as NewUser.
     */
    public static List setUsers(SearchActivity activity, List users) {
        activity.users = users;
        return users;
    }

    public static int getSearchType(SearchActivity activity) {
        return activity.searchType;
    }

    public static List setPetUsers(SearchActivity activity, List petUsers) {
        activity.petUsers = petUsers;
        return petUsers;
    }

    /**
     * These two let outside listeners start the private searches for a given mode.
     */
    public static void loadUsers(SearchActivity activity) {
        activity.searchUsers();
    }

    public static void loadPets(SearchActivity activity) {
        activity.searchPets();
    }

    public static UserImageAdapter getUserAdapter(SearchActivity activity) {
        return activity.userAdapter;
    }

    public static PetImageAdapter getPetAdapter(SearchActivity activity) {
        return activity.petAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setActionBarTitle(R.string.search);
        searchType = 0;
        users = new LinkedList<NewUser>();
        petUsers = new LinkedList<NewUser>();
        searchEdit = (EditText) findViewById(R.id.edittext);
        deleteLayout = (FrameLayout) findViewById(R.id.layout_delete);
        userTab = (TextView) findViewById(R.id.text_search_user);
        petTab = (TextView) findViewById(R.id.text_search_pet);
        userList = (ListView) findViewById(R.id.listview_user);
        petList = (ListView) findViewById(R.id.listview_pet);
        searchButton = (ImageView)findViewById(R.id.image_search);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(SearchActivity.this));
        deleteLayout.setOnClickListener(this);
        userTab.setOnClickListener(this);
        petTab.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        userAdapter = new UserImageAdapter();
        userList.setAdapter(userAdapter);
        userList.setOnScrollListener(new PauseOnScrollListener(null));
        petAdapter = new PetImageAdapter();
        petList.setAdapter(petAdapter);
        petList.setOnScrollListener(new PauseOnScrollListener(null));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_delete:
                // Clearing the text starts no new search and keeps the current results.
                searchEdit.setText("");
                break;
            case R.id.image_search:
                if (searchType == 0) {
                    searchUsers();
                } else {
                    searchPets();
                }
                break;
            case R.id.text_search_user:
                // A tab click only acts when it changes the mode, so tapping the active tab does
                // not search again.
                if (searchType == 1) {
                    searchType = 0;
                    showSearchType();
                }
                break;
            case R.id.text_search_pet:
                if (searchType == 0) {
                    searchType = 1;
                    showSearchType();
                }
                break;
        }
    }

    /**
     * Before searching, the newly shown list is cleared and refreshed so results from an earlier
     * query do not appear while the request is pending. The hidden list keeps its data.
     */
    private void showSearchType() {
        if (searchType == 0) {
            userList.setVisibility(View.VISIBLE);
            petList.setVisibility(View.GONE);
            userTab.setBackgroundResource(R.drawable.shape_actionbar_follow_dark);
            userTab.setTextColor(getResources().getColor(R.color.welvonix_orange));
            petTab.setBackgroundResource(R.drawable.shape_actionbar_fans_light);
            petTab.setTextColor(getResources().getColor(android.R.color.white));
            searchEdit.setHint(R.string.search_hint_person);
            users.clear();
            userAdapter.notifyDataSetChanged();
            searchUsers();
        } else {
            userList.setVisibility(View.GONE);
            petList.setVisibility(View.VISIBLE);
            userTab.setBackgroundResource(R.drawable.shape_actionbar_follow_light);
            userTab.setTextColor(getResources().getColor(android.R.color.white));
            petTab.setBackgroundResource(R.drawable.shape_actionbar_fans_dark);
            petTab.setTextColor(getResources().getColor(R.color.welvonix_orange));
            searchEdit.setHint(R.string.search_hint_pet);
            petUsers.clear();
            petAdapter.notifyDataSetChanged();
            searchPets();
        }
    }

    /**
     * A query that Utils.isStringNull rejects sends nothing and leaves the list as it is. The
     * query is also given to the result handler, so the results can be tied to the text that
     * produced them.
     */
    private void searchUsers() {
        String name = searchEdit.getText().toString();
        if (!Utils.isStringNull(name)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_name", name);
            map.put("stype", "user");
            WelvonixHttpClient.get(mActivity, "search", map, new SearchPetResultHandler(SearchActivity.this, name));
        }
    }

    /**
     * Shared by both row layouts: user rows fill mengge and exp, pet rows fill petName, and the
     * unused fields stay null.
     */
    class ViewHolder {
        SimpleDraweeView avatar;
        ImageView gender;
        ImageView follow;
        EmojiconTextView name;
        ImageView mengge;
        TextView exp;
        EmojiconTextView petName;
        RelativeLayout mainLayout;
    }

    /**
     * getItem always returns null, so callers must index users by position instead.
     */
    public class UserImageAdapter extends BaseAdapter {
        public final SearchActivity activity = SearchActivity.this;

        /**
         * The term to highlight in names. It must be set before the list has rows, because getView
         * lowercases it.
         */
        private String searchText;

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        @Override
        public int getCount() {
            return users.size();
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
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(
                        R.layout.list_recommend_friend, parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.person_avatar);
                holder.gender = (ImageView) convertView.findViewById(R.id.image_gender);
                holder.follow = (ImageView) convertView.findViewById(R.id.image_follow);
                holder.mengge = (ImageView) convertView.findViewById(R.id.image_mengge);
                holder.exp = (TextView) convertView.findViewById(R.id.text_exp);
                holder.name = (EmojiconTextView) convertView.findViewById(R.id.text_name);
                holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.main_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NewUser user = users.get(position);
            WelvonixViewUtil.getInstance().setFollowLayout(mActivity, holder.follow, user, 14);
            holder.mainLayout.setOnClickListener(new UserImageClickListener(this, user));
            holder.gender.setImageResource(Utils.getGenderImage(user.gender));
            WelvonixViewUtil.getInstance().setExpLayout(user.level, holder.mengge);
            String name = user.name;
            holder.name.setMaxWidth(Utils.dp2px(context, 140.0F));
            // The match is case-insensitive but keeps the name's own casing. Example: name
            // "TomCat" with search "cat" finds index 3, takes "Cat" from the original name, and
            // wraps it in a font tag. replace marks every occurrence of that exact text, not just
            // the first.
            String curName = name.toLowerCase(Locale.getDefault());
            String curSearchText = searchText.toLowerCase(Locale.getDefault());
            int startIndex = curName.indexOf(curSearchText);
            if (startIndex != -1) {
                String secondName = name.substring(startIndex, startIndex+searchText.length());
                name = name.replace(secondName, "<font color=\"#ff5000\">"+secondName+"</font>");
                holder.name.setText(Html.fromHtml(name));
            } else {
                holder.name.setText(name);
            }
            holder.exp.setText(getResources().getString(R.string.exp_2)+user.exp);
            // The avatar URL is user.pic with a fixed size suffix appended.
            Uri uri = Uri.parse(user.pic+"/CenterSquare90x90");
            holder.avatar.setImageURI(uri);
            return convertView;
        }
    }

    /**
     * Same row logic as UserImageAdapter, but the highlight applies to pet_name, and the owner's
     * name is shown plain.
     */
    public class PetImageAdapter extends BaseAdapter {
        public final SearchActivity activity = SearchActivity.this;

        private String searchText;

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        @Override
        public int getCount() {
            return petUsers.size();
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(
                        R.layout.list_search_pet, parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.person_avatar);
                holder.gender = (ImageView) convertView.findViewById(R.id.image_gender);
                holder.follow = (ImageView) convertView.findViewById(R.id.image_follow);
                holder.petName = (EmojiconTextView) convertView.findViewById(R.id.text_pet_name);
                holder.name = (EmojiconTextView) convertView.findViewById(R.id.text_name);
                holder.mainLayout = (RelativeLayout)convertView.findViewById(R.id.main_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NewUser user = petUsers.get(position);
            WelvonixViewUtil.getInstance().setFollowLayout(mActivity, holder.follow, user, 14);
            holder.mainLayout.setOnClickListener(new PetImageClickListener(this, user));
            holder.gender.setImageResource(Utils.getGenderImage(user.gender));
            String name = user.name;
            holder.name.setMaxWidth(Utils.dp2px(context, 140.0F));
            holder.name.setText(name);
            name = user.pet_name;
            String curName = name.toLowerCase(Locale.getDefault());
            String curSearchText = searchText.toLowerCase(Locale.getDefault());
            int startIndex = curName.indexOf(curSearchText);
            if (startIndex != -1) {
                String secondName = name.substring(startIndex, startIndex+ searchText.length());
                name = name.replace(secondName, "<font color=\"#ff5000\">"+secondName+"</font>");
                holder.petName.setText(Html.fromHtml(name));
            } else {
                holder.petName.setText(name);
            }
            Uri uri = Uri.parse(user.pic+"/CenterSquare90x90");
            holder.avatar.setImageURI(uri);
            return convertView;
        }
    }

    /**
     * Same request as searchUsers with stype "pet". The "user_name" key still carries the query.
     */
    private void searchPets() {
        String name = searchEdit.getText().toString();
        if (!Utils.isStringNull(name)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_name", name);
            map.put("stype", "pet");
            WelvonixHttpClient.get(mActivity, "search", map, new SearchUserResultHandler(SearchActivity.this, name));
        }
    }
}
