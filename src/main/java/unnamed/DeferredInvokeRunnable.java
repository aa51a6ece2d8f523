/*
 * Runnable that calls popBackStackState on the captured FragmentStackManager, passing its
 * fragmentHost's handler, null, -1 and 0.
 */
package unnamed;

class DeferredInvokeRunnable implements Runnable {
    final FragmentStackManager host;

    DeferredInvokeRunnable(FragmentStackManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.popBackStackState(host.fragmentHost.getHandler(), null, -1, 0);
    }
}
