/*
 * Delegates a view click to CartActivity.onThirdClick, passing the clicked view and the activity
 * supplied to create, after VdsAgent has been told.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.CartActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartActivityThirdClickListener implements View.OnClickListener {
         private final CartActivity activity;
         
         private CartActivityThirdClickListener(final CartActivity activity) {
             super();
             this.activity = activity;
         }
         
         /**
          * The constructor is private, so callers can obtain instances only here. Each call
          * returns a new listener bound to one activity.
          */
         public static View.OnClickListener create(final CartActivity cartActivity) {
             return new CartActivityThirdClickListener(cartActivity);
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             CartActivity.onThirdClick(this.activity, view);
         }
     }
