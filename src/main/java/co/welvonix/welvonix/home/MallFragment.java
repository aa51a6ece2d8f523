/*
 * Shows the shop home screen: a top bar that switches among a search box, a search input and a
 * category strip, above a pull-to-refresh list. The list's first row is a looping banner pager,
 * its second a grid of navigation shortcuts, and each later row a card for one running product
 * activity. onCreateView binds the views, builds the shared lists, wires the top bar and list,
 * then requests the shop data for the user's shop category. onTick advances currentTime by one and
 * reposts refreshTask a second later, moving activities from pendingModels into activeModels when
 * they start and dropping them when they end. The public static run methods at the end make the
 * private handlers callable from listener classes outside this class.
 */
package co.welvonix.welvonix.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.BannerInfo;
import co.welvonix.httpmodule.bean.NavBar;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductActivityModel;
import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.httpmodule.bean.ProductCategoryChildList;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.utils.CategoryUtil;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.view.ChosenPointView;
import co.welvonix.viewholders.CardProductHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.RefreshTaskFactory;
import unnamed.ScrollCategoryClickListener;
import unnamed.SearchClickListener;
import unnamed.CancelClickListener;
import unnamed.DeleteClickListener;
import unnamed.EditorActionListener;
import unnamed.MallSearchCheckedClickListener;
import unnamed.MallSearchBackgroundClickListener;
import unnamed.MallArrowClickListener;
import unnamed.MallCategoryChosenListener;
import unnamed.MallSearchTextWatcher;
import unnamed.MallBannerScrollListener;
import unnamed.MallBannerPageListener;
import unnamed.MallShopResponseHandler;
import unnamed.MallChosenAnimationEndListener;
import unnamed.MallAnimationEndResetListener;
import unnamed.MallAnimationEndFlagListener;
import unnamed.MallBackgroundAnimationEndListener;
import unnamed.MallAdapterActivityClickListener;
import unnamed.MallAdapterNavBarClickListener;
import unnamed.MallAdapterProductClickListener;

public class MallFragment extends BaseListFragment {

	@Bind(R.id.layout_top) RelativeLayout layout_top;
	@Bind(R.id.layout_search) RelativeLayout layout_search;
	@Bind(R.id.layout_search_normal) LinearLayout layout_search_normal;
	@Bind(R.id.layout_search_checked) LinearLayout layout_search_checked;
	@Bind(R.id.text_search) public EditText text_search;
	@Bind(R.id.text_cancel) public TextView text_cancel;
	
	@Bind(R.id.layout_search_scroll) LinearLayout layout_search_scroll;
	@Bind(R.id.scroll_category) public HorizontalScrollView scroll_category;
	@Bind(R.id.layout_category_chosen) public LinearLayout layout_category_chosen;
	@Bind(R.id.layout_image_arrow) FrameLayout layout_image_arrow;
	@Bind(R.id.background) public View background;

	@Bind(R.id.text_category) TextView text_category;
	@Bind(R.id.layout_image_search) FrameLayout layout_image_search;
	@Bind(R.id.image_arrow) ImageView image_arrow;
	@Bind(R.id.image_delete) public ImageView image_delete;
	
	PullToRefreshListView listView;
	View adHeaderView;
	BannerAdapter bannerAdapter;
	public AutoScrollViewPager bannerPager;
	public ChosenPointView bannerPointView;
	public MallAdapter mallAdapter;
	
	public CategoryUtil categoryUtil;
	
	public boolean isListReady;
	
	/**
	 * Activities already running at currentTime, kept in the order they were added; the adapter
	 * shows one card per entry, starting at list position 2.
	 */
	public List<ProductActivityModel> activeModels;
	/**
	 * Activities not yet started, grouped under their start time as a Long key so that onTick can
	 * fetch a whole group with one lookup once currentTime reaches that value.
	 */
	public ArrayMap<Long, List<ProductActivityModel>> pendingModels;
	/**
	 * Shortcut entries, drawn four to a row in list position 1.
	 */
	public List<NavBar> navBars;
	
	// handler & temp value
	public Handler handler;
	/**
	 * Posted on handler; onDestroy removes it so that nothing from this fragment stays queued.
	 */
	public Runnable refreshTask;
	LinearLayout.LayoutParams topLayoutParams;

	/**
	 * While either animating flag is true, the matching expand/collapse or show/hide methods
	 * ignore calls, so taps during a 300 ms animation have no effect. The flags are public so that
	 * the end listeners built with this fragment can reach them.
	 */
	public boolean isCategoryAnimating;
	/**
	 * Set when an expand or collapse starts, not when it ends, so it holds the target state even
	 * in the middle of an animation.
	 */
	boolean isCategoryExpanded;
	public boolean isBackgroundAnimating;
	boolean isBackgroundShown;
	
