/*
 * Binds one species entry to its view so that a tap hands that pet, with the view, to the
 * activity's selection method.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.user.profile.SelectSpeciesActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class SelectSpeciesItemClickListener implements View.OnClickListener {

  private final SelectSpeciesActivity activity;
  /**
   * Fixed at creation, so each item needs its own listener holding its own pet.
   */
  private final NewPet pet;

  private SelectSpeciesItemClickListener(
      SelectSpeciesActivity activity, NewPet pet
  ) {
    this.activity = activity;
    this.pet = pet;
  }

  public static View.OnClickListener create(
      SelectSpeciesActivity activity, NewPet pet
  ) {
    return new SelectSpeciesItemClickListener(activity, pet);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The tap reaches VdsAgent first, then the selection runs with the captured activity and pet.
    SelectSpeciesActivity.selectPet(activity, pet, v);
  }

}
