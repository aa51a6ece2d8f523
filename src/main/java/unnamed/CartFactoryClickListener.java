package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.CartActivity;
import co.welvonix.welvonix.cart.CartFactory;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Captures both the activity and one factory, so each factory row gets its own listener and the
 * handler knows which one was tapped.
 */
public final class CartFactoryClickListener implements View.OnClickListener {
         private final CartActivity activity;
         private final CartFactory factory;
         
         private CartFactoryClickListener(final CartActivity activity, final CartFactory factory) {
             super();
             this.activity = activity;
             this.factory = factory;
         }
         
         public static View.OnClickListener create(final CartActivity cartActivity, final CartFactory cartFactory) {
             return new CartFactoryClickListener(cartActivity, cartFactory);
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             // The analytics hook runs before the handler so the click is recorded even if the
             // handler throws.
             VdsAgent.onClick(this, view);
             CartActivity.onFactoryClick(this.activity, this.factory, view);
         }
     }
