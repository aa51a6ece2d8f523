/*
 * Lets the user pick pets, shown as wrapped name chips with an inline search box, and hands the
 * chosen list back as JSON. onCreateView builds a ChoosePetUtil first; initFields then reads the
 * passed pet list and the stored frequent list, initViews binds the views, refreshChoosedPets lays
 * out the chips, and updateTabs shows one of three panels: search results, frequently chosen pets,
 * or friends' pets loaded over HTTP. Listener and response-handler classes drive the fragment
 * through its public fields and the call wrapper methods. The action bar's text button either
 * opens the mark screen in upload mode, or saves the selection and frequent list and finishes with
 * the JSON as result.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.httpmodule.bean.MarkPetList;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.PetDetail;
import co.welvonix.httpmodule.bean.SearchPetResponse;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClearFrequentPetsClickListener;
import unnamed.SearchPetResponseHandler;
import unnamed.RemovePetClickListener;
import unnamed.MarkPetClickListener;
import unnamed.NewPetClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ShowKeyboardClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.BackspaceKeyListener;
import unnamed.PetItemClickListener;
import unnamed.FollowPetListHandler;
import unnamed.FanPetListHandler;
import unnamed.PetListScrollListener;
import unnamed.PetDetailClickListener;

/**
 * 选择宠物的Fragment。Use the
 * {@link ChoosePetFragment#newInstance} factory method to create an instance of
 * this fragment.
 */
