/*
 * Shows a two-column product list for either a search keyword or a child category, with an
 * animated search box, dimmed background, category panel and share actions for an activity topic.
 * newInstance stores type, param and childCategoryList as arguments. onCreateView reads them,
 * binds views, sets up search or category mode according to type and starts the first load through
 * onPullToRefresh. handleProductList takes a response body, fills productMap and productListUtil,
 * and notifies ResultAdapter. The searchExpanded, categoryExpanded and backgroundShown flags,
 * together with their Animating guards, keep show and hide calls from stacking, and onBack reads
 * the same flags to close whatever is open.
 */
package co.welvonix.welvonix.home.mall;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductActivityModel;
import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.httpmodule.bean.ProductCategoryChildList;
import co.welvonix.httpmodule.bean.ProductList;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.CategoryUtil;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductListUtil;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.share.NormalSharePopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.TopicDetailTitleFunc;
import unnamed.TopicDetailBitmapWithFlagAction;
import unnamed.TopicDetailStringMapper;
import unnamed.TopicDetailBitmapAction;
import unnamed.SearchInputWatcher;
import unnamed.KeyboardOpeningAnimatorListener;
import unnamed.HideDialogAnimationListener;
import unnamed.ResetFlagAnimationListener;
import unnamed.ResetVisibleAnimationListener;
import unnamed.HideViewAnimationListener;
import unnamed.TopicDetailRefreshHandler;
import unnamed.TopicDetailLoadHandler;
import unnamed.SettingNavigationDialogListener;

public class TopicDetailBaseFragment extends BaseListFragment {

