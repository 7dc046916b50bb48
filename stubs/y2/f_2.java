package y2;

/**
 * Stand-in for the language runtime's coroutine context: here one element, or none.
 */
public interface f_2 {
    <E extends f_2.b_2> E get(f_2.c_2<E> key);

    /**
     * Only get and minusKey are declared here; the runtime's context also declares fold and plus.
     */
    f_2 minusKey(f_2.c_2<?> key);

    /**
     * An element is a context that holds itself under its key.
     */
    interface b_2 extends f_2 {
        f_2.c_2<?> getKey();

        final class a_2 {
            static final f_2 EMPTY = new f_2() {
                @Override
                public <E extends b_2> E get(c_2<E> key) {
                    return null;
                }

                @Override
                public f_2 minusKey(c_2<?> key) {
                    return this;
                }
            };

            public static <R> R a(b_2 element, R initial, g3.p_2<? super R, ? super b_2, ? extends R> operation) {
                return operation.c(initial, element);
            }

            @SuppressWarnings("unchecked")
            public static <E extends b_2> E b(b_2 element, c_2<E> key) {
                return element.getKey() == key ? (E) element : null;
            }

            public static f_2 c(b_2 element, c_2<?> key) {
                return element.getKey() == key ? EMPTY : element;
            }
        }
    }

    interface c_2<E extends f_2.b_2> {
    }
}
