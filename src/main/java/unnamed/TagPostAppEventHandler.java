/*
 * Handles the reply to the appevent request made by TagPostAppEventClickListener, reaching the
 * fragment through that listener's adapter owner. On success, the decoded json and type go to
 * Utils.handleJson.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.utils.Utils;

class TagPostAppEventHandler implements WelvonixHttpHandler {

	final TagPostAppEventClickListener owner;

	TagPostAppEventHandler(TagPostAppEventClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void onSuccess(String response) {
		// The dialog is hidden first in both callbacks, before any decoding that could fail.
		owner.owner.fragment.hideMyDialog();
		HttpJsonInfo jsonInfo = owner.owner.fragment.decodeJson(
				HttpJsonInfo.class, response);
		Utils.handleJson(owner.owner.fragment.mActivity, jsonInfo.json, jsonInfo.type,
				false);
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		owner.owner.fragment.hideMyDialog();
	}

}
