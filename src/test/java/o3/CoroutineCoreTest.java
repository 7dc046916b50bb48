/*
 * Exercises t_2 and a1_2 through their short-named methods, using a QueueDispatcher that holds
 * every block handed to L, so each test decides when a dispatched block runs. The tests check that
 * b on what K returns only queues a task, and that running the task delivers the result to the
 * wrapped Recorder. They also check that a failure raised in the task goes to the thread's
 * uncaught handler, that q rejects an unwrapped Recorder, and that N(1) limits concurrency. The
 * rest cover key lookups and parent and child links between a1_2 jobs.
 */
package o3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class CoroutineCoreTest {

    /** Keeps each dispatched block until the test runs it. */
    static class QueueDispatcher extends t_2 {
        /**
         * Blocks in arrival order; the tests take index 0, so each relies on exactly one dispatch
         * per b call.
         */
        final List<Runnable> blocks = new ArrayList<>();

        @Override
        public void L(y2.f_2 context, Runnable block) {
            blocks.add(block);
        }
    }

    /**
     * Stores whatever b receives, so a test can see whether and with what it was resumed; its
     * context decides which dispatcher or job the wrapper consults.
     */
    static class Recorder implements y2.d_2<String> {
        final y2.f_2 context;
        Object result;

        Recorder(y2.f_2 context) {
            this.context = context;
        }

        @Override
        public y2.f_2 getContext() {
            return context;
        }

        @Override
        public void b(Object result) {
            this.result = result;
        }
    }

    private final QueueDispatcher dispatcher = new QueueDispatcher();

    /** Resumes an intercepted continuation with result and runs the dispatched task. */
    private Recorder resume(y2.f_2 context, Object result) {
        Recorder original = new Recorder(context);
        y2.d_2<String> intercepted = dispatcher.K(original);
        intercepted.b(result);
        // Still null here, which proves b only queued a task instead of resuming the Recorder
        // inline.
        assertNull(original.result);
        // Runs the queued task on this thread; remove(0) throws if b dispatched nothing.
        dispatcher.blocks.remove(0).run();
        return original;
    }

    @Test
    public void resumingDispatchesTheTaskThatResumesTheContinuation() {
        // A plain value built by w2.i_2.a arrives unchanged, and a value built by w2.j_2.a from a
        // failure gives back that same failure through w2.i_2.b.
        assertEquals("AP", resume(dispatcher, w2.i_2.a("AP")).result);

        IllegalStateException failure = new IllegalStateException("no AP");
        assertSame(failure, w2.i_2.b(resume(dispatcher, w2.j_2.a(failure)).result));

        // With a job completed by A as the context, the Recorder receives the job's cause instead
        // of the value "AP".
        a1_2 job = new a1_2();
        CancellationException cause = new CancellationException("closed");
        job.A(cause);
        assertSame(cause, w2.i_2.b(resume(job, w2.i_2.a("AP")).result));
    }

    @Test
    public void failureAfterTheTaskIsReportedAsInternalError() {
        dispatcher.K(new Recorder(dispatcher)).b(w2.i_2.a("AP"));
        // The queued block must be an h_2 for this cast; its field g is replaced with a body that
        // throws, to see how run reports it.
        kotlinx.coroutines.scheduling.h_2 task = (kotlinx.coroutines.scheduling.h_2) dispatcher.blocks.get(0);
        IllegalStateException failure = new IllegalStateException("after task");
        task.g = () -> {
            throw failure;
        };
        List<Throwable> reported = new ArrayList<>();
        Thread thread = Thread.currentThread();
        // The handler is swapped only around run and restored in finally, so the collected failure
        // does not leak into other tests; if run threw instead of reporting, the test would fail
        // there.
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        thread.setUncaughtExceptionHandler((t, e) -> reported.add(e));
        try {
            task.run();
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        // The failure must reach the handler wrapped in an x_2 whose cause is the original
        // exception.
        assertTrue(reported.get(0) instanceof x_2);
        assertSame(failure, reported.get(0).getCause());
    }

    @Test
    public void releaseTakesOnlyInterceptedContinuations() {
        // q accepts what K returned but throws ClassCastException for a bare Recorder.
        dispatcher.q(dispatcher.K(new Recorder(dispatcher)));
        assertThrows(ClassCastException.class, () -> dispatcher.q(new Recorder(dispatcher)));
    }

    @Test
    public void limitedDispatcherRunsAtMostParallelismBlocksAtOnce() throws InterruptedException {
        // N rejects a parallelism of 0 before any pool exists.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.N(0));
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Hands blocks to a 4-thread pool, so without the N(1) wrapper several blocks could run at
        // once.
        t_2 limited = new t_2() {
            @Override
            public void L(y2.f_2 context, Runnable block) {
                pool.execute(block);
            }
        }.N(1);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            limited.L(limited, () -> {
                // most keeps the highest count of blocks seen running together; the 5 ms park
                // lengthens each block so any overlap would show.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                LockSupport.parkNanos(5_000_000);
                running.decrementAndGet();
                done.countDown();
            });
        }
        // Waits at most 10 seconds for all 20 blocks, so a wrapper that lost blocks fails here
        // instead of hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.shutdown();
        assertEquals(1, most.get());
    }

    @Test
    public void dispatcherIsFoundAndRemovedByBothKeys() {
        // The dispatcher answers get for both y2.e_2.e and t_2.f with itself and for u0_2.d with
        // null; minusKey with either of its keys drops it, while a key it lacks leaves it
        // unchanged.
        assertSame(dispatcher, dispatcher.get(y2.e_2.e));
        assertSame(dispatcher, dispatcher.get(t_2.f));
        assertNull(dispatcher.get(u0_2.d));
        assertNull(dispatcher.minusKey(y2.e_2.e).get(y2.e_2.e));
        assertNull(dispatcher.minusKey(t_2.f).get(t_2.f));
        assertSame(dispatcher, dispatcher.minusKey(u0_2.d));
        // toString is the simple class name, then @, then the identity hash in hex.
        assertEquals("QueueDispatcher@" + Integer.toHexString(System.identityHashCode(dispatcher)), dispatcher.toString());
    }

    @Test
    public void jobHelpersWorkOnAJob() {
        a1_2 job = new a1_2();
        // b finds the job under u0_2.d and d removes it. a folds from "job:" and must see exactly
        // one element, the job, since a second element would add more text.
        assertSame(job, u0_2.a_2.b(job, u0_2.d));
        assertNull(u0_2.a_2.d(job, u0_2.d).get(u0_2.d));
        assertEquals("job:true", u0_2.a_2.a(job, "job:", (String initial, y2.f_2.b_2 element) -> initial + (element == job)));

        List<Throwable> seen = new ArrayList<>();
        g3.l_2<Throwable, w2.o_2> handler = cause -> {
            seen.add(cause);
            return w2.o_2.a;
        };
        // c throws UnsupportedOperationException when its last argument is non-null; with null,
        // after A(null), it calls the handler before returning, with the same object v() gives.
        assertThrows(UnsupportedOperationException.class, () -> u0_2.a_2.c(job, false, false, handler, 3, new Object()));
        job.A(null);
        u0_2.a_2.c(job, false, false, handler, 3, null);
        assertSame(job.v(), seen.get(0));
    }

    @Test
    public void cancellingAParentCancelsItsChildAndAChildFailureCancelsTheParent() {
        a1_2 parent = new a1_2();
        a1_2 child = new a1_2();
        // m links child to parent and returns a j_2; e with a CancellationException returns true
        // and leaves parent.d() true.
        j_2 handle = parent.m(child);
        assertTrue(handle.e(new CancellationException("child done")));
        assertTrue(parent.d());

        CancellationException cause = new CancellationException("stop");
        // A on the parent turns child.d() false and gives the child the very same cause through
        // v().
        parent.A(cause);
        assertFalse(child.d());
        assertSame(cause, child.v());

        a1_2 failingParent = new a1_2();
        RuntimeException failure = new RuntimeException("boom");
        // A failure that is not a cancellation, passed through e, turns failingParent.d() false,
        // and its v() carries that failure as cause.
        failingParent.m(new a1_2()).e(failure);
        assertFalse(failingParent.d());
        assertSame(failure, failingParent.v().getCause());
    }
}
