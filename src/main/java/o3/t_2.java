/*
 * Abstract context element stored under key y2.e_2.e. Subclasses implement L to run a block in a
 * context. M tells callers whether that is needed and returns true unless overridden. K wraps a
 * continuation in a kotlinx.coroutines.internal.d_2 bound to this instance, and q later calls l()
 * on such a wrapper. N validates a parallelism count and returns a kotlinx.coroutines.internal.h_2
 * over this instance.
 */
package o3;

public abstract class t_2 extends y2.a_2 implements y2.e_2 {

    public static final t_2.a_2 f = new t_2.a_2(null);

    public abstract void L(y2.f_2 context, Runnable block);

    public boolean M(y2.f_2 context) {
        return true;
    }

    public static final class a_2 extends y2.b_2<y2.e_2, t_2> {
        private a_2() {
            // The key converts a context element to t_2 only when it is an instance of t_2; any
            // other element maps to null.
            super(y2.e_2.e, element -> element instanceof t_2 ? (t_2) element : null);
        }

        public a_2(h3.e_2 marker) {
            this();
        }
    }

    public t_2() {
        super(y2.e_2.e);
    }

    @Override
    public <E extends y2.f_2.b_2> E get(y2.f_2.c_2<E> key) {
        return y2.e_2.a_2.a(this, key);
    }

    public t_2 N(int parallelism) {
        kotlinx.coroutines.internal.i_2.a(parallelism);
        return new kotlinx.coroutines.internal.h_2(this, parallelism);
    }

    @Override
    public final <T> y2.d_2<T> K(y2.d_2<? super T> continuation) {
        return new kotlinx.coroutines.internal.d_2<>(this, continuation);
    }

    /**
     * The cast assumes the continuation came from K. Any other continuation throws
     * ClassCastException.
     */
    @Override
    public final void q(y2.d_2<?> continuation) {
        ((kotlinx.coroutines.internal.d_2) continuation).l();
    }

    @Override
    public y2.f_2 minusKey(y2.f_2.c_2<?> key) {
        return y2.e_2.a_2.b(this, key);
    }

    @Override
    public String toString() {
        return y_2.a(this) + '@' + y_2.b(this);
    }
}
