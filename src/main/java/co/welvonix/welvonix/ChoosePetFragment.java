/*
 * Lets the user build a list of pets to mark, at most eight. Pets are picked from frequently
 * chosen pets, paged follow and fan lists, or a keyword search. The chosen pets are drawn as chips
 * in rows sized to the screen, with a search box in the last row when it fits. The tab buttons
 * switch between the frequent list (tabMode 0) and the people list (tabMode 1), and a search
 * result view replaces both while isSearchMode is set. On confirm, the list is serialized to JSON
 * and either passed on to a mark-pet screen or saved, merged into the frequent list in shared
 * preferences, and returned as the activity result.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.MarkPet;
import co.welvonix.httpmodule.MarkPetList;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.PetDetail;
import co.welvonix.httpmodule.SearchPetResponse;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearFrequentClickListener;
import unnamed.SearchPetCallback;
import unnamed.ChoosedPetRemoveListener;
import unnamed.FrequentPetClickListener;
import unnamed.SearchPetClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ChoosedLayoutClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchKeyListener;
import unnamed.ChoosedPetClickListener;
import unnamed.FollowPetsCallback;
import unnamed.FanPetsCallback;
import unnamed.PetListScrollListener;
import unnamed.PetLayoutClickListener;

public class ChoosePetFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.listview_pet)
    public ListView listview_pet;
    @Bind(R.id.scrollview_choosed_pet)
    ScrollView scrollview_choosed_pet;
    @Bind(R.id.layout_frquently_choosed_pet)
    LinearLayout layout_frquently_choosed_pet;
    @Bind(R.id.layout_choosed_pet)
    LinearLayout layout_choosed_pet;
    @Bind(R.id.layout_pet_list)
    FrameLayout layout_pet_list;
    @Bind(R.id.layout_search_result)
    LinearLayout layout_search_result;
    @Bind(R.id.text_clear_frequently_choosed_pet)
    TextView text_clear_frequently_choosed_pet;
    @Bind(R.id.search_text_invisible)
    TextView search_text_invisible;


    /**
     * Created in onCreateView before initData, which already reads the frequent list through it.
     */
    private ChoosePetUtil petUtil;
    /**
     * Both selection indexes use -1 as the reset value; removeLastEmptyPet sets them back to it
     * after dropping a pet.
     */
    private int selectedIndex = -1;
    private int selectedEditIndex = -1;
    private EditText searchEditText;
    private List<View> chosenPetViews = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean isFollowLoaded;
    private boolean isFanLoaded;
    private boolean isLoadingPets = false;
    private List<PetDetail> followPets;
    private List<PetDetail> fanPets;
    /**
     * Paging cursors sent as last_follow_time on follow-up loads; they start at 0 and are sent
     * through String.valueOf, so a value of 0 goes out as "0.0".
     */
    private double lastFollowTime;
    private double lastFanTime;
    private boolean isSearchMode;
    private boolean isFirstLoad;
    private String searchKeyword;
    private ChoosePetAdapter adapter;
    /**
     * A single watcher instance is created with the fragment, and each EditText that gets bound is
     * given this same watcher.
     */
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
    private SearchPetResponse searchResponse;
    private MarkPetList choosedPets; // 已经选过的宠物列表
    private MarkPetList frequentlyChosenPets; // 最近选过的宠物列表
    private int tabMode;
    /**
     * Pixel width of the search hint text, measured once in initViews; refreshChoosedPets uses it
     * to decide whether the search box still fits on the last chip row.
     */
    private float searchTextWidth;
    private boolean isUploadPic; // 是否由图片上传Activity启动
    private PetDetail userDetail;

    /**
     * Both values travel in the argument bundle, so they are read back in initData rather than
     * kept as fields here; petList is expected to be a JSON form of MarkPetList.
     */
    public static ChoosePetFragment newInstance(boolean isUploadPic, String choosedPets) {
        ChoosePetFragment fragment = new ChoosePetFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUploadPic", isUploadPic);
        args.putString("petList", choosedPets);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The order matters: initData needs petUtil, and refreshChoosedPets and refreshTabs need the
     * views bound in initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(2130903166, container, false);
        petUtil = new ChoosePetUtil(mActivity);
        initData();
        initViews(view);
        refreshChoosedPets();
        refreshTabs();
        return view;
    }

    private void initData() {
        isFirstLoad = true;
        isFollowLoaded = false;
        isFanLoaded = false;
        isSearchMode = false;
        searchKeyword = "";
        followPets = new ArrayList<>();
        fanPets = new ArrayList<>();
        lastFollowTime = 0;
        lastFanTime = 0;
        // The arguments must carry a petList string, because refreshChoosedPets reads
        // choosedPets.petList directly with no null check.
        choosedPets = decodeJson(MarkPetList.class, getArguments().getString("petList"));
        frequentlyChosenPets = petUtil.getFrequentlyChoosePetList();
        // Opens on the people-list tab when there is no frequent history to show, and on the
        // frequent tab otherwise.
        if (isFrequentlyChosenEmpty()) {
            tabMode = 1;
        } else {
            tabMode = 0;
        }
        isUploadPic = getArguments().getBoolean("isUploadPic");
    }

    private void initViews(View view) {
        initActionBar();
        // Must run before the listener calls below, because the annotated fields stay null until
        // this binds them.
        ButterKnife.bind(this, view);
        text_clear_frequently_choosed_pet.setOnClickListener(new ClearFrequentClickListener(this));
        layout_choosed_pet.setOnClickListener(new ChoosedLayoutClickListener(this));
        // Measured with an invisible TextView so that the width matches the text style used for
        // the real search box.
        searchTextWidth = Utils.getTextSize(search_text_invisible, "选择宠物，您也可以@好友的宠物～");
    }

    private void initActionBar() {
        ((BaseActivity)mActivity).actionbar_title.setVisibility(View.GONE);
        mActivity.setActionBarMiddleLeftText(2131100050);
        mActivity.setActionBarMiddleRightText(2131100190);
        mActivity.setActionBarText(2131100168);
        mActivity.actionbar_middle_left.setOnClickListener(this);
        mActivity.actionbar_middle_right.setOnClickListener(this);
        ((BaseActivity)mActivity).actionbar_text.setOnClickListener(this);
    }

    /**
     * Lays the chosen pets out as chips in rows. Each row is a freshly inflated view whose inner
     * layout gets as many chips as fit in the screen width minus 40dp. The while loop repeats
     * until the search EditText has been placed in a row, and then returns.
     */
    private void refreshChoosedPets() {
        layout_choosed_pet.removeAllViews();
        chosenPetViews.clear();
        int index = 0, i;
        while (true) {
            View view = inflater.inflate(2130903216, layout_choosed_pet, false);
            LinearLayout layout = (LinearLayout) view.findViewById(2131493030);
            EditText editText = (EditText) view.findViewById(R.id.add_pet_chooed_pet);
            // Budget for one row. Each added chip subtracts its width from it.
            float minWidth = Utils.getScreenWidth(context) - Utils.dp2px(context, 40.0F);
            for (i = index; i < choosedPets.petList.size(); i++) {
                View petLayout = createChoosedPetView(layout, i);
                EmojiconTextView pet_name = (EmojiconTextView) petLayout.findViewById(R.id.choose_pet_name);
                // A chip's width is its text width plus 28dp; every chip after the first in a row
                // also adds 8dp of spacing.
                float width = Utils.getTextSize(pet_name, pet_name.getText().toString().trim()) + Utils.dp2px(context, 28.0F);
                if (i != index) {
                    width = width + ((float) Utils.dp2px(context, 8.0F));
                }
                // A chip wider than a whole row is still added when it is the first in its row, so
                // every row takes at least one chip and the outer loop moves on.
                if(minWidth < width && i != index) {
                    break;
                } else {
                    layout.addView(petLayout);
                    chosenPetViews.add(petLayout);
                    minWidth = minWidth - width;
                    // index moves past the list only when the last pet lands in this row, which
                    // tells the next pass that only the search box is left.
                    if (i == choosedPets.petList.size() - 1) {
                        index = i + 1;
                    }
                }
            }
            // Example with 1000px per row, three chips of 300px and 8px gaps: 1000, then 700, then
            // 392, then 84 remain. If the search text needs 200px, 84 is too little, so this row
            // is added and the loop runs again with index 3. That next row has no chips and a full
            // budget, so the search box goes there and the method returns.
            if(i == choosedPets.petList.size()) {
                if (minWidth >= (searchTextWidth + Utils.dp2px(context, 8.0F))) {
                    bindSearchEditText(editText);
                    petUtil.setEditTextGetFocus(editText);
                    layout_choosed_pet.addView(view);
                    return;
                } else {
                    layout_choosed_pet.addView(view);
                }
            } else if(i < choosedPets.petList.size()) {
                layout_choosed_pet.addView(view);
                index = i;
            }
        }
    }

    /**
     * Only the EditText of the final row is made visible and wired up, and it becomes the one
     * searchEditText refers to.
     */
    private void bindSearchEditText(EditText editText) {
        searchEditText = editText;
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Each chip's click listener keeps its position i in choosedPets.petList, so chips are rebuilt
     * whenever that list changes.
     */
    private View createChoosedPetView(ViewGroup layout, int i) {
        View view = inflater.inflate(2130903143, layout, false);
        EmojiconTextView pet_name = (EmojiconTextView) view.findViewById(R.id.choose_pet_name);
        pet_name.setText(choosedPets.petList.get(i).pet.name);
        pet_name.setOnClickListener(new ChoosedPetClickListener(this, i));
        return view;
    }

    // 用输入框中的内容搜索宠物
    private void searchFromEditText(EditText editText) {
        // Clearing the previous response means that refreshSearchResult shows nothing from an
        // older query until the new callback replaces it.
        searchKeyword = editText.getText().toString();
        searchResponse = null;
        searchPets(searchKeyword);
    }

    // 输入框为空时删除已选列表中的最后一个宠物
    private void removeLastEmptyPet(EditText editText) {
        // Removes a pet only when the box is empty and the list is not; then both selection
        // indexes are reset and the chips are redrawn.
        if (TextUtils.isEmpty(editText.getText().toString()) && choosedPets.petList.size() > 0) {
            choosedPets.petList.remove(choosedPets.petList.size() - 1);
            selectedIndex = -1;
            selectedEditIndex = -1;
            refreshChoosedPets();
        }
    }

    // 最近选过的宠物列表是否为空
    private boolean isFrequentlyChosenEmpty() {
        // Treats a missing list object and an empty or null petList as the same case.
        return frequentlyChosenPets == null || Utils.isCollectionNull(frequentlyChosenPets.petList);
    }

    /**
     * Visibility is decided first and styling second. Search mode overrides both tabs for the
     * content area, while the tab buttons are always styled from tabMode.
     */
    private void refreshTabs() {
        // 先确定显示区域的可见性
        if (isSearchMode) {
            refreshSearchResult();
            layout_search_result.setVisibility(View.VISIBLE);
            scrollview_choosed_pet.setVisibility(View.GONE);
            layout_pet_list.setVisibility(View.GONE);
        } else {
            if (tabMode == 0) {
                layout_search_result.setVisibility(View.GONE);
                scrollview_choosed_pet.setVisibility(View.VISIBLE);
                layout_pet_list.setVisibility(View.GONE);
                // Reloads from petUtil on every switch to this tab, so entries saved elsewhere
                // appear without recreating the fragment.
                frequentlyChosenPets = petUtil.getFrequentlyChoosePetList();
                refreshFrequentlyChosenPets();
            } else if (tabMode == 1) {
                layout_search_result.setVisibility(View.GONE);
                scrollview_choosed_pet.setVisibility(View.GONE);
                layout_pet_list.setVisibility(View.VISIBLE);
                // Only the first visit triggers a load from the start; the request is sent again
                // only while isFirstLoad stays true.
                if (isFirstLoad) {
                    loadFollowPets(true);
                }
            }
        }
        // 再确定button区域的可见性
        if (tabMode == 0) {
            // The two tab buttons swap backgrounds and text colours, so that the button for the
            // current tabMode looks selected.
            mActivity.actionbar_middle_left.setBackgroundResource(2130839693);
            mActivity.actionbar_middle_right.setBackgroundResource(2130839692);
            mActivity.actionbar_middle_left.setTextColor(getResources().getColor(2131427402));
            mActivity.actionbar_middle_right.setTextColor(getResources().getColor(2131427350));
        } else if (tabMode == 1) {
            mActivity.actionbar_middle_right.setBackgroundResource(2130839691);
            mActivity.actionbar_middle_left.setBackgroundResource(2130839694);
            mActivity.actionbar_middle_right.setTextColor(getResources().getColor(2131427402));
            mActivity.actionbar_middle_left.setTextColor(getResources().getColor(2131427350));
        }
    }

    /**
     * After rebuilding the rows, the clear button is updated, because its visibility depends on
     * whether any rows exist.
     */
    private void refreshFrequentlyChosenPets() {
        layout_frquently_choosed_pet.removeAllViews();
        if (!isFrequentlyChosenEmpty()) {
            for (int i = 0; i < frequentlyChosenPets.petList.size(); i++) {
                layout_frquently_choosed_pet.addView(createFrequentPetView(frequentlyChosenPets.petList.get(i), i));
            }
        }
        updateClearButton();
    }

    /**
     * Requests 50 followed pets at a time. A refresh omits the cursor and starts from the
     * beginning, while a follow-up passes lastFollowTime. The refresh flag is handed to the
     * callback so that it can tell the two cases apart.
     */
    private void loadFollowPets(boolean refresh) {
        showMyDialog(true);
        isLoadingPets = true;
        RequestParams params = new RequestParams();
        params.add("count", "50");
        if (!refresh) {
            params.add("last_follow_time", String.valueOf(lastFollowTime));
        }
        WelvonixHttpClient.getSilently(context, "followspetlist", params, new FollowPetsCallback(this, refresh));
    }

    /**
     * Same paging as loadFollowPets, but the dialog shows only on follow-up loads, not on a
     * refresh.
     */
    private void loadFanPets(boolean refresh) {
        isLoadingPets = true;
        if (!refresh) {
            showMyDialog(true);
        }
        RequestParams params = new RequestParams();
        params.add("count", "50");
        if (!refresh) {
            // The fan list sends its own cursor under the same last_follow_time parameter name.
            params.add("last_follow_time", String.valueOf(lastFanTime));
        }
        WelvonixHttpClient.getSilently(context, "fanspetlist", params, new FanPetsCallback(this, refresh));
    }

    /**
     * The adapter is built over the followPets list and userDetail as they are at the time of this
     * call.
     */
    private void setupListView() {
        listview_pet.setOnScrollListener(new PetListScrollListener(this));
        adapter = new ChoosePetAdapter(inflater, followPets, mActivity, userDetail);
        listview_pet.setAdapter(adapter);
    }

    /**
     * A reload always restarts the follow list from the beginning.
     */
    @Override
    public void onReload() {
        super.onReload();
        loadFollowPets(true);
    }

    // 刷新搜索结果列表
    private void refreshSearchResult() {
        // Rows are added in a fixed order: the searched user's own pets, then each followed
        // person's pets, then each fan's pets, with every person expanded to one row per pet.
        layout_search_result.removeAllViews();
        // 首先添加user_info中的宠物列表
        if (searchResponse != null && searchResponse.user_info != null && searchResponse.user_info.pet_list != null
                && searchResponse.user_info.pet_list.size() > 0) {
            for (int i = 0; i < searchResponse.user_info.pet_list.size(); i++) {
                layout_search_result.addView(createSearchPetView(searchResponse.user_info, i));
            }
        }
        // 再添加关注人列表
        if (!petUtil.isSearchPetListNull(searchResponse, 1)) {
            // petUtil.isSearchPetListNull with selector 1 guards follow_list, and selector 2
            // guards fan_list before the loop below.
            List<PetDetail> follow_list = searchResponse.follow_list;
            for (int i = 0; i < follow_list.size(); i++) {
                for (int j = 0; j < follow_list.get(i).pet_list.size(); j++) {
                    layout_search_result.addView(createSearchPetView(follow_list.get(i), j));
                }
            }
        }
        // 再添加粉丝列表
        if (!petUtil.isSearchPetListNull(searchResponse, 2)) {
            List<PetDetail> fan_list = searchResponse.fan_list;
            for (int i = 0; i < fan_list.size(); i++) {
                for (int j = 0; j < fan_list.get(i).pet_list.size(); j++) {
                    layout_search_result.addView(createSearchPetView(fan_list.get(i), j));
                }
            }
        }
    }


    /**
     * Fills one person row. It shows a header chosen from isFirst and i, up to three pet avatars
     * from the person's pet_list, the name and person image, and an optional divider. Tapping the
     * row passes the whole PetDetail to PetLayoutClickListener.
     */
    public void setPetlayout(View convertView, PetDetail petDetail, boolean show_line, int i, boolean isFirst) {
        TextView titleDesc = (TextView) convertView.findViewById(R.id.title_desc);
        ImageView pet_head1 = (ImageView) convertView.findViewById(R.id.pet_head1);
        ImageView pet_head2 = (ImageView) convertView.findViewById(R.id.pet_head2);
        ImageView pet_head3 = (ImageView) convertView.findViewById(R.id.pet_head3);
        EmojiconTextView pet_name = (EmojiconTextView) convertView.findViewById(2131493408);
        ImageView imageView = (ImageView) convertView.findViewById(2131493391);
        View red_line = convertView.findViewById(R.id.red_line);

        petUtil.setPetsTitle(isFirst, titleDesc, i);
        petUtil.setPetsAvatar(pet_head1, pet_head2, pet_head3, petDetail.pet_list);
        pet_name.setText(petDetail.name);
        mActivity.loadPersonImage(petDetail.pic, imageView);
        petUtil.setPetLineVisible(show_line, red_line);
        convertView.setOnClickListener(new PetLayoutClickListener(this, petDetail));
    }


    /**
     * Request code 9 is the one onActivityResult matches to read the chosen pet back.
     */
    public void startUploadPetChooseActivity(String uid, String petDetailStr, boolean isMySelf) {
        Intent intent = new Intent();
        intent.setClass(context, SelectPetActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isMySelf", isMySelf);
        intent.putExtra("petDetailStr", petDetailStr);
        startActivityForResult(intent, 9);
    }

    // 往已选列表中加入宠物
    private void addChoosedPet(MarkPet pet) {
        // A missing or empty list is replaced by a fresh MarkPetList before the pet is added, so
        // the limit and duplicate checks apply only when pets are already chosen.
        if(choosedPets == null || choosedPets.petList.size() == 0) {
            choosedPets = new MarkPetList();
            choosedPets.petList.add(pet);
        } else {
            // The limit is eight: with eight pets already chosen, a ninth is refused with a toast.
            if(choosedPets.petList.size() >= 8) {
                Toast.makeText(context, "预览宠物不能超过8只~", Toast.LENGTH_SHORT).show();
                return;
            }
            // Duplicates are decided by petUtil.isPetChoosed; a repeat is refused and the chips
            // are left as they are.
            if(petUtil.isPetChoosed(pet, choosedPets)) {
                Toast.makeText(context, "您已经选择过该宠物", Toast.LENGTH_LONG).show();
                return;
            }
            choosedPets.petList.add(pet);
        }
        refreshChoosedPets();
    }

    // 搜索宠物
    private void searchPets(String keyword) {
        // An empty keyword never reaches the server; the user sees a toast instead.
        if(TextUtils.isEmpty(keyword)) {
            Toast.makeText(context, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            showMyDialog(2131100191, true);
            RequestParams params = new RequestParams();
            params.put("name", keyword);
            WelvonixHttpClient.getSilently(context, "searchfriendspets", params, new SearchPetCallback(this));
        }
    }

    /**
     * Hidden in search mode or when there is nothing to clear, and shown otherwise.
     */
    private void updateClearButton() {
        if(isSearchMode || isFrequentlyChosenEmpty()) {
            text_clear_frequently_choosed_pet.setVisibility(View.GONE);
        } else {
            text_clear_frequently_choosed_pet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming (actionbar_text) serializes the current chosen list. In upload mode it is handed
     * to the mark-pet screen; otherwise it is saved and the activity finishes. The two middle
     * buttons select tabMode 0 or 1 and redraw.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_text:
                Gson gson = new Gson();
                String choosedPets_str = gson.toJson(choosedPets);
                if(isUploadPic) {
                    ActivityUtils.startMarkPetActivity(mFragment, choosedPets_str);
                } else {
                    saveChoosedPets(choosedPets_str);
                }
                break;
            case R.id.actionbar_middle_left:
                tabMode = 0;
                refreshTabs();
                break;
            case R.id.actionbar_middle_right:
                tabMode = 1;
                refreshTabs();
                break;
        }
    }

    // 新建最近选过的宠物列表view
    private View createFrequentPetView(MarkPet pet, int index) {
        // Uses the same row layout as createSearchPetView. Here the name area is shown and the
        // owner head image is hidden, and the reverse holds for search rows.
        View view = inflater.inflate(2130903208, layout_frquently_choosed_pet, false);

        ImageView pet_avatar = (ImageView) view.findViewById(R.id.pet_head_img);
        EmojiconTextView pet_name = (EmojiconTextView) view.findViewById(2131493603);
        TextView pet_species = (TextView) view.findViewById(R.id.pet_species);
        LinearLayout layout_pet_name = (LinearLayout) view.findViewById(R.id.layout_pet_name);
        LinearLayout pet_bg = (LinearLayout) view.findViewById(R.id.pet_bg);
        ImageView mark_head_image = (ImageView) view.findViewById(2131493391);

        pet_name.setText(pet.pet.name);
        pet_bg.setBackgroundResource(Utils.getPetGenderImage(pet.pet.gender));
        pet_species.setText(Utils.getWelvonixSpecies(pet.pet.species));
        // The size suffix is appended to the stored picture path to request a 46x46 centre crop.
        loadPetImage(pet.pet.pic + "/CenterSquare46x46", pet_avatar);
        layout_pet_name.setVisibility(View.VISIBLE);
        mark_head_image.setVisibility(View.GONE);

        // The name area and the whole row get different listeners: the name area carries the row
        // index, while the row carries the pet itself.
        layout_pet_name.setOnClickListener(new ChoosedPetRemoveListener(this, index));

        view.setOnClickListener(new FrequentPetClickListener(this, pet));
        return view;
    }

    // 新建搜索宠物列表view
    private View createSearchPetView(PetDetail user, final int index) {
        // index selects one pet of user.pet_list, so a person with three pets yields three rows.
        NewPet pet = user.pet_list.get(index);
        View view = inflater.inflate(2130903208, layout_search_result, false);

        ImageView pet_avatar = (ImageView) view.findViewById(R.id.pet_head_img);
        EmojiconTextView pet_name = (EmojiconTextView) view.findViewById(2131493603);
        TextView pet_species = (TextView) view.findViewById(R.id.pet_species);
        LinearLayout layout_pet_name = (LinearLayout) view.findViewById(R.id.layout_pet_name);
        LinearLayout pet_bg = (LinearLayout) view.findViewById(R.id.pet_bg);
        ImageView mark_head_image = (ImageView) view.findViewById(2131493391);

        pet_name.setText(pet.name);
        pet_bg.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        pet_species.setText(Utils.getWelvonixSpecies(pet.species));
        loadPetImage(pet.pic + "/CenterSquare46x46", pet_avatar);
        // Search rows also show the owner's image, because results from several people are mixed
        // in one list.
        loadPersonImage(user.pic + "/CenterSquare46x46", mark_head_image);
        mark_head_image.setVisibility(View.VISIBLE);
        layout_pet_name.setVisibility(View.GONE);

        view.setOnClickListener(new SearchPetClickListener(this, pet));
        return view;
    }

    /**
     * Results are handled only when resultCode is RESULT_OK, so a cancelled child screen leaves
     * the chosen list untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == mActivity.RESULT_OK) {
            // The returned petDetailStr is decoded, its pet_list is scanned for the returned
            // choosePetID, and each match is converted to a MarkPet and added through
            // addChoosedPet, which applies the limit and duplicate checks.
            if (requestCode == 9) {
                String petID = data.getExtras().getString("choosePetID");
                PetDetail mPetDetail = decodeJson(PetDetail.class, data.getExtras().getString("petDetailStr"));
                List<NewPet> petlist = mPetDetail.pet_list;
                for (int j = 0; j < petlist.size(); j++) {
                    NewPet choosePet = petlist.get(j);
                    if (choosePet.pet_id.equals(petID)) {
                        MarkPet pet = ChoosePetUtil.getMarkPet(choosePet);
                        addChoosedPet(pet);
                    }
                }
            }
            // Request code 5 brings back a mark_pet_list string, which is saved and returned the
            // same way as a direct confirm.
            if(requestCode == 5) {
                String choosedPets_str = data.getStringExtra("mark_pet_list");
                saveChoosedPets(choosedPets_str);
            }
        }
    }

    // 保存已选择的宠物并更新最近选择的宠物列表，然后返回结果
    private void saveChoosedPets(String choosedPets_str) {
        // Saves the preview, then merges into the frequent list, then sets the result and
        // finishes; the result extra carries the same JSON string that was saved.
        Utils.savePreviewPets(context, choosedPets_str);
        saveFrequentlyChosenPets();
        Intent intent = new Intent();
        intent.putExtra("mark_pet_list", choosedPets_str);
        mActivity.setResult(mActivity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Merges the chosen pets into the stored frequent list. Each pet is moved to the front,
     * replacing any earlier entry with the same pet_id. Example: stored [A, B] and chosen [B, C]
     * gives [B, A] after B and [C, B, A] after C, so the chosen pets end up in reverse order ahead
     * of the older ones.
     */
    private void saveFrequentlyChosenPets() {
        MarkPetList petList = petUtil.getFrequentlyChoosePetList();
        // With no stored list, the chosen list is saved as it is, with no reordering.
        if(petList == null) {
            petList = choosedPets;
        } else {
            for (int i = 0; i < choosedPets.petList.size(); i++) {
                MarkPet pet = choosedPets.petList.get(i);
                int index = indexOfPet(pet, petList.petList);
                if(index != -1) {
                    petList.petList.remove(index);
                }
                petList.petList.add(0, pet);
            }
        }
        String petList_str = new Gson().toJson(petList);
        // Written to the "frequently_choosed_pet" preferences under key "pet_list", in mode 0
        // (private); apply writes to disk in the background.
        SharedPreferences preferences = mActivity.getSharedPreferences(
                "frequently_choosed_pet", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pet_list", petList_str);
        editor.apply();
    }

    /**
     * Matches by pet_id only and returns the first match, or -1 when the list has none.
     */
    private int indexOfPet(MarkPet pet, List<MarkPet> list) {
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).pet_id.equals(pet.pet_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Releases the bound view references so that the fragment does not keep the destroyed
     * hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
