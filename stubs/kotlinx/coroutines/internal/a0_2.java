package kotlinx.coroutines.internal;

/**
 * Stand-in for the coroutine core's thread-context handling. The contexts here carry no
 * thread-context elements, so installing a state changes nothing and gives back the no-elements
 * marker a_5, and restoring has nothing to undo.
 */
public final class a0_2 {
    public static final Object a_5 = new Object();

    public static Object c(y2.f_2 context, Object state) {
        return a_5;
    }

    public static void a(y2.f_2 context, Object oldState) {
    }
}
