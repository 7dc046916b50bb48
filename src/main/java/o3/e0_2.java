/*
 * Resumes a continuation with a result derived from a state object, inside the continuation's
 * saved context. run gets a kotlinx.coroutines.internal.d_2 from d(), installs its context value,
 * then resumes with one of three results: the job's cancellation cause, the exception e() finds,
 * or the value f() casts. Subclasses supply d() and h(); field h is a mode number tested by
 * f0_2.b. Afterwards the task context's a() runs. Any throwable from the body or from a() goes to
 * g, which reports one combined fatal error through w_2.a.
 */
package o3;

import java.util.concurrent.CancellationException;

public abstract class e0_2<T> extends kotlinx.coroutines.scheduling.h_2 {

    public int h;

    public abstract y2.d_2<T> d();

    /**
     * Hook called with the current state and the job's cancellation cause just before the
     * continuation is resumed with that cause. The default does nothing.
     */
    public void c(Object state, Throwable cause) {
    }

    public abstract Object h();

    public e0_2(int h) {
        this.h = h;
    }

    /**
     * Only an n_2 state counts as a failure, and its field a is returned. Any other state,
     * including null, yields null and is treated as a value.
     */
    public Throwable e(Object state) {
        return state instanceof n_2 ? ((n_2) state).a : null;
    }

    /**
     * Unchecked cast, so the state itself is handed to the continuation as the value.
     */
    public <T> T f(Object state) {
        return (T) state;
    }

    @Override
    public final void run() {
        Object result;
        Object completion;
        kotlinx.coroutines.scheduling.i_2 taskContext = this.g;
        try {
            // If d() returns any other type, the ClassCastException falls to the outer catch and
            // is reported through g as fatal.
            kotlinx.coroutines.internal.d_2 dispatched = (kotlinx.coroutines.internal.d_2) d();
            y2.d_2<T> continuation = dispatched.j;
            Object contextState = dispatched.l;
            y2.f_2 context = continuation.getContext();
            Object oldValue = kotlinx.coroutines.internal.a0_2.c(context, contextState);
            u0_2 job = null;
            // A restorer is only built when c returned something other than the a_5 marker. When
            // it is null, the finally block always restores the old value.
            k1_2 restorer = oldValue != kotlinx.coroutines.internal.a0_2.a_5 ? s_2.c(continuation, context, oldValue) : null;
            try {
                y2.f_2 continuationContext = continuation.getContext();
                Object state = h();
                Throwable exception = e(state);
                // The job is only looked up when the state holds no exception and the mode passes
                // f0_2.b. So a state carrying an exception resumes with that exception even if the
                // job is already cancelled.
                if (exception == null && f0_2.b(this.h)) {
                    job = continuationContext.get(u0_2.d);
                }
                if (job != null && !job.d()) {
                    CancellationException cause = job.v();
                    c(state, cause);
                    result = w2.i_2.a(w2.j_2.a(cause));
                } else if (exception != null) {
                    result = w2.i_2.a(w2.j_2.a(exception));
                } else {
                    result = w2.i_2.a(f(state));
                }
                continuation.b(result);
            } finally {
                // Restores the previous context value unless a restorer exists and its l0()
                // returns false.
                if (restorer == null || restorer.l0()) {
                    kotlinx.coroutines.internal.a0_2.a(context, oldValue);
                }
            }
        } catch (Throwable fatal) {
            // Even after a failure in the body, a() still runs on the task context. Its own
            // failure is captured in completion so that both throwables reach g.
            try {
                taskContext.a();
                completion = w2.i_2.a(w2.o_2.a);
            } catch (Throwable afterTaskError) {
                completion = w2.i_2.a(w2.j_2.a(afterTaskError));
            }
            g(fatal, w2.i_2.b(completion));
            return;
        }
        // The normal path makes the same a() call. When it succeeds, g gets two nulls and returns
        // at once.
        try {
            taskContext.a();
            completion = w2.i_2.a(w2.o_2.a);
        } catch (Throwable afterTaskError) {
            completion = w2.i_2.a(w2.j_2.a(afterTaskError));
        }
        g(null, w2.i_2.b(completion));
    }

    /**
     * Cases: both null returns; one non-null becomes the cause; both non-null are first joined by
     * w2.a_2.a. The body's exception is kept as the cause in preference to the one from a().
     */
    public final void g(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null) {
            return;
        }
        if (exception != null && finallyException != null) {
            w2.a_2.a(exception, finallyException);
        }
        Throwable cause = exception == null ? finallyException : exception;
        String message = "Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        h3.g_2.b(cause);
        x_2 fatalError = new x_2(message, cause);
        // The wrapped error is reported with the context of the continuation returned by d().
        w_2.a(d().getContext(), fatalError);
    }
}
