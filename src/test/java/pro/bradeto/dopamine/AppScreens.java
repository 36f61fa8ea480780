/*
 * Static helpers the tests use to drive the app as a user would. They start StartActivity through
 * Robolectric, press and type into views by id, answer dialogs and follow intents started from the
 * menu. They read and write the same default shared preferences the app uses. Taps and dialog
 * answers idle the main looper afterwards, so fragment transactions and posted work finish before
 * a test asserts.
 */
package pro.bradeto.dopamine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens the way a user does, for the tests. */
final class AppScreens {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment commits run later on the looper. Without this idle, the next screen's views
        // would not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle follows. The result tests read the result straight after typing, so they rely on the
     * screen reacting inside setText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the latest Yes/No dialog. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen from StartActivity's options menu. */
    static <T extends Activity> T openFromMenu(StartActivity start, int menuItem, Class<T> screen) {
        // This runs onOptionsItemSelected. The started intent is then taken and checked, and the
        // target screen is built from that same intent so its extras reach it.
        shadowOf(start).clickMenuItem(menuItem);
        Intent intent = shadowOf(start).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) throw new AssertionError(intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private AppScreens() {}
}
