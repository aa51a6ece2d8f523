/*
 * Shows a timed shopping topic as a list: a banner header, one row per ActivityModel in
 * activityList and a load-more footer. shareWechat sends a GET to "productactivity" with the topic
 * id, and MenggeTopicLoadHandler gets the fragment and a refresh flag. Each activity row lays its
 * products out two per row and carries a CountDownView. One shared one-second Observable drives
 * every countdown, and each tick advances currentTime3. initCategoryList has to run before
 * initSearchMode, because that step hands the adapter to the list and getView subscribes to the
 * observable.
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.BuyProductActionClickListener;
import unnamed.BuyProductClickListener;
import unnamed.MenggeTopicLoadHandler;
import unnamed.MenggeTopicLongFunc;

public class MenggeTopicDetailFragment extends TopicDetailBaseFragment {

    View headView;
    SimpleDraweeView productImage;
    TextView activityText;

    /**
     * Each entry becomes one list row at adapter position index + 1, because position 0 is the
     * header.
     */
    public List<ActivityModel> activityList;

    /**
     * Built with share(), so all row countdowns use one interval and the map step runs once per
     * tick, not once per subscriber.
     */
    private Observable observable;

    public BuyAdapter adapter;

    /**
     * Clock compared against each activity's start_time and passed to the countdowns. Each tick of
     * the shared observable increments it by one.
     */
    public long currentTime3;

    @Override
    public void onPullToRefresh(boolean shouldRefresh) {
        // Every pull refresh makes the request with the refresh flag set to true, whatever flag
        // the caller passes.
        shareWechat(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Creates activityList, the adapter and the observable, which the following calls and
        // getView use.
        initCategoryList();
        initSearchMode();
        showMyDialog(true);
        onPullToRefresh(true);

        return rootView;
    }

    private void initCategoryList() {
        activityList = new LinkedList<>();

        adapter = new BuyAdapter();

        observable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(MenggeTopicLongFunc.create(this))
                .share();
    }


    /**
     * Pre-increments and returns the new value; the interval's tick count is ignored. For example,
     * with currentTime3 at 100 the tick emits 101.
     */
    private Long tick(Long aLong) {
        return ++currentTime3;
    }

    private void initSearchMode() {
        // Inflated with no parent. The adapter returns this view as the list's position-0 row
        // instead of adding it as a list header.
        headView = LayoutInflater.from(context).inflate(R.layout.layout_buying_head, null);
        productImage = (SimpleDraweeView) headView.findViewById(R.id.image_product);
        activityText = (TextView) headView.findViewById(R.id.text_activity);

        arrowImage.setVisibility(View.GONE);

        initPullRefreshListView(listView, adapter);
    }

    void shareWechat(boolean shouldMyRefresh) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("product_activity_id", param);
        WelvonixHttpClient.get(mActivity, "productactivity", hashMap,
                new MenggeTopicLoadHandler(this, shouldMyRefresh));
    }

    /**
     * Reads activityModel, which is not set here and must hold the loaded topic before this is
     * called.
     */
    public void updateHeader() {
        boolean shouldBannerGone = TextUtils.isEmpty(activityModel.banner);
        boolean shouldHint = TextUtils.isEmpty(activityModel.description);
        if (shouldBannerGone) {
            // A hidden header makes getView return an empty placeholder View for position 0.
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            // The size suffix is appended to the banner path before it is shown.
            BitmapUtils.displayBannerImage(productImage, activityModel.banner + "/CenterSquareW800");
            if (shouldHint) {
                activityText.setVisibility(View.GONE);
            } else {
                activityText.setText(activityModel.description);
            }
        }
    }

    /**
     * findViewById returns the first match, so this reaches the two cells of the first product row
     * only. It reads the Product that bindProduct stored as each cell's tag. The right tag is null
     * when the activity has a single product, because that cell is never bound.
     */
    private void bindProductRow(BuyAdapter.ViewHolder holder) {
        View productView1 = holder.layout_product.findViewById(R.id.layout_product_1);
        View productView2 = holder.layout_product.findViewById(R.id.layout_product_2);
        ProductViewHolder productViewHolder1 = new ProductViewHolder(productView1);
        ProductViewHolder productViewHolder2 = new ProductViewHolder(productView2);
        Product product1 = (Product) productViewHolder1.layoutAll.getTag();
        Product product2 = (Product) productViewHolder2.layoutAll.getTag();

        bindProductStatus(productViewHolder1, product1);
        if (product2 != null) {
            bindProductStatus(productViewHolder2, product2);
        }
    }

    /**
     * Hides the price and shows activity_exp. A stock of zero or below greys out the text and
     * shows the grey icon, and any other stock shows the active colours and icon.
     */
    private void bindProductStatus(ProductViewHolder holder, Product product) {
        holder.text_price.setVisibility(View.GONE);
        holder.text_exp.setText(product.activity_exp + "");
        holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_mengge));
        holder.layout_mengge.setVisibility(View.VISIBLE);
        if (product.stock <= 0) {
            holder.text_status.setVisibility(View.VISIBLE);
            holder.image_mengge.setImageResource(R.drawable.mengge_gray);
            holder.text_price.setTextColor(context.getResources().getColor(R.color.welvonix_text_light));
            holder.text_exp.setTextColor(context.getResources().getColor(R.color.welvonix_text_light));
        } else {
            holder.text_status.setVisibility(View.GONE);
            holder.image_mengge.setImageResource(R.drawable.mall_mengge);
            holder.text_price.setTextColor(context.getResources().getColor(R.color.welvonix_orange));
            holder.text_exp.setTextColor(context.getResources().getColor(R.color.welvonix_mengge));
        }
    }

    /**
     * Its layout is position 0 for the header, positions 1 to activityList.size() for the
     * activities, and the last position for the footer.
     */
    public class BuyAdapter extends BaseListAdapter {

        public class ViewHolder {

            @Bind(R.id.countdownview)
            public CountDownView countDownView;

            @Bind(R.id.layout_product)
            public LinearLayout layout_product;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            // Two extra rows for the header and the footer. With 3 activities the count is 5: the
            // header at 0, activities at 1 to 3 and the footer at 4.
            return activityList.size() + 2;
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

        @Override
        public int getItemViewType(int position) {
            // The footer check comes first, so with an empty activityList (count 2) position 1 is
            // the footer.
            if (position == getCount() - 1) {
                return 1;
            }
            if (position == 0) {
                return 2;
            }
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (getItemViewType(position) == 1) {
                // Load-more is offered only with at least 5 rows, which means at least 3
                // activities.
                boolean isEnabled = getIsPullUpEnable() && getCount() >= 5;

                view = getLoadmoreFooterView(parent, isEnabled);
            } else if (getItemViewType(position) == 2) {
                if (headView.getVisibility() == View.GONE) {
                    view = new View(context);
                } else {
                    view = headView;
                }
            } else {
                ViewHolder holder;

                // Only a newly inflated row subscribes its countdown. A recycled row keeps its
                // holder and its existing subscription, so no row subscribes twice.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_buying, parent, false);
                    holder = new ViewHolder(convertView);
                    observable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(holder.countDownView.mSubscriber);
                    // Keeping the subscription in mCompositeSubscription lets it be ended together
                    // with the fragment's other subscriptions.
                    mCompositeSubscription.add(holder.countDownView.mSubscriber);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Clears the product rows left over from the activity this recycled view showed
                // before.
                holder.layout_product.removeAllViews();

                ActivityModel activityModel = activityList.get(position - 1);

                boolean hide = false;
                // An activity whose start_time is still ahead of the clock counts as not started.
                if (currentTime3 < activityModel.start_time) {
                    hide = true;
                }
                // Rounds up: 5 products give 5 / 2 = 2 rows, and the remainder adds a third row.
                int productLines = activityModel.product_list.size() / 2;
                if (activityModel.product_list.size() % 2 == 1) {
                    productLines++;
                }
                for (int i = 0; i < productLines; i++) {
                    View rowView = LayoutInflater.from(context).inflate(R.layout.list_product, holder.layout_product, false);
                    ProductViewHolder leftHolder;
                    ProductViewHolder rightHolder;
                    ProductListViewHolder mViewHolder = new ProductListViewHolder();
                    View view1 = rowView.findViewById(R.id.layout_product_1);
                    View view2 = rowView.findViewById(R.id.layout_product_2);
                    mViewHolder.layout_item = (LinearLayout) rowView.findViewById(R.id.layout_item);
                    leftHolder = new ProductViewHolder(view1);
                    rightHolder = new ProductViewHolder(view2);
                    mViewHolder.holder_left = leftHolder;
                    mViewHolder.holder_right = rightHolder;
                    Product product = activityModel.product_list.get(i * 2);
                    bindProduct(mViewHolder.holder_left, product, hide);
                    // In the last row of an odd list the right index is past the end (in the
                    // 5-product example, index 5), so that cell is hidden instead.
                    if (i * 2 + 1 < activityModel.product_list.size()) {
                        mViewHolder.holder_right.layoutAll.setVisibility(View.VISIBLE);
                        Product rightProduct = activityModel.product_list.get(i * 2 + 1);
                        bindProduct(mViewHolder.holder_right, rightProduct, hide);
                    } else {
                        //隐藏右边布局
                        mViewHolder.holder_right.layoutAll.setVisibility(View.INVISIBLE);
                    }
                    holder.layout_product.addView(rowView);
                }
                // An activity with an empty product_list builds no rows, and its countdown is
                // neither given the model nor refreshed.
                if (holder.layout_product.getChildCount() > 0) {
                    bindProductRow(holder);
                    holder.countDownView.setActivityModel(activityModel, null);
                    holder.countDownView.refreshView(currentTime3);
                }
                view = convertView;
            }
            return view;
        }

        private void bindProduct(ProductViewHolder holder, final Product product, boolean hide) {
            // bindProductRow later reads this tag to re-apply the stock status.
            holder.layoutAll.setTag(product);
            if (hide) {
                holder.layoutAll.setOnClickListener(null);
            } else {
                holder.layoutAll.setOnClickListener(BuyProductClickListener.create(this, product));
            }
            Uri uri = Uri.parse(product.pic + "/CenterSquare500x500");
            holder.image_product.setImageURI(uri);

            // No category hides the badge, more than one shows the "other" badge, and exactly one
            // shows that category's badge.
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
            bindProductStatus(holder, product);

            holder.layoutAll.setOnClickListener(BuyProductActionClickListener.create(this, product));
        }

        /**
         * Opens the product screen for the product's product_id. openProduct below does the same.
         */
        private void openProductFromTap(Product info, View v) {
            ActivityUtils.startProductActivity(mActivity, info.product_id, false);
        }

        private void openProduct(Product info, View view) {
            ActivityUtils.startProductActivity(mActivity, info.product_id, false);
        }
    }

    /**
     * Static bridges give the listener and function classes created with this adapter or fragment
     * access to its private methods.
     */
    public static void handleProductClick(BuyAdapter adapter, Product info, View v) {
        adapter.openProductFromTap(info, v);
    }

    public static void handleProductTap(BuyAdapter adapter, Product info, View view) {
        adapter.openProduct(info, view);
    }

    public static Long advanceTime(MenggeTopicDetailFragment fragment, Long aLong) {
        return fragment.tick(aLong);
    }
}
