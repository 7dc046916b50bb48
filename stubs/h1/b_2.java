package h1;

/**
 * Stand-in for the ads service's initialisation status.
 */
public class b_2 {
}
