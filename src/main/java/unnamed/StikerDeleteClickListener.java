/*
 * On click, deletes the sticker view it was built for, but only while StikerUtil allows touch: the
 * id parsed from the view's String tag is dropped from stikerUtil.stikerList, the view leaves the
 * photo layout, and the selected id is reset to -1.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.StikerUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class StikerDeleteClickListener implements View.OnClickListener{
    final StikerUtil stikerUtil;
    final View view;

    public StikerDeleteClickListener(StikerUtil stikerUtil,View view){
        this.stikerUtil = stikerUtil;
        this.view = view;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // When touch is disabled, the click has no effect beyond the VdsAgent call.
        if (StikerUtil.isTouchEnabled(stikerUtil)) {
            int id = StikerUtil.parseStikerIdOf(stikerUtil, (String) view.getTag());
            // Only the first matching entry is removed, and remove(i) takes the position, not the
            // id.
            for (int i = 0; i < stikerUtil.stikerList.size(); i++) {
                int stiker_id = stikerUtil.stikerList.get(i);
                if (stiker_id == id) {
                    stikerUtil.stikerList.remove(i);
                    break;
                }
            }
            StikerUtil.getPhotoLayout(stikerUtil).removeView(view);
            StikerUtil.setSelectedStikerId(stikerUtil, -1);
        }
    }
}
