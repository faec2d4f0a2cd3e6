// Stand-in for okhttp's TaskRunner.RealBackend: the thread pool that task runs execute on.
package support;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Backend {
    /**
     * Non-daemon default threads, unlike okhttp's daemon ones.
     */
    public final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
}
