package o3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Stand-in for the coroutine core's job: active until cancelled. Cancelling completes it at once
 * and calls its handlers with the cause; a child attached with m is a handler that cancels the
 * child, and a child's failure cancels this job.
 */
public class a1_2 implements g1_2, l_2 {
    private final List<g3.l_2<? super Throwable, w2.o_2>> handlers = new ArrayList<>();
    private CancellationException cause;

    /**
     * Attaches child, so that cancelling this job cancels it.
     */
    @SuppressWarnings("unchecked")
    public j_2 m(l_2 child) {
        k_2 node = new k_2();
        node.j = child;
        node.i = this;
        z(true, true, node);
        return node;
    }

    @Override
    public void A(CancellationException cause) {
        List<g3.l_2<? super Throwable, w2.o_2>> toCall;
        synchronized (this) {
            if (this.cause != null) {
                return;
            }
            this.cause = cause != null ? cause : new CancellationException("Job was cancelled");
            toCall = new ArrayList<>(handlers);
            handlers.clear();
        }
        // A handler that throws ends this loop and its exception leaves A, unlike the coroutine
        // core, which catches each handler's exception, runs the remaining handlers and reports it
        // afterwards.
        for (g3.l_2<? super Throwable, w2.o_2> handler : toCall) {
            handler.c(this.cause);
        }
    }

    @Override
    public synchronized CancellationException v() {
        if (cause == null) {
            throw new IllegalStateException("Job is still active");
        }
        return cause;
    }

    @Override
    public synchronized boolean d() {
        return cause == null;
    }

    /**
     * Cancelling is this job's only completion, so handlers run then whatever onCancelling says;
     * on a job already cancelled the handler runs now if immediately is set.
     */
    @Override
    public h0_2 z(boolean onCancelling, boolean immediately, g3.l_2<? super Throwable, w2.o_2> handler) {
        boolean cancelled;
        synchronized (this) {
            cancelled = cause != null;
            if (!cancelled) {
                handlers.add(handler);
            }
        }
        if (cancelled && immediately) {
            handler.c(cause);
        }
        return new h0_2() {
        };
    }

    @Override
    public CancellationException u() {
        return v();
    }

    @Override
    public void t(g1_2 parent) {
        A(parent.u());
    }

    /**
     * A child's failure cancels this job; a child's own cancellation does not.
     */
    public boolean o(Throwable cause) {
        if (!(cause instanceof CancellationException)) {
            CancellationException failure = new CancellationException("A child failed");
            failure.initCause(cause);
            A(failure);
        }
        return true;
    }

    @Override
    public y2.f_2.c_2<?> getKey() {
        return u0_2.d;
    }

    @Override
    public <E extends y2.f_2.b_2> E get(y2.f_2.c_2<E> key) {
        return u0_2.a_2.b(this, key);
    }

    @Override
    public y2.f_2 minusKey(y2.f_2.c_2<?> key) {
        return u0_2.a_2.d(this, key);
    }
}
