/*
 * Click listener that passes both the captured SimpleDraweeView and the clicked view to
 * StikerUtil.flipImageOf; create is the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.StikerUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class StikerSelectListener implements View.OnClickListener {
    private final SimpleDraweeView v;

    private StikerSelectListener(SimpleDraweeView v) {
        this.v = v;
    }

    public static View.OnClickListener create(SimpleDraweeView v) {
        return new StikerSelectListener(v);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // this.v is the captured image, while the bare v is the clicked view, which the parameter
        // shadows.
        StikerUtil.flipImageOf(this.v, v);
    }
}
