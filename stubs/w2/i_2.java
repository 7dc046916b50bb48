package w2;

/**
 * Stand-in for the language runtime's result: a success is the value itself, a failure is made by
 * j_2.a.
 */
public final class i_2 {
    public static Object a(Object value) {
        return value;
    }

    /**
     * The failure's throwable, or null for a success.
     */
    public static Throwable b(Object result) {
        return result instanceof j_2 ? ((j_2) result).exception : null;
    }
}
