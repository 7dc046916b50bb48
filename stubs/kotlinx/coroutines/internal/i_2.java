package kotlinx.coroutines.internal;

/**
 * Stand-in for the coroutine core's parallelism check.
 */
public final class i_2 {
    public static void a(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("parallelism must be at least 1, not " + parallelism);
        }
    }
}
