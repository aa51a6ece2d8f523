/*
 * Once the Taobao step succeeds, shows the page at the JsonInfo's taobao_url inside the Alibaba
 * SDK web view, with a fixed title. Payments made there reach WebPageTradeCallback, which reports
 * them with this handler's activity.
 */
package unnamed;

import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixTaobaoHandler;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

public final class WebPageTaobaoHandler implements WelvonixTaobaoHandler {

	final BaseActivity activity;
	final JsonInfo info;

	public WebPageTaobaoHandler(BaseActivity activity, JsonInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onSuccess() {
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		TaeWebViewUiSettings settings = new TaeWebViewUiSettings();
		// A fixed title literal for the SDK web view header.
		settings.title = "网页";
		itemService.showPage(this.activity, new WebPageTradeCallback(this), settings, this.info.taobao_url);
	}

	@Override
	public void onFailure() {}
}
