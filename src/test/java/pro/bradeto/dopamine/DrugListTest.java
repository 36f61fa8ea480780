/*
 * Tests the start screen's drug list. It covers creating an own drug through its form and the
 * form's errors, and how saved own drugs calculate with their own strength. It also covers the
 * three-drug limit without the pro flag, and hiding or deleting drugs by long press after a Yes/No
 * dialog. Saved state is seeded straight into preferences with the keys the app reads. A fresh
 * StartActivity then checks that changes were stored, not only shown.
 */
package pro.bradeto.dopamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pro.bradeto.dopamine.AppScreens.answer;
import static pro.bradeto.dopamine.AppScreens.prefs;
import static pro.bradeto.dopamine.AppScreens.start;
import static pro.bradeto.dopamine.AppScreens.tap;
import static pro.bradeto.dopamine.AppScreens.text;
import static pro.bradeto.dopamine.AppScreens.type;

import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drug list: own drugs, the free-version limit and hiding by long press. */
@RunWith(RobolectricTestRunner.class)
public class DrugListTest {

    /**
     * Writes the keys for one own drug: a presence flag, the name, the strength in mg/ml times
     * 1000 and its title text (2500 becomes "2.5"). It also raises the count of own drugs.
     */
    private static void saveOwnDrug(int slot, String name, int koef1) {
        prefs().edit().putInt("CustomDrug_" + slot, 1).putString("CustomDrug_" + slot + "_Name", name)
                .putInt("CustomDrug_" + slot + "_KOEF1", koef1)
                .putString("CustomDrug_" + slot + "_KOEF1_for_Title", String.valueOf(koef1 / 1000.0))
                .putInt("NumberOfCustomDrugs", prefs().getInt("NumberOfCustomDrugs", 0) + 1).commit();
    }

    @Test
    public void newOwnDrugIsSavedListedAndCalculatedWithItsStrength() {
        StartActivity activity = start();
        tap(activity, R.id.buttonOtherDrugs);
        type(activity, R.id.editText_Name, "Test");
        type(activity, R.id.editText_Dose_mg, "10");
        type(activity, R.id.editText_SolutionVolume, "2");
        // 10 mg in 2 ml is 5 mg/ml, saved in slot 1.
        tap(activity, R.id.Button_over_drugsNext);
        // This dilution leaves the strength unchanged, as the numbers below show.
        tap(activity, R.id.buttonDilution0);
        type(activity, R.id.editText_ves, "70");
        type(activity, R.id.editText_ml, "10");
        // 5 mg/ml × 10 ml/h = 50 mg/h = 833.3 mcg/min, and divided by 70 kg that gives 11.9
        // mcg/kg/min.
        assertTrue(text(activity, R.id.textViewForResults).contains("\n11.9 mcg/kg/min\n"));

        // A fresh start reads the saved drug back from preferences.
        StartActivity next = start();
        assertEquals("Test (5.0 mg/ml)", text(next, R.id.CustomDrug1));
        assertEquals(View.VISIBLE, next.findViewById(R.id.CustomDrug1).getVisibility());
        assertEquals(1, prefs().getInt("NumberOfCustomDrugs", 0));
    }

    @Test
    public void emptyUnparsableOrZeroFieldShowsTheErrorAndClearEmptiesTheForm() {
        StartActivity activity = start();
        tap(activity, R.id.buttonOtherDrugs);
        type(activity, R.id.editText_Name, "Test");
        // Each pair fails a different way: an empty volume, a dose that cannot be parsed, and a
        // zero volume.
        String[][] doseAndVolume = {{"10", ""}, {".", "2"}, {"10", "0"}};
        for (String[] fields : doseAndVolume) {
            // Reset so the assertion sees the toast of this attempt, not one left from the last.
            ShadowToast.reset();
            type(activity, R.id.editText_Dose_mg, fields[0]);
            type(activity, R.id.editText_SolutionVolume, fields[1]);
            tap(activity, R.id.Button_over_drugsNext);
            assertEquals(activity.getString(R.string.errorAllFields), ShadowToast.getTextOfLatestToast());
            assertEquals(0, prefs().getInt("CustomDrug_1", 0));
        }

        tap(activity, R.id.ButtonClear);
        assertEquals("", text(activity, R.id.editText_Name));
        assertEquals("", text(activity, R.id.editText_Dose_mg));
    }

    @Test
    public void savedDrugButtonCalculatesWithItsOwnStrength() {
        // Slot 1 is filled too, so the button under test is not the first one.
        saveOwnDrug(1, "First", 1000);
        saveOwnDrug(2, "Mine", 2500);
        StartActivity activity = start();
        assertEquals("Mine (2.5 mg/ml)", text(activity, R.id.CustomDrug2));
        tap(activity, R.id.CustomDrug2);
        tap(activity, R.id.buttonDilution0);
        type(activity, R.id.editText_ves, "50");
        type(activity, R.id.editText_ml, "6");
        // 2.5 mg/ml × 6 ml/h = 15 mg/h = 250 mcg/min, and 250 / 50 kg = 5.0.
        assertTrue(text(activity, R.id.textViewForResults).contains("\n5.0 mcg/kg/min\n"));
    }

    @Test
    public void freeVersionStopsAtThreeOwnDrugs() {
        // Three saved own drugs reach the limit that applies without the pro flag.
        for (int slot = 1; slot <= 3; slot++) saveOwnDrug(slot, "Drug" + slot, 1000);
        StartActivity activity = start();
        tap(activity, R.id.buttonOtherDrugs);
        assertEquals(activity.getString(R.string.sys_limit_for_free_version), ShadowToast.getTextOfLatestToast());
        // After the toast the form is not opened, and the list stays.
        assertNull(activity.findViewById(R.id.editText_Name));

        // The pro flag lifts the limit for the screen that is already running.
        prefs().edit().putInt("BuyProVersion", 1).commit();
        tap(activity, R.id.buttonOtherDrugs);
        assertNotNull(activity.findViewById(R.id.editText_Name));
    }

    @Test
    public void longPressDeletesAnOwnDrugOnlyAfterYes() {
        saveOwnDrug(1, "Mine", 2500);
        StartActivity activity = start();
        View mine = activity.findViewById(R.id.CustomDrug1);

        mine.performLongClick();
        // No leaves the button and the count as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(1, prefs().getInt("NumberOfCustomDrugs", 0));

        mine.performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, mine.getVisibility());
        assertEquals(0, prefs().getInt("CustomDrug_1", 1));
        assertEquals(0, prefs().getInt("NumberOfCustomDrugs", 1));
        // A new start confirms that the deletion was saved.
        assertEquals(View.GONE, start().findViewById(R.id.CustomDrug1).getVisibility());
    }

    @Test
    public void longPressHidesABuiltInDrugAlsoOnTheNextStart() {
        StartActivity activity = start();
        activity.findViewById(R.id.buttonKetamine).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, activity.findViewById(R.id.buttonKetamine).getVisibility());
        // Hiding a built-in drug is saved, not just applied to the visible screen.
        assertEquals(View.GONE, start().findViewById(R.id.buttonKetamine).getVisibility());
    }
}
