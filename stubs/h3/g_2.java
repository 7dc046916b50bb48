package h3;

/**
 * Stand-in for the language runtime's null checks.
 */
public final class g_2 {
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
