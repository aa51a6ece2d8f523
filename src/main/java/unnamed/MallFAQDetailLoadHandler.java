/*
 * HTTP callback for the FAQ detail screen. On success it decodes the response body as ConsultText
 * through the activity and shows its text field in the activity's detailText view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ConsultText;
import co.welvonix.welvonix.home.mall.MallFAQDetailActivity;

public class MallFAQDetailLoadHandler implements WelvonixHttpHandler {
    final MallFAQDetailActivity activity;
    public MallFAQDetailLoadHandler(MallFAQDetailActivity act) {
        activity = act;
    }
    @Override
    public void onSuccess(String response) {
        ConsultText text = activity.decodeJson(ConsultText.class, response);
        // When decoding gives null, the view keeps whatever text it already showed.
        if (text != null) {
            activity.detailText.setText(text.text);
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {

    }

}
