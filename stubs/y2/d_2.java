package y2;

/**
 * Stand-in for the language runtime's continuation: b resumes it with a result made by w2.i_2.
 */
public interface d_2<T> {
    f_2 getContext();

    void b(Object result);
}
