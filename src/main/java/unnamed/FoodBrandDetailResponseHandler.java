/*
 * Handles the brand detail reply. It hides the progress dialog, logs the raw JSON, stores the
 * decoded brand info on the activity and draws it only when it is not null. A failure just hides
 * the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.FoodDetailResponse;
import co.welvonix.welvonix.home.user.profile.FoodBrandDetailActivity;

public class FoodBrandDetailResponseHandler implements WelvonixHttpHandler {

    final FoodBrandDetailActivity activity;

    public FoodBrandDetailResponseHandler(FoodBrandDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        activity.mLog("brand : " + json);

        FoodDetailResponse resp = activity.decodeJson(FoodDetailResponse.class, json);
        FoodBrandDetailActivity.setDetail(activity, resp.brand_info);

        // The check reads the value back through detailOf, so it tests what the activity now
        // holds.
        if (FoodBrandDetailActivity.detailOf(activity) != null) {
            FoodBrandDetailActivity.showFoodDetail(activity);
        }
    }

    @Override
    public void onFailure(int statusCode, String failureJson) {
        activity.hideMyDialog();
    }
}
