/*
 * Packages CartPresenter.dispatchConfirmClick as a Runnable bound to one presenter, so the call
 * can be deferred and run later without a view argument.
 */
package unnamed;

import co.welvonix.welvonix.cart.CartPresenter;

public final class CartPresenterSecondTask implements Runnable {
         private final CartPresenter presenter;
         
         private CartPresenterSecondTask(final CartPresenter presenter) {
             super();
             this.presenter = presenter;
         }
         
         public static Runnable create(final CartPresenter cartPresenter) {
             return new CartPresenterSecondTask(cartPresenter);
         }
         
         @Override
         public void run() {
             // No view is passed here, unlike the click listeners that call the presenter's other
             // dispatch methods.
             CartPresenter.dispatchConfirmClick(this.presenter);
         }
     }
