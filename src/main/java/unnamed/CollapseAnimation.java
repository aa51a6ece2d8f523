package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final UnbanConfirmListener parent;
    final View view;
    final int startHeight;

    CollapseAnimation(UnbanConfirmListener unbanconfirmlistener, View view, int height) {
        super();
        parent = unbanconfirmlistener;
        this.view = view;
        startHeight = height;
    }

    @Override
    protected void applyTransformation(float f, Transformation transformation) {
        if (f == 1.0F) {
            view.setVisibility(View.GONE);
            return;
        } else {
            android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            layoutparams.height = startHeight - (int)(startHeight * f);
            view.requestLayout();
            return;
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
