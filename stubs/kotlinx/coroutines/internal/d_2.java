package kotlinx.coroutines.internal;

/**
 * Stand-in for the coroutine core's dispatched continuation: resuming it keeps the result as its
 * state and dispatches itself, a task, through the dispatcher (or runs at once where the
 * dispatcher needs no dispatch); the task then resumes the continuation j. Resumes are
 * cancellable (mode 1).
 */
public final class d_2<T> extends o3.e0_2<T> implements y2.d_2<T> {
    public final o3.t_2 i;
    public final y2.d_2<? super T> j;
    public final Object l = a0_2.a_5;
    private Object state;

    public d_2(o3.t_2 dispatcher, y2.d_2<? super T> continuation) {
        super(1);
        i = dispatcher;
        j = continuation;
    }

    @Override
    public y2.f_2 getContext() {
        return j.getContext();
    }

    @Override
    public void b(Object result) {
        Throwable exception = w2.i_2.b(result);
        state = exception != null ? new o3.n_2(exception) : result;
        y2.f_2 context = getContext();
        // Where no dispatch is needed this runs the task at once, while the coroutine core routes
        // such resumes through the thread's event loop, which may queue them.
        if (i.M(context)) {
            i.L(context, this);
        } else {
            run();
        }
    }

    @Override
    public y2.d_2<T> d() {
        return this;
    }

    @Override
    public Object h() {
        Object taken = state;
        state = null;
        return taken;
    }

    /**
     * Nothing is kept for reuse, so releasing has nothing to free.
     */
    public void l() {
    }
}
