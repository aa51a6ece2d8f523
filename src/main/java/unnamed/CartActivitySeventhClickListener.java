/*
 * Provides a single shared click listener. It reports the click to VdsAgent and then calls the
 * static CartActivity.onSeventhClick with just the view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.cart.CartActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CartActivitySeventhClickListener implements View.OnClickListener {
         private static final CartActivitySeventhClickListener INSTANCE;
         static {
             INSTANCE = new CartActivitySeventhClickListener();
         }
         
         private CartActivitySeventhClickListener() {
             super();
         }
         
         /**
          * Returns the instance built during class initialisation. The listener holds no
          * per-activity state, so the same object can be shared between views and activities.
          */
         public static View.OnClickListener getInstance() {
             return CartActivitySeventhClickListener.INSTANCE;
         }
         
         @Override
         @Instrumented
         public void onClick(final View view) {
             VdsAgent.onClick(this, view);
             CartActivity.onSeventhClick(view);
         }
     }
