/*
 * Handler holding an l_2 in j. When invoked with a cause, it passes the job from t() to j.t, and e
 * forwards a cause to t().o.
 */
package o3;

public final class k_2 extends w0_2 implements j_2 {

    public l_2 j;

    @Override
    public Object c(Object cause) {
        s((Throwable) cause);
        return w2.o_2.a;
    }

    @Override
    public void s(Throwable cause) {
        this.j.t(t());
    }

    @Override
    public boolean e(Throwable cause) {
        return t().o(cause);
    }
}
