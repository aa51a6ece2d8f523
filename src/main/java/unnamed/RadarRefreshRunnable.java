package unnamed;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

/**
 * Runnable that calls NewPetRadarDetailFragment.scrollByEmojiHeight on the fragment it was created
 * for, each time it is run.
 */
public final class RadarRefreshRunnable implements Runnable {
    private final NewPetRadarDetailFragment fragment;

    private RadarRefreshRunnable(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The private constructor makes this factory the only way to create one.
     */
    public static Runnable create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarRefreshRunnable(newPetRadarDetailFragment);
    }

    @Override
    public void run() {
        NewPetRadarDetailFragment.scrollByEmojiHeight(this.fragment);
    }
}
