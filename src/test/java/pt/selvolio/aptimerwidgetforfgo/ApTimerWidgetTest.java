/*
 * Tests the ApTimerWidget provider through a widget created on the shadow AppWidgetManager,
 * reading the rendered views back by id. configure saves preferences as the configuration screen
 * does and calls updateWidget. startedMinutesAgo writes a WidgetState whose timer began some
 * minutes earlier, with matching non-editing preferences. The tests follow one widget from
 * placement through first configuration, edits, regular ticks, resizing, theme and deletion. They
 * also cover the periodic update job and configuration changes.
 */
package pt.selvolio.aptimerwidgetforfgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ApTimerWidgetTest {
    /**
     * Milliseconds per minute, used to shift timestamps the same way WidgetState counts intervals.
     */
    static final long MINUTE = 60_000L;
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);
    private final ShadowAppWidgetManager shadowManager = shadowOf(manager);
    private final int id = shadowManager.createWidget(ApTimerWidget.class, R.layout.aptimerwidget);

    private TextView view(int viewId) {
        return shadowManager.getViewFor(id).findViewById(viewId);
    }

    /** Saves the prefs and updates the widget, as the configuration screen does. */
    private void configure(int current, boolean editing, boolean light) {
        // Max is always 140, the label Quartz and 5 minutes per point; only current AP, editing
        // and theme vary.
        ApTimerWidgetConfigureActivity.saveWidgetPrefs(context, id, 140, current, editing, "Quartz", 5, light);
        ApTimerWidget.updateWidget(context, manager, id);
    }

    /** Saves a state of the widget whose timer started the given minutes ago. */
    static WidgetState startedMinutesAgo(int id, int current, int minutes) {
        // Both timestamps move back, so update sees the minutes as passed and the 5-minute recent
        // window counts from the earlier start; e.g. 12 minutes at 5 per point regains 2.
        WidgetState state = new WidgetState(current, 140, 5);
        state.start();
        state.startTime -= minutes * MINUTE;
        state.countedUntil -= minutes * MINUTE;
        WidgetStateStore.save(id, state, RuntimeEnvironment.getApplication());
        // Prefs match the state and are not editing, so updateWidget counts on from this state
        // instead of restarting, as regularTickAddsRegainedApUpToMax shows.
        ApTimerWidgetConfigureActivity.saveWidgetPrefs(RuntimeEnvironment.getApplication(), id, 140, current, false, "", 5, false);
        return state;
    }

    private String fullAt(long time) {
        // The expected widget text, in the default locale's short time format, so it matches only
        // to the minute.
        return "Full at " + DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(time));
    }

    @Test
    public void placedWidgetIsNotConfiguredAndGetsItsClickIntents() {
        // A placed but never configured widget shows 0 / 0.
        assertEquals("0 / 0", "" + view(R.id.widget_currentAp).getText() + view(R.id.widget_separator).getText()
                + view(R.id.widget_maxApShow).getText());
        // load gives a saved but unstarted state, so placing the widget already writes one.
        assertFalse(WidgetStateStore.load(id, context).isStarted());

        // Tapping the layout opens the configure activity for this id; the update button
        // broadcasts ACTION_APPWIDGET_UPDATE with this id first in its array.
        shadowManager.getViewFor(id).findViewById(R.id.widgetlayoutarea).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(ApTimerWidgetConfigureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        view(R.id.widget_updateButton).performClick();
        Intent update = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
    }

    @Test
    public void firstConfigurationStartsTheTimer() {
        configure(10, false, false);
        WidgetState state = WidgetStateStore.load(id, context);
        assertTrue(state.isStarted());
        assertEquals("10", view(R.id.widget_currentAp).getText());
        assertEquals("140", view(R.id.widget_maxApShow).getText());
        assertEquals("Quartz", view(R.id.widget_label).getText());
        // Right after start, countedUntil equals startTime, so full time is start plus 130 missing
        // points times 5 minutes.
        assertEquals(fullAt(state.getStartTime() + 130 * 5 * MINUTE), view(R.id.widget_fullTime).getText());
    }

    @Test
    public void editKeepsARecentTimerWithTheSameValuesAndRestartsOtherwise() {
        // Two minutes old, so still recent, and editing with the same current AP keeps the
        // original start time.
        long recentStart = startedMinutesAgo(id, 10, 2).getStartTime();
        configure(10, true, false);
        assertEquals(recentStart, WidgetStateStore.load(id, context).getStartTime());

        // A different current AP restarts the timer, shows the new value and clears the editing
        // flag.
        configure(20, true, false);
        assertTrue(WidgetStateStore.load(id, context).getStartTime() > recentStart);
        assertEquals("20", view(R.id.widget_currentAp).getText());
        assertFalse(ApTimerWidgetConfigureActivity.isEditing(context, id));

        // Six minutes is past the 5-minute window, so even unchanged values restart the timer.
        long oldStart = startedMinutesAgo(id, 10, 6).getStartTime();
        configure(10, true, false);
        assertTrue(WidgetStateStore.load(id, context).getStartTime() > oldStart);
    }

    @Test
    public void regularTickAddsRegainedApUpToMax() {
        WidgetState state = startedMinutesAgo(id, 10, 12);
        ApTimerWidget.updateWidget(context, manager, id);
        assertEquals("12", view(R.id.widget_currentAp).getText());
        assertEquals(12, (int) ApTimerWidgetConfigureActivity.getCurrentAp(context, id));
        // state is the object saved before the update, so its countedUntil is 12 minutes back; the
        // update moves it 2 intervals on and 128 points remain, hence (2 + 128) * 5 minutes.
        assertEquals(fullAt(state.countedUntil + (2 + 128) * 5 * MINUTE), view(R.id.widget_fullTime).getText());

        // 600 minutes regain 120 points, but 130 + 120 is capped at 140.
        startedMinutesAgo(id, 130, 600);
        ApTimerWidget.updateWidget(context, manager, id);
        assertEquals("140", view(R.id.widget_currentAp).getText());

        // A state already above max keeps its value through update instead of being cut to max.
        WidgetState aboveMax = new WidgetState(150, 140, 5);
        aboveMax.countedUntil -= 60 * MINUTE;
        aboveMax.update();
        assertEquals(150, aboveMax.getCurrentAp());
    }

    @Test
    public void resizeKeepsTheTextsAndShowsUpdateButtonOnlyAboveTwoCells() {
        // The shadow rebuilds views on every update, so texts survive a resize only if the
        // provider sends them again.
        shadowManager.setAlwaysRecreateViewsDuringUpdate(true);
        configure(10, false, false);
        Bundle options = new Bundle();
        // 180 dp is 3 cells by WidgetUtils.toCells, so the update button shows; 110 dp below is 2
        // cells, so it hides.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 180);
        manager.updateAppWidgetOptions(id, options);
        assertEquals(View.VISIBLE, view(R.id.widget_updateButton).getVisibility());
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110);
        manager.updateAppWidgetOptions(id, options);
        assertEquals(View.GONE, view(R.id.widget_updateButton).getVisibility());
        assertEquals("10", view(R.id.widget_currentAp).getText());
        assertEquals("Quartz", view(R.id.widget_label).getText());
    }

    @Test
    public void lightThemeUsesTheLightLayout() {
        configure(10, false, true);
        // The light layout's text colour, black with alpha 0xDE.
        assertEquals(0xDE000000, view(R.id.widget_currentAp).getCurrentTextColor());
    }

    @Test
    public void deleteRemovesPrefsAndState() {
        configure(10, false, true);
        // Deletion goes through onReceive with the system's broadcast, as a launcher removal
        // would.
        shadowManager.getAppWidgetProviderFor(id).onReceive(context,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertNull(WidgetStateStore.load(id, context));
        // This whole prefs file must be empty, so deletion removes every key that configure stored
        // for the widget.
        assertTrue(context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void updateJobIsScheduledByTheFirstWidgetAndCancelledByTheLast() {
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        ApTimerWidget provider = (ApTimerWidget) shadowManager.getAppWidgetProviderFor(id);
        // Job id 50 is checked directly: DISABLED cancels it, ENABLED schedules UpdateWidgetJob,
        // and after another DISABLED an onUpdate schedules it again as periodic.
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(jobScheduler.getPendingJob(50));
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertEquals(UpdateWidgetJob.class.getName(), jobScheduler.getPendingJob(50).getService().getClassName());
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        provider.onUpdate(context, manager, new int[]{id});
        assertTrue(jobScheduler.getPendingJob(50).isPeriodic());
    }

    @Test
    public void configurationChangeUpdatesAllWidgets() {
        startedMinutesAgo(id, 10, 12);
        // The change goes to the application; idling the main looper lets any posted update run
        // before the view is read.
        context.onConfigurationChanged(new Configuration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", view(R.id.widget_currentAp).getText());
    }
}
