package o3;

/**
 * Stand-in for the coroutine core's exception handling: the contexts here hold no handler, so an
 * exception goes to the current thread's uncaught-exception handler.
 */
public final class w_2 {
    /**
     * The context is ignored; the coroutine core first tries the context's handler.
     */
    public static void a(y2.f_2 context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
