package o3;

/**
 * Stand-in for the coroutine core's context helpers.
 */
public final class s_2 {
    /**
     * The undispatched completion that restores the thread context for the continuation; this core
     * starts no undispatched coroutines, so there is none.
     */
    public static k1_2 c(y2.d_2<?> continuation, y2.f_2 context, Object oldValue) {
        return null;
    }
}
