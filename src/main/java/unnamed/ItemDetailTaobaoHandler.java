/*
 * Opens a product detail page through the Alibaba trade SDK once the Taobao step succeeds, passing
 * the item's open_id and item_type from the JsonInfo. A completed payment on that page is reported
 * by ItemDetailTradeCallback.
 */
package unnamed;

import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixTaobaoHandler;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

public final class ItemDetailTaobaoHandler implements WelvonixTaobaoHandler {

	final BaseActivity activity;
	final JsonInfo info;

	public ItemDetailTaobaoHandler(BaseActivity activity, JsonInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onSuccess() {
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		TaeWebViewUiSettings settings = new TaeWebViewUiSettings();
		// A fixed title literal shown in the header of the SDK web view.
		settings.title = "食品详情";
		itemService.showItemDetailByOpenItemId(this.activity, new ItemDetailTradeCallback(this), settings, this.info.open_id, this.info.item_type, null);
	}

	@Override
	public void onFailure() {}
}
