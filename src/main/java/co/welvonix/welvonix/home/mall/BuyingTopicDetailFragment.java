/*
 * Shows a flash-sale topic as a list: a banner header, one row per activity with a countdown and
 * its products in pairs, and a load-more footer. Creating the view builds the data list, the
 * adapter and a shared one-second ticker, then sets up the header and list and starts a load whose
 * response goes to ProductActivityLoadHandler. The clock currentTime2 is shared state read by
 * sorting, the ended check, price choice and countdown refresh. sortActivities puts running,
 * upcoming and ended activities into the list the adapter reads, and each row subscribes its
 * countdown to the ticker.
 */
package co.welvonix.welvonix.home.mall;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ActivityModel;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Utils;
import co.welvonix.view.CountDownView;
import co.welvonix.viewholders.ProductListViewHolder;
import co.welvonix.viewholders.ProductViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.BuyCountdownListener;
import unnamed.BuyingTopicLongFunc;
import unnamed.ProductActivityLoadHandler;

/**
 * 限时抢购
 */
public class BuyingTopicDetailFragment extends TopicDetailBaseFragment {

    /**
     * Banner image and description text, both found inside headerView.
     */
    SimpleDraweeView productImage;
    TextView activityText;

    /**
     * Row data; list position p shows activities.get(p - 1), because position 0 is the header.
     */
    public BuyAdapter adapter;
    public View headerView;
    public List<ActivityModel> activities;

    /**
     * Clock compared directly against each activity's start_time and end_time; advanceFragmentTime
     * adds one to it per call.
     */
    public long currentTime2;

