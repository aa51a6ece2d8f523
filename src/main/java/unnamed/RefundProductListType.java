/*
 * Gson TypeToken subclass whose type is List<Product>, so Gson can deserialize a JSON array into
 * Product objects for RefundReasonActivity.
 */
package unnamed;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 编辑退货理由界面相关
 */
public class RefundProductListType extends TypeToken<List<Product>> {
    final RefundReasonActivity activity;

    public RefundProductListType(RefundReasonActivity activity) {
        this.activity = activity;
    }

}
