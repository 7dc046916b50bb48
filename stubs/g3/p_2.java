package g3;

/**
 * Stand-in for the language runtime's two-argument function.
 */
public interface p_2<P1, P2, R> {
    R c(P1 p1, P2 p2);
}
