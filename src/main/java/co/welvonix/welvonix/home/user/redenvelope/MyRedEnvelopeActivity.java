/*
 * Shows the user's coupons in a pull-to-refresh list, fetching the "coupon_list" endpoint each
 * time the activity resumes. It also lets the user redeem a code through a dialog that calls
 * "red_envelope_code". The coupons list, the adapter and currentTime are shared between the
 * activity and its inner adapter, and the HTTP handlers receive the activity itself. Clicks arrive
 * through listener objects from another package, which call the public static bridge methods at
 * the bottom, and these forward to the private handlers. The adapter draws one row per coupon plus
 * a trailing footer row, colouring each coupon as unused, used or expired.
 */
package co.welvonix.welvonix.home.user.redenvelope;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Coupon;
import co.welvonix.welvonix.CustomDialog;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.RecommendAwardActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.CouponHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CouponListHttpHandler;
import unnamed.ExchangeHttpHandler;
import unnamed.RedEnvelopeFirstClickListener;
import unnamed.RedEnvelopeSecondClickListener;
import unnamed.RedEnvelopeThirdClickListener;
import unnamed.RedEnvelopeTextClickListener;
import unnamed.RedEnvelopeTextSecondClickListener;

public class MyRedEnvelopeActivity extends BaseListActivity {

    @Bind(R.id.pulltorefresh_listview)
    PullToRefreshListView pulltorefresh_listview;
    @Bind(R.id.layout_no_content)
    public RelativeLayout layout_no_content;
    @Bind(R.id.layout_recommend)
    RelativeLayout layout_recommend;
    @Bind(R.id.layout_exchange_red)
    RelativeLayout layout_exchange_red;

