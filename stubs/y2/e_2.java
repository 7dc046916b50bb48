package y2;

/**
 * Stand-in for the language runtime's continuation interceptor: the element under key e that
 * wraps continuations (K) and releases them (q).
 */
public interface e_2 extends f_2.b_2 {
    f_2.c_2<e_2> e = new f_2.c_2<e_2>() {
    };

    <T> d_2<T> K(d_2<? super T> continuation);

    void q(d_2<?> continuation);

    /**
     * Lookups by e, or by a family key whose base key is e.
     */
    final class a_2 {
        @SuppressWarnings("unchecked")
        public static <E extends f_2.b_2> E a(e_2 element, f_2.c_2<E> key) {
            if (key instanceof y2.b_2) {
                return (E) ((y2.b_2<?, ?>) key).find(element);
            }
            return f_2.b_2.a_2.b(element, key);
        }

        public static f_2 b(e_2 element, f_2.c_2<?> key) {
            if (key instanceof y2.b_2) {
                return ((y2.b_2<?, ?>) key).find(element) != null ? f_2.b_2.a_2.EMPTY : element;
            }
            return f_2.b_2.a_2.c(element, key);
        }
    }
}
