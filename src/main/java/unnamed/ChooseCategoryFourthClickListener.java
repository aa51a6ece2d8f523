/*
 * Click listener bound to a ChooseProductCategoryDialog. On click it logs the event with the
 * GrowingIO agent, then calls the dialog's static handleDogClick with that dialog and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.ChooseProductCategoryDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ChooseCategoryFourthClickListener implements View.OnClickListener {

  private final ChooseProductCategoryDialog dialog;

  private ChooseCategoryFourthClickListener(ChooseProductCategoryDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ChooseProductCategoryDialog dialog) {
    return new ChooseCategoryFourthClickListener(dialog);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The dialog is passed explicitly because handleDogClick is static and keeps no receiver of
    // its own.
    ChooseProductCategoryDialog.handleDogClick(dialog, view);
  }
}
