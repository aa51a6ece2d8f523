/*
 * Runnable that, when run, asks its owning scheduler to load the source's current value, passing
 * along the generation and id fixed at construction.
 */
package unnamed;

class DeferredLoadRunnable implements Runnable {
    final LoadScheduler owner;
    final int generation;
    final int id;

    DeferredLoadRunnable(LoadScheduler owner, int generation, int id)
    {
      this.owner = owner;
      this.generation = generation;
      this.id = id;
    }

    @Override
    public void run()
    {
      owner.load(owner.source.current(), null, generation, id);
    }
}
