/*
 * Shows a topic's products as a list of rows holding two products each, between a banner header
 * and a load-more footer. shareWechat shows the progress dialog and sends a GET to
 * "productactivity" with the topic id. NormalTopicLoadHandler receives the fragment and the
 * caller's refresh flag. Unlike the timed topic, rows are built by productListUtil, and the
 * adapter only maps list positions onto product rows.
 */
package co.welvonix.welvonix.home.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.BitmapUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import unnamed.NormalTopicLoadHandler;

public class NormalTopicDetailFragment extends TopicDetailBaseFragment {

    View headView;
    SimpleDraweeView productImage;
    TextView activityText;

    public NormalProductAdapter adapter;

    @Override
    public void onPullToRefresh(boolean shouldRefresh) {
        // The caller's refresh flag is passed through unchanged.
        shareWechat(shouldRefresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Creates the header and the adapter before the first request, because the list is given
        // the adapter here.
        initCategoryList();
        onPullToRefresh(true);

        return rootView;
    }

    private void initCategoryList() {
        // Inflated with no parent. getView returns it as the row at position 0 rather than as a
        // list header.
        headView = LayoutInflater.from(context).inflate(R.layout.layout_buying_head, null);
        productImage = (SimpleDraweeView) headView.findViewById(R.id.image_product);
        activityText = (TextView) headView.findViewById(R.id.text_activity);

        arrowImage.setVisibility(View.GONE);

        adapter = new NormalProductAdapter();

        initPullRefreshListView(listView, adapter);
    }

    void shareWechat(boolean shouldRefresh) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("product_activity_id", param);
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "productactivity", hashMap,
                new NormalTopicLoadHandler(this, shouldRefresh));
    }

    /**
     * Needs activityModel to hold the loaded topic first. An empty banner hides the header, and
     * getView then uses a blank placeholder.
     */
    public void updateHeader() {
        boolean shouldBannerGone = TextUtils.isEmpty(activityModel.banner);
        boolean shouldHint = TextUtils.isEmpty(activityModel.description);
        if (shouldBannerGone) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            BitmapUtils.displayBannerImage(productImage, activityModel.banner + "/CenterSquareW800");
            if (shouldHint) {
                activityText.setVisibility(View.GONE);
            } else {
                activityText.setText(activityModel.description);
            }
        }
    }

    public class NormalProductAdapter extends BaseListAdapter {

        @Override
        public int getCount() {
            // Product rows are the product count divided by two and rounded up, plus a header and
            // a footer. For example, 5 products give 3 rows and a count of 5.
            int productSize = productListUtil.getProductList().size() / 2;
            if (productListUtil.getProductList().size() % 2 == 1) {
                productSize++;
            }
            return productSize + 2;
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
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer check runs first, so with no products (count 2) position 1 is the footer.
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
                // Load-more needs a count of at least 5, which means at least 5 products. With 4
                // products the count is 4 and load-more stays off.
                view = getLoadmoreFooterView(parent, getIsPullUpEnable() && getCount() >= 5);
            } else if (getItemViewType(position) == 2) {
                if (headView.getVisibility() == View.GONE) {
                    view = new View(context);
                } else {
                    view = headView;
                }
            } else {
                // position - 1 turns the list position into a product-row index, since position 0
                // is the header. The first product row is flagged as isLeft.
                boolean isLeft = position == 1;
                view = productListUtil.getProductListItemView(convertView, parent, position - 1, isLeft,
                        currentTime);
            }
            return view;
        }


    }
}
