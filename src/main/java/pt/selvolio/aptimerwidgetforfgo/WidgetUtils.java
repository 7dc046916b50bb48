/*
 * Small helpers for the widget: converting a launcher size in dp to cells, animating a view out
 * and back in, and asking JobScheduler whether the periodic update job is pending.
 */
package pt.selvolio.aptimerwidgetforfgo;

import android.app.job.JobScheduler;
import android.content.Context;
import android.view.View;

class WidgetUtils {

    /**
     * The number of home-screen cells that a size in dp spans: n cells take 70 * n - 30 dp.
     */
    static int toCells(int dp) {
        // Inverts 70n - 30 and rounds down: 180 dp gives 210 / 70 = 3 cells, and 110 dp gives 140
        // / 70 = 2.
        return (dp + 30) / 70;
    }

    /**
     * Slides the view by offset while fading it out, then hides it; a duration of 0 hides it at once.
     */
    static void collapse(View view, int durationMs, int offset) {
        if (durationMs == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        // GONE is set only when the animation ends, leaving the view moved and transparent, so a
        // later expand must reset translation and alpha, which expand does.
        view.animate().translationY(offset).alpha(0f).setDuration(durationMs)
                .withEndAction(() -> view.setVisibility(View.GONE));
    }

    static void expand(View view, int durationMs) {
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0f).alpha(1f).setDuration(durationMs);
    }

    static boolean isUpdateJobScheduled(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job counts as scheduled only while the scheduler still holds a pending job with that
        // id.
        return jobScheduler.getPendingJob(ApTimerWidget.UPDATE_JOB_ID) != null;
    }
}
