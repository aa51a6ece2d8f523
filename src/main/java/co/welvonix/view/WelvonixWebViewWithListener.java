/*
 * WebView that passes every scroll change, with new and old offsets, to an optional
 * OnScrollListener after the base class has handled it.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WelvonixWebViewWithListener extends WebView {
    private OnScrollListener scrollListener;

    public WelvonixWebViewWithListener(Context context) {
        super(context);
    }

    public WelvonixWebViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WelvonixWebViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setOnScrollListener(OnScrollListener l){
        this.scrollListener = l;
    }
    
    /**
     * Returns null when no listener has been set.
     */
    public OnScrollListener getOnScrollListener(){
        return this.scrollListener;
    }
    
    public interface OnScrollListener{
        void onScrollChanged(int l, int t, int oldL, int oldT);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after super, so the WebView's scroll state is already updated when the listener
        // reads it.
        if(scrollListener!=null){
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

}