    /**
     * Types 2, 3 and 4 map to subclasses and every other value to this base class; all read the
     * same three arguments in readArguments.
     */
    public static TopicDetailBaseFragment newInstance(int contentType, String param,
                                                      String childCategoryList) {
        // These keys are the ones readArguments reads back, so every subclass receives the same
        // three values.
        Bundle arguments = new Bundle();
        arguments.putString("childCategoryList", childCategoryList);
        arguments.putString("param", param);
        arguments.putInt("type", contentType);
        TopicDetailBaseFragment fragment;
        // In this class onPullToRefresh loads only for type 0 (search) and type 1 (category), so
        // other types that reach the default branch load nothing from it.
        switch (contentType) {
            case ProductListActivity.PRODUCT_MENGGE:
                fragment = new MenggeTopicDetailFragment();
                break;
            case ProductListActivity.PRODUCT_BUY:
                fragment = new BuyingTopicDetailFragment();
                break;
            case ProductListActivity.PRODUCT_TOPIC:
                fragment = new NormalTopicDetailFragment();
                break;
            default:
                fragment = new TopicDetailBaseFragment();
                break;
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Read by the share methods and onActivityResult. Nothing in this class assigns activityModel
     * or shareUrl, so they must be set before any share action runs.
     */
    public ProductActivityModel activityModel;
    public String shareUrl;

    /**
     * Keyed by product_id, so a repeated product replaces its entry instead of adding a second
     * one. The local search in loadSearchResult filters these values.
     */
    public Map<String, Product> productMap;
    CategoryUtil categoryUtil;
    /**
     * Comes from the "test" argument, which only newTestInstance sets. It makes search requests
     * send empty text and is_test=1, and it is passed to every row view.
     */
    boolean isTest;

    /**
     * Server time from the latest response, passed to every product row view.
     */
    public long currentTime;

    public ProductListUtil productListUtil;

    List<ProductCategoryChild> childCategories;
    /**
     * Set by selectCategory so the next loadCategoryProducts drops the old category's products
     * before requesting the new ones.
     */
    boolean categoryChanged = false;


    ImageView backImage;
    LinearLayout noContentLayout;
    String param;


    PullToRefreshListView listView;

    /**
     * Stays -1 until readArguments runs. bindViews and onPullToRefresh branch on it, so
     * readArguments must come first.
     */
    int type = -1;

    Handler handler;

    /**
     * Whenever a list is cleared, delayedTask is removed from handler if both are set. No code in
     * this class assigns either one.
     */
    Runnable delayedTask;

    public ResultAdapter resultAdapter;


    /**
     * Builds a type-0 instance with the "test" flag, so loadSearchResult ignores the keyword and
     * the user's shop category.
     */
    public static TopicDetailBaseFragment newTestInstance() {
        Bundle arguments = new Bundle();
        arguments.putString("childCategoryList", "");
        arguments.putString("param", "");
        arguments.putInt("type", 0);
        arguments.putBoolean("test", true);
        TopicDetailBaseFragment fragment;
        fragment = new TopicDetailBaseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onPullToRefresh(boolean isLoadFromStart) {
        // Type 0 reloads using param as the search keyword, and type 1 reloads using param as the
        // child_category_id.
        switch (type) {
            case 0:
                loadSearchResult(isLoadFromStart, param);
                break;
            case 1:
                loadCategoryProducts(isLoadFromStart);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        // readArguments must precede bindViews, because bindViews checks type and needs
        // categoryUtil and productMap. The first load then starts with the loading dialog shown.
        readArguments();
        bindViews(view);
        showMyDialog(true);
        onPullToRefresh(true);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final BaseActivity mActivity = this.mActivity;
        // Only a successful result is handled. activityModel must already be set because its
        // fields are forwarded to the chat screen.
        if (resultCode == mActivity.RESULT_OK) {
            switch (requestCode) {
                // Request code 8 is the one used when the friend list is opened from the
                // "welvonix_chat" share target; the chosen user receives the activity topic.
                case ActivityUtils.FRIENDS:
                    String userId = data.getStringExtra("userId");
                    String userAvatar = data.getStringExtra("userAvatar");
                    String userName = data.getStringExtra("userName");
                    ActivityUtils.startChatActivityWithActivityTopic(mActivity, userId, userAvatar,
                            userName, activityModel.name, activityModel.description,
                            activityModel.pic, activityModel.product_activity_id,
                            activityModel.type);
                    break;
            }
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        scrollTopAndRefresh();
    }

    private void readArguments() {
        // categoryUtil and productMap are created here so they exist before bindViews and before
        // any load.
        categoryUtil = new CategoryUtil(mFragment);
        type = getArguments().getInt("type");
        param = getArguments().getString("param");
        isTest = getArguments().getBoolean("test", false);
        productMap = new HashMap<>();
    }


    private void initCategoryList() {
        // Reuses an existing adapter so repeated setup keeps a single instance.
        if (null == resultAdapter) {
            resultAdapter = new ResultAdapter();
        }
        initPullRefreshListView(listView, resultAdapter);
        // The childCategoryList argument is JSON. Its children fill the panel and are also scanned
        // for the title.
        ProductCategoryChildList categories =
                decodeJson(ProductCategoryChildList.class,
                        getArguments().getString("childCategoryList"));
        childCategories = categories.childCategoryList;
        shareImage.setVisibility(View.GONE);
        arrowImage.setVisibility(View.VISIBLE);
        categoryUtil.appendProductCategoryChildList(childCategories);
        categoryChosenLayout.addView(categoryUtil.getChosenCategoryView(param, true));

        // The title shows the name of the child whose child_category_id equals param. With no
        // match, the title keeps its layout text.
        for (ProductCategoryChild item : childCategories) {
            if (item.child_category_id.equals(param)) {
                titleText.setText(item.name);
                break;
            }
        }
        // Tapping the title toggles the category panel and the background together.
        titleLayout.setOnClickListener(v -> toggleCategoryPanel(v));
        //点击分类
        categoryUtil.setOnItemClickListener(category -> selectCategory(category));
    }


    private void selectCategory(ProductCategoryChild category) {
        // param must hold the new child_category_id before onPullToRefresh, and categoryChanged
        // makes loadCategoryProducts clear the old list first.
        param = category.child_category_id;
        hideBackground();
        hideCategoryPanel();
        showMyDialog(true);
        categoryChanged = true;
        onPullToRefresh(true);
        titleText.setText(category.name);
    }

    private void initSearchMode() {
        if (null == resultAdapter) {
            resultAdapter = new ResultAdapter();
        }
        cancelText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchImage.setVisibility(View.GONE);
        // Captures the search layout's resting X once. showSearchLayout uses it as the end point
        // of the slide-in.
        if (searchOffsetX == -1) {
            //初始化搜索框
            searchOffsetX = (int) searchLayout.getX();
        }
        // The hint shows the initial keyword from param, formatted into R.string.search_result.
        searchEdit.setHint(String.format(getString(R.string.search_result), param));
        initPullRefreshListView(listView, resultAdapter);
    }

    private void bindViews(View view) {
        backImage = (ImageView) view.findViewById(R.id.image_back);
        noContentLayout = (LinearLayout) view.findViewById(R.id.layout_no_content);
        listView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh_listview);
        //search
        searchEdit = (EditText) view.findViewById(R.id.text_search);
        cancelText = (TextView) view.findViewById(R.id.text_cancel);
        titleLayout = (LinearLayout) view.findViewById(R.id.layout_title);
        titleText = (EmojiconTextView) view.findViewById(R.id.text_title);
        arrowImage = (ImageView) view.findViewById(R.id.image_sj);
        searchImage = (ImageView) view.findViewById(R.id.image_search);
        searchLayout = (LinearLayout) view.findViewById(R.id.layout_search);
        background = view.findViewById(R.id.background);
        shareImage = (ImageView) view.findViewById(R.id.image_share);
        deleteImage = (ImageView) view.findViewById(R.id.image_delete);
        categoryChosenLayout = (LinearLayout) view.findViewById(R.id.layout_category_chosen);
        productListUtil = new ProductListUtil(mFragment);
        // 共用的部分
        backImage.setOnClickListener(v -> onBackClick(backImage));
        //搜索输入框
        searchEdit.addTextChangedListener(new SearchInputWatcher(this));
        //输入框获得焦点
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            onSearchFocusChange(v, hasFocus);
        });
        //删除搜索框内容
        deleteImage.setOnClickListener(v -> onDeleteClick(deleteImage));
        cancelText.setOnClickListener(v -> onCancelClick(cancelText));
        //点击搜索按钮
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
        searchImage.setOnClickListener(v -> onSearchClick(searchImage));
        background.setOnClickListener(v -> {
            onBackgroundClick(v);
        });
        // Mode setup runs only for types 0 and 1. Other types get only the shared listeners above.
        if (type == 0) {
            initSearchMode();
        }
        if (type == 1) {
            initCategoryList();
        }

    }


    private void onBackClick(View v) {
        //返回
        mActivity.finish();
    }


    private void onSearchFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            showBackground();
        } else {
            hideBackground();
        }

    }

