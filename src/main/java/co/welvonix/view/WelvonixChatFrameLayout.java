/*
 * Frame layout that hands each touch event to a WelvonixChatLayoutUtils helper before dispatching
 * it to its children. The helper is built around this view in every constructor, and
 * setPerformLongClickListener passes a ChatLongClickListener through to it.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import co.welvonix.utils.ChatLongClickListener;
import co.welvonix.utils.WelvonixChatLayoutUtils;

/**
 * Frame layout whose touch dispatch is first offered to WelvonixChatLayoutUtils; events it takes
 * never reach children.
 */
public class WelvonixChatFrameLayout extends FrameLayout {
    /**
     * Set in every constructor, so it is not null once construction finishes.
     */
    WelvonixChatLayoutUtils layoutUtils;
    
    public WelvonixChatFrameLayout(Context context) {
        super(context);
        initLayoutUtils();
    }

    public WelvonixChatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutUtils();
    }

    public WelvonixChatFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutUtils();
    }
    
    private void initLayoutUtils(){
        layoutUtils = new WelvonixChatLayoutUtils(this);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays true when the helper reports the event handled, so the frame claims the event
        // without dispatching it to any child.
        boolean super_dispatch = true;
        if (!layoutUtils.dispatchTouchEvent(ev)) {
            boolean layout_dispatch = super.dispatchTouchEvent(ev);
            // An unhandled ACTION_DOWN is still claimed so the rest of the gesture arrives here
            if (ev.getAction() != MotionEvent.ACTION_DOWN || layout_dispatch) {
                super_dispatch = layout_dispatch;
            }
        }
        
        return super_dispatch;

    }
    
    /**
     * Delegates straight to the helper and may be called any time after construction.
     */
    public void setPerformLongClickListener(ChatLongClickListener listener){
        layoutUtils.setPerformLongClickListener(listener);
    }

}
