package y2;

/**
 * Stand-in for the language runtime's base of context elements: it holds the element's key.
 */
public abstract class a_2 implements f_2.b_2 {
    private final f_2.c_2<?> key;

    public a_2(f_2.c_2<?> key) {
        this.key = key;
    }

    @Override
    public f_2.c_2<?> getKey() {
        return key;
    }
}
