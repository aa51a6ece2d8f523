/*
 * Handles the coupon list reply for the red envelope screen: on success it swaps in the decoded
 * coupon list and server time, refreshes the adapter and shows the empty hint when no coupons came
 * back; on failure it only hides the loading dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.CouponList;
import co.welvonix.welvonix.home.user.redenvelope.MyRedEnvelopeActivity;

public class CouponListHttpHandler implements WelvonixHttpHandler {

    final MyRedEnvelopeActivity activity;
    /**
     * True for a refreshing load, in which case the old list is cleared before the decoded one is
     * assigned.
     */
    final boolean refresh;

    public CouponListHttpHandler(MyRedEnvelopeActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        // hide my dialog
        activity.hideMyDialog();
        // 刷新时清空原有列表
        if (refresh) {
            // The decoded list then replaces the activity's list reference outright instead of
            // being appended to it.
            activity.coupons.clear();
        }

        // 解析返回的json数据
        CouponList cl = activity.decodeJson(CouponList.class, response);
        // 取出优惠券列表
        activity.coupons = cl.coupon_list;
        // 取出服务器当前时间
        activity.currentTime = cl.current_time;

        // 通知列表数据已经更新
        activity.adapter.notifyDataSetChanged();

        // 列表为空时显示无内容提示
        if (activity.coupons.size() == 0) {
            // Checked after notifyDataSetChanged, so an empty result both redraws the list and
            // reveals the hint.
            activity.layout_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status code and body are ignored, so the current list and hint stay as they were.
     */
    @Override
    public void onFailure(int statusCode, String response) {
        // hide my dialog
        activity.hideMyDialog();
    }
}
