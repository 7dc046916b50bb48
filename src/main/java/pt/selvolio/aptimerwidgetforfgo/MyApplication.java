/*
 * On any configuration change, such as a locale change, ApTimerWidget is sent
 * ACTION_APPWIDGET_UPDATE for all of its current ids, so every widget is rebound. The full-at time
 * then uses the new locale's format.
 */
package pt.selvolio.aptimerwidgetforfgo;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;

public class MyApplication extends Application {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        ComponentName thisWidgetComponentName = new ComponentName(this, ApTimerWidget.class);
        // May be empty. The broadcast is still sent, and onUpdate then only checks the job
        // schedule.
        int[] appWidgetIds = manager.getAppWidgetIds(thisWidgetComponentName);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, ApTimerWidget.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        this.sendBroadcast(intent);
    }
}
