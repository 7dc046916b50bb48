package o3;

/**
 * Stand-in for the coroutine core's undispatched completion: l0() tells whether the thread context
 * is to be restored.
 */
public interface k1_2 {
    boolean l0();
}
