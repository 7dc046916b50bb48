package kotlinx.coroutines.scheduling;

/**
 * Stand-in for the coroutine core's task: a Runnable with its task context g, by default one with
 * nothing to do after the task.
 */
public abstract class h_2 implements Runnable {
    public i_2 g = () -> {
    };
}
