package o3;

/**
 * Stand-in for the coroutine core's debug strings.
 */
public final class y_2 {
    public static String a(Object value) {
        return value.getClass().getSimpleName();
    }

    public static String b(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
