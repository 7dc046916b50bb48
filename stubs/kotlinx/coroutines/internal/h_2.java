package kotlinx.coroutines.internal;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the coroutine core's limited dispatcher: blocks wait in a queue, and at most
 * parallelism workers on the dispatcher below run them, one at a time each.
 */
public final class h_2 extends o3.t_2 {
    private final o3.t_2 dispatcher;
    private final int parallelism;
    private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger workers = new AtomicInteger();

    public h_2(o3.t_2 dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void L(y2.f_2 context, Runnable block) {
        queue.add(block);
        startWorker(context);
    }

    private void startWorker(y2.f_2 context) {
        int running;
        do {
            running = workers.get();
            if (running >= parallelism) {
                return;
            }
        } while (!workers.compareAndSet(running, running + 1));
        dispatcher.L(context, () -> {
            // This drains the whole queue in one go, while the coroutine core's worker
            // redispatches itself after a fixed batch so that other tasks get turns.
            for (Runnable block; (block = queue.poll()) != null; ) {
                block.run();
            }
            workers.decrementAndGet();
            // A block queued while this worker was stopping finds no free worker: start one.
            if (!queue.isEmpty()) {
                startWorker(context);
            }
        });
    }
}
