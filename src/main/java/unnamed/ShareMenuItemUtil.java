/*
 * Attaches a ShareActionProvider that carries the given share intent to a menu item, reusing the
 * item's provider when it already is one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.widget.ShareActionProvider;

public class ShareMenuItemUtil {

    public static void bindShareIntent(MenuItem menuItem, Activity activity,Intent shareIntent){
        ActionProvider actionProvider = menuItem.getActionProvider();

        ShareActionProvider provider;
        // Any other provider, or none at all (null fails instanceof), is replaced by a new one
        // built on the activity.
        if(!(actionProvider instanceof ShareActionProvider)){
            provider = new ShareActionProvider(activity);
        }else{
            provider = (ShareActionProvider)actionProvider;
        }
        // The history file name is keyed by the activity's class name, so each activity class gets
        // its own history file.
        provider.setShareHistoryFileName(".sharecompat_" + activity.getClass().getName());
        provider.setShareIntent(shareIntent);
        menuItem.setActionProvider(provider);
    }
}
