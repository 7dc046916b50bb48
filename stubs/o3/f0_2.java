package o3;

/**
 * Stand-in for the coroutine core's resume modes: 1 and 2 are cancellable.
 */
public final class f0_2 {
    public static boolean b(int mode) {
        return mode == 1 || mode == 2;
    }
}
