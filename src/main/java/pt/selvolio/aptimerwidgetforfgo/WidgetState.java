/*
 * Tracks a widget's AP as a count plus countedUntil, the moment up to which regained points are
 * already folded into that count. start stamps startTime and countedUntil with the same now.
 * update then moves countedUntil forward by whole intervals only, so a partial interval carries
 * over to the next call. getFullTime projects forward from countedUntil. The class is Serializable
 * so WidgetStateStore can write it whole.
 */
package pt.selvolio.aptimerwidgetforfgo;

import java.io.Serializable;
import java.util.Date;

/**
 * AP of one widget: one point comes back every interval of minutes once the timer is started.
 */
class WidgetState implements Serializable {
    private int currentAp;
    private final int maxAp;
    private final int interval;
    /** When the timer was started; 0 while it is not started. */
    long startTime;
    /** The moment up to which regained points are already counted in currentAp. */
    long countedUntil = System.currentTimeMillis();

    WidgetState(int currentAp, int maxAp, int interval) {
        this.currentAp = currentAp;
        this.maxAp = maxAp;
        this.interval = interval;
    }

    void start() {
        startTime = countedUntil = System.currentTimeMillis();
    }

    boolean isStarted() {
        return startTime != 0;
    }

    long getStartTime() {
        return startTime;
    }

    /**
     * Adds one point for each whole interval passed since countedUntil, never going past max.
     */
    void update() {
        long intervalMillis = interval * 60_000L;
        long regained = (System.currentTimeMillis() - countedUntil) / intervalMillis;
        // Advances by whole intervals only, so leftover time stays uncounted: with interval 5 and
        // 12 minutes passed, regained is 2 and countedUntil moves 10 minutes, leaving 2 for later.
        countedUntil += regained * intervalMillis;
        // countedUntil advances even when AP is at or above max, so a full widget banks no regain,
        // and AP already above max is left unchanged.
        if (currentAp < maxAp) {
            currentAp = (int) Math.min(maxAp, currentAp + regained);
        }
    }

    int getCurrentAp() {
        return currentAp;
    }

    int getMaxAp() {
        return maxAp;
    }

    int getInterval() {
        return interval;
    }

    Date getFullTime() {
        // One interval per missing point after countedUntil, e.g. 10 of 140 every 5 minutes gives
        // 130 * 5 = 650 minutes; the max with 0 keeps AP above max from pointing into the past.
        return new Date(countedUntil + Math.max(0, maxAp - currentAp) * interval * 60_000L);
    }
}
