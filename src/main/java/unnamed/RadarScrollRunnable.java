package unnamed;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

/**
 * Runnable that calls NewPetRadarDetailFragment.scrollToBottom on the fragment it was created for,
 * each time it is run.
 */
public final class RadarScrollRunnable implements Runnable {
    private final NewPetRadarDetailFragment fragment;

    private RadarScrollRunnable(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The private constructor makes this factory the only way to create one.
     */
    public static Runnable create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarScrollRunnable(newPetRadarDetailFragment);
    }

    @Override
    public void run() {
        NewPetRadarDetailFragment.scrollToBottom(this.fragment);
    }
}
