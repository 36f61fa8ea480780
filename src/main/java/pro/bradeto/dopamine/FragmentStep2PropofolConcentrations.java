/*
 * Shows the two propofol strengths as buttons. A tap records the chosen strength under KOEF1 in
 * the default shared preferences and asks the host activity for step 4. The host is stored as the
 * listener in onAttach, so the click handlers built in onCreateView rely on onAttach having run
 * first.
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

public class FragmentStep2PropofolConcentrations extends Fragment {
    /**
     * Host activity cast in onAttach; it stays null until then, and the click handlers call it
     * without checking.
     */
    private interface_from_FragmentStep2PropofolConcentrations someEventListener;

    public interface interface_from_FragmentStep2PropofolConcentrations
    {
        public void I_am_from_activity_FragmentStep2PropofolConcentrations (int step);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the interface; any other activity makes attaching fail with
            // a new ClassCastException naming that activity.
            someEventListener = (interface_from_FragmentStep2PropofolConcentrations) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement onSomeEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not resolved against a
        // container; the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_step2_propofol_concentrations, null);

        //Устанавливаем обработчики щелчков на кнопках
        final Button buttonPropofol1 = (Button) v.findViewById(R.id.buttonPropofol1);
        final Button buttonPropofol2 = (Button) v.findViewById(R.id.buttonPropofol2);
        final TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);

        buttonPropofol1.setText(getString(R.string.Drug_Propofol) + "\n" +
                "1% " + getString(R.string.button_solution) +
                " (10 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")");

        buttonPropofol2.setText(getString(R.string.Drug_Propofol) + "\n" +
                "2% " + getString(R.string.button_solution) +
                " (20 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml) + ")");

        //Управление шрифтом
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The hidden TextView's text is the size used when no "Font" preference is saved. Either
        // string must parse as a float, or Float.parseFloat throws NumberFormatException and no
        // view is returned; setTextSize(float) reads the number as scaled pixels.
        final String fontdefstring = TextViewSecret.getText().toString();
        final String font = prefs.getString("Font", fontdefstring);
        float fontsizenumber = Float.parseFloat(font);
        buttonPropofol1.setTextSize(fontsizenumber);
        buttonPropofol2.setTextSize(fontsizenumber);

        buttonPropofol1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep2PropofolConcentrations(4); //Сигнализируем всем подписчикам
                // KOEF1 holds the labelled mg/ml times 1000 as an int: 1% is 10 mg/ml, stored as
                // 10000.
                prefs.edit().putInt("KOEF1", 10000).apply();
            }
        });

        buttonPropofol2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep2PropofolConcentrations(4); //Сигнализируем всем подписчикам
                // 2% is 20 mg/ml, so 20 × 1000 = 20000; both buttons request the same step and
                // differ only in KOEF1.
                prefs.edit().putInt("KOEF1", 20000).apply();
            }
        });

        return v;
    }
}
