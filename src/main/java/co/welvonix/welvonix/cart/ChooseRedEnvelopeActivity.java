/*
 * Lets the user pick one red-envelope coupon, or none, from two coupon lists passed in as JSON
 * extras, and returns the choice to the caller. readCoupons decodes both lists and concatenates
 * them into allCoupons, available ones first; the adapter renders each row through bindCoupon,
 * which relies on that order to tell selectable rows from dimmed ones. selectedPosition is the
 * shared state: -1 means no coupon, the no-envelope option and onCouponClicked change it and
 * refresh both the option and the list, and onConfirmClicked returns it as the position extra with
 * RESULT_OK.
 */
package co.welvonix.welvonix.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.Coupon;
import co.welvonix.httpmodule.bean.CouponList;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.redenvelope.RedEnvelopIntroductionActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.CouponHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import unnamed.RedEnvelopeFirstClickListener2;
import unnamed.RedEnvelopeIndexClickListener;
import unnamed.RedEnvelopeThirdClickListener2;

public class ChooseRedEnvelopeActivity extends BaseActivity {

    @Bind(R.id.image_select) ImageView image_select;
    @Bind(R.id.text_select) TextView text_select;
    @Bind(R.id.list_main) ListView list_main;
    @Bind(R.id.layout_use_envelope) LinearLayout layout_use_envelope;
    @Bind(R.id.text_confirm) TextView text_confirm;

    /**
     * availableCoupons fill positions 0 to size-1 of allCoupons and otherCoupons follow, so any
     * position below availableCoupons.size() maps straight into availableCoupons.
     */
    List<Coupon> availableCoupons;
    List<Coupon> otherCoupons;
    List<Coupon> allCoupons;

    /**
     * Compared with each coupon's expire_time in bindCoupon; it defaults to 0 when the curTime
     * extra is missing, and then no coupon with a non-negative expire_time counts as expired.
     */
    double currentTime;

    CouponAdapter couponAdapter;

