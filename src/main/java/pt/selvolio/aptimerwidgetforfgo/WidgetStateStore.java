/*
 * Saves, loads and deletes one WidgetState per widget id by Java serialisation to a private file
 * named from the id, so all three calls for one id reach the same file. Failures are swallowed:
 * load gives null and save only logs.
 */
package pt.selvolio.aptimerwidgetforfgo;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps each widget's state in a file of its own in the app's files folder.
 */
class WidgetStateStore {

    private static String fileName(int appWidgetId) {
        return "widget_state_" + appWidgetId;
    }

    /**
     * The saved state of the widget, or null when there is none.
     */
    static WidgetState load(int appWidgetId, Context context) {
        // A missing file, a partly written one or a state whose class no longer matches all end as
        // null, so callers must treat null as no saved state.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName(appWidgetId)))) {
            return (WidgetState) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    static void save(int appWidgetId, WidgetState state, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                context.openFileOutput(fileName(appWidgetId), Context.MODE_PRIVATE))) {
            out.writeObject(state);
        } catch (IOException e) {
            Log.e("FGOAPTIMER", "Could not save the widget state", e);
        }
    }

    static void delete(int appWidgetId, Context context) {
        context.deleteFile(fileName(appWidgetId));
    }

    /**
     * True while the state was started less than 5 minutes ago.
     */
    static boolean isRecent(WidgetState state) {
        // Measured from startTime, not countedUntil, so update calls never extend the window; an
        // unstarted state, with startTime 0, is never recent.
        return state.isStarted() && System.currentTimeMillis() - state.getStartTime() < 5 * 60 * 1000;
    }
}
