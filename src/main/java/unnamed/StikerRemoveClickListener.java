/*
 * When clicked, removes the sticker layout it was built for: the selected id is reset to -1, the
 * id parsed from the layout's String tag is dropped from stikerUtil.stikerList, and the layout
 * leaves the photo layout. Unlike the delete and touch listeners, it does not check whether touch
 * is enabled.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import co.welvonix.utils.StikerUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class StikerRemoveClickListener implements View.OnClickListener{
    final StikerUtil stikerUtil;
    final RelativeLayout layout;

    public StikerRemoveClickListener(StikerUtil stikerUtil,RelativeLayout layout){
        this.stikerUtil = stikerUtil;
        this.layout = layout;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        StikerUtil.setSelectedStikerId(stikerUtil, -1);
        int id = StikerUtil.parseStikerIdOf(stikerUtil, (String) layout.getTag());
        // Only the first entry with a matching id is removed.
        for (int i = 0; i < stikerUtil.stikerList.size(); i++) {
            int stiker_id = stikerUtil.stikerList.get(i);
            if (stiker_id == id) {
                stikerUtil.stikerList.remove(i);
                break;
            }
        }
        StikerUtil.getPhotoLayout(stikerUtil).removeView(layout);
    }
}
