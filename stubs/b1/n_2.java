package b1;

import android.content.Context;

/**
 * Stand-in for the ads service's entry point: initialising reaches no network and reports its
 * status to the listener at once.
 */
public final class n_2 {

    public interface a_2 {
        void a(h1.b_2 status);
    }

    public static void a(Context context, a_2 listener) {
        listener.a(new h1.b_2());
    }
}
