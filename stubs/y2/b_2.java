package y2;

/**
 * Stand-in for the language runtime's key of a family of elements: it finds, under the base key,
 * the elements that the cast accepts.
 */
public abstract class b_2<B extends f_2.b_2, E extends B> implements f_2.c_2<E> {
    private final f_2.c_2<B> baseKey;
    private final g3.l_2<f_2.b_2, E> cast;

    public b_2(f_2.c_2<B> baseKey, g3.l_2<f_2.b_2, E> cast) {
        this.baseKey = baseKey;
        this.cast = cast;
    }

    /**
     * The element as one of this family, or null.
     */
    E find(f_2.b_2 element) {
        f_2.c_2<?> key = element.getKey();
        // Only the direct base key counts; the runtime follows chained base keys.
        return key == this || key == baseKey ? cast.c(element) : null;
    }
}
