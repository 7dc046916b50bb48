/*
 * Runs as a Robolectric test that asserts nothing and only prints, so it serves as a runnable
 * entry point. The configure activity's class is read from the provider's meta-data XML rather
 * than named, so changing that attribute changes which activity opens.
 */
package pt.selvolio.aptimerwidgetforfgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: plays the home screen's part. Places a widget, which the provider receives as the
 * enabled and update broadcasts, opens the configure activity that the provider info names for
 * its id, and prints what the screen and the widget show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));
        int id = manager.createWidget(ApTimerWidget.class, R.layout.aptimerwidget);

        PackageManager packageManager = context.getPackageManager();
        XmlResourceParser info = packageManager.getReceiverInfo(new ComponentName(context, ApTimerWidget.class),
                PackageManager.GET_META_DATA).loadXmlMetaData(packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips events before the first start tag, the provider element whose attributes are read
        // next.
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        // The attribute must hold the full class name, since it feeds both the intent's component
        // and Class.forName.
        String configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        Intent intent = new Intent().setClassName(context, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup runs create, start, post-create, resume and visible, so the decor view holds the
        // filled-in screen.
        View screen = Robolectric.buildActivity(Class.forName(configure).asSubclass(Activity.class), intent)
                .setup().get().getWindow().getDecorView();

        System.out.println("Configuration screen of widget " + id + ": max AP " + text(screen, R.id.widget_config_maxAP)
                + ", current AP " + text(screen, R.id.widget_config_currentAP)
                + ", label '" + text(screen, R.id.widget_config_label)
                + "', minutes per AP " + text(screen, R.id.widget_config_timeInterval));
        // Read after the activity is set up, so it shows whatever the provider rendered by then.
        View widget = manager.getViewFor(id);
        System.out.println("Widget: " + text(widget, R.id.widget_currentAp) + text(widget, R.id.widget_separator)
                + text(widget, R.id.widget_maxApShow) + ", " + text(widget, R.id.widget_fullTime)
                + ", label '" + text(widget, R.id.widget_label) + "'");
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no such
     * id exists under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