public class ChoosePetFragment extends BaseFragment implements
        View.OnClickListener {


    /**
     * These eight fields are set in initViews and nulled by ButterKnife.unbind in onDestroyView,
     * so they are usable only between those two calls.
     */
    @Bind(R.id.listview_pet)
    public ListView listview_pet;// 好友们的宠
    @Bind(R.id.scrollview_choosed_pet)
    ScrollView scrollview_choosed_pet;// 经常选的宠
    @Bind(R.id.layout_frquently_choosed_pet)
    LinearLayout layout_frquently_choosed_pet;// 经常选的宠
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
     * Measured once in initViews. refreshChoosedPets puts the search box on a row only when at
     * least this width plus 8dp is left on it.
     */
    private float hintTextWidth;// "选择宠物"部分的输入搜索宠物的hint的文字宽度

    // 列表需要
    public ChoosePetUtil choosePetUtil;
    public ChoosePetAdapter adapter;
    /**
     * pets is the list given to ChoosePetAdapter in setupListView; both lists start empty in
     * initFields.
     */
    public List<PetDetail> pets, fan_pets;// 列表数据
    public PetDetail selectedDetail;
    /**
     * initFields picks 1 when no frequent pets are stored; apart from search mode, updateTabs acts
     * only on 0 and 1.
     */
    public int tabMode;// 0为经常选的宠 1为好友列表的宠
    /**
     * firstLoad is set true in initFields and nothing in this class sets it false, so while it
     * stays true every switch to tab 1 reloads the follow list from the start.
     */
    public boolean isLoading, frequentLoaded, searchMode, firstLoad;
    /**
     * Both start at 0.0 and are sent as last_follow_time when loadFollowPets or loadFanPets asks
     * for a later page.
     */
    public double lastFollowTime, lastFanTime;// 历史记录
    /**
     * choosedPetList is decoded from the fragment arguments; frequentPetList comes from
     * ChoosePetUtil and is read again each time tab 0 is shown.
     */
    public MarkPetList choosedPetList, frequentPetList;
    public SearchPetResponse searchResponse;
    /**
     * -1 means no index; removeLastPetIfEmpty resets both after removing a pet, because an index
     * into the shorter list could point past its end.
     */
    public int choosedIndex = -1;
    public int pendingIndex = -1;
    /**
     * Chip views in the order of choosedPetList, cleared and refilled by every refreshChoosedPets.
     */
    public List<View> choosedViews = new ArrayList<>();
    public String searchText;
    /**
     * The edit box on the last chip row; refreshChoosedPets replaces it with a newly inflated box
     * each time it lays out the rows.
     */
    public EditText searchEdit;
    private LayoutInflater inflater;
    private boolean uploadPic;
    public boolean requesting = false;// 宠物列表请求进行中

    public ChoosePetFragment() {

    }

    /**
     * @param isUploadPic 是否为上传图片
     * @param petList json字串
     * @return A new instance of fragment ChoosePetFragment.
     */
    public static ChoosePetFragment newInstance(boolean isUploadPic,
                                                String petList) {
        // initFields reads these two keys back, decoding petList as a MarkPetList, so petList must
        // be JSON of that shape.
        ChoosePetFragment fragment = new ChoosePetFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUploadPic", isUploadPic);
        args.putString("petList", petList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept because refreshChoosedPets and the row-building methods inflate views long after
        // onCreateView returns.
        this.inflater = inflater;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_pet, container,
                false);
        // Created before initFields, which reads the frequent list through it.
        choosePetUtil = new ChoosePetUtil(mActivity);
        // Order matters: refreshChoosedPets needs choosedPetList from initFields and hintTextWidth
        // and bound views from initViews; updateTabs runs last because it reads tabMode and the
        // bound panels.
        initFields();
        initViews(view);
        refreshChoosedPets();
        updateTabs();
        return view;
    }

    private void initFields() {
        firstLoad = true;
        isLoading = false;
        frequentLoaded = false;
        searchMode = false;
        searchText = "";
        pets = new ArrayList<PetDetail>();
        fan_pets = new ArrayList<PetDetail>();
        lastFollowTime = 0.0;
        lastFanTime = 0.0;
        // refreshChoosedPets and removeLastPetIfEmpty read choosedPetList.petList without a null
        // check, so the decoded value must carry a list.
        choosedPetList = decodeJson(MarkPetList.class, getArguments().getString("petList"));
        frequentPetList = choosePetUtil.getFrequentlyChoosePetList();
        // 如果没有经常选择的宠物就显示好友列表
        if (hasNoFrequentPets()) {
            tabMode = 1;
        } else {
            tabMode = 0;
        }
        uploadPic = getArguments().getBoolean("isUploadPic");
    }

    private void initViews(View view) {
        initActionBar();
        // Binding happens before any listener is set on the bound views below.
        ButterKnife.bind(this, view);
        text_clear_frequently_choosed_pet
                .setOnClickListener(new ClearFrequentPetsClickListener(this));
        // 选宠物
        layout_choosed_pet.setOnClickListener(new ShowKeyboardClickListener(this));
        // Width the hint would take in the hidden text view, used as the minimum room the search
        // box needs on a row.
        hintTextWidth = Utils.getTextSize(search_text_invisible, "选择宠物，您也可以@好友的宠物～");
    }

    private void initActionBar() {
        // The title is hidden and the two middle buttons act as tabs; onClick maps them to tabMode
        // 0 and 1, and the text button to finishing the selection.
        mActivity.actionbar_title.setVisibility(View.GONE);
        mActivity.setActionBarMiddleLeftText(R.string.frequently_select_pets);
        mActivity.setActionBarMiddleRightText(R.string.pet_list);
        mActivity.setActionBarText(R.string.next);
        mActivity.actionbar_middle_left.setOnClickListener(this);
        mActivity.actionbar_middle_right.setOnClickListener(this);
        mActivity.actionbar_text.setOnClickListener(this);
    }

    /**
     * 刷新选中的宠物列表
     */
    private void refreshChoosedPets() {
        // Both the view tree and choosedViews are emptied so they stay in step with the rebuilt
        // chips.
        layout_choosed_pet.removeAllViews();
        choosedViews.clear();
        // Each pass of this loop builds one row: a fresh preview row is inflated, pets from index
        // i are added while they fit, and the pass ends either by placing the search box and
        // leaving the loop, or by moving i to the first pet that did not fit.
        for (int i = 0; ; ) {
            View preview = inflater.inflate(R.layout.layout_preview_pet_item,
                    layout_choosed_pet, false);
            LinearLayout layout_pet = (LinearLayout) preview
                    .findViewById(R.id.layout_pet);
            EditText edittext_search_pet = (EditText) preview
                    .findViewById(R.id.edittext_search_pet);
            // Row budget is the screen width less 40dp. With density 1, a 360px screen and chips
            // with text widths 100, 120 and 90: 320-128=192, then 192-148-8=36, then 36-118-8=-90,
            // so the third chip starts row two, where 320-118=202 is left.
            float totalWidth = Utils.getScreenWidth(context)
                    - Utils.dp2px(context, 40);// 间距
            int j;
            for (j = i; j < choosedPetList.petList.size(); ++j) {
                View view = createChoosedPetView(layout_pet, j);
                EmojiconTextView text = (EmojiconTextView) view
                        .findViewById(R.id.choosed_pet_name);
                // Each chip costs its trimmed text width plus 28dp, and every chip after the first
                // in a row also costs an 8dp gap.
                totalWidth -= Utils.getTextSize(text, text.getText().toString()
                        .trim()) + Utils.dp2px(context, 28);
                if (j != i) {
                    totalWidth -= Utils.dp2px(context, 8);
                }
                // A pet that overflows is not added here and keeps its index j. The next pass
                // starts its own row from that pet. The first pet of a row is always placed,
                // even when it is wider than the whole row.
                if (totalWidth < 0 && j != i) {
                    break;
                } else {
                    layout_pet.addView(view);
                    choosedViews.add(view);
                }
            }
            // The box goes on this row only when all pets are placed and the room left holds the
            // hint plus 8dp. Otherwise the row is kept without a box and the next pass starts at
            // j. If the last pets fill a row, the next pass has no pets, keeps the full width and
            // places the box alone.
            if (j == choosedPetList.petList.size() && totalWidth >= hintTextWidth + Utils.dp2px(context, 8)) {
                initSearchEdit(edittext_search_pet);
                choosePetUtil.setEditTextGetFocus(searchEdit);
                layout_choosed_pet.addView(preview);
                break;
            } else {
                layout_choosed_pet.addView(preview);
                i = j;
            }
        }
    }

    private void initSearchEdit(EditText searchEdit) {
        // Called on a newly inflated box each refresh, so the editor-action, key and text
        // listeners attach to that box.
        this.searchEdit = searchEdit;
        this.searchEdit.setVisibility(View.VISIBLE);
        this.searchEdit
                .setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEdit.setOnKeyListener(new BackspaceKeyListener(this));
        this.searchEdit.addTextChangedListener(textWatcher);
    }

    /**
     * 生成选中的宠物view
     *
     * @param container 父布局
     * @param index     选中的列表中的index
     * @return 选中的宠物view
     */
    private View createChoosedPetView(ViewGroup container, int index) {
        View view = inflater.inflate(R.layout.choose_pet_preview, container,
                false);
        EmojiconTextView text = (EmojiconTextView) view
                .findViewById(R.id.choosed_pet_name);
        text.setText(choosedPetList.petList.get(index).pet.name);
        // The index is the pet's position in choosedPetList when this chip is built; every change
        // to the list rebuilds the chips, so the index stays current.
        text.setOnClickListener(new PetItemClickListener(ChoosePetFragment.this, index));
        return view;
    }

    /**
     * One watcher instance shared by every search box this fragment creates; it is built at
     * construction, before onCreateView.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(ChoosePetFragment.this);

    /**
     * 根据输入的内容搜索宠物
     */
    private void onSearchInput(EditText input) {
        searchText = input.getText().toString();
        // Dropping the old response first keeps refreshSearchResults from showing results for
        // earlier text. With empty text, searchPets only shows a toast, so searchResponse stays
        // null.
        searchResponse = null;
        searchPets(searchText);
    }

    /**
     * 输入框为空时删除最后一个选中的宠物
     */
    private void removeLastPetIfEmpty(EditText edittext_search_pet) {
        // Backspace in an empty box removes the last chip; with no chips chosen nothing changes.
        if (TextUtils.isEmpty(edittext_search_pet.getText().toString())
                && choosedPetList.petList.size() > 0) {
            choosedPetList.petList.remove(choosedPetList.petList.size() - 1);
            choosedIndex = -1;
            pendingIndex = -1;
            refreshChoosedPets();
        }
    }

    private boolean hasNoFrequentPets() {
        // A missing list counts the same as a petList that Utils.isCollectionNull rejects.
        return frequentPetList == null
                || Utils.isCollectionNull(frequentPetList.petList);
    }

    /**
     * 根据tabMode更新选中/好友列表
     */
    private void updateTabs() {
        // searchMode takes priority over tabMode for which panel is shown, but the action bar
        // colours below still follow tabMode.
        if (searchMode) {
            // 当前是搜索结果界面
            refreshSearchResults();
            layout_search_result.setVisibility(View.VISIBLE);
            scrollview_choosed_pet.setVisibility(View.GONE);
            layout_pet_list.setVisibility(View.GONE);
        } else if (tabMode == 0) {
            // 当前是经常选择的宠物界面
            layout_search_result.setVisibility(View.GONE);
            scrollview_choosed_pet.setVisibility(View.VISIBLE);
            layout_pet_list.setVisibility(View.GONE);
            // Read again from ChoosePetUtil each time this tab is shown, so changes stored since
            // the last visit appear.
            frequentPetList = choosePetUtil.getFrequentlyChoosePetList();
            refreshFrequentPets();
        } else if (tabMode == 1) {
            // 当前是好友列表界面
            layout_search_result.setVisibility(View.GONE);
            scrollview_choosed_pet.setVisibility(View.GONE);
            layout_pet_list.setVisibility(View.VISIBLE);
            // 为第一次加载
            if (firstLoad) {
                loadFollowPets(true);
            }
        }
        // The active tab gets the dark background and orange text; the other gets the light
        // background and card_background text.
        if (tabMode == 0) {
            mActivity.actionbar_middle_left
                    .setBackgroundResource(R.drawable.shape_actionbar_follow_dark);
            mActivity.actionbar_middle_right
                    .setBackgroundResource(R.drawable.shape_actionbar_fans_light);
            mActivity.actionbar_middle_left.setTextColor(getResources().getColor(
                    R.color.welvonix_orange));
            mActivity.actionbar_middle_right.setTextColor(getResources().getColor(
                    R.color.card_background));
        } else if (tabMode == 1) {
            mActivity.actionbar_middle_right
                    .setBackgroundResource(R.drawable.shape_actionbar_fans_dark);
            mActivity.actionbar_middle_left
                    .setBackgroundResource(R.drawable.shape_actionbar_follow_light);
            mActivity.actionbar_middle_right.setTextColor(getResources().getColor(
                    R.color.welvonix_orange));
            mActivity.actionbar_middle_left.setTextColor(getResources().getColor(
                    R.color.card_background));
        }
    }

    /**
     * 刷新经常选的宠物
     */
    private void refreshFrequentPets() {
        layout_frquently_choosed_pet.removeAllViews();
        if (!hasNoFrequentPets()) {
            // Position i is the pet's index in frequentPetList.petList, which
            // RemovePetClickListener receives.
            for (int i = 0; i < frequentPetList.petList.size(); i++) {
                MarkPet pet = frequentPetList.petList.get(i);
                layout_frquently_choosed_pet.addView(createFrequentPetView(pet, i));
            }
        }
        updateClearButton();
    }

    /**
     * 获取好友的宠物列表
     *
     * @param isRefresh 是否从头加载
     */
    private void loadFollowPets(boolean isRefresh) {
        // The follow request shows the dialog on every call, while loadFanPets shows it only when
        // paging.
        showMyDialog(true);
        requesting = true;
        HashMap<String, String> params = new HashMap<>();
        // Each request asks for 50 pets; a refresh sends no cursor, and a later page sends the
        // last follow time.
        params.put("count", "50");
        if (!isRefresh) {
            params.put("last_follow_time", String.valueOf(lastFollowTime));
        }
        WelvonixHttpClient.get(mActivity, "followspetlist", params,
                new FollowPetListHandler(ChoosePetFragment.this, isRefresh));
    }

    /**
     * 获取(我的)粉丝的宠物列表
     *
     * @param isRefresh 是否从头加载
     */
    private void loadFanPets(boolean isRefresh) {
        requesting = true;
        if (!isRefresh) {
            showMyDialog(true);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("count", "50");
        if (!isRefresh) {
            // Fan paging uses the same parameter name as follow paging, with lastFanTime as its
            // value.
            params.put("last_follow_time", String.valueOf(lastFanTime));
        }
        WelvonixHttpClient.get(mActivity, "fanspetlist", params,
                new FanPetListHandler(ChoosePetFragment.this, isRefresh));
    }

    /**
     * 设置宠物列表
     */
    private void setupListView() {
        // A new adapter is built from pets and selectedDetail as they are at this call, so each
        // call replaces the previous adapter.
        listview_pet.setOnScrollListener(new PauseOnScrollListener(
                new PetListScrollListener(ChoosePetFragment.this)));
        adapter = new ChoosePetAdapter(inflater, pets, mActivity, selectedDetail);
        listview_pet.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        // Reload always fetches the follow list from the start, whichever tab is shown.
        loadFollowPets(true);
    }

    /**
     * Rows appear in this order: pets from user_info, then each followed user's pets, then each
     * fan's pets, one row per pet.
     */
    private void refreshSearchResults() {
        layout_search_result.removeAllViews();
        if (searchResponse != null && searchResponse.user_info != null
                && searchResponse.user_info.pet_list != null
                && searchResponse.user_info.pet_list.size() > 0) {
            for (int i = 0; i < searchResponse.user_info.pet_list.size(); i++) {
                layout_search_result.addView(createSearchResultView(
                        searchResponse.user_info, i));
            }
        }
        // isSearchPetListNull guards each list before it is walked, so a null response or missing
        // list adds no rows.
        if (!choosePetUtil.isSearchPetListNull(searchResponse, ChoosePetUtil.ADAPTER_FOLLOW_PET)) {
            List<PetDetail> follows = searchResponse.follow_list;
            for (int i = 0; i < follows.size(); i++) {
                for (int j = 0; j < follows.get(i).pet_list.size(); j++) {
                    layout_search_result.addView(createSearchResultView(
                            follows.get(i), j));
                }
            }
        }
        if (!choosePetUtil.isSearchPetListNull(searchResponse, ChoosePetUtil.ADAPTER_FANS_PET)) {
            List<PetDetail> fans = searchResponse.fan_list;
            for (int i = 0; i < fans.size(); i++) {
                for (int j = 0; j < fans.get(i).pet_list.size(); j++) {
                    layout_search_result.addView(createSearchResultView(
                            fans.get(i), j));
                }
            }
        }
    }

    /**
     * @param userView 用户及其宠物的view
     * @param petUser  相应的pet_user
     * @param isImage  是否显示那条线
     * @param index    加到了第几个宠物
     * @param isNewPet 是否在列表中第一次出现
     */
    public void setPetlayout(View userView, PetDetail petUser, boolean isImage,
                             int index, boolean isNewPet) {
        TextView pets_title = (TextView) userView.findViewById(R.id.pets_title);// 宠物标题
        SimpleDraweeView pets_avatar1 = (SimpleDraweeView) userView
                .findViewById(R.id.pets_avatar1);// 宠物头像
        SimpleDraweeView pets_avatar2 = (SimpleDraweeView) userView
                .findViewById(R.id.pets_avatar2);
        SimpleDraweeView pets_avatar3 = (SimpleDraweeView) userView
                .findViewById(R.id.pets_avatar3);
        EmojiconTextView user_name = (EmojiconTextView) userView
                .findViewById(R.id.user_name);// 用户名字
        SimpleDraweeView user_avatar = (SimpleDraweeView) userView
                .findViewById(R.id.user_avatar);// 用户头像
        View lineView = userView.findViewById(R.id.pet_line);
        // Fills one user row: the title comes from isNewPet and index, up to three pet avatars
        // from pet_list, then the user's name and picture; a click on the row passes petUser to
        // PetDetailClickListener.
        choosePetUtil.setPetsTitle(isNewPet, pets_title, index);// 设置宠物的标题
        choosePetUtil.setPetsAvatar(pets_avatar1, pets_avatar2, pets_avatar3,
                petUser.pet_list);
        user_name.setText(petUser.name);
        user_avatar.setImageURI(Uri.parse(petUser.pic));
        choosePetUtil.setPetLineVisible(isImage, lineView);
        userView.setOnClickListener(new PetDetailClickListener(this, petUser));
    }

    public void startUploadPetChooseActivity(String uid, String petDetailStr,
                                             boolean isMyselfPet) {
        // petDetailStr goes out with the request, and onActivityResult expects choosePetID and
        // petDetailStr back in the result extras under UPLOAD_CHOOSE_PET.
        Intent petChooseActivity = new Intent();
        petChooseActivity.setClass(context, SelectPetActivity.class);
        petChooseActivity.putExtra("uid", uid);
        petChooseActivity.putExtra("isMySelf", isMyselfPet);
        petChooseActivity.putExtra("petDetailStr", petDetailStr);
        startActivityForResult(petChooseActivity, ActivityUtils.UPLOAD_CHOOSE_PET);
    }

    /**
     * 添加选中的宠物
     *
     * @param pet 要添加的宠物
     */
    private void addChoosedPet(final MarkPet pet) {
        // With no chosen list, or an empty one, a new list holding just this pet replaces it, so
        // neither the cap nor the duplicate check applies.
        if (choosedPetList == null || choosedPetList.petList.size() == 0) {
            choosedPetList = new MarkPetList();
            choosedPetList.petList.add(pet);
        } else {
            // With eight pets chosen, a ninth is refused with a toast and the list is left
            // unchanged.
            if (choosedPetList.petList.size() >= 8) {
                Toast.makeText(context, "预览宠物不能超过8只~", Toast.LENGTH_SHORT)
                        .show();
                return;
            }// 控制数量
            // isPetChoosed decides duplicates; a repeat is refused with a toast and no refresh.
            if (choosePetUtil.isPetChoosed(pet, choosedPetList)) {
                Toast.makeText(context, "您已经选择过该宠物", Toast.LENGTH_LONG).show();
                return;
            }// 控制重复
            choosedPetList.petList.add(pet);
        }
        refreshChoosedPets();
    }

    /**
     * 发送请求获取相关宠物
     *
     * @param name 根据输入的name来搜索宠物
     */
    private void searchPets(String name) {
        // Empty text shows a toast and sends no request; otherwise SearchPetResponseHandler
        // receives the reply.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        showMyDialog(R.string.pet_loading, true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        WelvonixHttpClient.get(mActivity, "searchfriendspets", params, new SearchPetResponseHandler(ChoosePetFragment.this));
    }

    private void updateClearButton() {
        // The clear button shows only outside search mode and when frequent pets exist.
        if (searchMode || hasNoFrequentPets()) {
            text_clear_frequently_choosed_pet.setVisibility(View.GONE);
        } else {
            text_clear_frequently_choosed_pet.setVisibility(View.VISIBLE);
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_text:
                // 选好宠物后进入mark界面或直接返回
                String petListJson = new Gson().toJson(choosedPetList);
                if (uploadPic) {
                    // In upload mode the mark screen's result comes back through onActivityResult,
                    // which finishes on a MARK_PET result.
                    ActivityUtils.startMarkPetActivity(mFragment, petListJson);
                } else {
                    saveAndFinish(petListJson);
                }
                break;
            case R.id.actionbar_middle_left:
                // 经常选的宠物
                tabMode = 0;
                updateTabs();
                break;
            case R.id.actionbar_middle_right:
                // 好友列表
                tabMode = 1;
                updateTabs();
                break;
        }
    }

    /**
     * Uses the same row layout as search results, but shows the delete button and hides the owner
     * avatar; search rows do the reverse.
     */
    private View createFrequentPetView(MarkPet pet, int position) {
        View view = inflater.inflate(R.layout.layout_frequently_choose_pet,
                layout_frquently_choosed_pet, false);
        SimpleDraweeView pets_avatar = (SimpleDraweeView) view
                .findViewById(R.id.pets_avatar);
        EmojiconTextView pet_name = (EmojiconTextView) view
                .findViewById(R.id.pet_name);
        TextView pet_species = (TextView) view.findViewById(R.id.pet_species);
        LinearLayout delete_pet = (LinearLayout) view
                .findViewById(R.id.delete_pet);
        LinearLayout layout_gender_species = (LinearLayout) view
                .findViewById(R.id.layout_gender_species);
        ImageView user_avatar = (ImageView) view.findViewById(R.id.user_avatar);
        pet_name.setText(pet.pet.name);
        layout_gender_species
                .setBackgroundResource(Utils.getPetGenderImage(pet.pet.gender));
        pet_species.setText(Utils.getWelvonixSpecies(pet.pet.species));
        pets_avatar.setImageURI(Uri.parse(pet.pet.pic + "/CenterSquare46x46"));
        delete_pet.setVisibility(View.VISIBLE);
        user_avatar.setVisibility(View.GONE);
        delete_pet
                .setOnClickListener(new RemovePetClickListener(
                        ChoosePetFragment.this, position));
        view.setOnClickListener(new MarkPetClickListener(ChoosePetFragment.this, pet));
        return view;
    }

    private View createSearchResultView(PetDetail user, int petIndex) {
        // petIndex must be a valid position in user.pet_list.
        final NewPet pet = user.pet_list.get(petIndex);
        View view = inflater.inflate(R.layout.layout_frequently_choose_pet,
                layout_search_result, false);
        SimpleDraweeView pets_avatar = (SimpleDraweeView) view
                .findViewById(R.id.pets_avatar);
        EmojiconTextView pet_name = (EmojiconTextView) view
                .findViewById(R.id.pet_name);
        TextView pet_species = (TextView) view.findViewById(R.id.pet_species);
        LinearLayout delete_pet = (LinearLayout) view
                .findViewById(R.id.delete_pet);
        LinearLayout layout_gender_species = (LinearLayout) view
                .findViewById(R.id.layout_gender_species);
        SimpleDraweeView user_avatar = (SimpleDraweeView) view
                .findViewById(R.id.user_avatar);
        pet_name.setText(pet.name);
        layout_gender_species.setBackgroundResource(Utils
                .getPetGenderImage(pet.gender));
        pet_species.setText(Utils.getWelvonixSpecies(pet.species));

        pets_avatar.setImageURI(Uri.parse(pet.pic + "/CenterSquare46x46"));
        user_avatar.setImageURI(Uri.parse(user.pic + "/CenterSquare46x46"));
        user_avatar.setVisibility(View.VISIBLE);
        delete_pet.setVisibility(View.GONE);
        view.setOnClickListener(new NewPetClickListener(ChoosePetFragment.this, pet));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; anything else leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityUtils.UPLOAD_CHOOSE_PET) {
                String choosePetID = data.getExtras().getString("choosePetID");
                PetDetail petUser = decodeJson(PetDetail.class,
                        data.getExtras().getString("petDetailStr"));
                // Every pet in the returned user's list whose id equals choosePetID is added;
                // addChoosedPet still applies the cap and duplicate checks.
                for (int i = 0; i < petUser.pet_list.size(); i++) {
                    NewPet petInfo = petUser.pet_list.get(i);
                    if (petInfo.pet_id.equals(choosePetID)) {
                        MarkPet pet = ChoosePetUtil.getMarkPet(petInfo);
                        addChoosedPet(pet);
                    }
                }
            }
            if (requestCode == ActivityUtils.MARK_PET) {
                // The marked JSON from the mark screen is what saveAndFinish stores as preview and
                // returns, while saveFrequentPets still works from choosedPetList.
                saveAndFinish(data.getStringExtra("mark_pet_list"));
            }
        }
    }

    private void saveAndFinish(String petListJson){
        // Preview pets are saved, then frequent pets, then the result is set and the activity
        // finishes.
        Utils.savePreviewPets(context, petListJson);
        saveFrequentPets();
        Intent intent = new Intent();
        intent.putExtra("mark_pet_list", petListJson);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * 保存常用宠物：重复时把旧的删除，将新的插在顶部。
     */
    private void saveFrequentPets() {
        // Chosen pets move to the top in order. Stored [A,B,C] with chosen [B,D]: B is removed and
        // put first, giving [B,A,C]; D is not found, giving [D,B,A,C].
        MarkPetList list = choosePetUtil.getFrequentlyChoosePetList();
        if (list == null) {
            // With nothing stored, choosedPetList itself is written as the frequent list.
            list = choosedPetList;
        } else {
            for (int i = 0; i < choosedPetList.petList.size(); i++) {
                MarkPet pet = choosedPetList.petList.get(i);
                int index = indexOfPet(pet, list.petList);
                if (index != -1) {
                    list.petList.remove(index);
                }
                list.petList.add(0, pet);
            }
        }

        Gson gson = new Gson();
        String userPets = gson.toJson(list);
        SharedPreferences preferences = mActivity.getSharedPreferences(
                "frequently_choosed_pet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pet_list", userPets);
        // apply writes to SharedPreferences in memory at once and commits to disk in the
        // background.
        editor.apply();
    }

    /**
     * @return 当前的PetId在这个petInfoList中的位置，没有的话返回-1
     */
    private int indexOfPet(MarkPet pet, List<MarkPet> pets) {
        for (int i = 0; i < pets.size(); i++) {
            MarkPet curPet = pets.get(i);
            // Matches on pet_id with equals and returns the first match only.
            if (curPet.pet_id.equals(pet.pet_id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so later calls that touch them see null.
        ButterKnife.unbind(this);
    }

    /**
     * Public wrappers so the listener and handler classes can reach these private methods.
     */
    public void callUpdateTabs() {
        updateTabs();
    }

    public void callRefreshFrequentPets() {
        refreshFrequentPets();
    }

    public void callRefreshChoosedPets() {
        refreshChoosedPets();
    }

    public void callAddChoosedPet(MarkPet pet) {
        addChoosedPet(pet);
    }

    public void callSetupListView() {
        setupListView();
    }

    public void callLoadFollowPets(boolean isRefresh) {
        loadFollowPets(isRefresh);
    }

    public void callLoadFanPets(boolean isRefresh) {
        loadFanPets(isRefresh);
    }

    public void callRemoveLastPetIfEmpty(EditText edittext_search_pet) {
        removeLastPetIfEmpty(edittext_search_pet);
    }

    public void searchFromInput(EditText input) {
        onSearchInput(input);
    }
}
