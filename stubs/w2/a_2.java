package w2;

/**
 * Stand-in for the language runtime's exception helpers.
 */
public final class a_2 {
    public static void a(Throwable first, Throwable second) {
        // Giving the same throwable twice throws IllegalArgumentException here; the language
        // runtime's helper skips it.
        first.addSuppressed(second);
    }
}
