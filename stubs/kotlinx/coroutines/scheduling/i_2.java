package kotlinx.coroutines.scheduling;

/**
 * Stand-in for the coroutine core's task context: a() runs after each task.
 */
public interface i_2 {
    void a();
}
