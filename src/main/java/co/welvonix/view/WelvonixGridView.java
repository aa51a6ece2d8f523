package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Grid that, while expanded, measures every row so it can sit inside a scrolling parent without
 * scrolling itself.
 */
public class WelvonixGridView extends GridView {
    boolean expanded = true;
    public WelvonixGridView(Context context) {
        super(context);
    }
    
    public WelvonixGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WelvonixGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public boolean isExpanded(){return expanded;}
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isExpanded()){
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK,
                MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        
            // Stores the full height in the layout params; this needs layout params to already be
            // set when measuring.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean value){
        expanded = value;
    }
}
