/*
 * Configuration screen for one widget id, used both when a widget is placed and when an existing
 * one is tapped. Six per-widget values live in one shared preferences file under keys ending in
 * the id. The static accessors here are what ApTimerWidget reads, with defaults of 0 AP, not
 * editing, empty label, a 5-minute interval and the non-light layout. onCreate fills the form,
 * first advancing a started state so the current AP shows. onClickAddWidget validates, saves,
 * calls ApTimerWidget.updateWidget and returns RESULT_OK. The activity finishes whenever it is
 * paused.
 */
package pt.selvolio.aptimerwidgetforfgo;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * The configuration screen for the {@link ApTimerWidget ApTimerWidget} AppWidget.
 */
public class ApTimerWidgetConfigureActivity extends Activity {

    /**
     * Stays invalid when the launching intent has no widget id, and onCreate then finishes at
     * once.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private EditText maxApField;
    private EditText currentApField;
    private EditText labelField;
    private EditText intervalField;
    /**
     * True only when the stored state was already started. It is saved with the form so
     * updateWidget takes its edit branch.
     */
    private Boolean isEditing = false;
    private ConstraintLayout extraSettingsLayout;
    private SwitchCompat lightThemeSwitch;
    /**
     * Null when onCreate finished early, which onDestroy checks.
     */
    private AdView mAdView;

