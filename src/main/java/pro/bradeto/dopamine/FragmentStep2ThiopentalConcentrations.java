/*
 * Offers five thiopental strengths as buttons. A tap stores the strength as KOEF1 and a fixed
 * KOEF2 of 1000 in the default shared preferences, then asks the host activity for step 7. Unlike
 * the propofol screen, which requests step 4 and leaves KOEF2 alone, every button here writes both
 * values itself. The host listener is bound in onAttach, which must come before any click, and the
 * button text size follows the "Font" preference.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class FragmentStep2ThiopentalConcentrations extends Fragment {
    /**
     * Host activity set in onAttach; it is null before that, and the handlers below use it
     * unchecked.
     */
    private interface_from_FragmentStep2ThiopentalConcentrations someEventListener;

    public interface interface_from_FragmentStep2ThiopentalConcentrations
    {
        public void I_am_from_activity_FragmentStep2ThiopentalConcentrations (int step);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching to an activity that does not implement the interface throws a new
            // ClassCastException naming the activity.
            someEventListener = (interface_from_FragmentStep2ThiopentalConcentrations) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement onSomeEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No parent is passed, so the root's XML layout params are not resolved here; the
        // framework adds the returned view to its container.
        View v = inflater.inflate(R.layout.fragment_step2_thiopental_concentrations, null);

        //Устанавливаем обработчики щелчков на кнопках
        final Button buttonThiopental10 = (Button) v.findViewById(R.id.buttonThiopental10);
        final Button buttonThiopental5 = (Button) v.findViewById(R.id.buttonThiopental5);
        final Button buttonThiopental2_5 = (Button) v.findViewById(R.id.buttonThiopental2_5);
        final Button buttonThiopental2 = (Button) v.findViewById(R.id.buttonThiopental2);
        final Button buttonThiopental1_25 = (Button) v.findViewById(R.id.buttonThiopental1_25);

        // Each caption shows the percentage, its mg/ml equivalent and how much powder goes into
        // what volume. The captions are fixed text and are not derived from the KOEF1 value stored
        // on click, so changing a strength means editing both.
        buttonThiopental10.setText("10% " + getString(R.string.button_solution) +
                " (100 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")\n" +
                "(1 " + getString(R.string.DoNotTranslate_button_g) + " " + getString(R.string.DoNotTranslate_button_in) + " 10 " + getString(R.string.DoNotTranslate_button_ml) + ")");
        buttonThiopental5.setText("5% " + getString(R.string.button_solution) +
                " (50 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")\n" +
                "(1 " + getString(R.string.DoNotTranslate_button_g) + " " + getString(R.string.DoNotTranslate_button_in) + " 20 " + getString(R.string.DoNotTranslate_button_ml) +
                "; 0,5 " + getString(R.string.DoNotTranslate_button_g) + " " + getString(R.string.DoNotTranslate_button_in) + " 10 " + getString(R.string.DoNotTranslate_button_ml) + ")");
        // Decimal commas are literal characters in the caption, so they look the same in every
        // locale.
        buttonThiopental2_5.setText("2,5% " + getString(R.string.button_solution) +
                " (25 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")\n" +
                "(1 " + getString(R.string.DoNotTranslate_button_g) + " " + getString(R.string.DoNotTranslate_button_in) + " 40 " + getString(R.string.DoNotTranslate_button_ml) + ")");
        buttonThiopental2.setText("2% " + getString(R.string.button_solution) +
                " (20 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")\n" +
                "(1 " + getString(R.string.DoNotTranslate_button_g) + " " + getString(R.string.DoNotTranslate_button_in) + " 50 " + getString(R.string.DoNotTranslate_button_ml) + ")");
        buttonThiopental1_25.setText("1,25% " + getString(R.string.button_solution) +
                " (12,5 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")\n" +
                "(0,5 " + getString(R.string.DoNotTranslate_button_g) + " " + getString(R.string.DoNotTranslate_button_in) + " 40 " + getString(R.string.DoNotTranslate_button_ml) + ")");

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //Управление шрифтом
        final TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);
        // When no "Font" preference is saved, the text of the hidden TextView supplies the default
        // size.
        final String fontdefstring = TextViewSecret.getText().toString();
        final String font = prefs.getString("Font", fontdefstring);
        // A non-numeric saved or default string makes Float.parseFloat throw
        // NumberFormatException, and the view is never returned; the size is applied in scaled
        // pixels.
        float fontsizenumber = Float.parseFloat(font);
        buttonThiopental10.setTextSize(fontsizenumber);
        buttonThiopental5.setTextSize(fontsizenumber);
        buttonThiopental2_5.setTextSize(fontsizenumber);
        buttonThiopental2.setTextSize(fontsizenumber);
        buttonThiopental1_25.setTextSize(fontsizenumber);


        buttonThiopental10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // KOEF1 is the mg/ml figure times 1000: 10% is 100 mg/ml, stored as 100000.
                someEventListener.I_am_from_activity_FragmentStep2ThiopentalConcentrations(7); //Сигнализируем всем подписчикам
                prefs.edit().putInt("KOEF1", 100000).apply();
                // 1000 matches what the dilution screen's no-dilution button stores, a factor of 1
                // × 1000. Each put uses its own editor and apply call, so KOEF1 and KOEF2 are
                // committed as two separate edits.
                prefs.edit().putInt("KOEF2", 1000).apply();
            }
        });

        buttonThiopental5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep2ThiopentalConcentrations(7); //Сигнализируем всем подписчикам
                // 5% is 50 mg/ml, stored as 50000.
                prefs.edit().putInt("KOEF1", 50000).apply();
                prefs.edit().putInt("KOEF2", 1000).apply();
            }
        });

        buttonThiopental2_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep2ThiopentalConcentrations(7); //Сигнализируем всем подписчикам
                // 2.5% is 25 mg/ml, stored as 25000.
                prefs.edit().putInt("KOEF1", 25000).apply();
                prefs.edit().putInt("KOEF2", 1000).apply();
            }
        });

        buttonThiopental2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep2ThiopentalConcentrations(7); //Сигнализируем всем подписчикам
                // 2% is 20 mg/ml, stored as 20000.
                prefs.edit().putInt("KOEF1", 20000).apply();
                prefs.edit().putInt("KOEF2", 1000).apply();
            }
        });

        buttonThiopental1_25.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep2ThiopentalConcentrations(7); //Сигнализируем всем подписчикам
                // 1.25% is 12.5 mg/ml, which an int cannot hold; the ×1000 scale turns it into the
                // whole number 12500.
                prefs.edit().putInt("KOEF1", 12500).apply();
                prefs.edit().putInt("KOEF2", 1000).apply();
            }
        });

        return v;
    }
}
