/*
 * Drags a sticker view with the finger while StikerUtil allows touch. ACTION_DOWN brings the view
 * to front, makes it the selected sticker, shows its controls and starts a new DragTrack at the
 * raw touch point. Each ACTION_MOVE shifts the view by the raw distance since the last event and
 * then stores the new point, so DOWN must come first to create the track.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.utils.StikerUtil;

public class StikerDragTouchListener implements View.OnTouchListener{
    final StikerUtil stikerUtil;
    final View view;

    public StikerDragTouchListener(StikerUtil stikerUtil,View view){
        this.stikerUtil = stikerUtil;
        this.view = view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false when touch is disabled leaves the event unconsumed, so other handlers
        // can take it.
        if(!StikerUtil.isTouchEnabled(stikerUtil)){
            return false;
        }
        switch(event.getActionMasked() ){
            case MotionEvent.ACTION_DOWN:
                view.bringToFront();
                StikerUtil.getPhotoLayout(stikerUtil).invalidate();
                stikerUtil.unselectCurrentTexture();
                StikerUtil.setSelectedStikerId(stikerUtil,StikerUtil.parseStikerIdOf(stikerUtil, (String) view.getTag()));
                StikerUtil.showStikerControlsOf(stikerUtil, StikerUtil.getSelectedStikerId(stikerUtil));
                StikerUtil.setTouchTrack(stikerUtil , stikerUtil.new DragTrack());
                StikerUtil.getTouchTrack(stikerUtil).prevX=event.getRawX();
                StikerUtil.getTouchTrack(stikerUtil).prevY=event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float differentX = event.getRawX()-StikerUtil.getTouchTrack(stikerUtil).prevX;
                final float differentY = event.getRawY()-StikerUtil.getTouchTrack(stikerUtil).prevY;
                // Example: a previous raw point of (100, 200) and a current one of (110, 195) move
                // the view 10 right and 5 up.
                view.setX(view.getX()+differentX);
                view.setY(view.getY() + differentY);
                StikerUtil.getTouchTrack(stikerUtil).prevX = event.getRawX();
                StikerUtil.getTouchTrack(stikerUtil).prevY = event.getRawY();
                break;
        }
        return true;
    }
}
