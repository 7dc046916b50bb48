/*
 * Home-screen widget provider that shows, per widget id, a current and maximum AP count, a full-at
 * time and a label. Settings come from the configure activity's shared preferences, while running
 * progress is a WidgetState loaded and saved through WidgetStateStore. updateWidget reconciles the
 * two, binds the views and attaches click intents. onEnabled and onUpdate schedule a periodic
 * UpdateWidgetJob that calls updateWidget for every widget. onDisabled cancels all scheduled jobs,
 * and onDeleted removes both stores for each removed id.
 */
package pt.selvolio.aptimerwidgetforfgo;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DateFormat;

/**
 * Implementation of App Widget functionality.
 */
public class ApTimerWidget extends AppWidgetProvider {

    /**
     * Scheduling again with the same job id replaces the existing job instead of adding a second
     * one.
     */
    static final int UPDATE_JOB_ID = 50;

    /**
     * The reported minimum width is converted to cells by WidgetUtils.toCells. The update button
     * shows only above 2 cells: 3 cells makes it visible, 2 hides it.
     */
    private static void setUpdateButtonVisibility(Bundle bundle, RemoteViews views) {
        int widthCells = WidgetUtils.toCells(bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        views.setViewVisibility(R.id.widget_updateButton,
                widthCells > 2 ? View.VISIBLE : View.GONE);
    }

    private void scheduleUpdateJob(Context context) {
        JobScheduler jobscheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        JobInfo job = new JobInfo.Builder(
                UPDATE_JOB_ID,
                new ComponentName(context, UpdateWidgetJob.class)
        )
                // Run the job once every 5 minutes
                .setPeriodic(5 * 60 * 1000)
                .build();


        jobscheduler.schedule(job);
    }

    /**
     * Static so the provider, the configure activity and UpdateWidgetJob all share one path. It
     * reads the six preference values for the id, then picks one of three branches: edited from
     * the config screen, never started, or a regular tick. Finally it pushes the views to the
     * manager.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
        Boolean lightTheme = ApTimerWidgetConfigureActivity.isLightTheme(context, appWidgetId);
        Boolean wasEdited = ApTimerWidgetConfigureActivity.isEditing(context, appWidgetId);
        int maxAp = ApTimerWidgetConfigureActivity.getMaxAp(context, appWidgetId);
        int currentAp = ApTimerWidgetConfigureActivity.getCurrentAp(context, appWidgetId);
        int minuteInterval = ApTimerWidgetConfigureActivity.getInterval(context, appWidgetId);
        String label = ApTimerWidgetConfigureActivity.getLabel(context, appWidgetId);

        RemoteViews views = new RemoteViews(context.getPackageName(),
                lightTheme ? R.layout.aptimerwidget_light : R.layout.aptimerwidget);
        // Null when nothing has been saved for this id yet.
        WidgetState widgetState = WidgetStateStore.load(appWidgetId, context);
        Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
        setUpdateButtonVisibility(bundle, views);

        //First time this is called, it is empty
        if (widgetState == null) {
            Log.d("FGOAPTIMER", "Generating new Widget");
            // Placeholder state that is not started. Without an edit flag it falls into the
            // never-started branch below.
            widgetState = new WidgetState(0, 0, 5);
        }
        // The edit flag is stored by the configure activity when it was opened on a started
        // widget. If the stored state is recent and all three numbers match, the running count is
        // kept. Otherwise a fresh state is started with the new values and saved.
        if (wasEdited) {
            if (WidgetStateStore.isRecent(widgetState)
                    && currentAp == widgetState.getCurrentAp()
                    && maxAp == widgetState.getMaxAp()
                    && minuteInterval == widgetState.getInterval()) {
                Log.d("FGOAPTIMER", "Widget edited less than 5 minutes ago!");
            } else {
                widgetState = new WidgetState(currentAp, maxAp, minuteInterval);
                widgetState.start();
                WidgetStateStore.save(appWidgetId, widgetState, context);
            }
            // Writes the edit flag back as false, so later updates take the regular branch instead
            // of this comparison.
            ApTimerWidgetConfigureActivity.saveWidgetPrefs(context, appWidgetId,
                    widgetState.getMaxAp(), widgetState.getCurrentAp(), false, label, minuteInterval, lightTheme);
            bindWidgetViews(views, widgetState, label, context);
        } else {
            //Widget is not being edited. We need to update it
            if (!widgetState.isStarted()) {
                //Widget just was created or is not configured yet
                WidgetState newWidgetState = new WidgetState(currentAp, maxAp, minuteInterval);
                // Either value being zero counts as unconfigured, so a configuration with 0
                // current AP also leaves the state unstarted. The unstarted state is saved, and
                // the next update enters this branch again.
                if (currentAp == 0 || maxAp == 0) {
                    Log.d("FGOAPTIMER", "Widget was born, not configured yet");
                } else {
                    //Widget was just configured
                    Log.d("FGOAPTIMER", "Widget was Configured");
                    newWidgetState.start();
                }
                bindWidgetViews(views, newWidgetState, label, context);
                WidgetStateStore.save(appWidgetId, newWidgetState, context);
            } else {
                Log.d("FGOAPTIMER", "Regular update");
                // update() advances the stored state. The new AP is copied to preferences so the
                // config screen opens with the current count.
                widgetState.update();
                ApTimerWidgetConfigureActivity.saveWidgetPrefs(context, appWidgetId,
                        widgetState.getMaxAp(), widgetState.getCurrentAp(), false, label, minuteInterval, lightTheme);
                bindWidgetViews(views, widgetState, label, context);
            }
        }

        // Rebuild the widget to update	with the received appWidgetId
        Intent updateIntent = new Intent(context, ApTimerWidget.class);
        // Tapping the update button broadcasts ACTION_APPWIDGET_UPDATE for this id only, which
        // arrives in onUpdate. Using the widget id as request code keeps each widget's pending
        // intents separate.
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
                updateIntent, PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(R.id.widget_updateButton, updatePendingIntent);
        Intent configIntent = new Intent(context, ApTimerWidgetConfigureActivity.class);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId,
                configIntent, PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(R.id.widgetlayoutarea, configPendingIntent);
        configIntent.setAction("ConfigureWidget" + appWidgetId);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The full-at time is formatted with the default locale's short time style and inserted into
     * the R.string.fullAt template.
     */
    private static void bindWidgetViews(RemoteViews views, WidgetState state, String label,
                                        Context context) {
        String fullTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(state.getFullTime());
        fullTime = String.format(context.getString(R.string.fullAt), fullTime);
        String maxAp = Integer.toString(state.getMaxAp());
        String currentAp = Integer.toString(state.getCurrentAp());
        views.setTextViewText(R.id.widget_maxApShow, maxAp);
        views.setTextViewText(R.id.widget_currentAp, currentAp);
        views.setTextViewText(R.id.widget_fullTime, fullTime);
        views.setTextViewText(R.id.widget_label, label);
        views.setTextViewText(R.id.widget_separator, " / ");
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // A full update with every view bound; the manager already holds newOptions.
        updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d("FGOAPTIMER", "Widget onDeleted");
        // Both the preference keys and the WidgetState for each removed id are dropped, so a
        // reused id starts from defaults.
        for (int appWidgetId : appWidgetIds) {
            // When the user deletes the widget, delete the preference associated with it.
            ApTimerWidgetConfigureActivity.deleteWidgetPrefs(context, appWidgetId);
            WidgetStateStore.delete(appWidgetId, context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d("FGOAPTIMER", "Widget onDisabled");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Called once the last instance is removed. cancelAll removes every job of this app, not
        // only UPDATE_JOB_ID.
        jobScheduler.cancelAll();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("FGOAPTIMER", "Widget onEnabled");
        // Runs when the first instance is added. onUpdate also schedules the job if it is missing.
        scheduleUpdateJob(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("FGOAPTIMER", "Widget onUpdate");
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        // Skips rescheduling when the job already exists, so a manual update does not replace it.
        if (!WidgetUtils.isUpdateJobScheduled(context)) {
            scheduleUpdateJob(context);
        }
    }
}
