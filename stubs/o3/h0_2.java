package o3;

/**
 * Stand-in for the coroutine core's disposable handle, returned by u0_2.z.
 */
public interface h0_2 {
}
