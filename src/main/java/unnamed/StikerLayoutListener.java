/*
 * Runs on each global layout pass of StikerUtil's option layout. It chooses one or two sticker
 * rows from the height left over, then loads the sticker JSON saved under "StikerResponse" in the
 * "stiker" preferences. From that it adds one menu item per section, selects section 0 and removes
 * itself from the option layout's observer. When nothing is saved, it stays registered and tries
 * again on the next layout pass.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewTreeObserver;

import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.utils.StikerUtil;
import co.welvonix.utils.Utils;

import java.util.List;

public class StikerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final StikerUtil stikerUtil;
    public StikerLayoutListener(StikerUtil stikerUtil){
        this.stikerUtil = stikerUtil;
    }

    @Override
    public void onGlobalLayout() {
        // Usable height is the option layout height minus 32, 1 and 20 dp. If dp2px gives 3 px per
        // dp, a 450 px layout leaves 450-96-3-60=291 px.
        final int usableHeight = StikerUtil.getOptionLayout(stikerUtil).getHeight() - Utils.dp2px(StikerUtil.getContext(stikerUtil), 32) - Utils.dp2px(StikerUtil.getContext(stikerUtil), 1) - Utils.dp2px(StikerUtil.getContext(stikerUtil), 20);
        // At the same 3 px per dp a row is 135 px, so 291/135 gives 2 and two rows are used.
        final int rowCount = usableHeight / Utils.dp2px(StikerUtil.getContext(stikerUtil), 45);
        if (rowCount >= 2) {
            StikerUtil.setTwoRows(stikerUtil, true);
        } else {
            StikerUtil.setTwoRows(stikerUtil, false);
        }
        SharedPreferences sharedPreferences = StikerUtil.getActivity(stikerUtil).getSharedPreferences("stiker", Activity.MODE_PRIVATE);
        StikerUtil.setStikerSetId(stikerUtil,sharedPreferences.getString("StikerResponse", ""));
        if (!Utils.isStringNull(StikerUtil.getStikerSetId(stikerUtil))) {
            StikerUtil.setStikerResponse(stikerUtil,StikerUtil.getActivity(stikerUtil).decodeJson(StikerResponse.class, StikerUtil.getStikerSetId(stikerUtil)));
            List<StikerResponse.StikerSection> tmpStikerSectionList = StikerUtil.getStikerResponse(stikerUtil).sticker_sections;
            for (int i = 0; i < tmpStikerSectionList.size(); i++) {
                StikerUtil.getMenuLayout(stikerUtil).addView(StikerUtil.createMenuItemOf(stikerUtil, i));
            }
            StikerUtil.selectSectionOf(stikerUtil, 0);
            // removeOnGlobalLayoutListener exists only from JELLY_BEAN on, so older versions use
            // the deprecated name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                StikerUtil.getOptionLayout(stikerUtil).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                //noinspection deprecation
                StikerUtil.getOptionLayout(stikerUtil).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
