package unnamed;

import co.welvonix.welvonix.home.square.PetBaseActivity;


import rx.functions.Func1;

/**
 * Func1 that forwards each value to a PetBaseActivity callback.
 *
 */
public final class PetBaseThirdFunc implements Func1 {
  // Captures value at method-ref creation time.
  private final PetBaseActivity activity;

  /**
   * Built only through create.
   */
  private PetBaseThirdFunc(PetBaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Casts each value to String; a non-String value throws ClassCastException.
   */
  @Override
  public Object call(Object value) {
    // Forward args and return value.
    return PetBaseActivity.callLoadPetBitmap(activity, (String) value);
  }

  /**
   * Each call returns a new instance bound to the given activity.
   */
  public static Func1 create(PetBaseActivity activity) {
    return new PetBaseThirdFunc(activity);
  }
}