    private void onDeleteClick(View v) {
        deleteImage.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        searchEdit.setText("");
    }

    private void onCancelClick(View v) {
        //点击取消
        searchEdit.clearFocus();
        Utils.hideKeyboard(searchEdit);
        hideSearchLayout();
        hideBackground();
    }


    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Only the IME search action is handled. Returning false for any other action leaves it to
        // the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchKeyword = searchEdit.getText().toString().trim();
            searchEdit.setHint("\"" + searchKeyword + "\"" + "的搜索结果");
            // param changes only in search mode, so a later pull-to-refresh repeats this keyword.
            // In other modes the keyword only filters products that are already loaded.
            if (type == 0) {
                param = searchKeyword;
            }
            loadSearchResult(true, searchKeyword);
            searchEdit.clearFocus();
            hideBackground();
            ret = true;
        }
        return ret;
    }


    private void onSearchClick(View v) {
        //点击search图片(icon)
        searchLayout.setVisibility(View.VISIBLE);
        searchImage.setVisibility(View.GONE);
        showSearchLayout();
        showBackground();
        // Opening search closes the category panel so both are never expanded at once.
        if (categoryExpanded) {
            hideCategoryPanel();
        }
    }

    private void onBackgroundClick(View view) {
        // Closes whichever overlays are open, then fades the background out.
        if (searchExpanded) {
            searchEdit.clearFocus();
            Utils.hideKeyboard(searchEdit);
            hideSearchLayout();
        }
        if (categoryExpanded) {
            hideCategoryPanel();
        }
        hideBackground();

    }

    LinearLayout searchLayout;
    ImageView arrowImage;
    ImageView searchImage;
    public View background;
    public ImageView shareImage;

    public EditText searchEdit;
    LinearLayout titleLayout;
    public EmojiconTextView titleText;
    public ImageView deleteImage;
    public TextView cancelText;
    public LinearLayout categoryChosenLayout;

    /**
     * -1 means the resting X has not been captured yet. Both initSearchMode and showSearchLayout
     * test for it.
     */
    int searchOffsetX = -1;
    /**
     * Each Animating flag is set when its animation starts, and while it is true the matching show
     * and hide methods return without doing anything.
     */
    public boolean searchAnimating;
    public boolean backgroundAnimating;
    public boolean categoryAnimating;
    boolean searchExpanded;
    boolean backgroundShown;
    boolean categoryExpanded;

    /**
     * Passed to the Weibo binding dialog that shareWeibo shows.
     */
    private WelvonixDialogClickListener dialogListener = new SettingNavigationDialogListener(this);

    void showSearchLayout() {
        // Captures the resting X here if search mode did not already record it.
        if (searchOffsetX == -1) {
            searchOffsetX = (int) searchLayout.getX();
        }
        // Prevents a second slide-in while one is running or while the box is already open.
        if (searchAnimating || searchExpanded) {
            return;
        }
        // Animates translationX from the screen width to the resting X over 500 ms. For example,
        // on a 1080-pixel-wide screen with a resting X of 40 it runs from 1080 to 40.
        ObjectAnimator oa = ObjectAnimator
                .ofFloat(searchLayout, "translationX", Utils.getScreenWidth(context),
                        searchOffsetX);
        oa.setDuration(500);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.addListener(new KeyboardOpeningAnimatorListener(this));
        oa.start();
        // Both flags are set as the animation starts, so searchExpanded is already true while the
        // box is still sliding in.
        searchAnimating = true;
        searchExpanded = true;
    }

    void hideSearchLayout() {
        if (!searchExpanded) {
            return;
        }
        // Hiding is immediate, with no animation, and it does not check searchAnimating.
        searchLayout.setVisibility(View.GONE);
        searchImage.setVisibility(View.VISIBLE);
        searchExpanded = false;
    }


    private void showCategoryPanel() {
        // Does nothing while a panel animation runs or while the panel is already open.
        if (categoryAnimating || categoryExpanded) {
            return;
        }
        categoryChosenLayout.setVisibility(View.VISIBLE);
        Animation iconAnimation = AnimationUtil.getHalfRotateAnim(null, 300, true);
        arrowImage.startAnimation(iconAnimation);
        // Slides the panel down from one panel height above its place. For a 300-pixel panel it
        // moves from -300 to 0, and fill-after keeps the end position.
        TranslateAnimation transAnimation =
                new TranslateAnimation(0, 0, -categoryChosenLayout.getHeight(), 0);
        transAnimation.setFillAfter(true);
        transAnimation.setDuration(300);
        transAnimation.setAnimationListener(new ResetFlagAnimationListener(this));
        categoryChosenLayout.startAnimation(transAnimation);
        categoryAnimating = true;
        // categoryExpanded flips when the animation starts, so onBack and toggleCategoryPanel see
        // the new state immediately.
        categoryExpanded = true;
    }

    private void hideCategoryPanel() {
        if (categoryAnimating || !categoryExpanded) {
            return;
        }
        // The panel is made visible even when hiding so the slide-up can be seen.
        categoryChosenLayout.setVisibility(View.VISIBLE);
        Animation iconAnimation = AnimationUtil.getHalfRotateAnim(null, 300, false);
        arrowImage.startAnimation(iconAnimation);
        // The reverse slide runs from 0 to minus the panel height, while the arrow rotates back.
        TranslateAnimation transAnimation =
                new TranslateAnimation(0, 0, 0, -categoryChosenLayout.getHeight());
        transAnimation.setFillAfter(true);
        transAnimation.setDuration(300);
        transAnimation.setAnimationListener(new HideDialogAnimationListener(this));
        categoryChosenLayout.startAnimation(transAnimation);
        categoryAnimating = true;
        categoryExpanded = false;
    }

    private void showBackground() {
        if (backgroundAnimating || backgroundShown) {
            return;
        }
        // Fades the background from alpha 0 to 0.7 over 300 ms, and backgroundShown flips at the
        // start.
        background.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation =
                AnimationUtil.getAlphaAnimation(new ResetVisibleAnimationListener(this), 300, 0, 0.7f);
        background.startAnimation(alphaAnimation);
        backgroundAnimating = true;
        backgroundShown = true;
    }

    private void hideBackground() {
        if (backgroundAnimating || !backgroundShown) {
            return;
        }
        // The background stays visible while it fades from 0.7 to 0.
        background.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation =
                AnimationUtil.getAlphaAnimation(new HideViewAnimationListener(this), 300, 0.7f, 0);
        background.startAnimation(alphaAnimation);
        backgroundAnimating = true;
        backgroundShown = false;

    }


    void loadSearchResult(boolean isLoadFromStart, String searchKeyword) {

        // Type 0 queries the "productsearch" endpoint. Any other type searches only the products
        // already held in productMap.
        if (type == 0) {
            HashMap<String, String> param = new HashMap<String, String>();
            // Test requests send empty text and category plus is_test=1, ignoring searchKeyword.
            if (isTest) {
                param.put("text", "");
                param.put("category", "");
                param.put("is_test", "1");
            } else {
                param.put("text", searchKeyword);
                param.put("category", getMyInfo().shop_category);
            }
            WelvonixHttpClient.get(mActivity, "productsearch", param, new TopicDetailRefreshHandler(this, isLoadFromStart));
        } else {
            // For the local search, any pending delayedTask is cancelled and the list is rebuilt
            // from productMap. Pull-up paging is turned off because nothing more is fetched.
            if (null != handler && null != delayedTask) {
                handler.removeCallbacks(delayedTask);
            }
            productListUtil.clearProductList();
            if (null == resultAdapter) {
                resultAdapter = new ResultAdapter();
            }
            setPullUpEnable(false);
            getListView().setAdapter(resultAdapter);
            // Rows follow HashMap iteration order, not the order the server returned.
            Iterator<Product> it = productMap.values().iterator();
            while (it.hasNext()) {
                Product temp = it.next();
                if (!TextUtils.isEmpty(temp.search_keyword)) {
                    // The keyword is split on single spaces, and a product matches when its
                    // search_keyword contains any part. For example, "red shoe" matches a
                    // search_keyword containing "shoe". An empty keyword yields one empty part,
                    // which matches every product that has a search_keyword.
                    String tempArr[] = searchKeyword.split(" ");
                    for (int i = 0; i < tempArr.length; i++) {
                        String keyword = tempArr[i];
                        if (temp.search_keyword.contains(keyword)) {
                            productListUtil.getProductList().add(temp);
                            break;
                        }
                    }
                }
            }
            resultAdapter.notifyDataSetChanged();
        }
    }


    void loadCategoryProducts(boolean isLoadFromStart) {
        //切换类目后需要清空所有的数据
        if (categoryChanged) {
            if (null != handler && null != delayedTask) {
                handler.removeCallbacks(delayedTask);
            }
            productListUtil.clearProductList();
            productMap.clear();
            categoryChanged = false;
        }
        // Notifying before the request lets a cleared list show as empty while the new category
        // loads.
        if (null != resultAdapter) {
            resultAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> param = new HashMap<String, String>();
        // this.param is the field holding the child_category_id, because the local map named param
        // shadows it.
        param.put("child_category_id", this.param);
        param.put("category", getMyInfo().shop_category);
        WelvonixHttpClient.get(mActivity, "product_search_category", param, new TopicDetailLoadHandler(this, isLoadFromStart));
    }


    /**
     * Each product row shows two products, and one footer row follows the products.
     */
    public class ResultAdapter extends BaseListAdapter {

        @Override
        public int getCount() {
            // The row count is products divided by two, rounded up, plus one footer. For example,
            // 5 products give 3 rows and a footer, so getCount is 4, and an empty list still
            // returns 1.
            int count = productListUtil.getProductList().size() / 2;
            if (productListUtil.getProductList().size() % 2 == 1) {
                count++;
            }
            count++;//footer
            return count;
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
        public int getViewTypeCount() {
            // Three types are declared, but getItemViewType only returns 1 for the footer and 2
            // for product rows.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer.
            if (position == getCount() - 1) {
                return 1;
            }
            else {
                return 2;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            if (getItemViewType(position) == 1) {
                // The footer offers load-more only when pull-up is enabled and getCount is at
                // least 5, which needs at least 7 products. For example, 6 products give getCount
                // 4 and no load-more.
                view = getLoadmoreFooterView(parent,
                        !(!getIsPullUpEnable() || getCount() < 5));
            } else {
                // The row index is passed unchanged to productListUtil, along with isFirst for row
                // 0, currentTime and isTest.
                boolean isFirst = (position == 0);
                convertView =
                        productListUtil.getProductListItemView(convertView, parent, position,
                                isFirst, currentTime, isTest);
                view = convertView;
            }
            return view;
        }
    }

    public void handleProductList(boolean isLoadFromStart, String rspBody) {

        ProductList productList = decodeJson(ProductList.class, rspBody);
        // current_time is cast to long and kept for the row views.
        currentTime = (long) productList.current_time;
        // An empty page only shows the no-content layout. The existing list and map are left as
        // they were, so an empty later page keeps the earlier rows.
        if (productList.product_list.size() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            if (null == resultAdapter) {
                resultAdapter = new ResultAdapter();
            }
            // Every non-empty response re-sets the adapter and turns pull-up paging off.
            setPullUpEnable(false);
            getListView().setAdapter(resultAdapter);
            // A load from start replaces the list and map. Otherwise the products are appended,
            // and productMap overwrites any entry whose product_id repeats.
            if (isLoadFromStart) {
                if (null != handler && null != delayedTask) {
                    handler.removeCallbacks(delayedTask);
                }
                productListUtil.clearProductList();
                productMap.clear();
            }
            for (Product product : productList.product_list) {
                productMap.put(product.product_id, product);
            }
            productListUtil.appendProductList(productList.product_list);

            resultAdapter.notifyDataSetChanged();
        }
    }

    public boolean onBack() {
        // Every open overlay is closed, not just the first one found. Returning true keeps
        // ProductListActivity from handling back itself.
        boolean ret = false;
        if (searchExpanded) {
            hideSearchLayout();
            ret = true;
        }
        if (backgroundShown) {
            hideBackground();
            ret = true;
        }
        if (categoryExpanded) {
            hideCategoryPanel();
            ret = true;
        }
        return ret;
    }

    public void showShareMenu() {
        // The popup receives the banner URL with a fixed suffix, so activityModel must be non-null
        // here.
        NormalSharePopupWindow popupWindow = new NormalSharePopupWindow(mActivity, NormalSharePopupWindow.TYPE_MALL_TOPIC, activityModel.banner + "/CenterSquareW800");
        popupWindow.setOnShareItemClickListener((item) -> onShareTargetClick(item));
        popupWindow.showPopupWindow();
    }

    private void onShareTargetClick(String item) {
        // Chat and timeline use the same WeChat path and differ only in isTimeLine.
        // "welvonix_chat" opens FriendsActivity for a result that onActivityResult handles under
        // ActivityUtils.FRIENDS.
        if (item.equals("weixin_chat")) {
            shareWechat(false);
        } else if (item.equals("weixin_timeline")) {
            shareWechat(true);
        } else if (item.equals("weibo")) {
            shareWeibo();
        } else if (item.equals("welvonix_chat")) {
            NewUser user = getMyInfo();
            Intent intent = new Intent();
            // The extras pass the current user's id, name and counts, friendType 2 and the FOLLOW
            // tab.
            intent.putExtra("friendType", 2);
            intent.putExtra("userId", user.uid);
            intent.putExtra("fansCount", user.fans_count);
            intent.putExtra("fromName", user.name);
            intent.putExtra("followingCount", user.following_count);
            intent.putExtra("tabId", FriendsActivity.FOLLOW);
            intent.setClass(mActivity, FriendsActivity.class);
            mFragment.startActivityForResult(intent, ActivityUtils.FRIENDS);
        }
    }

    private void shareWechat(boolean isTimeLine) {
        // The map step runs on the io scheduler and the subscriber runs on the main thread. Adding
        // the subscription to mCompositeSubscription ties it to that collection.
        Subscription subscription =
                Observable.just("")
                        .observeOn(Schedulers.io())
                        .map(TopicDetailTitleFunc.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TopicDetailBitmapWithFlagAction.create(this, isTimeLine));
        mCompositeSubscription.add(subscription);
    }

    private Bitmap loadPicBitmap(String ignored) {
        // A blocking download of the pic URL with a fixed suffix, so it belongs off the main
        // thread.
        return WelvonixHttpClient.loadImageSync(activityModel.pic + "/CenterSquare200x200");
    }

    private void shareWechatBitmap(boolean isTimeLine, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // When either side exceeds 600 px, the image is scaled so the longer side becomes 600
            // and the aspect ratio holds. For example, 1200x800 gets a ratio of 0.5 and becomes
            // 600x400.
            if (width > 600 || height > 600) {
                double radio;
                if (width > height) {
                    radio = ((double) 600) / width;
                } else {
                    radio = ((double) 600) / height;
                }
                bitmap = BitmapUtils.getResizedBitmap(bitmap, (int) (width * radio), (int) (height * radio));
            }
            // The watermark is applied whether or not the image was resized. A null bitmap skips
            // both steps and is still passed to the share call.
            bitmap = BitmapUtils.getWatermarkBitmap(mActivity, bitmap);
        }
        ShareUtil.getInstance(mActivity).shareWechatWebpage(shareUrl, activityModel.name, activityModel.description, bitmap,
                10, isTimeLine);
    }

    private void shareWeibo() {
        NewUser myInfo = getMyInfo();
        // A null or empty token shows the need_bind_weibo dialog instead of sharing.
        if (myInfo.token == null || TextUtils.isEmpty(myInfo.token)) {
            new WelvonixDialog(mActivity, R.string.need_bind_weibo, 2, dialogListener).showDialog();
        } else {
            // Uses the same pipeline as shareWechat: the map step runs on io and the subscriber
            // runs on the main thread.
            Subscription subscription =
                    Observable.just("")
                            .observeOn(Schedulers.io())
                            .map(TopicDetailStringMapper.create(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TopicDetailBitmapAction.create(this));
            mCompositeSubscription.add(subscription);
        }

    }

    private Bitmap loadWeiboBitmap(String ignored) {
        // A blocking load of wb_img with no size suffix.
        return WelvonixHttpClient.loadImageSync(activityModel.wb_img);
    }


    private void shareWeiboBitmap2(Bitmap bitmap) {
        // Nothing is shared when the image failed to load. The text is wb_text, a space, then
        // shareUrl.
        if (bitmap != null) {
            String content = activityModel.wb_text + " ";
            content += shareUrl;
            ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, bitmap, content, null);
        }
    }

    /**
     * Static forwarders let code outside this class reach the private handlers and loaders. Each
     * one only calls the matching instance method.
     */
    public static void forwardShareWeiboBitmap(TopicDetailBaseFragment fragment, Bitmap page) {
        fragment.shareWeiboBitmap2(page);
    }

    public static void forwardToggleCategory(TopicDetailBaseFragment topicDetailBaseFragment, View view) {
        topicDetailBaseFragment.toggleCategoryPanel(view);
    }

    private void toggleCategoryPanel(View v) {
        // The panel and the background change together, and each of their methods has its own
        // guard against overlapping animations.
        if (categoryExpanded) {
            hideCategoryPanel();
            hideBackground();
        } else {
            showCategoryPanel();
            showBackground();
        }
    }

    public static void forwardSearchFocusChange(TopicDetailBaseFragment topicDetailBaseFragment, View v, boolean hasFocus) {
        topicDetailBaseFragment.onSearchFocusChange(v, hasFocus);
    }

    public static void forwardSelectCategory(TopicDetailBaseFragment topicDetailBaseFragment, ProductCategoryChild category) {
        topicDetailBaseFragment.selectCategory(category);
    }

    public static void forwardShareTarget(TopicDetailBaseFragment fragment, String item) {
        fragment.onShareTargetClick(item);
    }

    public static void forwardShareWechatBitmap(TopicDetailBaseFragment fragment, boolean isTimeLine, Bitmap bitmap) {
        fragment.shareWechatBitmap(isTimeLine, bitmap);
    }

    public static boolean forwardEditorAction(TopicDetailBaseFragment fragment, TextView v, int actionId, KeyEvent event) {
        return fragment.onEditorAction(v, actionId, event);
    }

    public static Bitmap forwardLoadPicBitmap(TopicDetailBaseFragment fragment, String ignored) {
        return fragment.loadPicBitmap(ignored);
    }

    public static void forwardBackClick(TopicDetailBaseFragment fragment, View v) {
        fragment.onBackClick(v);
    }

    public static Bitmap forwardLoadWeiboBitmap(TopicDetailBaseFragment fragment, String ignored) {
        return fragment.loadWeiboBitmap(ignored);
    }

    public static void forwardSearchClick(TopicDetailBaseFragment fragment, View v) {
        fragment.onSearchClick(v);
    }

    public static void forwardCancelClick(TopicDetailBaseFragment fragment, View v) {
        fragment.onCancelClick(v);
    }

    public static void forwardDeleteClick(TopicDetailBaseFragment fragment, View v) {
        fragment.onDeleteClick(v);
    }

    public static void forwardBackgroundClick(TopicDetailBaseFragment fragment, View v) {
        fragment.onBackgroundClick(v);
    }
}
