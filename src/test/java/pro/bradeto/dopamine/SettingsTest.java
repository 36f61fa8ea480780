/*
 * Tests the settings screen, opened from the start screen's menu. It covers choosing a language,
 * the restart that schedules a relaunch and exits the process, the black theme, and bringing back
 * a hidden drug. clickPreference presses a preference row by key the way a tap does. Effects are
 * checked in preferences, on new StartActivity instances, and in the alarm and activity intents
 * recorded by Robolectric.
 */
package pro.bradeto.dopamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static pro.bradeto.dopamine.AppScreens.answer;
import static pro.bradeto.dopamine.AppScreens.openFromMenu;
import static pro.bradeto.dopamine.AppScreens.prefs;
import static pro.bradeto.dopamine.AppScreens.start;
import static pro.bradeto.dopamine.AppScreens.text;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextThemeWrapper;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Clicks the settings row of the preference with this key, as a user taps it. */
    private static void clickPreference(MainActivity settings, String key) {
        // Rows are found by preference key, not by position, so the order of the settings does not
        // matter.
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // Goes through the list's click handling, as a real tap does. The idle runs any
                // dialog or posted work the click starts.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails at once if no row has this key.
        fail("no preference " + key);
    }

    @Test
    public void russianChosenInSettingsShowsOnTheNextStarts() {
        MainActivity settings = openFromMenu(start(), R.id.menu_settings, MainActivity.class);
        clickPreference(settings, "Lang");
        // Picks item 1 of the language dialog's list; the stored value shows what it selects.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ru", prefs().getString("Lang", ""));
        assertEquals("Дофамин", text(start(), R.id.buttonDopamine));
        // Started twice, so the language must hold on later starts as well as the first.
        assertEquals("Дофамин", text(start(), R.id.buttonDopamine));
    }

    @Test
    public void restartSchedulesTheStartAndClosesTheRunningOne() {
        MainActivity settings = openFromMenu(start(), R.id.menu_settings, MainActivity.class);
        SecurityManager before = System.getSecurityManager();
        // The restart ends the process with System.exit. This manager turns that into a
        // SecurityException so the test JVM survives, and its empty checkPermission lets the old
        // manager be put back.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(Permission perm) {}
        });
        try {
            clickPreference(settings, "restart");
            fail("restart must end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            // Restored even if the click throws something else, so later tests run under the usual
            // manager.
            System.setSecurityManager(before);
        }
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        // The relaunch is scheduled as an RTC alarm whose pending intent targets the settings
        // screen's own component.
        ShadowAlarmManager.ScheduledAlarm relaunch = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, relaunch.type);
        assertEquals(settings.getComponentName(), shadowOf(relaunch.operation).getSavedIntent().getComponent());
        // Started last: StartActivity again; before it: the one that closes the running start.
        Intent again = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(again.hasExtra("EXIT"));
        Intent exit = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // Exactly CLEAR_TOP with no other flag. It reaches the running start screen again, and its
        // EXIT check then finishes it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags());
    }

    @Test
    public void blackThemeIsTheThemeOfStartAndSettings() {
        prefs().edit().putString("Theme", "Black").commit();
        StartActivity start = start();
        MainActivity settings = openFromMenu(start, R.id.menu_settings, MainActivity.class);
        // The theme resource actually applied is read through the shadow. Both screens take it
        // from the same Theme preference.
        assertEquals(R.style.CustomThemeBlack, (int) ((ShadowContextThemeWrapper) Shadow.extract(start)).callGetThemeResId());
        assertEquals(R.style.CustomThemeBlack, (int) ((ShadowContextThemeWrapper) Shadow.extract(settings)).callGetThemeResId());
    }

    @Test
    public void hiddenDrugComesBackWhenTickedInSettings() {
        StartActivity start = start();
        start.findViewById(R.id.buttonDopamine).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The hiding is saved, so a new start still leaves the button out.
        assertEquals(View.GONE, start().findViewById(R.id.buttonDopamine).getVisibility());

        // Clicking the Dopamine preference row switches the saved setting back on for the next
        // start.
        clickPreference(openFromMenu(start, R.id.menu_settings, MainActivity.class), "Dopamine");
        assertEquals(View.VISIBLE, start().findViewById(R.id.buttonDopamine).getVisibility());
    }
}
