package h3;

/**
 * Stand-in for the language runtime's marker of calls with default arguments.
 */
public final class e_2 {
    private e_2() {
    }
}
