package app.queue;

import com.birbit.android.jobqueue.JobQueue;
import com.birbit.android.jobqueue.QueueFactory;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.inMemoryQueue.SimpleInMemoryPriorityQueue;

/**
 * Keeps every job queue in memory, persistent ones included: the jobs hold fields that are not
 * serializable, so they are not written to the library's SQLite queue.
 */
public class QueueConfigurator implements QueueFactory {

    @Override
    public JobQueue createPersistentQueue(Configuration configuration, long sessionId) {
        return new SimpleInMemoryPriorityQueue(configuration, sessionId);
    }

    @Override
    public JobQueue createNonPersistent(Configuration configuration, long sessionId) {
        return new SimpleInMemoryPriorityQueue(configuration, sessionId);
    }
}
