/*
 * Handles a click in the banner crop screen. While the fragment reports its image as not yet
 * loaded, it only shows a short loading toast. Otherwise it shows the fragment's dialog and starts
 * the fragment's crop-saving task on the executor from WelvonixExecutor.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.ArticleBannerCropFragment;
import co.welvonix.utils.WelvonixExecutor;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ArticleBannerCropClickListener2 implements View.OnClickListener{

    final ArticleBannerCropFragment fragment;

    public ArticleBannerCropClickListener2(ArticleBannerCropFragment articleBannerCropFragment) {
        
        fragment = articleBannerCropFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        // This check keeps the save task from starting before there is an image to crop, and each
        // click after loading starts a new task.
        if(!fragment.isImageLoaded()) {
            Toast toast = Toast.makeText(fragment.context, R.string.image_loading, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
        else{
            fragment.showMyDialog(true);
            // SaveCropTask is an inner class of the fragment, so it has to be created through the
            // fragment instance.
            fragment.new SaveCropTask().executeOnExecutor(WelvonixExecutor.getExecutor());
        }
    }

    
}
