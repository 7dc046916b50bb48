/*
 * Context element interface keyed by the singleton u0_2.b_2.f, exposed as d. It offers
 * cancellation, a boolean query d() and handler registration z. Nested a_2 holds static helpers
 * that forward fold, get and minusKey to y2.f_2.b_2.a_2 and fill default arguments for z.
 */
package o3;

import java.util.concurrent.CancellationException;

public interface u0_2 extends y2.f_2.b_2 {
    u0_2.b_2 d = u0_2.b_2.f;

    void A(CancellationException cause);

    CancellationException v();

    boolean d();

    h0_2 z(boolean onCancelling, boolean immediately, g3.l_2<? super Throwable, w2.o_2> handler);

    final class a_2 {
        public static <R> R a(u0_2 job, R initial, g3.p_2<? super R, ? super y2.f_2.b_2, ? extends R> operation) {
            return y2.f_2.b_2.a_2.a(job, initial, operation);
        }

        public static <E extends y2.f_2.b_2> E b(u0_2 job, y2.f_2.c_2<E> key) {
            return y2.f_2.b_2.a_2.b(job, key);
        }

        /**
         * Default-argument bridge. A non-null marker throws. Mask bit 1 forces onCancelling to
         * false and bit 2 forces immediately to true. For example, mask 3 always calls z(false,
         * true, handler) whatever flags were passed.
         */
        public static h0_2 c(u0_2 job, boolean onCancelling, boolean immediately, g3.l_2 handler, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
            }
            if ((mask & 1) != 0) {
                onCancelling = false;
            }
            if ((mask & 2) != 0) {
                immediately = true;
            }
            return job.z(onCancelling, immediately, handler);
        }

        public static y2.f_2 d(u0_2 job, y2.f_2.c_2<?> key) {
            return y2.f_2.b_2.a_2.c(job, key);
        }
    }

    final class b_2 implements y2.f_2.c_2<u0_2> {
        /**
         * Single shared key instance with a private constructor, so every lookup by d uses the
         * same object.
         */
        static final u0_2.b_2 f = new u0_2.b_2();

        private b_2() {
        }
    }
}
