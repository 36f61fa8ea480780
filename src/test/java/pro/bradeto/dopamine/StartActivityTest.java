package pro.bradeto.dopamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void dopamineCalculation() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.buttonDopamine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.buttonDopamine4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.buttonDilution2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.editText_ves)).setText("70");
        ((EditText) activity.findViewById(R.id.editText_ml)).setText("10");
        String result = ((TextView) activity.findViewById(R.id.textViewForResults)).getText().toString();
        System.out.println(result);
        assertTrue(result, result.contains("47.62 mcg/kg/min"));
    }
}
