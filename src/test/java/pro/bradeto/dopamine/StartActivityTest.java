/*
 * Robolectric tests that launch StartActivity through the AppScreens helpers and check shared
 * preferences and view state. They cover run counting and font size on launch, early finishing on
 * an EXIT extra, and a dopamine calculation driven by taps and typed input.
 */
package pro.bradeto.dopamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pro.bradeto.dopamine.AppScreens.prefs;
import static pro.bradeto.dopamine.AppScreens.start;
import static pro.bradeto.dopamine.AppScreens.tap;
import static pro.bradeto.dopamine.AppScreens.text;
import static pro.bradeto.dopamine.AppScreens.type;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startShowsTheDrugListAndCountsRuns() {
        // Seeds a run count of 4 and a font of "24" before launch. One launch should raise the
        // count to 5 and set the button text to 24 sp converted to pixels.
        prefs().edit().putInt("runCount", 4).putString("Font", "24").commit();
        StartActivity first = start();
        Button dopamine = first.findViewById(R.id.buttonDopamine);
        assertEquals(View.VISIBLE, dopamine.getVisibility());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, first.getResources().getDisplayMetrics()),
                dopamine.getTextSize(), 0.01);
        assertEquals(5, prefs().getInt("runCount", 0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.textView_help_specify_which_items_are_displayed).getVisibility());

        // Preferences persist within the test, so this second launch is run 6, and the help text
        // that showed at run 5 is expected to be hidden.
        StartActivity sixth = start();
        assertEquals(6, prefs().getInt("runCount", 0));
        assertEquals(View.GONE, sixth.findViewById(R.id.textView_help_specify_which_items_are_displayed).getVisibility());
    }

    @Test
    public void exitExtraFinishesIt() {
        Intent exit = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("EXIT", true);
        // Calling setup() drives the full launch lifecycle before the check, so the activity sees
        // the EXIT extra.
        assertTrue(Robolectric.buildActivity(StartActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void dopamineStrengthDilutionAndResult() {
        StartActivity activity = start();
        tap(activity, R.id.buttonDopamine);
        tap(activity, R.id.buttonDopamine4);
        tap(activity, R.id.buttonDilution2);
        type(activity, R.id.editText_ves, "70");
        type(activity, R.id.editText_ml, "10");
        String result = text(activity, R.id.textViewForResults);
        // The rate appears as "10.0" with one decimal, though "10" was typed. The result must then
        // match the dose line "47.62 mcg/kg/min" exactly, to two decimals.
        assertTrue(result, result.startsWith("10.0 ml/h\n⇩\n"));
        assertTrue(result, result.contains("\n47.62 mcg/kg/min\n"));
    }
}
