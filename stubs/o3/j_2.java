package o3;

/**
 * Stand-in for the coroutine core's child handle: e hands a child's failure to the parent.
 */
public interface j_2 {
    boolean e(Throwable cause);
}
