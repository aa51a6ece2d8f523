/*
 * Draws a centered row of page-indicator dots, one image per page with a 5 dp spacer between
 * neighbours, and highlights one of them. setPointCount builds the dots and must run before
 * setCurPoint, which maps a dot index onto the mixed list of dots and spacers. clearPoint empties
 * the row.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

public class ChosenPointView extends RelativeLayout {

    LinearLayout pointLayout;
    Context context;

    public ChosenPointView(Context context) {
        super(context);
        initView(context);
    }

    public ChosenPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChosenPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the context so setPointCount can create child views later. The inner row wraps its
     * content and is centered by this layout's gravity.
     */
    private void initView(Context context){
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        pointLayout = new LinearLayout(context);
        pointLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(pointLayout);
    }

    public void setPointCount(int count){
        // With fewer than two points the whole indicator is hidden, but the dots are still added.
        if(count < 2){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }

        for(int i=0;i<count;i++){
            ImageView point = new ImageView(context);
            point.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            point.setImageResource(R.drawable.chosen_point);
            pointLayout.addView(point);

            // Spacers go only between dots, so n points produce 2n-1 children, with dot i at child
            // index 2i.
            if(i != count-1){
                View space = new View(context);
                space.setLayoutParams(new LayoutParams(Utils.dp2px(context, 5), 0));
                pointLayout.addView(space);
            }
        }
    }

    /**
     * Each spacer passed raises the target index by one, so it keeps pointing at the same dot. For
     * index 1, child 0 is a dot, child 1 is a spacer that makes the index 2, and child 2 is
     * selected. An index outside the dots leaves every dot unselected.
     */
    public void setCurPoint(int index){
        for (int i=0;i<pointLayout.getChildCount();i++){
            if(pointLayout.getChildAt(i) instanceof ImageView) {
                ImageView child = (ImageView) pointLayout.getChildAt(i);
                if(i==index){
                    child.setImageResource(R.drawable.chosen_point_sel);
                }else {
                    child.setImageResource(R.drawable.chosen_point);
                }
            }else{
                index ++;
            }
        }
    }

    public void clearPoint(){
        pointLayout.removeAllViews();
    }
}
