/*
 * Queues Runnables and, on start(), runs a worker thread that hands queued tasks to a fixed pool
 * of 1 to 10 threads. The worker stops when the queue is empty or its thread is interrupted, then
 * shuts its executor down and calls downloadHandler.onShutdown(). Because an empty queue ends the
 * worker, tasks should be added before start().
 */
package co.welvonix.utils;

import co.welvonix.httpmodule.WelvonixDownloadHandler;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    /**
     * FIFO queue; every access synchronizes on the list itself, so producers and the worker can
     * run on different threads.
     */
    private final LinkedList<Runnable> tasks;
    private ExecutorService executor;
    private WelvonixDownloadHandler downloadHandler;
    private int poolSize;
    private Thread workerThread;
    public ThreadPoolManager(int poolSize,WelvonixDownloadHandler downloadHandler) {
        // Clamps the pool size to 1..10; for example, 0 becomes 1 and 15 becomes 10.
        this.poolSize = poolSize < 1 ? 1 : poolSize;
        this.poolSize = this.poolSize > 10 ? 10 : this.poolSize;
        executor = Executors.newFixedThreadPool(this.poolSize);
        tasks = new LinkedList<Runnable>();
        this.downloadHandler = downloadHandler;

    }
    public void addAsyncTask(Runnable r){
        synchronized (tasks) {
            tasks.addLast(r);
        }
    }
    private Runnable pollTask(){
        synchronized(tasks){
            if(tasks.size() > 0) {
                return tasks.removeFirst();
            }
            else{
                return null;
            }
        }
    }

    public void start() {
        if (workerThread == null) {
            workerThread = new Thread(new TaskWorker(executor));
            // Each worker shuts down its own executor, so the next start() gets a fresh one.
            executor = Executors.newFixedThreadPool(poolSize);
            workerThread.start();
        }
    }

    public void stop() {
        // The interrupt is checked only between hand-offs, so tasks already given to the executor
        // are not cancelled.
        workerThread.interrupt();
        workerThread = null;
    }
    class TaskWorker implements Runnable {
        private final ExecutorService executor;

        TaskWorker(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public void run() {
            try {
                for (; ; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }

                    Runnable r = pollTask();
                    if(r == null){
                        // An empty queue ends this worker, so tasks added afterwards are not
                        // picked up by it.
                        break;
                    }
                    // Hands the task off without waiting, so the loop drains the queue as fast as
                    // it can poll.
                    executor.execute(r);
                }
            } finally {
                // Shutdown runs even on an exception or interrupt. Queued executor tasks still
                // finish, but this executor takes no new tasks; a later start() uses another one.
                executor.shutdown();
                if (downloadHandler != null) {
                    downloadHandler.onShutdown();
                }
            }
        }
    }
}