    @Override
    public void onPullToRefresh(boolean isPullDown) {
        // The pull direction is ignored: any pull reloads the activity from the server, with
        // isUpdateDialog true.
        shareWechat(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view comes first; initSearchMode then uses titleText, listView and arrowImage,
        // none of which are assigned in this class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before initSearchMode, because initPullRefreshListView receives the adapter
        // created here.
        initCategoryList();
        initSearchMode();
        showMyDialog(true);
        onPullToRefresh(true);
        return view;
    }

    /**
     * 初始化数据、适配器和每秒计时
     */
    private void initCategoryList(){
        activities = new LinkedList<>();
        adapter = new BuyAdapter();
        // interval(0, 1 s) emits at once and then every second; share() lets all row countdowns
        // subscribe to one underlying timer instead of starting one each.
        tickerObservable = Observable.interval(0,1, TimeUnit.SECONDS).map(BuyingTopicLongFunc.create(this)).share();
    }

    /**
     * The Long argument is ignored, so the returned value depends only on how many times this has
     * run.
     */
    public static Long advanceFragmentTime(BuyingTopicDetailFragment fragment, Long aLong) {
        fragment.currentTime2 = fragment.currentTime2 + 1;
        return fragment.currentTime2;
    }

    /**
     * Shared ticker built in initCategoryList; every newly inflated row's countdown subscribes to
     * it.
     */
    private Observable tickerObservable;

    private void initSearchMode(){
        titleText.setText(R.string.limit_buy);
        // Inflated without a parent; the adapter hands back this same view at position 0 while it
        // is visible.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_buying_head, null);
        productImage = (SimpleDraweeView) headerView.findViewById(R.id.image_product);
        activityText = (TextView) headerView.findViewById(R.id.text_activity);
        arrowImage.setVisibility(View.GONE);
        initPullRefreshListView(listView, adapter);
    }

    /**限时抢购列表*/
    public class BuyAdapter extends BaseListAdapter {

        public final BuyingTopicDetailFragment fragment = BuyingTopicDetailFragment.this;

        /**
         * One listener object shared by every row's countdown view.
         */
        private CountDownView.CountDownListener countDownListener = new BuyCountdownListener(this);

        BuyAdapter() {
        }

        @Override
        public int getCount() {
            // Header plus footer add two, so 3 activities give a count of 5, with activities at
            // positions 1 to 3.
            return activities.size() + 2;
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
            // Type ids 1 to 3 are used; a count of 4 keeps every id below it, as ListView
            // requires.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is checked first, so with no activities (count 2) position 1 is the
            // footer and position 0 the header.
            if(position == getCount()-1){
                return 1;
            }
            if(position == 0){
                return 2;
            }
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                // The footer's flag is true only when pull-up is enabled and there are at least 3
                // activities, a count of 5 or more.
                convertView = getLoadmoreFooterView(parent, getIsPullUpEnable() && getCount() >= 5);
            } else if(getItemViewType(position) == 2){
                // A hidden header is swapped for an empty View.
                if(headerView.getVisibility() == View.GONE){
                    convertView = new View(context);
                }
                else{
                    convertView = headerView;
                }

            }else {
                ViewHolder holder;
                // Only a freshly inflated row subscribes its countdown, on the main thread, and
                // adds the subscription to mCompositeSubscription; a recycled row keeps the one it
                // already has.
                if(convertView == null){
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_buying, parent, false);
                    holder = new ViewHolder(convertView);

                    tickerObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(holder.countDownView.mSubscriber);
                    mCompositeSubscription.add(holder.countDownView.mSubscriber);
                    convertView.setTag(holder);
                }
                else{
                    holder = (ViewHolder) convertView.getTag();
                }
                // Product rows are rebuilt from scratch on each bind, so a recycled row never
                // keeps another activity's products.
                holder.layout_product.removeAllViews();
                ActivityModel activityModel = activities.get(position - 1);
                // Once the clock passes end_time, every product in the activity is drawn as ended.
                boolean isAllOut = currentTime2 > activityModel.end_time ;
                // Two products per row, rounded up: 5 products give 2 + 1 = 3 rows, and the last
                // holds only index 4.
                int rowCount = activityModel.product_list.size()/2;
                if (activityModel.product_list.size() % 2 == 1) {
                    rowCount = rowCount + 1;
                }
                for (int i = 0; i < rowCount; i++) {
                    View productView = LayoutInflater.from(context).inflate(R.layout.list_product, holder.layout_product, false);
                    ProductListViewHolder listHolder = new ProductListViewHolder();

                    View product1 = productView.findViewById(R.id.layout_product_1);
                    View product2 = productView.findViewById(R.id.layout_product_2);
                    listHolder.layout_item = (LinearLayout) productView.findViewById(R.id.layout_item);
                    listHolder.holder_left = new ProductViewHolder(product1);
                    listHolder.holder_right = new ProductViewHolder(product2);

                    // The left slot takes the even index 2 * i, so every row has at least one
                    // product.
                    Product firstProduct = activityModel.product_list.get(2 * i);
                    bindProductItem(listHolder.holder_left, firstProduct, isAllOut);

                    // 最后可能剩一个
                    if (2 * i + 1 < activityModel.product_list.size()) {
                        listHolder.holder_right.layoutAll.setVisibility(View.VISIBLE);
                        Product secondProduct = activityModel.product_list.get(2 * i + 1);
                        bindProductItem(listHolder.holder_right, secondProduct, isAllOut);
                    } else {
                        // INVISIBLE rather than GONE keeps the empty right slot's space in the
                        // row.
                        listHolder.holder_right.layoutAll.setVisibility(View.INVISIBLE);
                    }

                    holder.layout_product.addView(productView);
                }
                // Skipped when product_list is empty, which leaves the countdown without this
                // activity.
                if (holder.layout_product.getChildCount() > 0) {
                    bindProductRows(holder);
                    holder.countDownView.setActivityModel(activityModel, countDownListener);
                    holder.countDownView.refreshView(currentTime2);
                }
            }
            return convertView;
        }

