package unnamed;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

/**
 * Runnable that calls NewPetRadarDetailFragment.hideEmojiBackground on the fragment it was created
 * for, each time it is run.
 */
public final class RadarSyncRunnable implements Runnable {
    private final NewPetRadarDetailFragment fragment;

    private RadarSyncRunnable(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The private constructor makes this factory the only way to create one.
     */
    public static Runnable create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarSyncRunnable(newPetRadarDetailFragment);
    }

    @Override
    public void run() {
        NewPetRadarDetailFragment.hideEmojiBackground(this.fragment);
    }
}
