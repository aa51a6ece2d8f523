/*
 * Click handler for the share button. It builds a new SelectSharePopupWindow wired to the
 * activity's share click listener, stores it on the activity, shows it and records a Umeng event.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetShareClickListener implements View.OnClickListener {

   final PetProfileActivity activity;

   public PetShareClickListener(PetProfileActivity activity) {
      this.activity = activity;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // A fresh popup replaces any stored one on every click. It is stored before it is shown
      // because the next line reads it back from the activity.
      PetProfileActivity.setSharePopup(this.activity, (new SelectSharePopupWindow(this.activity.mActivity, PetProfileActivity.getShareClickListener(this.activity), true, false)));
      PetProfileActivity.getSharePopup(this.activity).showPopupWindow();
      Utils.reportEventToUmeng("宠物页面：点击分享按钮的数量");
   }
}
