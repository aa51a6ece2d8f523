package unnamed;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

/**
 * Runnable that calls NewPetRadarDetailFragment.restoreScroll on the fragment it was created for,
 * each time it is run.
 */
public final class RadarReloadRunnable implements Runnable {
    private final NewPetRadarDetailFragment fragment;

    private RadarReloadRunnable(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The private constructor makes this factory the only way to create one.
     */
    public static Runnable create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarReloadRunnable(newPetRadarDetailFragment);
    }

    @Override
    public void run() {
        NewPetRadarDetailFragment.restoreScroll(this.fragment);
    }
}
