package w2;

/**
 * Stand-in for the language runtime's unit value a.
 */
public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }
}
