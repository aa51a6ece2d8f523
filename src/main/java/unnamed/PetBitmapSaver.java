/*
 * RxJava Action1 that forwards a Bitmap to PetProfileActivity.shareToWechat, together with the
 * activity and a toTimeline flag fixed at creation.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.user.profile.PetProfileActivity;


import rx.functions.Action1;

public final class PetBitmapSaver implements Action1 {

   private final PetProfileActivity activity;
   private final boolean toTimeline;


   private PetBitmapSaver(PetProfileActivity activity, boolean toTimeline) {
      this.activity = activity;
      this.toTimeline = toTimeline;
   }

   /**
    * The constructor is private, so this factory is the only way to build one, and each instance
    * keeps one toTimeline choice.
    */
   public static Action1 newInstance(PetProfileActivity activity, boolean toTimeline) {
      return new PetBitmapSaver(activity, toTimeline);
   }

   @Override
   public void call(Object bitmap) {
      // The untyped argument is cast to Bitmap, so the source must emit Bitmaps; any other
      // non-null value throws ClassCastException.
      PetProfileActivity.shareToWechat(this.activity, this.toTimeline, (Bitmap)bitmap);
   }
}
