package g3;

/**
 * Stand-in for the language runtime's one-argument function.
 */
public interface l_2<P, R> {
    R c(P p);
}
