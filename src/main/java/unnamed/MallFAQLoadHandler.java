/*
 * HTTP callback for the FAQ list. A successful response is decoded as ConsultList, its
 * consult_list replaces the activity's consults, and the FAQ adapter is told to redraw.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ConsultList;
import co.welvonix.welvonix.home.mall.MallFAQActivity;

public class MallFAQLoadHandler implements WelvonixHttpHandler {
    final MallFAQActivity activity;
    public MallFAQLoadHandler(MallFAQActivity act) {
        activity = act;
    }
    @Override
    public void onSuccess(String response) {
        // The loading dialog is hidden on both paths: before decoding on success, and after the
        // no-network view on failure.
        activity.hideMyDialog();
        ConsultList newConsults = activity.decodeJson(ConsultList.class, response);
        if (newConsults != null) {
            // This assignment swaps the whole list reference, and it happens only when decoding
            // returns non-null.
            activity.consults = newConsults.consult_list;
            activity.faqAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        activity.showNoNetwork();
        activity.hideMyDialog();
    }

}
