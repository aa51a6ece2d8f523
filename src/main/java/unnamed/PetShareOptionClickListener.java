/*
 * Click handler shared by the share popup's options. The clicked view's tag is compared with four
 * resource strings to choose Weibo, in-app friends, wechat or timeline. Weibo sharing needs a
 * stored token; without one, a dialog of type 2 is shown with the activity's dialog listener. The
 * wechat and timeline options differ only in the flag passed to PetProfileActivity.loadShareImage.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetShareOptionClickListener implements View.OnClickListener {

   final PetProfileActivity activity;

   public PetShareOptionClickListener(PetProfileActivity activity) {
      this.activity = activity;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      NewUser myInfo = this.activity.getMyInfo();
      // The tag must be a String. A null tag would throw on equals, and a tag that matches none of
      // the four strings does nothing.
      String tag = (String)view.getTag();
      // The labels are looked up from resources on each click, so a view's tag must equal the
      // resource text in the current locale.
      String weibo = this.activity.mActivity.getResources().getString(R.string.weibo);
      String welvonixFriend = this.activity.mActivity.getResources().getString(R.string.welvonix_friend);
      String wechat = this.activity.mActivity.getResources().getString(R.string.wechat);
      String timeline = this.activity.mActivity.getResources().getString(R.string.timeline);
      if(tag.equals(weibo)) {
         this.activity.mLog("微博");
         // Only a non-null, non-empty token counts as a bound Weibo account.
         if(myInfo.token != null && !TextUtils.isEmpty(myInfo.token)) {
            ActivityUtils.startShareWeiboActivityWithPet(this.activity.mActivity, PetProfileActivity.getPet(this.activity));
         } else {
            new WelvonixDialog(this.activity.mActivity, R.string.need_bind_weibo, 2, PetProfileActivity.getDialogClickListener(this.activity)).showDialog();
         }
      } else if(tag.equals(welvonixFriend)) {
         this.activity.mLog("遛遛");
         // Friend sharing passes the uid, fans_count and following_count of the cached current
         // user, not of the pet.
         ActivityUtils.startShareImageToFriendsActivity(this.activity.mActivity, myInfo.uid, myInfo.fans_count, myInfo.following_count);
      } else if(tag.equals(wechat)) {
         PetProfileActivity.loadShareImage(this.activity, false);
      } else if(tag.equals(timeline)) {
         PetProfileActivity.loadShareImage(this.activity, true);
      }
   }
}
