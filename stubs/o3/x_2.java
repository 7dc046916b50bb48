package o3;

/**
 * Stand-in for the coroutine core's internal error.
 */
public final class x_2 extends Error {
    public x_2(String message, Throwable cause) {
        super(message, cause);
    }
}
