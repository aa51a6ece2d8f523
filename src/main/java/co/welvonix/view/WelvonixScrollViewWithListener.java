/*
 * Scroll view that reports each scroll change to one optional OnScrollChangedListener after the
 * base class has updated its state. The callback carries no offsets, so receivers read the scroll
 * position themselves.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WelvonixScrollViewWithListener extends ScrollView {
    /**
     * Public, so it can also be assigned directly; null means no callback.
     */
    public OnScrollChangedListener onScrollChangedListener;

    public WelvonixScrollViewWithListener(Context context) {
        super(context);
    }

    public WelvonixScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelvonixScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
        if(onScrollChangedListener!=null){
            onScrollChangedListener.onChanged();
        }
    }
    
    public interface OnScrollChangedListener{
        void onChanged();
    }
}
