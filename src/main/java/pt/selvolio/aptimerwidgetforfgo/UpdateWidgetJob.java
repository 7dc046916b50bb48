/*
 * Periodic job scheduled by ApTimerWidget. It finds every placed widget of that provider and calls
 * updateWidget for each. All the work finishes inside onStartJob, which the platform calls on the
 * app's main thread.
 */
package pt.selvolio.aptimerwidgetforfgo;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.util.Log;

public class UpdateWidgetJob extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        ComponentName thisWidget = new ComponentName(this, ApTimerWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // No widgets only produces a warning, and the loop below then does nothing.
        if (appWidgetIds.length == 0) {
            Log.w("FGOAPTIMER", "Alarm has no appWidgetIds!");
        }
        for (int appWidgetId : appWidgetIds) {
            Log.d("FGOAPTIMER", "Updating from alarm.");
            ApTimerWidget.updateWidget(this, appWidgetManager, appWidgetId);
        }
        // False tells JobScheduler the work is already done, so jobFinished is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means no retry is requested if the system stops the job early.
        return false;
    }
}
