/*
 * Forwards each click to CartPresenter.dispatchAddressClick with the clicked view and the
 * presenter captured at creation, after VdsAgent.onClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.CartPresenter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartPresenterThirdClickListener implements View.OnClickListener {
         private final CartPresenter presenter;
         
         private CartPresenterThirdClickListener(final CartPresenter presenter) {
             super();
             this.presenter = presenter;
         }
         
         /**
          * The constructor is private, so this is the only way to obtain a listener. Every call
          * allocates a new one.
          */
         public static View.OnClickListener create(final CartPresenter cartPresenter) {
             return new CartPresenterThirdClickListener(cartPresenter);
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             // The agent is called first and the handler second, and both see the same view.
             CartPresenter.dispatchAddressClick(this.presenter, view);
         }
     }
