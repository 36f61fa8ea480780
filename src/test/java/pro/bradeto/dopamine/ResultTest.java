/*
 * Tests the result screen for several drugs and settings. Each test taps its way there from the
 * start screen, types weight and rate values, and checks lines of the result text. The checks
 * cover rates in ml/h, per minute, per kg or per pound, units and drops. Settings in preferences
 * (weight unit, drops per ml, hidden rates, a stale dilution factor) are written before the start,
 * so the screen reads them when it opens.
 */
package pro.bradeto.dopamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pro.bradeto.dopamine.AppScreens.prefs;
import static pro.bradeto.dopamine.AppScreens.start;
import static pro.bradeto.dopamine.AppScreens.tap;
import static pro.bradeto.dopamine.AppScreens.text;
import static pro.bradeto.dopamine.AppScreens.type;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The result screen, reached from the start through each kind of drug. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Taps the ids in order from a fresh start, each followed by a looper idle.
     */
    private static StartActivity result(int... taps) {
        StartActivity activity = start();
        for (int id : taps) tap(activity, id);
        return activity;
    }

    private static void assertResult(StartActivity activity, String... lines) {
        String result = text(activity, R.id.textViewForResults);
        // A newline is put in front so the first line matches too, and one is required after it so
        // only a whole line matches: 8.4 ml/h would not match inside 18.4 ml/h. The full result is
        // the failure message.
        for (String line : lines) assertTrue(result, ("\n" + result).contains("\n" + line + "\n"));
    }

    @Test
    public void thiopentalGoesStraightToTheResultUndiluted() {
        // A stale ×4 dilution factor is preset, and the expected rate shows it is not applied.
        prefs().edit().putInt("KOEF2", 4000).commit();
        StartActivity activity = result(R.id.buttonThiopental_Sodium, R.id.buttonThiopental2_5);
        type(activity, R.id.editText_ves, "70");
        type(activity, R.id.editText_mg_hour, "3");
        // 70 × 3 = 210 per hour, and 210 / 8.4 = 25 per ml. With ×4 applied, the rate would be
        // 33.6.
        assertResult(activity, "8.4 ml/h");
    }

    @Test
    public void heparinIsDosedInUnitsWithoutWeight() {
        StartActivity activity = result(R.id.buttonHeparin, R.id.buttonHeparin5000, R.id.buttonDilution10);
        assertEquals(View.GONE, activity.findViewById(R.id.editText_mkg).getVisibility());
        type(activity, R.id.editText_units_hour_only, "1000");
        // 1000 units/h at 2.0 ml/h means 500 units/ml, a tenth of 5000, and 1000 / 60 = 16.67
        // units/min.
        assertResult(activity, "2.0 ml/h", "16.67 units/min");
        assertFalse(text(activity, R.id.textViewForResults).contains("/kg/"));
    }

    @Test
    public void fixedStrengthDrugGoesThroughDilution() {
        StartActivity activity = result(R.id.buttonFentanyl, R.id.buttonDilution0);
        type(activity, R.id.editText_ves, "80");
        type(activity, R.id.editText_ml, "10");
        // 500 mcg/h from 10 ml/h means 50 mcg/ml, and 500 / 60 = 8.33 mcg/min. The weight does not
        // change either line.
        assertResult(activity, "500.0 mcg/h", "8.33 mcg/min");
    }

    @Test
    public void mcgPerHourGivesTheSamePerMinuteWithAndWithoutWeight() {
        StartActivity activity = result(R.id.buttonFentanyl, R.id.buttonDilution0);
        type(activity, R.id.editText_mkg_hour_only, "1");
        // 1 / 60 = 0.0167, shown as 0.02 mcg/min, here with no weight.
        assertResult(activity, "0.02 mcg/min");
        type(activity, R.id.editText_ves, "80");
        // Typed again after the weight, so the result is worked out from the rate with a weight
        // present.
        type(activity, R.id.editText_mkg_hour_only, "1");
        assertResult(activity, "0.02 mcg/min");
    }

    @Test
    public void ownDilutionKeepsItsFraction() {
        StartActivity activity = result(R.id.buttonDopamine, R.id.buttonDopamine4, R.id.buttonDilutionOthers);
        DilutionTest.enterOwnDilution(activity, "5", "7");
        type(activity, R.id.editText_ves, "70");
        type(activity, R.id.editText_ml, "10");
        // The undiluted 95.24 (the pounds test, with the same 70 and 10) divided by the own factor
        // 2.4 gives 39.68, kept to two decimals.
        assertResult(activity, "39.68 mcg/kg/min");
    }

    @Test
    public void poundsModeShowsDosesPerPound() {
        prefs().edit().putString("Weight", "lbs").commit();
        StartActivity activity = result(R.id.buttonDopamine, R.id.buttonDopamine4, R.id.buttonDilution0);
        assertEquals(activity.getString(R.string.weight_lbs), text(activity, R.id.textView_ves));
        type(activity, R.id.editText_ves, "70");
        type(activity, R.id.editText_ml, "10");
        // With the weight read as 70 lb, 10 ml/h gives 95.24 mcg/lb/min.
        assertResult(activity, "95.24 mcg/lb/min");
    }

    @Test
    public void dropsFollowTheDropsPerMlSetting() {
        prefs().edit().putString("DropsInMl", "20").commit();
        StartActivity activity = result(R.id.buttonDopamine, R.id.buttonDopamine4, R.id.buttonDilution0);
        type(activity, R.id.editText_ml, "60");
        // 60 ml/h × 20 drops/ml / 60 min = 20 drops/min, with no weight needed.
        assertResult(activity, "20 drops/min");
    }

    @Test
    public void rateSwitchedOffInSettingsIsNotListed() {
        prefs().edit().putBoolean("mg_hour_only", false).commit();
        StartActivity activity = result(R.id.buttonDopamine, R.id.buttonDopamine4, R.id.buttonDilution0);
        assertEquals(View.GONE, activity.findViewById(R.id.editText_mg_hour_only).getVisibility());
        type(activity, R.id.editText_ml, "10");
        // 6.67 mg/min × 60 = 400 mg/h from 10 ml/h. The mg/h line is still left out because the
        // setting is off.
        assertResult(activity, "6.67 mg/min");
        assertFalse(text(activity, R.id.textViewForResults).contains(" mg/h\n"));
    }

    @Test
    public void clearEmptiesEveryField() {
        StartActivity activity = result(R.id.buttonDopamine, R.id.buttonDopamine4, R.id.buttonDilution0);
        type(activity, R.id.editText_ves, "70");
        type(activity, R.id.editText_ml, "10");
        type(activity, R.id.editText_mkg_min_only, "5");
        tap(activity, R.id.button_clear);
        for (int id : new int[]{R.id.editText_ves, R.id.editText_ml, R.id.editText_mkg_min_only}) {
            assertEquals("", text(activity, id));
        }
    }

    @Test
    public void perWeightRateWithoutWeightShowsTheErrorAndFocusesTheWeight() {
        StartActivity activity = result(R.id.buttonDopamine, R.id.buttonDopamine4, R.id.buttonDilution0);
        type(activity, R.id.editText_mkg, "5");
        // A per-weight rate with no weight gives the error toast and moves focus to the weight
        // field.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.editText_ves).isFocused());
    }
}
