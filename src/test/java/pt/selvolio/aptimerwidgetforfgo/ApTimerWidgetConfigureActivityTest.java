/*
 * Drives ApTimerWidgetConfigureActivity under Robolectric for a widget created on the shadow
 * AppWidgetManager, reading views by id and pressing buttons. The controller is built in the field
 * initialiser but set up inside each test. A test can therefore first save a widget state with
 * ApTimerWidgetTest.startedMinutesAgo for the activity to read on create. The tests cover
 * defaults, edit mode, input checks shown as toasts, the AP shortcut buttons, the extra-settings
 * animation and the ad view's lifecycle.
 */
package pt.selvolio.aptimerwidgetforfgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApTimerWidgetConfigureActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
    private final int id = manager.createWidget(ApTimerWidget.class, R.layout.aptimerwidget);
    /**
     * The intent carries the widget id; without it the activity finishes on create, as
     * noWidgetIdFinishesAtOnce shows.
     */
    private ActivityController<ApTimerWidgetConfigureActivity> controller = Robolectric.buildActivity(
            ApTimerWidgetConfigureActivity.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    /**
     * get() returns the activity before any lifecycle step, so views can be read only after
     * controller.setup().
     */
    private Activity activity = controller.get();

    private TextView view(int viewId) {
        return activity.findViewById(viewId);
    }

    /** Fills max, current and interval, then presses the add button. */
    private void save(String max, String current, String interval) {
        view(R.id.widget_config_maxAP).setText(max);
        view(R.id.widget_config_currentAP).setText(current);
        view(R.id.widget_config_timeInterval).setText(interval);
        // The click runs the activity's own input checks, so bad text gives a toast instead of a
        // save.
        view(R.id.widget_config_addButton).performClick();
    }

    @Test
    public void newWidgetShowsDefaults() {
        controller.setup();
        // Max and current start at 0, the interval at 5, and the label empty, which leaves two
        // spaces in the joined text.
        assertEquals("0 0  5", view(R.id.widget_config_maxAP).getText() + " " + view(R.id.widget_config_currentAP).getText()
                + " " + view(R.id.widget_config_label).getText() + " " + view(R.id.widget_config_timeInterval).getText());
        assertFalse(((CompoundButton) view(R.id.switchLightTheme)).isChecked());
        assertTrue(((CompoundButton) view(R.id.switchExtraSettings)).isChecked());
        // oneAP_Button is hidden for a new widget; edit mode below shows fortyAP_Button.
        assertEquals(View.GONE, view(R.id.oneAP_Button).getVisibility());
    }

    @Test
    public void noWidgetIdFinishesAtOnce() {
        // Built with no extras, so create alone makes it finish; destroy releases it.
        controller = Robolectric.buildActivity(ApTimerWidgetConfigureActivity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void startedWidgetOpensInEditModeWithApUpToDate() {
        // 10 AP started 12 minutes ago at 5 minutes per point gives 10 + 12 / 5 = 12 on screen.
        ApTimerWidgetTest.startedMinutesAgo(id, 10, 12);
        controller.setup();
        assertEquals("12", view(R.id.widget_config_currentAP).getText().toString());
        assertEquals("Edit widget", view(R.id.widget_config_addButton).getText());
        assertEquals(View.VISIBLE, view(R.id.fortyAP_Button).getVisibility());
        // Edit mode hides the extra settings and unchecks their switch, the reverse of a new
        // widget.
        assertEquals(View.GONE, activity.findViewById(R.id.extraSettingsLayout).getVisibility());
        assertFalse(((CompoundButton) view(R.id.switchExtraSettings)).isChecked());
    }

    @Test
    public void savingGoodInputUpdatesTheWidgetAndReturnsOk() {
        controller.setup();
        view(R.id.widget_config_label).setText("Quartz");
        save("140", "10", "5");
        // Success returns RESULT_OK with the same widget id and pushes the new text to the widget
        // view the shadow manager renders.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        View widget = manager.getViewFor(id);
        assertEquals("10", ((TextView) widget.findViewById(R.id.widget_currentAp)).getText());
        assertEquals("Quartz", ((TextView) widget.findViewById(R.id.widget_label)).getText());
    }

    @Test
    public void badInputShowsItsToastAndSavesNothing() {
        controller.setup();
        // Rows are max, current, interval and expected toast: non-numeric max, negative current,
        // negative max, then a zero interval.
        String[][] cases = {{"x", "10", "5", "Please fill in every field with a number"},
                {"140", "-1", "5", "Current AP can't be less than 0"}, {"-1", "10", "5", "Max AP can't be less than 0"},
                {"140", "10", "0", "The interval must be at least 1 minute"}};
        for (String[] c : cases) {
            save(c[0], c[1], c[2]);
            // All rows run on the same activity, so each press must leave it usable for the next.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Max AP is still 0 and the result still RESULT_CANCELED, so no bad row was saved.
        assertEquals(0, (int) ApTimerWidgetConfigureActivity.getMaxAp(context, id));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void apButtonsChangeCurrentApClampedAtZero() {
        controller.setup();
        // Rows are starting text, button and expected text: empty counts as 0 so one up gives 1,
        // 45 - 40 = 5, and 5 - 10 clamps at 0.
        Object[][] cases = {{"", R.id.oneAP_Button, "1"}, {"45", R.id.fortyAP_Button, "5"}, {"5", R.id.tenAP_Button, "0"}};
        for (Object[] c : cases) {
            view(R.id.widget_config_currentAP).setText((String) c[0]);
            view((int) c[1]).performClick();
            assertEquals(c[2], view(R.id.widget_config_currentAP).getText().toString());
        }
    }

    @Test
    public void extraSettingsSwitchCollapsesAndExpands() {
        controller.setup();
        View extraSettings = activity.findViewById(R.id.extraSettingsLayout);
        view(R.id.switchExtraSettings).performClick();
        // Collapse hides the view only when its animation ends, so the main looper is advanced 2
        // seconds first; expand sets VISIBLE at once, so no wait follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, extraSettings.getVisibility());
        view(R.id.switchExtraSettings).performClick();
        assertEquals(View.VISIBLE, extraSettings.getVisibility());
    }

    @Test
    public void adViewFollowsTheScreen() {
        controller.setup();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // Pausing must leave the activity finishing; the remaining steps run the lifecycle through
        // to destroy.
        controller.pause();
        assertTrue(activity.isFinishing());
        controller.resume().pause().stop().destroy();
    }
}
