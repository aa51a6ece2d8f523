/*
 * Wraps CartPresenter.dispatchRefreshTick in a Runnable bound to one presenter, so the call can be
 * posted or scheduled and run later on whichever thread executes it.
 */
package unnamed;

import co.welvonix.welvonix.cart.CartPresenter;

public final class CartPresenterFirstTask implements Runnable {
         /**
          * Fixed at creation, so run always dispatches to this presenter.
          */
         private final CartPresenter presenter;
         
         private CartPresenterFirstTask(final CartPresenter presenter) {
             super();
             this.presenter = presenter;
         }
         
         public static Runnable create(final CartPresenter cartPresenter) {
             return new CartPresenterFirstTask(cartPresenter);
         }
         
         @Override
         public void run() {
             CartPresenter.dispatchRefreshTick(this.presenter);
         }
     }
