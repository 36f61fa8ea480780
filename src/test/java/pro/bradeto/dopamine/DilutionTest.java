/*
 * Tests the dilution screen and its own-dilution dialog: entering an own dilution, the saved
 * factor and edit icon shown afterwards, and how the dialog treats zero or cleared fields. Factors
 * are checked in preferences as KOEF2 for the current calculation and KOEF2_buttonDilutionOthers
 * for the saved own dilution. Each is stored as the factor times 1000. Tests reach the screen
 * through the start screen and check each outcome through views and preferences.
 */
package pro.bradeto.dopamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.bradeto.dopamine.AppScreens.prefs;
import static pro.bradeto.dopamine.AppScreens.start;
import static pro.bradeto.dopamine.AppScreens.tap;
import static pro.bradeto.dopamine.AppScreens.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dilution screen and its own-dilution dialog. */
@RunWith(RobolectricTestRunner.class)
public class DilutionTest {

    private static Dialog ownDilutionDialog(Activity activity) {
        // Finds the dialog by its fragment tag. The result is null once the dialog is dismissed
        // and removed, which the tests use to check that it closed.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dlgDilutionOthers");
        return dialog == null ? null : dialog.getDialog();
    }

    /** Fills the open own-dilution dialog and presses Next. */
    static void enterOwnDilution(Activity activity, String drugMl, String solventMl) {
        Dialog dialog = ownDilutionDialog(activity);
        ((EditText) dialog.findViewById(R.id.editTextDose_ml)).setText(drugMl);
        ((EditText) dialog.findViewById(R.id.editTextSolutionVolume)).setText(solventMl);
        dialog.findViewById(R.id.btnNext).performClick();
        // Idling lets the dismissal and the switch to the result screen finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StartActivity dilutionScreen() {
        StartActivity activity = start();
        // The midazolam button leads straight to the dilution screen, with no concentration step.
        tap(activity, R.id.buttonMidazolam);
        return activity;
    }

    @Test
    public void savedOwnDilutionIsShownAndUsedWithoutTheDialog() {
        StartActivity first = dilutionScreen();
        assertEquals(View.GONE, first.findViewById(R.id.buttonDilutionOthersEdit).getVisibility());
        tap(first, R.id.buttonDilutionOthers);
        // (5 + 7) / 5 = 2.4, which is stored as 2400.
        enterOwnDilution(first, "5", "7");
        assertNotNull(first.findViewById(R.id.editText_ml));

        StartActivity again = dilutionScreen();
        // A new start shows the saved factor on the button itself.
        assertTrue(text(again, R.id.buttonDilutionOthers).startsWith("×2.4\n"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.buttonDilutionOthersEdit).getVisibility());
        // KOEF2 is first set to another value, so the next tap is seen to write the saved 2400
        // back without opening the dialog.
        prefs().edit().putInt("KOEF2", 1000).commit();
        tap(again, R.id.buttonDilutionOthers);
        assertNull(ownDilutionDialog(again));
        assertEquals(2400, prefs().getInt("KOEF2", 0));
        assertNotNull(again.findViewById(R.id.editText_ml));
    }

    @Test
    public void editIconOpensTheDialogAgain() {
        // Seeds a saved own dilution directly, so the edit icon is visible from the first screen.
        prefs().edit().putInt("Usage_buttonDilutionOthers", 1).putInt("KOEF2_buttonDilutionOthers", 2400).commit();
        StartActivity activity = dilutionScreen();
        tap(activity, R.id.buttonDilutionOthersEdit);
        assertTrue(ownDilutionDialog(activity).isShowing());
        // (1 + 9) / 1 = 10, saved as 10000 over the seeded 2400.
        enterOwnDilution(activity, "1", "9");
        assertEquals(10000, prefs().getInt("KOEF2_buttonDilutionOthers", 0));
    }

    @Test
    public void zeroOrClearedDrugMlClosesTheDialogAndSavesNothing() {
        StartActivity activity = dilutionScreen();
        tap(activity, R.id.buttonDilutionOthers);
        // A zero drug volume closes the dialog, saves no own dilution and stays on the dilution
        // screen.
        enterOwnDilution(activity, "0", "7");
        assertNull(ownDilutionDialog(activity));
        assertEquals(0, prefs().getInt("Usage_buttonDilutionOthers", 0));
        assertNotNull(activity.findViewById(R.id.buttonDilution2));

        tap(activity, R.id.buttonDilutionOthers);
        ((EditText) ownDilutionDialog(activity).findViewById(R.id.editTextDose_ml)).setText("5");
        // The drug field first holds 5 and is then cleared, which shows that a cleared field
        // counts like zero.
        enterOwnDilution(activity, "", "7");
        assertNull(ownDilutionDialog(activity));
        assertEquals(0, prefs().getInt("Usage_buttonDilutionOthers", 0));
    }

    @Test
    public void clearedSolventMlCountsAsNone() {
        StartActivity activity = dilutionScreen();
        tap(activity, R.id.buttonDilutionOthers);
        ((EditText) ownDilutionDialog(activity).findViewById(R.id.editTextSolutionVolume)).setText("7");
        enterOwnDilution(activity, "5", "");
        // (5 + 0) / 5 = 1, so a cleared solvent field gives KOEF2 1000.
        assertEquals(1000, prefs().getInt("KOEF2", 0));
    }
}
