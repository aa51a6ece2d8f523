/*
 * Wraps a mall fragment in a Runnable; each run does one tick through the fragment's static
 * runTick, and whatever schedules it sets the pace.
 */
package unnamed;

import co.welvonix.welvonix.home.MallFragment;

/**
 * Lambda replacement: MallFragment::runTick, the mall's one-second clock.
 */
public final class RefreshTaskFactory implements Runnable{
    private final MallFragment fragment;

    private RefreshTaskFactory(MallFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MallFragment fragment) {
        return new RefreshTaskFactory(fragment);
    }

    @Override
    public void run() {
        MallFragment.runTick(fragment);
    }
}
