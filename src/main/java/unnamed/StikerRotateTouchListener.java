/*
 * Scales and rotates a sticker view from a single touch while StikerUtil allows touch. ACTION_DOWN
 * selects the view the same way a drag does, starts new scale and rotate tracks at the raw touch
 * point and stores the view's centre as the pivot. Each ACTION_MOVE writes the current point to
 * both tracks and has StikerUtil scale the view and then rotate it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.utils.StikerUtil;

public class StikerRotateTouchListener implements View.OnTouchListener{
    final StikerUtil stikerUtil;
    final View view;

    public StikerRotateTouchListener(StikerUtil stikerUtil,View view){
        this.stikerUtil = stikerUtil;
        this.view = view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!StikerUtil.isTouchEnabled(stikerUtil)){
            return false;
        }
        switch(event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                view.bringToFront();
                StikerUtil.getPhotoLayout(stikerUtil).invalidate();
                stikerUtil.unselectCurrentTexture();
                StikerUtil.setSelectedStikerId(stikerUtil, StikerUtil.parseStikerIdOf(stikerUtil, (String)view.getTag()));
                StikerUtil.showStikerControlsOf(stikerUtil, StikerUtil.getSelectedStikerId(stikerUtil));
                StikerUtil.setScaleTrack(stikerUtil,stikerUtil.new DragTrack());
                StikerUtil.getScaleTrack(stikerUtil).prevX = event.getRawX();
                // Every Y value, in both tracks and in the pivot, is negated so that y grows
                // upward, and touch points and pivot share one sign convention.
                StikerUtil.getScaleTrack(stikerUtil).prevY = -event.getRawY();
                StikerUtil.setRotateTrack(stikerUtil, stikerUtil.new DragTrack());
                StikerUtil.getRotateTrack(stikerUtil).prevX = event.getRawX();
                StikerUtil.getRotateTrack(stikerUtil).prevY = -event.getRawY();
                // Example: a view at x 40 with a measured width of 100 has a pivot x of 40+50=90.
                StikerUtil.setTouchX(stikerUtil, view.getX() + view.getMeasuredWidth() / 2f);
                StikerUtil.setTouchY(stikerUtil, -(view.getY() + view.getMeasuredHeight() / 2f));
                break;
            case MotionEvent.ACTION_MOVE:
                StikerUtil.getScaleTrack(stikerUtil).currX = event.getRawX();
                StikerUtil.getScaleTrack(stikerUtil).currY = -event.getRawY();
                StikerUtil.scaleStikerOf(stikerUtil, view);
                StikerUtil.getRotateTrack(stikerUtil).currX = event.getRawX();
                StikerUtil.getRotateTrack(stikerUtil).currY = -event.getRawY();
                StikerUtil.rotateStikerOf(stikerUtil, view);
                break;
        }
        return true;
    }
}
