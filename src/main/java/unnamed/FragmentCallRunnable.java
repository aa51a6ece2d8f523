/*
 * Wraps a call to focusComment on the fragment in a Runnable so it can be posted or scheduled; the
 * private constructor leaves create as the only way to build one.
 */
package unnamed;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;


public final class FragmentCallRunnable implements Runnable {
    private final NewPetRadarDetailFragment fragment;

    private FragmentCallRunnable(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    public static Runnable create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new FragmentCallRunnable(newPetRadarDetailFragment);
    }

    @Override
    public void run() {
        NewPetRadarDetailFragment.focusComment(this.fragment);
    }
}