        /**
         * The generated ViewBinder fills these fields when the constructor calls ButterKnife.bind.
         */
        public class ViewHolder {
            @Bind(R.id.countdownview)
            public CountDownView countDownView;
            @Bind(R.id.layout_product)
            public LinearLayout layout_product;
            public ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }

        /**
         * 绑定具体商品项(图片和文字标签)
         */
        private void bindProductItem(ProductViewHolder holder, final Product product, boolean isAllOut) {
            // The product is stored as the tag so bindProductRows can read it back from the view.
            holder.layoutAll.setTag(product);
            holder.layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProduct(product, v);
                }
            });

            // The cover shows only for ended activities; the status text shows whenever stock is
            // zero or below.
            holder.image_cover.setVisibility(isAllOut ? View.VISIBLE : View.GONE);
            holder.text_status.setVisibility(product.stock <= 0 ? View.VISIBLE : View.GONE);
            // Price text turns light when the activity has ended or the item is out of stock,
            // otherwise orange.
            holder.text_price.setTextColor(context.getResources().getColor((isAllOut || product.stock <=0) ? R.color.welvonix_text_light : R.color.welvonix_orange));
            holder.text_status.setTextColor(context.getResources().getColor(isAllOut ? R.color.welvonix_text_light : R.color.welvonix_orange));
            if("new".equals(product.hot_status)){
                holder.showNewTag();
            }else if("hot".equals(product.hot_status)){
                holder.showHotTag();
            }else{
                holder.hideTag();
            }
            // Image size is requested by appending a suffix to the picture path.
            Uri uri = Uri.parse(product.pic + "/CenterSquare500x500");
            holder.image_product.setImageURI(uri);
            // No category hides the icon, several show the "other" icon, and exactly one shows
            // that category's own icon.
            if (product.category_list.size() == 0) {
                holder.image_species.setVisibility(View.GONE);
            } else {
                holder.image_species.setVisibility(View.VISIBLE);
                if (product.category_list.size() > 1) {
                    holder.image_species.setImageResource(Utils.getProductCategoryResId("other"));
                } else {
                    holder.image_species.setImageResource(Utils.getProductCategoryResId(product.category_list.get(0)));
                }
            }
            holder.text_name.setText(product.name);
            holder.text_subtitle.setText(product.subtitle);
            bindPrice(holder, product);
            holder.layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProductDetail(product, v);
                }
            });
        }

        private void startProduct(Product product, View view) {
            // Opens the product screen by product_id with the flag false, the same call
            // startProductDetail makes.
            ActivityUtils.startProductActivity(mActivity, product.product_id, false);
        }

        private void startProductDetail(Product product, View view) {
            ActivityUtils.startProductActivity(mActivity, product.product_id, false);
        }
    }

    /**
     * Static entry points that let other classes reach the adapter's private start methods.
     */
    public static void startProductOf(BuyAdapter adapter, Product product, View view) {
        adapter.startProduct(product, view);
    }

    public static void startProductDetailOf(BuyAdapter adapter, Product product, View view) {
        adapter.startProductDetail(product, view);
    }


    /**
     * 加载限时抢购活动
     */
    void shareWechat(boolean isUpdateDialog) {
        // param is not assigned in this class; it is sent as product_activity_id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("product_activity_id", param);
        WelvonixHttpClient.get(mActivity, "productactivity", params, new ProductActivityLoadHandler(this,isUpdateDialog));
    }

    /**
     * 根据活动设置头部横幅和描述
     */
    public void updateHeader() {
        // A missing or empty banner hides the whole header, description included; otherwise the
        // banner loads with a width suffix.
        boolean isHeaderNull = TextUtils.isEmpty(activityModel.banner);
        boolean isDescriptionEmpty = TextUtils.isEmpty(activityModel.description);
        if(isHeaderNull){
            headerView.setVisibility(View.GONE);
        }
        else{
            headerView.setVisibility(View.VISIBLE);
            BitmapUtils.displayBannerImage(productImage, activityModel.banner + "/CenterSquareW800");
            if(isDescriptionEmpty){
                activityText.setVisibility(View.GONE);
            }
            else{
                activityText.setText(activityModel.description);
            }
        }
    }

    private void bindProductRows(BuyAdapter.ViewHolder holder) {
        // findViewById returns the first matching descendant, so this re-prices the two slots of
        // the first product row, using the Product tags that bindProductItem stored.
        View product1 = holder.layout_product.findViewById(R.id.layout_product_1);
        View product2 = holder.layout_product.findViewById(R.id.layout_product_2);
        ProductViewHolder productViewHolder1 = new ProductViewHolder(product1);
        ProductViewHolder productViewHolder2 = new ProductViewHolder(product2);

        Product tag = (Product) productViewHolder1.layoutAll.getTag();
        Product tag2 = (Product) productViewHolder2.layoutAll.getTag();
        bindPrice(productViewHolder1, tag);
        // The right tag is null when the activity has a single product, because bindProductItem
        // never ran for that slot.
        if(tag2 != null){
            bindPrice(productViewHolder2, tag2);
        }
    }

    // 按时间排序
    public void sortActivities(List<ActivityModel> sortedActivities){
        List<ActivityModel> dateList = new LinkedList<ActivityModel>();
        List<ActivityModel> deferList = new LinkedList<ActivityModel>();
        List<ActivityModel> unendedList = new LinkedList<ActivityModel>();
        for (ActivityModel listItem : sortedActivities) {
            // Remaining times are stored on each item against the current clock, and the
            // comparators below read them.
            listItem.leftTime = listItem.end_time - currentTime2;
            listItem.leftStartTime = listItem.start_time - currentTime2;
            if(listItem.leftTime <= 0){
                dateList.add(listItem);
            }
            if(listItem.leftStartTime > 0){
                deferList.add(listItem);
            }
            if(listItem.leftTime > 0 && listItem.leftStartTime < 0){
                unendedList.add(listItem);
            }
        }
        Collections.sort(deferList, new Comparator<ActivityModel>() {
            @Override
            public int compare(ActivityModel lhs, ActivityModel rhs) {
                return compareLeftStartTime(lhs, rhs);
            }
        });
        Collections.sort(unendedList, new Comparator<ActivityModel>() {
            @Override
            public int compare(ActivityModel lhs, ActivityModel rhs) {
                return compareLeftEndTime(lhs, rhs);
            }
        });
        // Inserting upcoming and then running at index 0 gives the order running, upcoming, ended;
        // at clock 100, A (start 50, end 200), B (start 150, end 300) and C (end 80) come out as
        // A, B, C.
        dateList.addAll(0, deferList);
        dateList.addAll(0, unendedList);
        // getCount and getView read this field, so the adapter draws from the new list.
        activities = dateList;
    }

    public static int compareLeftStartTime(ActivityModel first, ActivityModel second) {
        // Ascending: the activity that starts soonest comes first.
        long result = first.leftStartTime - second.leftStartTime;
        return (int) (result);
    }
    public static int compareLeftEndTime(ActivityModel first,
                                          ActivityModel second) {
        // Ascending: the running activity closest to its end comes first.
        long result = first.leftTime - second.leftTime;
        return (int) (result);
    }

    /**
     * 绑定商品价格
     */
    private void bindPrice(ProductViewHolder holder, Product product) {
        // Here the layout_mengge block is always hidden and the price text always shown.
        holder.layout_mengge.setVisibility(View.GONE);
        holder.text_price.setVisibility(View.VISIBLE);
        // Type 1, decided by the product for the current clock, shows activity_price; any other
        // type shows price, with one decimal, so 9 becomes "￥9.0".
        int type = product.getActivityPriceType(currentTime2);
        if (type == 1) {
            holder.text_price.setText("￥" + String.format("%.1f", product.activity_price));
        } else {
            holder.text_price.setText("￥" + String.format("%.1f", product.price));
        }
    }
}
