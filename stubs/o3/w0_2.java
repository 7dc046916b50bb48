package o3;

/**
 * Stand-in for the coroutine core's cancelling completion node: a handler that the job i calls
 * with the cause when it is cancelled.
 */
@SuppressWarnings("rawtypes")
public abstract class w0_2 implements g3.l_2 {
    public a1_2 i;

    public abstract void s(Throwable cause);

    public a1_2 t() {
        return i;
    }
}