	/**
	 * Compared directly with activity start_time and end_time, and passed to getPriceType; onTick
	 * raises it by one per tick.
	 */
	public long currentTime;
	
	/**
	 * The four top-bar layouts that setViewState can switch to; the values only need to be
	 * distinct.
	 */
	private final int searchNormalState = 1;
	private final int searchCheckedState = 2;
	private final int scrollState = 3;
	private final int categoryState = 4;

	/**
	 * Starts equal to searchNormalState, so a first request for that state counts as no change.
	 */
	int viewState = 1;
	
	/**
	 * Attaches an empty arguments bundle; no values are passed in.
	 */
	public static MallFragment newInstance() {
		MallFragment mf = new MallFragment();
		Bundle args = new Bundle();
		mf.setArguments(args);
		
		return mf;
	}
	
	public MallFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mall, container, false);
		// Order matters here. Views must be bound before initTopBar touches them, and initData
		// must build the lists before setupListView creates the adapter, whose getCount reads
		// activeModels.
		ButterKnife.bind(this, view);
		initData();
		initTopBar();
		setupListView(view);
		
		TagUtils.getTagResponse(context);
		initShopCategory();
		// Shows the loading dialog, then requests the shop data; onPullToRefresh passes its true
		// flag on to the response handler.
		showMyDialog(true);
		onPullToRefresh(true);
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Removes any queued refreshTask so that nothing from this fragment stays posted on the
		// handler.
		handler.removeCallbacks(refreshTask);
	}
	
	void initData() {
		handler = new Handler();
		refreshTask = RefreshTaskFactory.create(this);
		categoryUtil = new CategoryUtil(mFragment);
		activeModels = new LinkedList<ProductActivityModel>();
		pendingModels = new ArrayMap<Long, List<ProductActivityModel>>();
		navBars = new LinkedList<NavBar>();
	}
	
	// Runs once a second: moves activities in when they start and drops the ended ones
	private void onTick() {
		boolean needRefresh = false;
		currentTime++;
		// The lookup uses the exact key, so only the group whose start time equals the new
		// currentTime moves. For example, when currentTime goes from 104 to 105, the group stored
		// under 105 joins activeModels and its key is removed.
		if (pendingModels.get(currentTime) != null) {
			activeModels.addAll(pendingModels.get(currentTime));
			pendingModels.remove(currentTime);
			needRefresh = true;
		}
		// Ended activities are collected first and removed afterwards, so the loop does not change
		// the list it is walking. An activity whose end_time equals currentTime counts as ended:
		// one ending at 110 is dropped on the tick that reaches 110.
		List<ProductActivityModel> removeList = new ArrayList<ProductActivityModel>();
		for (int i = 0; i < activeModels.size(); i++) {
			ProductActivityModel pam = activeModels.get(i);
			if (currentTime >= pam.end_time) {
				removeList.add(pam);
			}
		}
		if (removeList.size() > 0) {
			activeModels.removeAll(removeList);
			needRefresh = true;
		}
		// Redraws only when something started or ended; the next tick is posted either way.
		if (needRefresh) {
			mallAdapter.notifyDataSetChanged();
		}
		handler.postDelayed(refreshTask, 1000);
	}
	
	private void initTopBar() {
		
		text_search.addTextChangedListener(new MallSearchTextWatcher(this));
		layout_search.setOnClickListener(SearchClickListener.create(this));
		text_cancel.setOnClickListener(CancelClickListener.create(this));
		image_delete.setOnClickListener(DeleteClickListener.create(this));
		text_search.setOnEditorActionListener(EditorActionListener.create(this));
		background.setOnClickListener(MallSearchCheckedClickListener.create(this));
		layout_image_search.setOnClickListener(MallSearchBackgroundClickListener.create(this));
		layout_image_arrow.setOnClickListener(MallArrowClickListener.create(this));
		topLayoutParams = (LinearLayout.LayoutParams)layout_top.getLayoutParams();

		// The banner header view exists before any banners arrive; setupBanners rebuilds it later.
		initBannerHeader();
		setViewState(searchNormalState);
		
	}
	
	/**
	 * Acts only while the plain search box is showing: it switches to the input layout, focuses
	 * the input and opens the keyboard.
	 */
	private void onSearchClick(View v) {
		if (layout_search_normal.getVisibility() == View.VISIBLE) {
			setViewState(searchCheckedState);
			text_search.requestFocus();
			Utils.openKeyboard(text_search);
		}
	}
	
	/**
	 * Leaves search mode for the category strip rather than the plain search box, fading out the
	 * background and closing the keyboard.
	 */
	private void onCancelClick(View v) {
		hideBackground();
		setViewState(scrollState);
		text_search.clearFocus();
		Utils.hideKeyboard(text_search);
	}
	
	/**
	 * Empties the input and swaps the delete icon back for the cancel text.
	 */
	private void onDeleteClick(View v) {
		image_delete.setVisibility(View.GONE);
		text_cancel.setVisibility(View.VISIBLE);
		text_search.setText("");
	}
	
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search key is handled and consumed; any other action returns false
		// so that default handling still runs. The typed text is trimmed before it goes to the
		// product list.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			//Search Action
			ActivityUtils.startProductListActivityWithSearchKey(mActivity, text_search.getText().toString().trim());
			hideBackground();
			setViewState(scrollState);
			return true;
		}
		return false;
	}
	
	/**
	 * Both checks can run on one tap. An expanded category panel is collapsed, and if the search
	 * input is showing it loses focus and the keyboard closes. Either way the bar returns to the
	 * category strip.
	 */
	private void onSearchCheckedClick(View view) {
		if (isCategoryExpanded) {
			hideBackground();
			collapseCategory();
			setViewState(scrollState);
		}
		if (layout_search_checked.getVisibility() == View.VISIBLE) {
			hideBackground();
			text_search.clearFocus();
			Utils.hideKeyboard(text_search);
			setViewState(scrollState);
		}
	}
	
	/**
	 * Opens search mode from the strip's search icon and dims the list behind it.
	 */
	private void onSearchBackgroundClick(View v) {
		showBackground();
		setViewState(searchCheckedState);
		text_search.requestFocus();
		Utils.openKeyboard(text_search);
	}
	
	/**
	 * Chooses the branch by isCategoryExpanded, which flips as soon as an animation starts. A
	 * second tap during the slide therefore takes the opposite branch, but expand and collapse
	 * ignore it while isCategoryAnimating is set.
	 */
	private void onArrowClick(View v) {
		if (isCategoryExpanded) {
			setViewState(scrollState);
			collapseCategory();
			hideBackground();
		} else {
			setViewState(categoryState);
			expandCategory();
			showBackground();
		}
	}
	
	/**
	 * Drops the old header and its pager, then inflates a fresh one. The adapter returns
	 * adHeaderView for list position 0, so a rebuild replaces that row's view on the next redraw.
	 */
	void initBannerHeader() {
		adHeaderView = null;
		bannerAdapter = null;
		bannerPager = null;
		bannerPointView = null;
		
		adHeaderView = mActivity.getLayoutInflater().inflate(R.layout.list_chosen_photo_ad, null);
		bannerPager = (AutoScrollViewPager)adHeaderView.findViewById(R.id.viewpager_banner);
		bannerPointView = (ChosenPointView)adHeaderView.findViewById(R.id.pointview);
	}
	
	private void setupListView(View v) {
		listView = (PullToRefreshListView)v.findViewById(R.id.pulltorefresh_listview);
		mallAdapter = new MallAdapter();
		initPullRefreshListView(listView, mallAdapter);
		// Pull-up loading is off; this list refreshes only from the top.
		setPullUpEnable(false);
		setListScrollListener(new MallBannerScrollListener(this));
	}
	
	/**
	 * Runs only when the user has no shop category yet. If every pet has species/1000 equal to 1
	 * the category is dog, and if every one equals 2 it is cat. A mix, any other species, or no
	 * pets at all gives all. Example: species 1003 sets dog, then a second pet with 2001 differs,
	 * so the result is all.
	 */
	void initShopCategory() {
		if (TextUtils.isEmpty(getMyInfo().shop_category)) {
			String category = "";
			List<NewPet> pets = getWelvonixApplication().getMyPets();
			if (pets.size() > 0) {
				for (int i = 0; i < pets.size(); i++) {
					NewPet pet = pets.get(i);
					String temp;
					if (pet.species / 1000 == 1) {
						temp = "dog";
					} else if (pet.species / 1000 == 2) {
						temp = "cat";
					} else {
						category = "all";
						break;
					}
					// From the second pet on, a pet that matches the running category changes
					// nothing, and one that differs ends the loop with all.
					if (i > 0) {
						if (temp.equals(category)) {
							continue;
						} else {
							category = "all";
							break;
						}
					}
					category = temp;
				}
				getMyInfo().shop_category = category;
			} else {
				getMyInfo().shop_category = "all";
			}
			// Saves the chosen category, shows its name in the host activity's title, and for dog
			// or cat opens the category chooser. The casts require the host to be
			// MainPageActivity.
			getWelvonixApplication().setMyInfo(getMyInfo());
			((MainPageActivity)mActivity).mactionbar_title.setText(Utils.getProductCategoryName(getMyInfo().shop_category));
			if (!"all".equals(getMyInfo().shop_category)) {
				((MainPageActivity)mActivity).showChooseProductCategoryDialog();
			}
		}
	}
	
	@Override
	public void onReload() {
		super.onReload();
		scrollTopAndRefresh();
	}

	public List<BannerInfo> bannerInfos = new LinkedList<BannerInfo>();
	public boolean autoScrollEnabled = true;
	
	/**
	 * Rebuilds the header, then sizes the dot indicator to the real banner count, while the pager
	 * gets the padded count from BannerAdapter. Starting at item 1 shows the first real banner,
	 * because item 0 holds a copy of the last one.
	 */
	private void setupBanners() {
		initBannerHeader();
		Utils.trackAd(bannerPager, bannerInfos);
		bannerPointView.setPointCount(bannerInfos.size());
		bannerPointView.setCurPoint(0);
		
		bannerAdapter = new BannerAdapter(getChildFragmentManager());
		bannerPager.setAdapter(bannerAdapter);
		// Keeps up to three pages on each side of the current one alive.
		bannerPager.setOffscreenPageLimit(3);
		bannerPager.setOnPageChangeListener(new MallBannerPageListener(this));
		
		// Auto-advance interval of 3000 ms; scrolling stops while the pager is touched.
		bannerPager.setInterval(3000);
		bannerPager.setAutoScrollDurationFactor(8.0D);
		bannerPager.setSwipeScrollDurationFactor(4.0D);
		bannerPager.setCurrentItem(1);
		bannerPager.setStopScrollWhenTouch(true);
	}

	/**
	 * Adds the panel and strip views and attaches their item listeners. The bar shows the strip
	 * when it has a child, and otherwise shows the plain search box.
	 */
	private void setupCategories() {
		layout_category_chosen.addView(categoryUtil.getChosenCategoryView("", false));
		scroll_category.addView(categoryUtil.getScrollCategoryView());
		categoryUtil.setOnItemClickListener(MallCategoryChosenListener.create(this));
		categoryUtil.setOnScrollItemClickListener(ScrollCategoryClickListener.create(this));
		if (scroll_category.getChildCount() > 0) {
			setViewState(scrollState);
		} else {
			setViewState(searchNormalState);
		}
	}
	
	private void onCategoryClick(ProductCategoryChild category) {
		hideBackground();
		collapseCategory();
		setViewState(scrollState);
		openProductList(category);
	}
	
	/**
	 * Unlike onCategoryClick, this leaves viewState as it is.
	 */
	private void onScrollCategoryClick(ProductCategoryChild category) {
		openProductList(category);
		collapseCategory();
		hideBackground();
	}
	
	private void openProductList(ProductCategoryChild category) {
		// The full child category list is sent as JSON along with the clicked id, so the product
		// list screen receives every sibling category too.
		Gson gson = new Gson();
		ProductCategoryChildList childList = new ProductCategoryChildList();
		childList.childCategoryList = categoryUtil.getProductCategoryChildList();
		String categories = gson.toJson(childList);
		ActivityUtils.startProductListActivityWithCategory(mActivity, category.child_category_id, categories);
	}

	@Override
	public void onPullToRefresh(boolean is_shown) {
		// A stored value of all is sent as an empty category; any other value is sent unchanged.
		HashMap<String, String> params = new HashMap<String, String>();
		
		if ("all".equals(getMyInfo().shop_category)) {
			params.put("category", "");
		} else {
			params.put("category", getMyInfo().shop_category);
		}
		
		WelvonixHttpClient.get(mActivity, "shop", params, new MallShopResponseHandler(this, is_shown));
	}
	
	/**
	 * Sorts each activity against currentTime. One that starts later waits in pendingModels under
	 * its start time, one already started that has not ended joins activeModels, and one already
	 * ended is dropped. Example with currentTime 100: start 105 and end 110 waits under key 105,
	 * start 90 and end 120 is active, and start 80 and end 95 is skipped.
	 */
	private void addActivities(List<ProductActivityModel> models) {
		for (int i = 0; i < models.size(); i++) {
			ProductActivityModel pam = models.get(i);
			if (currentTime < pam.start_time) {
				// The long cast makes the key a Long, matching the boxed long that onTick looks
				// up. Activities with the same start time share one list.
				if (pendingModels.containsKey((long)pam.start_time)) {
					pendingModels.get((long)pam.start_time).add(pam);
				} else {
					List<ProductActivityModel> models2 = new LinkedList<ProductActivityModel>();
					models2.add(pam);
					pendingModels.put((long)pam.start_time, models2);
				}
			} else if (currentTime < pam.end_time) {
				activeModels.add(pam);
			}
		}
	}
	
	/**
	 * Position 0 is the banner header, position 1 is the navigation grid, and each later position
	 * p shows activeModels.get(p - 2). Example: three active activities give a count of 5, and
	 * position 4 shows the third one.
	 */
	public class MallAdapter extends BaseListAdapter {
		MallAdapter() {}

		@Override
		public int getCount() {
			return activeModels.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			return 4;
		}
		
		/**
		 * Type 1 is the header, type 2 the navigation grid and type 3 every card, so card rows are
		 * recycled only among themselves.
		 */
		@Override
		public int getItemViewType(int position) {
			if (position == 0)
				return 1;
			else if (position == 1)
				return 2;
			else 
				return 3;
		}
		
		/**
		 * Holds one card row's views; the three CardProductHolder fields are set in getView, not
		 * by the binder.
		 */
		class ViewHolder {
			@Bind(R.id.image_topic_bg) SimpleDraweeView image_topic_bg;
			@Bind(R.id.text_card_name) TextView text_card_name;
			@Bind(R.id.layout_pic) RelativeLayout layout_pic;
			@Bind(R.id.layout_main_product) LinearLayout layout_main_product;
			public CardProductHolder leftCard;
			public CardProductHolder centerCard;
			public CardProductHolder rightCard;
			@Bind(R.id.image_btn_into) ImageView image_btn_into;
			
			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (getItemViewType(position) == 1) {
				// With no banners or no header view, an empty View is returned for this row.
				if (bannerInfos == null || bannerInfos.size() == 0 || adHeaderView == null) {
					return new View(context);
				}
				return adHeaderView;
			} else if (getItemViewType(position) == 2) {
				// The navigation row is inflated fresh on each call and rebuilt from navBars.
				// There are ceil(count / 4) rows of four slots each. With 6 entries that makes 2
				// rows covering indices 0 to 7, and slots 6 and 7 stay invisible but still take
				// space. With no entries the row is left empty.
				convertView = LayoutInflater.from(context).inflate(R.layout.list_mall_navigation, parent, false);
				LinearLayout layoutNav = (LinearLayout)convertView.findViewById(R.id.layout_navigation);
				int rows = (int)Math.ceil(navBars.size()*1.0/4);
				for (int i = 0; i < rows; i++) {
					LinearLayout layout = new LinearLayout(context);
					layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					for (int j = i*4; j < (i+1)*4; j++) {
						addNavItem(j, layout);
					}
					layoutNav.addView(layout);
				}
			} else {
				// A new card row is inflated once and keeps its holder in the tag; a recycled row
				// reuses that holder.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.list_mall_card, parent, false);
					holder = new ViewHolder(convertView);
					View layout_left = convertView.findViewById(R.id.layout_left);
					View layout_center = convertView.findViewById(R.id.layout_center);
					View layout_right = convertView.findViewById(R.id.layout_right);
					holder.leftCard = new CardProductHolder(layout_left);
					holder.centerCard = new CardProductHolder(layout_center);
					holder.rightCard = new CardProductHolder(layout_right);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
				// Position p shows activity p - 2, skipping the header and navigation rows.
				final ProductActivityModel pam = activeModels.get(position - 2);
				holder.image_topic_bg.setImageURI(Uri.parse(pam.pic + "/CenterSquareW800"));
				holder.text_card_name.setText(pam.name);
				// Type 0 gets the topic button image; any other type gets the activity image.
				if (pam.type == 0) {
					holder.image_btn_into.setImageResource(R.drawable.mall_into_topic);
				} else {
					holder.image_btn_into.setImageResource(R.drawable.mall_into_activity);
				}
				holder.layout_pic.setOnClickListener(MallAdapterActivityClickListener.create(this, pam));
				
				// Up to three products fill the left, center and right cards in order. A missing
				// second or third product leaves its card invisible but still taking space, and an
				// activity with no products hides the whole product row.
				if (pam.product_list.size() > 0) {
					holder.layout_main_product.setVisibility(View.VISIBLE);
					bindProduct(holder.leftCard, pam.product_list.get(0));
					if (1 < pam.product_list.size()) {
						bindProduct(holder.centerCard, pam.product_list.get(1));
					} else {
						holder.centerCard.layoutAll.setVisibility(View.INVISIBLE);
					}
					if (2 < pam.product_list.size()) {
						bindProduct(holder.rightCard, pam.product_list.get(2));
					} else {
						holder.rightCard.layoutAll.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.layout_main_product.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		/**
		 * Opens the product list by type: 0 for a normal topic, 1 for a buy topic, and any other
		 * value for the Mengge variant, each with the activity id.
		 */
		private void onActivityClick(ProductActivityModel pam, View v) {
			if (pam.type == 0) {
				ActivityUtils.startProductListActivityWithNormalTopicId(mActivity, pam.product_activity_id);
			} else if (pam.type == 1) {
				ActivityUtils.startProductListActivityWithBuyTopicId(mActivity, pam.product_activity_id);
			} else {
				ActivityUtils.startProductListActivityWithMenggeTopicId(mActivity, pam.product_activity_id);
			}
		}
		
		/**
		 * Every index gets an inflated slot added to the row. Indices past the end of navBars stay
		 * invisible, so each row keeps four slots.
		 */
		void addNavItem(int index, ViewGroup parent) {
			View v = LayoutInflater.from(context).inflate(R.layout.layout_mall_navigation_item, parent, false);
			parent.addView(v);
			if (index >= navBars.size()) {
				v.setVisibility(View.INVISIBLE);
			} else {
				final NavBar nav = navBars.get(index);
				SimpleDraweeView image = (SimpleDraweeView)v.findViewById(R.id.image);
				TextView name = (TextView)v.findViewById(R.id.text_name);
				image.setImageURI(Uri.parse(nav.pic + "/CenterSquare138x138"));
				name.setText(nav.name);
				v.setOnClickListener(MallAdapterNavBarClickListener.create(this, nav));
			}
		}
		
		private void onNavClick(NavBar nav, View v) {
			Utils.handleJson(mActivity, nav.json, nav.type, false);
		}
		
		/**
		 * Sets layoutAll to VISIBLE first, because getView may have hidden this card during an
		 * earlier use of the row.
		 */
		void bindProduct(CardProductHolder productHolder, final Product prod) {
			Uri uri;
			productHolder.layoutAll.setVisibility(View.VISIBLE);
			uri = Uri.parse(prod.pic + "/CenterSquare500x500");
			productHolder.image_product.setImageURI(uri);
			// No species badge when the product has no categories, the other badge for two or
			// more, and otherwise the badge for its single category.
			if (prod.category_list.size() == 0) {
				productHolder.image_species.setVisibility(View.GONE);
			} else {
				productHolder.image_species.setVisibility(View.VISIBLE);
				if (prod.category_list.size() > 1) {
					productHolder.image_species.setImageResource(Utils.getProductCategoryResId("other"));
				} else {
					productHolder.image_species.setImageResource(Utils.getProductCategoryResId(prod.category_list.get(0)));
				}
			}
			productHolder.text_name.setText(prod.name);
			productHolder.text_subtitle.setText(prod.subtitle);
			// Asks getPriceType with currentTime. A result of 0 shows the Mengge layout with
			// activity_exp in place of a price, 1 shows activity_price, and any other value shows
			// the regular price. Prices print with one decimal, so 9.99 shows as ￥10.0.
			int priceType = prod.getPriceType(currentTime);
			if (priceType == 0) {
				productHolder.layout_mengge.setVisibility(View.VISIBLE);
				productHolder.text_price.setVisibility(View.GONE);
				productHolder.text_mengge.setText(prod.activity_exp+"");
			} else if (priceType == 1) {
				productHolder.layout_mengge.setVisibility(View.GONE);
				productHolder.text_price.setVisibility(View.VISIBLE);
				productHolder.text_price.setText("￥" + String.format("%.1f", prod.activity_price));
			} else {
				productHolder.layout_mengge.setVisibility(View.GONE);
				productHolder.text_price.setVisibility(View.VISIBLE);
				productHolder.text_price.setText("￥" + String.format("%.1f", prod.price));
			}
			productHolder.layoutAll.setOnClickListener(MallAdapterProductClickListener.create(this, prod));
		}
		
		private void onProductClick(Product prod, View v) {
			ActivityUtils.startProductActivity(mActivity, prod.product_id, false);
		}
	}
	
	public class BannerAdapter extends FragmentStatePagerAdapter {
	
		public BannerAdapter(FragmentManager fm) {
			super(fm);
		}
	
		// The first and last pages repeat the opposite ends so the pager can loop
		@Override
		public Fragment getItem(int position) {
			// A single banner is not padded, so it sits at position 0. With three banners the
			// count is 5: position 0 shows banner 2, positions 1 to 3 show banners 0 to 2, and
			// position 4 shows banner 0 again.
			if (getCount() == 1) {
				return BannerFragment.newInstance(bannerInfos.get(0));
			}
			if (position == 0) {
				return BannerFragment.newInstance(bannerInfos.get(bannerInfos.size() - 1));
			}
			if (position == getCount() - 1) {
				return BannerFragment.newInstance(bannerInfos.get(0));
			}
			return BannerFragment.newInstance(bannerInfos.get(position - 1));
		}
		
		@Override
		public int getCount() {
			// No banners give no pages, one banner gives one page, and n banners give n + 2 pages
			// so the copies at both ends fit.
			if (bannerInfos == null || bannerInfos.size() == 0)
				return 0;
			if (bannerInfos.size() == 1)
				return 1;
			return bannerInfos.size()+2;
		}
	}

	/**
	 * Does nothing when the requested state equals viewState, so the first call with
	 * searchNormalState leaves the inflated layout as it is. Every actual change also makes
	 * layout_top visible.
	 */
	void setViewState(int newState) {
		if (newState != viewState) {
			viewState = newState;
			layout_top.setVisibility(View.VISIBLE);

			switch (viewState) {
				case searchNormalState: {
					layout_search.setVisibility(View.VISIBLE);
					layout_search_normal.setVisibility(View.VISIBLE);
					layout_search_checked.setVisibility(View.GONE);
					layout_search_scroll.setVisibility(View.GONE);
					
				} break;
				case searchCheckedState: {
					layout_search.setVisibility(View.VISIBLE);
					layout_search_normal.setVisibility(View.GONE);
					layout_search_checked.setVisibility(View.VISIBLE);
					layout_search_scroll.setVisibility(View.GONE);
				} break;
				// In the strip state the search bar is gone, the strip and its search icon show,
				// and the category title stays hidden.
				case scrollState: {
					layout_search.setVisibility(View.GONE);
					layout_search_normal.setVisibility(View.GONE);
					layout_search_checked.setVisibility(View.GONE);
					layout_search_scroll.setVisibility(View.VISIBLE);
					text_category.setVisibility(View.GONE);
					layout_image_search.setVisibility(View.VISIBLE);
					scroll_category.setVisibility(View.VISIBLE);
					
				} break;
				case categoryState: {
					layout_search.setVisibility(View.GONE);
					layout_search_normal.setVisibility(View.GONE);
					layout_search_checked.setVisibility(View.GONE);
					layout_search_scroll.setVisibility(View.VISIBLE);
					text_category.setVisibility(View.VISIBLE);
					layout_image_search.setVisibility(View.GONE);
					// INVISIBLE rather than GONE keeps the strip's space in the layout while the
					// category title shows.
					scroll_category.setVisibility(View.INVISIBLE);
					
				} break;
			}
		}
	}
	
	/**
	 * Ignored during any category animation or when the panel is already expanded. The panel
	 * slides down from one panel height above its place over 300 ms, and fill-after holds it at
	 * the end position. getHeight is 0 before the panel has been laid out, in which case there is
	 * no visible slide.
	 */
	private void expandCategory() {
		if (!isCategoryAnimating && !isCategoryExpanded) {
			layout_category_chosen.setVisibility(View.VISIBLE);
			Animation image_arrow_anmt = AnimationUtil.getHalfRotateAnim(null, 300, true);
			image_arrow.startAnimation(image_arrow_anmt);
			
			TranslateAnimation anmt = new TranslateAnimation(0, 0, -layout_category_chosen.getHeight(), 0);
			anmt.setFillAfter(true);
			anmt.setDuration(300);
			anmt.setAnimationListener(new MallChosenAnimationEndListener(this));
			layout_category_chosen.startAnimation(anmt);
			isCategoryAnimating = true;
			isCategoryExpanded = true;
		}
	}
	
	/**
	 * Mirrors expandCategory by sliding the panel up by its own height. The panel stays VISIBLE
	 * during the slide, and isCategoryExpanded turns false at once.
	 */
	private void collapseCategory() {
		if (!isCategoryAnimating && isCategoryExpanded) {
			layout_category_chosen.setVisibility(View.VISIBLE);
			Animation image_arrow_anmt = AnimationUtil.getHalfRotateAnim(null, 300, false);
			image_arrow.startAnimation(image_arrow_anmt);
			
			TranslateAnimation anmt = new TranslateAnimation(0, 0, 0, -layout_category_chosen.getHeight());
			anmt.setFillAfter(true);
			anmt.setDuration(300);
			anmt.setAnimationListener(new MallAnimationEndResetListener(this));
			layout_category_chosen.startAnimation(anmt);
			isCategoryAnimating = true;
			isCategoryExpanded = false;
		}
	}
	
	/**
	 * Fades the background from alpha 0 to 0.7 over 300 ms; ignored while a fade is running or
	 * once the background is shown.
	 */
	private void showBackground() {
		if (!isBackgroundAnimating && !isBackgroundShown) {
			background.setVisibility(View.VISIBLE);
			AlphaAnimation anmt = AnimationUtil.getAlphaAnimation(new MallAnimationEndFlagListener(this), 300, 0, 0.7F);
			background.startAnimation(anmt);
			isBackgroundAnimating = true;
			isBackgroundShown = true;
		}
	}
	
	/**
	 * Fades from 0.7 back to 0 over 300 ms. The view is set VISIBLE first so the fade can play,
	 * and isBackgroundShown turns false at once.
	 */
	private void hideBackground() {
		if (!isBackgroundAnimating && isBackgroundShown) {
			background.setVisibility(View.VISIBLE);
			AlphaAnimation anmt = AnimationUtil.getAlphaAnimation(new MallBackgroundAnimationEndListener(this), 300, 0.7F, 0);
			background.startAnimation(anmt);
			isBackgroundAnimating = true;
			isBackgroundShown = false;
		}
	}
	
	/**
	 * Public way to close whatever is open. It fades the background out and, if the panel is
	 * expanded, collapses it and returns to the strip. The search input is left as it is.
	 */
	public void hideExpandView() {
		hideBackground();
		if (isCategoryExpanded) {
			collapseCategory();
			setViewState(scrollState);
		}
	}

	/**
	 * The run methods are public static entry points to private handlers of this fragment and of
	 * MallAdapter. Code outside the class can call them by passing the instance.
	 */
	public static void runSearchClick(MallFragment mFragment, View v) {
		mFragment.onSearchClick(v);
	}

	public static void runCategoryClick(MallFragment mFragment, ProductCategoryChild category) {
		mFragment.onCategoryClick(category);
	}

	public static boolean runEditorAction(MallFragment mFragment, TextView v, int actionId, KeyEvent event) {
		return mFragment.onEditorAction(v, actionId, event);
	}

	public static void runCancelClick(MallFragment mFragment, View v) {
		mFragment.onCancelClick(v);
	}

	public static void runScrollCategoryClick(MallFragment mFragment, ProductCategoryChild category) {
		mFragment.onScrollCategoryClick(category);
	}

	/**
	 * One tick of onTick, which also schedules the next one.
	 */
	public static void runTick(MallFragment mFragment) {
		mFragment.onTick();
	}

	public static void runDeleteClick(MallFragment mFragment, View v) {
		mFragment.onDeleteClick(v);
	}

	public static void runSearchCheckedClick(MallFragment mFragment, View v) {
		mFragment.onSearchCheckedClick(v);
	}

	public static void runSearchBackgroundClick(MallFragment mFragment, View v) {
		mFragment.onSearchBackgroundClick(v);
	}

	public static void runArrowClick(MallFragment mFragment, View v) {
		mFragment.onArrowClick(v);
	}

	public static void runSetupBanners(MallFragment mFragment) {
		mFragment.setupBanners();
	}

	/**
	 * Splits a list of activities into active and pending against currentTime.
	 */
	public static void runAddActivities(MallFragment mFragment, List<ProductActivityModel> models) {
		mFragment.addActivities(models);
	}

	public static void runSetupCategories(MallFragment mFragment) {
		mFragment.setupCategories();
	}

	/**
	 * The adapter must be this fragment's MallAdapter, since the inner handler uses the fragment's
	 * activity.
	 */
	public static void runNavClick(MallAdapter adapter, NavBar nav, View v) {
		adapter.onNavClick(nav, v);
	}

	public static void runProductClick(MallAdapter adapter, Product prod, View v) {
		adapter.onProductClick(prod, v);
	}

	public static void runActivityClick(MallAdapter adapter, ProductActivityModel pam, View v) {
		adapter.onActivityClick(pam, v);
	}
}
