/*
 * Click listener that records the click with GrowingIO and then passes the stored pet id, with the
 * clicked view, to NewPostListUtil.openPetProfileStatic.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class TagClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final String petId;

    private TagClickListener(NewPostListUtil util, String petId) {
        this.util = util;
        this.petId = petId;
    }

    /**
     * The private constructor makes this the only factory. There is one listener per pet id.
     */
    public static View.OnClickListener create(NewPostListUtil util, String petId) {
        return new TagClickListener(util, petId);
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NewPostListUtil.openPetProfileStatic(this.util, this.petId, view);
    }
}
