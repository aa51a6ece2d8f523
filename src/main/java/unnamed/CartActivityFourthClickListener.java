/*
 * Shares one stateless listener that forwards clicks to the static CartActivity.onFourthClick.
 * That method receives only the view, because no activity is captured.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.CartActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartActivityFourthClickListener implements View.OnClickListener {
         /**
          * The static initializer creates this object once, when the class loads. getInstance
          * always returns this same object, so one listener can be attached to many views.
          */
         private static final CartActivityFourthClickListener INSTANCE;
         static {
             INSTANCE = new CartActivityFourthClickListener();
         }
         
         private CartActivityFourthClickListener() {
             super();
         }
         
         public static View.OnClickListener getInstance() {
             return CartActivityFourthClickListener.INSTANCE;
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             CartActivity.onFourthClick(view);
         }
     }
