package co.welvonix.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Lazily creates one shared thread pool with 15 core threads, a maximum of 200, a 10-second
 * keep-alive and an unbounded queue.
 */
public class WelvonixExecutor {

	private static Executor executor = null;

	public static Executor getExecutor() {
		if (executor == null) {
			synchronized (WelvonixExecutor.class) {
				// The second check stops a thread that waited on the lock from building another
				// pool.
				if (executor == null) {
					executor = new ThreadPoolExecutor(15, 200, 10,
							TimeUnit.SECONDS,
							new LinkedBlockingQueue<Runnable>());
				}
			}
		}
		return executor;
	}
}
