/*
 * Job type u0_2 that receives a g1_2 job through t.
 */
package o3;

public interface l_2 extends u0_2 {
    void t(g1_2 job);
}