    /**
     * Index into allCoupons of the chosen coupon, or -1 for none; it starts from the curPosition
     * extra.
     */
    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_red_envelope);
        // Must follow setContentView so the ids resolve, and precede initViews, which uses the
        // bound fields.
        ButterKnife.bind(this);
        // Runs before initViews because the adapter's getCount reads allCoupons.
        readCoupons();
        initViews();
    }

    void readCoupons() {
        // Both extras must decode to a CouponList whose coupon_list is non-null, since addAll
        // below dereferences each list.
        CouponList availableCouponList = decodeJson(CouponList.class, getIntent().getStringExtra("availableCouponList"));
        CouponList otherAvailableCouponList = decodeJson(CouponList.class, getIntent().getStringExtra("otherAvailableCouponList"));
        currentTime = getIntent().getDoubleExtra("curTime", 0);
        selectedPosition = getIntent().getIntExtra("curPosition", -1);
        availableCoupons = availableCouponList.coupon_list;
        otherCoupons = otherAvailableCouponList.coupon_list;
        allCoupons = new LinkedList<Coupon>();
        // Available coupons are added first; bindCoupon and onCouponClicked depend on this order
        // when they compare a position with availableCoupons.size().
        allCoupons.addAll(availableCoupons);
        allCoupons.addAll(otherCoupons);
    }

    void initViews() {
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_title.setText("我的红包");
        // The adapter exists before any click listener below can call notifyDataSetChanged on it.
        couponAdapter = new CouponAdapter();
        actionbar_text.setVisibility(View.VISIBLE);
        actionbar_text.setText("使用说明");
        actionbar_text.setOnClickListener(RedEnvelopeFirstClickListener2.create(this));
        // Choosing "no red envelope" clears the current selection
        layout_use_envelope.setOnClickListener(v -> {
            if (selectedPosition != -1) {
                selectedPosition = -1;
                updateNoEnvelopeOption();
                couponAdapter.notifyDataSetChanged();
            }
        });
        text_confirm.setOnClickListener(RedEnvelopeThirdClickListener2.create(this));

        list_main.setAdapter(couponAdapter);
        // Syncs the no-envelope option with the selection read from the intent before the user
        // does anything.
        updateNoEnvelopeOption();
    }

    // Shows the "no red envelope" option as checked only when no coupon is selected
    void updateNoEnvelopeOption() {
        if (selectedPosition != -1) {
            image_select.setImageResource(R.drawable.red_envelop_select_normal);
            text_select.setTextColor(getResources().getColor(R.color.welvonix_text_light));
        } else {
            image_select.setImageResource(R.drawable.red_envelop_select_checked);
            text_select.setTextColor(getResources().getColor(R.color.welvonix_text_dark));
        }
    }

    /**
     * Rows come straight from allCoupons by position; getItem returns null and getItemId returns
     * 0, so callers must index the lists rather than ask the adapter for items.
     */
    class CouponAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return allCoupons.size();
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            CouponHolder couponHolder;
            // Recycled rows reuse the CouponHolder kept in the view's tag, so bindCoupon has to
            // set every visual property on each call, not only on first inflate.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_my_red_envelope, viewGroup, false);
                couponHolder = new CouponHolder(convertView);
                convertView.setTag(couponHolder);
            } else {
                couponHolder = (CouponHolder) convertView.getTag();
            }
            int padding = Utils.dp2px(context, 15f);

            // Only the first row gets 15dp of top padding; the else branch resets it because a
            // recycled first row may land at another position.
            if (position == 0) {
                couponHolder.allView.setPadding(0, padding, 0, 0);
            } else {
                couponHolder.allView.setPadding(0, 0, 0, 0);
            }
            bindCoupon(couponHolder, position);

            return convertView;
        }
    }


    /**
     * Fills one row: it picks the coupon from the two lists by position, rebuilds the rule lines,
     * then styles the row by status and selection. With 3 available and 2 other coupons, position
     * 4 maps to otherCoupons.get(1) and is drawn at half opacity.
     */
    void bindCoupon(final CouponHolder holder, int position) {
        Coupon coupon;
        if (position < availableCoupons.size()) {
            coupon = availableCoupons.get(position);
            holder.allView.setAlpha(1f);
        } else {
            coupon = otherCoupons.get(position - availableCoupons.size());
            holder.allView.setAlpha(0.5f);
        }
        int welvonixOrange = getResources().getColor(R.color.welvonix_orange);
        int welvonixTextLight = getResources().getColor(R.color.welvonix_text_light);

        // Recycled rows still hold the rule lines of their previous coupon, so they are cleared
        // before new ones are added.
        holder.layout_rule.removeAllViews();
        // "%.0f" shows the price as a whole number, so 12.6 is shown as "13".
        holder.text_price.setText(String.format("%.0f", coupon.coupon_price));
        // The int cast truncates the threshold, so a total_price of 99.9 is shown as 99.
        holder.text_rule.setText(String.format(getString(R.string.coupon_limit), ((int) coupon.limit.total_price)));
        // Stays null when the coupon has no product rule; setTextColorRes skips null views, so the
        // styling below can run unconditionally.
        TextView textProductRule = null;
        if (!TextUtils.isEmpty(coupon.limit.product_activity)) {
            textProductRule = inflateRuleText();
            textProductRule.setText("· " + coupon.limit.product_activity + "可用");
            holder.layout_rule.addView(textProductRule);
        }
        TextView textCategoryRule = null;
        if (!TextUtils.isEmpty(coupon.limit.category)) {
            textCategoryRule = inflateRuleText();
            textCategoryRule.setText("· 限" + coupon.limit.category + "可用");
            holder.layout_rule.addView(textCategoryRule);
        }
        // The expiry line is added for every coupon, after the optional product and category
        // lines.
        TextView textExpireRule = inflateRuleText();
        textExpireRule.setText(String.format(getString(R.string.coupon_expire_time), formatExpireDate(coupon.expire_time)));
        holder.layout_rule.addView(textExpireRule);

        // A non-empty order_id always yields "已使用" (used), expired or not; otherwise expire_time
        // decides between "未使用" (unused) and "已过期" (expired). An expire_time equal to currentTime
        // still counts as unused.
        if (coupon.expire_time >= currentTime && TextUtils.isEmpty(coupon.order_id)) {
            holder.text_price.setTextColor(welvonixOrange);
            holder.text_rmb.setTextColor(welvonixOrange);
            holder.layout_item.setBackgroundResource(R.drawable.red_envelope_valid);
            holder.text_status.setText("未使用");
            holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_yellow));
            setTextColorRes(textProductRule, R.color.welvonix_text_dark);
            setTextColorRes(textCategoryRule, R.color.welvonix_text_dark);
        } else if (!TextUtils.isEmpty(coupon.order_id)) {
            holder.text_price.setTextColor(welvonixTextLight);
            holder.text_rmb.setTextColor(welvonixTextLight);
            holder.layout_item.setBackgroundResource(R.drawable.red_envelope_invalid);
            holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_text_light));
            holder.text_status.setText("已使用");
            setTextColorRes(textProductRule, R.color.welvonix_text_light);
            setTextColorRes(textCategoryRule, R.color.welvonix_text_light);
        } else {
            holder.text_price.setTextColor(welvonixTextLight);
            holder.text_rmb.setTextColor(welvonixTextLight);
            holder.layout_item.setBackgroundResource(R.drawable.red_envelope_invalid);
            holder.text_status.setTextColor(getResources().getColor(R.color.welvonix_text_light));
            setTextColorRes(textProductRule, R.color.welvonix_text_light);
            setTextColorRes(textCategoryRule, R.color.welvonix_text_light);
            holder.text_status.setText("已过期");
        }

        // INVISIBLE keeps the status text's space, so the row does not shift when the check image
        // appears.
        if (selectedPosition == position) {
            holder.text_status.setVisibility(View.INVISIBLE);
            holder.image_select.setVisibility(View.VISIBLE);
        } else {
            holder.text_status.setVisibility(View.VISIBLE);
            holder.image_select.setVisibility(View.GONE);
        }
        // The listener is rebuilt on every bind with the current position, because a recycled row
        // view changes position.
        holder.allView.setOnClickListener(RedEnvelopeIndexClickListener.create(this, position));
    }

    /**
     * The click handlers are static and take the activity as an explicit argument instead of using
     * this.
     */
    public static void onIntroClicked(ChooseRedEnvelopeActivity activity, View v) {
        ActivityUtils.startActivity(activity.mActivity, RedEnvelopIntroductionActivity.class);
    }

    public static void onConfirmClicked(ChooseRedEnvelopeActivity activity, View v) {
        Intent intent = new Intent();
        // May be -1 for no coupon; any other value is also an index into availableCoupons, since
        // onCouponClicked accepts only those positions.
        intent.putExtra("position", activity.selectedPosition);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public static void onCouponClicked(ChooseRedEnvelopeActivity activity, int position, View v) {
        // Only coupons from the available list can be selected
        if (position < activity.availableCoupons.size()) {
            activity.selectedPosition = position;
            activity.updateNoEnvelopeOption();
            activity.couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Treats time as seconds: the long cast drops any fraction, and multiplying by 1000 gives the
     * milliseconds Date expects, so 86400.7 becomes 86400000 ms. The result is formatted in the
     * device's default time zone.
     */
    String formatExpireDate(double time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(new Date(((long) time) * 1000));
    }

    TextView inflateRuleText() {
        // With a null parent the root's XML layout params are dropped, and the rule layout applies
        // its own defaults when the view is added.
        return (TextView) getLayoutInflater().inflate(R.layout.text_coupon_rule, null);
    }

    void setTextColorRes(TextView textView, int resId) {
        // Null stands for a rule line that was not created for this coupon.
        if (textView != null) {
            textView.setTextColor(getResources().getColor(resId));
        }
    }
}