    public List<Coupon> coupons;
    public CouponAdapter adapter;
    /**
     * Compared with each coupon's expire_time in bindCoupon, so it must be in the same unit, which
     * formatDate treats as seconds.
     */
    public double currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_envelope);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_red_envelope);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including the first one right after onCreate.
        onPullToRefresh(true);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onPullToRefresh(boolean showMyDialog) {
        // The empty-state layout is hidden before the request so it does not stay visible from an
        // earlier result. The response goes to CouponListHttpHandler together with this activity
        // and the flag.
        layout_no_content.setVisibility(View.GONE);
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "coupon_list", null, new CouponListHttpHandler(this, showMyDialog));
    }

    void submitCode(EditText text_code) {
        // Input is trimmed first, so a code made only of spaces counts as empty: a toast asks for
        // a code and no request is sent.
        if (TextUtils.isEmpty(text_code.getText().toString().trim())) {
            Toast toast = Toast.makeText(context, "请输入兑换码", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        showMyDialog(true);
        HashMap<String, String> params = new HashMap<>();
        // The trimmed code is sent as the code_id parameter, and ExchangeHttpHandler gets this
        // activity to act on the result.
        params.put("code_id", text_code.getText().toString().trim());
        WelvonixHttpClient.get(mActivity, "red_envelope_code", params, new ExchangeHttpHandler(this));
    }

    private void initViews() {
        // The list and adapter must exist before initPullRefreshListView attaches the adapter,
        // because getCount reads coupons.size().
        coupons = new LinkedList<>();
        adapter = new CouponAdapter();
        initPullRefreshListView(pulltorefresh_listview, adapter);
        setPullUpEnable(false);
        // The action bar text becomes an "instructions for use" link that opens
        // RedEnvelopIntroductionActivity.
        actionbar_text.setVisibility(View.VISIBLE);
        actionbar_text.setText("使用说明");
        actionbar_text.setOnClickListener(RedEnvelopeFirstClickListener.create(this));
        layout_exchange_red.setOnClickListener(RedEnvelopeSecondClickListener.create(this));
        layout_recommend.setOnClickListener(RedEnvelopeThirdClickListener.create(this));
    }

    private void openIntroduction(View v) {
        ActivityUtils.startActivity(mActivity, RedEnvelopIntroductionActivity.class);
    }

    private void onExchangeClick(View v) {
        // A new dialog is built on every click and stored in the shared mCustomDialog field, which
        // closeExchangeDialog later dismisses. Both buttons get the same EditText, so close and
        // submit act on one input.
        mCustomDialog = new CustomDialog(mActivity, R.layout.dialog_exchange_envolope);
        EditText text_code = (EditText) mCustomDialog.findViewById(R.id.text_code);
        mCustomDialog.findViewById(R.id.text_close).setOnClickListener(RedEnvelopeTextClickListener.create(this,text_code));
        mCustomDialog.findViewById(R.id.text_exchange).setOnClickListener(RedEnvelopeTextSecondClickListener.create(this,text_code));
    }

    private void closeExchangeDialog(EditText text_code, View v) {
        Utils.hideKeyboard(text_code);
        text_code.setText("");
        mCustomDialog.dismiss();
    }

    private void onExchangeSubmit(EditText text_code, View v) {
        // The keyboard is hidden before validation, so it also goes away when submitCode rejects
        // an empty code.
        Utils.hideKeyboard(text_code);
        submitCode(text_code);
    }

    String formatDate(double time) {
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // The cast applies to time before the multiplication, so any fraction of a second is
        // dropped first: 1500.9 becomes 1500 and then 1500000 ms. The result is formatted as
        // year.month.day in the default time zone.
        Date date = new Date((long) time * 1000L);
        return format.format(date);
    }

    TextView inflateRuleText() {
        // With no parent, the TextView gets no layout params from the XML, and addView later gives
        // it default ones.
        return (TextView) getLayoutInflater().inflate(R.layout.text_coupon_rule, null);
    }

    void setTextColorRes(TextView text, int resId) {
        // text_dark1 and text_dark2 stay null when a coupon has no activity or category rule, so
        // null is skipped.
        if (text != null) {
            text.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * Positions 0 to coupons.size()-1 are coupons and the last position is the footer. With 3
     * coupons getCount is 4 and position 3 is the footer; with no coupons the footer is the only
     * row.
     */
    public class CouponAdapter extends BaseListAdapter {

        CouponAdapter() {
        }

        @Override
        public int getCount() {
            return coupons.size() + 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 1) {
                convertView = getLoadmoreFooterView(parent, getIsPullUpEnable());
            } else {
                Coupon coupon = coupons.get(position);
                CouponHolder holder;
                // Rows are recycled, so a row is inflated and given a CouponHolder in its tag only
                // when there is no view to reuse.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_my_red_envelope, parent, false);
                    holder = new CouponHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (CouponHolder) convertView.getTag();
                }
                int padding = Utils.dp2px(context, 15);
                // Only the first coupon gets 15dp of top padding. Other rows reset it to zero
                // because a recycled view may have come from position 0.
                if (position == 0) {
                    holder.allView.setPadding(0, padding, 0, 0);
                } else {
                    holder.allView.setPadding(0, 0, 0, 0);
                }
                bindCoupon(holder, coupon);
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must be larger than every value getItemViewType returns, which here are 1 and 2, or
            // view recycling by type breaks.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return position == getCount() - 1 ? 1 : 2;
        }

        void bindCoupon(CouponHolder holder, Coupon coupon) {
            // Clears the rule lines left from the previous coupon on a reused holder; otherwise
            // they would pile up with each bind.
            holder.layout_rule.removeAllViews();
            final int colorOrange = getResources().getColor(R.color.welvonix_orange);
            final int colorLight = getResources().getColor(R.color.welvonix_text_light);
            // %.0f rounds the price to a whole number, so 9.5 shows as 10. The limit is truncated
            // by the int cast, so 99.9 shows as 99.
            holder.text_price.setText(String.format("%.0f", coupon.coupon_price));
            holder.text_rule.setText(String.format(getString(R.string.coupon_limit), (int) coupon.limit.total_price));
            TextView text_dark1 = null;
            TextView text_dark2 = null;
            if (!TextUtils.isEmpty(coupon.limit.product_activity)) {
                text_dark1 = inflateRuleText();
                text_dark1.setText("· " + coupon.limit.product_activity + "可用");
                holder.layout_rule.addView(text_dark1);
            }
            if (!TextUtils.isEmpty(coupon.limit.category)) {
                text_dark2 = inflateRuleText();
                text_dark2.setText("· 限" + coupon.limit.category + "可用");
                holder.layout_rule.addView(text_dark2);
            }
            TextView text_expire = inflateRuleText();
            text_expire.setText(String.format(getString(R.string.coupon_expire_time), formatDate(coupon.expire_time)));
            inflateRuleText().setText(String.format(getString(R.string.coupon_expire_time), formatDate(coupon.expire_time)));
            holder.layout_rule.addView(text_expire);
            // A coupon with an order_id is used whatever its expiry. One without an order_id is
            // unused while expire_time is at least currentTime, and expired otherwise. For
            // example, expire_time 200 with currentTime 100 and no order_id gives unused; the same
            // coupon with currentTime 300 gives expired.
            if (coupon.expire_time >= currentTime && TextUtils.isEmpty(coupon.order_id)) {
                holder.text_price.setTextColor(colorOrange);
                holder.text_rmb.setTextColor(colorOrange);
                holder.layout_item.setBackgroundResource(R.drawable.red_envelope_valid);
                holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_yellow));
                holder.text_status.setText("未使用");
                setTextColorRes(text_dark1, R.color.welvonix_text_dark);
                setTextColorRes(text_dark2, R.color.welvonix_text_dark);
            } else if (!TextUtils.isEmpty(coupon.order_id)) {
                holder.text_price.setTextColor(colorLight);
                holder.text_rmb.setTextColor(colorLight);
                holder.layout_item.setBackgroundResource(R.drawable.red_envelope_invalid);
                holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_text_light));
                holder.text_status.setText("已使用");
                setTextColorRes(text_dark1, R.color.welvonix_text_light);
                setTextColorRes(text_dark2, R.color.welvonix_text_light);
            } else {
                holder.text_price.setTextColor(colorLight);
                holder.text_rmb.setTextColor(colorLight);
                holder.layout_item.setBackgroundResource(R.drawable.red_envelope_invalid);
                holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_text_light));
                holder.text_status.setText("已过期");
                setTextColorRes(text_dark1, R.color.welvonix_text_light);
                setTextColorRes(text_dark2, R.color.welvonix_text_light);
            }
        }
    }


    /**
     * These static bridges take the activity explicitly so listener classes in another package can
     * reach the private handlers.
     */
    public static void onIntroductionClick(MyRedEnvelopeActivity act, View v) {
        act.openIntroduction(v);
    }

    public static void onCloseDialogClick(MyRedEnvelopeActivity act, EditText text_code, View v) {
        act.closeExchangeDialog(text_code, v);
    }

    public static void onExchangeRedClick(MyRedEnvelopeActivity act, View v) {
        act.onExchangeClick(v);
    }

    public static void onExchangeSubmitClick(MyRedEnvelopeActivity act, EditText text_code, View v) {
        act.onExchangeSubmit(text_code, v);
    }

    public static void onRecommendClick(MyRedEnvelopeActivity act, View v) {
        act.onRecommendClick(v);
    }

    private void onRecommendClick(View v) {
        ActivityUtils.startActivity(mActivity, RecommendAwardActivity.class);
    }

}
