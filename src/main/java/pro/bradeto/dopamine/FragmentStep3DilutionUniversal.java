/*
 * Dialog that turns a dose volume and a solution volume into a dilution ratio, saves it to the
 * default shared preferences and notifies the host activity. Two text watchers update the two
 * fields on every edit, and the Next button's click handler reads only those fields, never the
 * text boxes. The host activity must implement the nested interface or attaching throws. A zero
 * dose closes the dialog without saving.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

//Calculator
public class FragmentStep3DilutionUniversal extends DialogFragment implements View.OnClickListener {

    /**
     * Both start at 0 and stay 0 until their field holds a parseable number.
     */
    private double Dose_ml = 0;
    private double  SolutionVolume = 0;

    /**
     * Set in onAttach and used only after the preferences are written in onClick.
     */
    private interface_from_FragmentStep3DilutionUniversal someEventListener;
    public interface interface_from_FragmentStep3DilutionUniversal {
        void I_am_from_activity_FragmentStep3DilutionUniversal(int number);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            someEventListener = (interface_from_FragmentStep3DilutionUniversal) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a host that lacks the interface
            // fails as soon as the dialog attaches.
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerLayout, Bundle savedInstanceState) {

        getDialog().setTitle(getString(R.string.button_conc_others));
        // Inflated with a null parent because the dialog window, not a container, hosts the view.
        View v = inflater.inflate(R.layout.fragment_step3_dilution_universal, null);

        final EditText editTextDose_ml = (EditText) v.findViewById(R.id.editTextDose_ml);
        final EditText editTextSolutionVolume = (EditText) v.findViewById(R.id.editTextSolutionVolume);

        editTextDose_ml.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that does not parse, including empty text, sets Dose_ml to 0, as before
                // anything is typed.
                final String String_Dose_ml = editTextDose_ml.getText().toString();
                try {
                    Dose_ml = Double.parseDouble(String_Dose_ml);
                } catch (NumberFormatException e){
                    Dose_ml = 0;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        editTextSolutionVolume.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparsable text sets SolutionVolume to 0, as before anything is typed,
                // so the ratio then becomes 1.0.
                final String String_SolutionVolume = editTextSolutionVolume.getText().toString();
                try {
                    SolutionVolume = Double.parseDouble(String_SolutionVolume);
                } catch (NumberFormatException e){
                    SolutionVolume = 0;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        v.findViewById(R.id.btnNext).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {

        // A zero dose, whether never typed, cleared or entered as 0, closes the dialog without
        // saving anything or notifying the activity.
        if (Dose_ml==0){dismiss();}
        else {
            // Ratio of total volume to dose; for example, dose 3 and solution 7 give (3+7)/3 =
            // 3.3333.
            double KOEF2_double = (Dose_ml+SolutionVolume)/Dose_ml;

            // Rounds to hundredths: 3.3333*100 = 333.33, rounded to 333, then divided back to
            // 3.33.
            int i_KOEF2_double = (int) Math.round(KOEF2_double * 100);
            KOEF2_double = (double) i_KOEF2_double/100;

            // Stored in thousandths as an int, so 3.33 becomes 3330; the rounding absorbs a
            // product such as 3329.9999.
            int KOEF2=(int)Math.round(1000*KOEF2_double);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The same value goes under two int keys, next to its decimal string and the raw
            // inputs, so each can be read back later.
            prefs.edit().putInt("KOEF2", KOEF2).apply();
            prefs.edit().putInt("KOEF2_buttonDilutionOthers", KOEF2).apply();
            prefs.edit().putString("KOEF2_string", String.valueOf(KOEF2_double)).apply();

            prefs.edit().putString("KOEF2_string_Dose_ml", String.valueOf(Dose_ml)).apply();
            prefs.edit().putString("KOEF2_string_SolutionVolume", String.valueOf(SolutionVolume)).apply();

            prefs.edit().putInt("Usage_buttonDilutionOthers", 1).apply();

            // apply updates the in-memory preferences at once, so the activity sees the new values
            // when the fixed code 7 arrives.
            someEventListener.I_am_from_activity_FragmentStep3DilutionUniversal(7);
            dismiss();
        }
    }
}
