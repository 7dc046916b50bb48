/*
 * Job type u0_2 that also returns a CancellationException from u().
 */
package o3;

import java.util.concurrent.CancellationException;

public interface g1_2 extends u0_2 {
    CancellationException u();
}
