/*
 * Gson TypeToken subclass whose type is List<Integer>, letting Gson deserialize JSON integer
 * arrays for RefundReasonActivity.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RefundIntegerListType extends TypeToken<List<Integer>> {
    final RefundReasonActivity activity;

    public RefundIntegerListType(RefundReasonActivity activity) {
        this.activity = activity;
    }

}
