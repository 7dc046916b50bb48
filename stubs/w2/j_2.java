package w2;

/**
 * Stand-in for the language runtime's failed result, made by a.
 */
public final class j_2 {
    final Throwable exception;

    private j_2(Throwable exception) {
        this.exception = exception;
    }

    public static Object a(Throwable exception) {
        return new j_2(exception);
    }
}
