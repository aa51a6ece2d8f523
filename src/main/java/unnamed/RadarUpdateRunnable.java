package unnamed;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

/**
 * Runnable that calls NewPetRadarDetailFragment.onKeyboardShown on the fragment it was created
 * for, each time it is run.
 */
public final class RadarUpdateRunnable implements Runnable {
    private final NewPetRadarDetailFragment fragment;

    private RadarUpdateRunnable(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The private constructor makes this factory the only way to create one.
     */
    public static Runnable create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarUpdateRunnable(newPetRadarDetailFragment);
    }

    @Override
    public void run() {
        NewPetRadarDetailFragment.onKeyboardShown(this.fragment);
    }
}
