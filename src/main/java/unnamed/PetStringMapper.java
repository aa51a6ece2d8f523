/*
 * Stateless RxJava Func1 held as one shared instance. It casts each value to String and returns
 * what PetProfileActivity.loadBitmap gives for it.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.PetProfileActivity;


import rx.functions.Func1;

public final class PetStringMapper implements Func1 {

   private static final PetStringMapper INSTANCE = new PetStringMapper();

   private PetStringMapper() {
   }

   public static Func1 getInstance() {
      return PetStringMapper.INSTANCE;
   }

   @Override
   public Object call(Object value) {
      return PetProfileActivity.loadBitmap((String)value);
   }
}
