package o3;

/**
 * Stand-in for the coroutine core's failed state: the throwable a.
 */
public class n_2 {
    public final Throwable a;

    public n_2(Throwable a) {
        this.a = a;
    }
}
