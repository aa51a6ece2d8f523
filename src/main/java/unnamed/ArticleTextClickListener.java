/*
 * Click handler that moves input focus to the last text block of the article. It scans the
 * children of layout_article from the end, takes the first whose tag starts with "text_", makes it
 * the current edit text and opens the soft keyboard on it.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.EditArticleActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ArticleTextClickListener implements View.OnClickListener{
    final EditArticleActivity activity;
    
    public ArticleTextClickListener(EditArticleActivity activity){
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        // Walking backwards picks the bottom-most text block: if there are children 0 to 2 and
        // only 0 and 1 carry text_ tags, the loop checks 2 and then stops at 1.
        for(int i = activity.layout_article.getChildCount() -1 ;i >= 0;i --){
            View child = activity.layout_article.getChildAt(i);
            // Every child must carry a String tag, since a null tag fails on startsWith and a
            // non-String tag fails on the cast.
            String index = (String) child.getTag();
            if(index.startsWith("text_")){
                EmojiconEditText newEditText = (EmojiconEditText) child;
                // moveFocus reads the old current edit text before setCurrentEditText replaces it,
                // so these two calls must stay in this order.
                activity.moveFocus(EditArticleActivity.getCurrentEditText(activity), newEditText);
                activity.setCurrentEditText(newEditText);
                Utils.showSoftKeyBoard(activity.mActivity, EditArticleActivity.getCurrentEditText(activity));
                // If no child matches, focus stays where it was and the keyboard is not shown.
                break;
            }
        }
    }
    
}
