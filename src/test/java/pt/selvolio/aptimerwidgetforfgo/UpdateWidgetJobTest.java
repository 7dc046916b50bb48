/*
 * Calls UpdateWidgetJob's onStartJob directly with null parameters, once with two started widgets
 * and once with none, and checks the rendered AP or the log.
 */
package pt.selvolio.aptimerwidgetforfgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetJobTest {

    @Test
    public void updatesEveryWidget() {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int[] ids = manager.createWidgets(ApTimerWidget.class, R.layout.aptimerwidget, 2);
        for (int id : ids) {
            ApTimerWidgetTest.startedMinutesAgo(id, 10, 12);
        }
        // false means the job ended within the call; both widgets must then show 10 AP plus 12 / 5
        // = 2 regained.
        assertFalse(Robolectric.setupService(UpdateWidgetJob.class).onStartJob(null));
        for (int id : ids) {
            assertEquals("12", ((TextView) manager.getViewFor(id).findViewById(R.id.widget_currentAp)).getText());
        }
    }

    @Test
    public void withNoWidgetOnlyLogs() {
        Robolectric.setupService(UpdateWidgetJob.class).onStartJob(null);
        // With no widget ids the job only logs, and this message must be the first under
        // FGOAPTIMER.
        assertEquals("Alarm has no appWidgetIds!", ShadowLog.getLogsForTag("FGOAPTIMER").get(0).msg);
    }
}
