/*
 * Holds one process-wide pool that FolderCallbacks and ThumbnailBeanConverter both submit their
 * album listing, hiding and restoring work to.
 */
package app.module.core.data.codec.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared workers for album file work (encode, decode, listing).
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /**
     * Three threads, so up to three submitted tasks run at once and later ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