    /**
     * Removes all six keys for the id. apply writes in the background.
     */
    static void deleteWidgetPrefs(Context context, int id) {
        // Every accessor uses this file name.
        SharedPreferences.Editor settings = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE).edit();
        settings.remove("ApTimerWidgetMAX_" + id);
        settings.remove("ApTimerWidgetCURRENT_" + id);
        settings.remove("ApTimerWidgetEDITING_" + id);
        settings.remove("ApTimerWidgetLABEL_" + id);
        settings.remove("ApTimerWidgetINTERVAL_" + id);
        settings.remove("ApTimerWidgetLIGHT_" + id);
        settings.apply();
    }

    /**
     * Collapses or expands the extra settings through WidgetUtils, depending on the switch's new
     * checked state.
     */
    private void onExtraSettingsToggled(View view) {
        if (!((SwitchCompat) view).isChecked()) {
            WidgetUtils.collapse(extraSettingsLayout, 1000, -400);
        } else {
            WidgetUtils.expand(extraSettingsLayout, 1000);
        }
    }

    /**
     * The ads service's initialisation status is accepted but not acted on.
     */
    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Defaults to 0, which updateWidget treats as not configured.
     */
    static Integer getCurrentAp(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE);
        return prefs.getInt("ApTimerWidgetCURRENT_" + id, 0);
    }

    static Boolean isEditing(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE);
        return prefs.getBoolean("ApTimerWidgetEDITING_" + id, false);
    }

    /**
     * An absent label becomes the empty string, so the widget label view is never given null.
     */
    static String getLabel(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE);
        String label = prefs.getString("ApTimerWidgetLABEL_" + id, null);
        return label != null ? label : "";
    }

    static Boolean isLightTheme(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE);
        return prefs.getBoolean("ApTimerWidgetLIGHT_" + id, false);
    }

    static Integer getMaxAp(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE);
        return prefs.getInt("ApTimerWidgetMAX_" + id, 0);
    }

    static int getInterval(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE);
        // The default of 5 matches the interval of the placeholder WidgetState in updateWidget.
        return prefs.getInt("ApTimerWidgetINTERVAL_" + id, 5);
    }

    /**
     * The Integer and Boolean arguments are auto-unboxed by put calls, so a null argument throws
     * NullPointerException. All six values are written in one apply.
     */
    static void saveWidgetPrefs(Context context, int id, Integer maxAP, Integer currentAP,
                                Boolean isEditing, String label, Integer interval, Boolean isLightTheme) {
        SharedPreferences.Editor settings = context.getSharedPreferences("com.example.aptimerwidgetforfgo.aptimerwidget", Context.MODE_PRIVATE).edit();
        settings.putInt("ApTimerWidgetMAX_" + id, maxAP);
        settings.putInt("ApTimerWidgetCURRENT_" + id, currentAP);
        settings.putBoolean("ApTimerWidgetEDITING_" + id, isEditing);
        settings.putString("ApTimerWidgetLABEL_" + id, label);
        settings.putInt("ApTimerWidgetINTERVAL_" + id, interval);
        settings.putBoolean("ApTimerWidgetLIGHT_" + id, isLightTheme);
        settings.apply();
    }

    /**
     * Adjusts the current AP field by the tapped button's exact text. Unparsable text counts as 0,
     * unknown labels change nothing, and the result is clamped at 0. For example, "25" with "-40"
     * gives -15, which is stored as 0; empty text with "+1" gives 1.
     */
    public void onApClick(View view) {
        Button button = (Button) view;
        // The field is looked up if onCreate has not cached it yet.
        if (currentApField == null) {
            currentApField = findViewById(R.id.widget_config_currentAP);
        }
        int currentAp;
        try {
            currentAp = Integer.parseInt(currentApField.getText().toString());
        } catch (Exception ignored) {
            currentAp = 0;
        }
        switch (button.getText().toString()) {
            case "-40":
                currentAp -= 40;
                break;
            case "-30":
                currentAp -= 30;
                break;
            case "-20":
                currentAp -= 20;
                break;
            case "-10":
                currentAp -= 10;
                break;
            case "+1":
                currentAp++;
                break;
            default:
                break;
        }
        currentAp = currentAp < 0 ? 0 : currentAp;
        currentApField.setText(String.valueOf(currentAp));
    }

    public void onClickAddWidget(View view) {
        // When the button is clicked, store the settings locally
        Context context = ApTimerWidgetConfigureActivity.this;
        int maxAp;
        int currentAp;
        String label;
        int interval;
        boolean isLight;
        // Any number that fails to parse, including an empty field, aborts with a toast and saves
        // nothing. Reading the label cannot fail.
        try {
            maxAp = Integer.parseInt(maxApField.getText().toString());
            currentAp = Integer.parseInt(currentApField.getText().toString());
            label = labelField.getText().toString();
            interval = Integer.parseInt(intervalField.getText().toString());
            isLight = lightThemeSwitch.isChecked();
        } catch (Exception ignored) {
            //Fields have garbage, return
            Toast.makeText(this, getString(R.string.error_fields_config_widget), Toast.LENGTH_SHORT).show();
            return;
        }
        // Zero is accepted for current and max AP, but the interval must be at least 1.
        if (currentAp < 0) {
            Toast.makeText(this, getString(R.string.current_ap_less_zero),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (maxAp < 0) {
            Toast.makeText(this, getString(R.string.max_ap_less_zero),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (interval <= 0) {
            Toast.makeText(this, getString(R.string.minute_interval_zero),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Stores the edit flag with the form, so updateWidget knows this save edits a running
        // widget.
        saveWidgetPrefs(context, widgetId, maxAp, currentAp, isEditing, label, interval, isLight);

        // It is the responsibility of the configuration activity to update the app widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ApTimerWidget.updateWidget(context, appWidgetManager, widgetId);

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.aptimerwidget_configure);
        // A new placement is the default. The check below turns on edit mode.
        isEditing = false;

        maxApField = findViewById(R.id.widget_config_maxAP);
        currentApField = findViewById(R.id.widget_config_currentAP);
        labelField = findViewById(R.id.widget_config_label);
        intervalField = findViewById(R.id.widget_config_timeInterval);
        SwitchCompat extraSettingsSwitch = findViewById(R.id.switchExtraSettings);
        extraSettingsLayout = findViewById(R.id.extraSettingsLayout);
        lightThemeSwitch = findViewById(R.id.switchLightTheme);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Null extras leave widgetId invalid, which leads to the finish below.
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Returning before the ad setup leaves mAdView null.
            finish();
            return;
        }
        WidgetState state = WidgetStateStore.load(widgetId, this);
        // Edit mode. update() advances the state to now, and the result is saved with the edit
        // flag false. apply updates the in-memory preferences at once, so the reads further down
        // already see the advanced AP.
        if (state != null && state.isStarted()) {
            isEditing = true;
            state.update();
            saveWidgetPrefs(this, widgetId, state.getMaxAp(), state.getCurrentAp(), false,
                    getLabel(this, widgetId), state.getInterval(), isLightTheme(this, widgetId));
            Button addButton = findViewById(R.id.widget_config_addButton);
            addButton.setText(getResources().getString(R.string.edit_widget));
            Button oneApButton = findViewById(R.id.oneAP_Button);
            Button tenApButton = findViewById(R.id.tenAP_Button);
            Button fortyApButton = findViewById(R.id.fortyAP_Button);
            // The quick-adjust buttons that call onApClick are made visible only in edit mode.
            oneApButton.setVisibility(View.VISIBLE);
            tenApButton.setVisibility(View.VISIBLE);
            fortyApButton.setVisibility(View.VISIBLE);
            currentApField.requestFocus();
        }
        if (isEditing) {//Closes extra Settings if widget is in edit mode
            // A duration of 0 closes the section without a visible animation.
            WidgetUtils.collapse(extraSettingsLayout, 0, -400);
        }
        // Extra settings start open for a new widget and closed when editing, matching the
        // collapse above.
        extraSettingsSwitch.setChecked(!isEditing);

        extraSettingsSwitch.setOnClickListener(this::onExtraSettingsToggled);

        String prevInterval = String.valueOf(getInterval(this, widgetId));
        String prevMax = String.valueOf(getMaxAp(this, widgetId));
        String prevCurrent = String.valueOf(getCurrentAp(this, widgetId));
        Boolean isLightTheme = isLightTheme(this, widgetId);

        maxApField.setText(prevMax);
        currentApField.setText(prevCurrent);
        labelField.setText(getLabel(this, widgetId));
        intervalField.setText(prevInterval);
        lightThemeSwitch.setChecked(isLightTheme);

        // The completion callback ignores the status, so the ad load below does not wait for it.
        MobileAds.initialize(this, ApTimerWidgetConfigureActivity::onAdsInitialized);

        mAdView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // The ad view is not set when the activity finished early in onCreate
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Finishing on pause discards unsaved input. For a new placement the result is still
        // RESULT_CANCELED, so the host drops the widget.
        mAdView.pause();
        super.onPause();
        finish();
    }

    @Override
    public void onResume() {
        mAdView.resume();
        super.onResume();
    }
}
