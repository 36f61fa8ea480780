/*
 * Lets the user choose how much the drug solution is diluted, from none up to tenfold or a saved
 * custom ratio. The choice is stored as KOEF2 in the default shared preferences, and the host
 * activity is asked for step 7. Fixed buttons map a factor ×N to KOEF2 = N × 1000. The custom
 * button takes its factor, caption strings and an on/off flag from preferences that this file only
 * reads; while that flag is 0, it opens an entry dialog instead of advancing. The host listener is
 * bound in onAttach before any click, and the text size follows the "Font" preference.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class FragmentStep3Dilution extends Fragment {
    /**
     * Host activity cast in onAttach; it is null until then, and the handlers call it unchecked.
     */
    private interface_from_FragmentStep3Dilution someEventListener;

    public interface interface_from_FragmentStep3Dilution
    {
        public void I_am_from_activity_FragmentStep3Dilution (int step);
    }

    /**
     * A new FragmentStep3DilutionUniversal is created on each onCreateView. The custom button and
     * the edit icon both show this same instance under the tag dlgDilutionOthers.
     */
    private DialogFragment dlgDilutionOthers;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the interface, or attaching throws a new ClassCastException
            // naming the activity.
            someEventListener = (interface_from_FragmentStep3Dilution) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement onSomeEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params are not resolved against a container;
        // the framework attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_step3_dilution, null);

        //Устанавливаем обработчики щелчков на кнопках
        final Button buttonDilution0 = (Button) v.findViewById(R.id.buttonDilution0);
        final Button buttonDilution2 = (Button) v.findViewById(R.id.buttonDilution2);
        final Button buttonDilution4 = (Button) v.findViewById(R.id.buttonDilution4);
        final Button buttonDilution5 = (Button) v.findViewById(R.id.buttonDilution5);
        final Button buttonDilution8 = (Button) v.findViewById(R.id.buttonDilution8);
        final Button buttonDilution10 = (Button) v.findViewById(R.id.buttonDilution10);
        final Button buttonDilutionOthers = (Button) v.findViewById(R.id.buttonDilutionOthers);
        final ImageButton buttonDilutionOthersEdit = (ImageButton) v.findViewById(R.id.buttonDilutionOthersEdit);
        final TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);

        //Диалог для ввода собственного разведения
        dlgDilutionOthers = new FragmentStep3DilutionUniversal();

        // For 10, 20 and 50 ml syringes, each caption lists the ml of drug plus the ml of solvent
        // to draw. The captions are static text, not computed from the KOEF2 value stored on
        // click, so changing a ratio means editing both.
        buttonDilution2.setText("×2 (" + getString(R.string.button_conc2) + ")\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 10" + getString(R.string.DoNotTranslate_button_ml) + ": 5" + getString(R.string.DoNotTranslate_button_ml) +
                " + 5" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 20" + getString(R.string.DoNotTranslate_button_ml) + ": 10" + getString(R.string.DoNotTranslate_button_ml) +
                " + 10" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 50" + getString(R.string.DoNotTranslate_button_ml) + ": 25" + getString(R.string.DoNotTranslate_button_ml) +
                " + 25" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent));

        buttonDilution4.setText("×4 (" + getString(R.string.button_conc4) + ")\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 10" + getString(R.string.DoNotTranslate_button_ml) + ": 2" + getString(R.string.DoNotTranslate_button_ml) +
                " + 6" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 20" + getString(R.string.DoNotTranslate_button_ml) + ": 5" + getString(R.string.DoNotTranslate_button_ml) +
                " + 15" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 50" + getString(R.string.DoNotTranslate_button_ml) + ": 12" + getString(R.string.DoNotTranslate_button_ml) +
                " + 36" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent));

        buttonDilution5.setText("×5 (" + getString(R.string.button_conc5) + ")\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 10" + getString(R.string.DoNotTranslate_button_ml) + ": 2" + getString(R.string.DoNotTranslate_button_ml) +
                " + 8" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 20" + getString(R.string.DoNotTranslate_button_ml) + ": 4" + getString(R.string.DoNotTranslate_button_ml) +
                " + 16" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 50" + getString(R.string.DoNotTranslate_button_ml) + ": 10" + getString(R.string.DoNotTranslate_button_ml) +
                " + 40" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent));

        buttonDilution8.setText("×8 (" + getString(R.string.button_conc8) + ")\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 10" + getString(R.string.DoNotTranslate_button_ml) + ": 1" + getString(R.string.DoNotTranslate_button_ml) +
                " + 7" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 20" + getString(R.string.DoNotTranslate_button_ml) + ": 2" + getString(R.string.DoNotTranslate_button_ml) +
                " + 14" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 50" + getString(R.string.DoNotTranslate_button_ml) + ": 6" + getString(R.string.DoNotTranslate_button_ml) +
                " + 42" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent));

        buttonDilution10.setText("×10 (" + getString(R.string.button_conc10) + ")\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 10" + getString(R.string.DoNotTranslate_button_ml) + ": 1" + getString(R.string.DoNotTranslate_button_ml) +
                " + 9" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 20" + getString(R.string.DoNotTranslate_button_ml) + ": 2" + getString(R.string.DoNotTranslate_button_ml) +
                " + 18" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent) + "\n" +
                getString(R.string.DoNotTranslate_button_Syringe) + " 50" + getString(R.string.DoNotTranslate_button_ml) + ": 5" + getString(R.string.DoNotTranslate_button_ml) +
                " + 45" + getString(R.string.DoNotTranslate_button_ml) + " " + getString(R.string.DoNotTranslate_button_solvent));

        // One preferences instance serves both the caption setup and the handlers; the handlers
        // read and write it at click time.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Stays empty when the saved custom factor matches no case, including the default 0 when
        // nothing is saved, so the caption then carries no concentration note.
        String String_UserDilutionDescription = "";
        //Описание концентрации для сохранённого пользовательского разведения
        switch (prefs.getInt("KOEF2_buttonDilutionOthers", 0))
        {
            // Cases use the same N × 1000 scale as the fixed buttons. For example, 4000 is ×4 and
            // reuses the ×4 button's concentration text.
            case 1000:
                String_UserDilutionDescription = " (" + getString(R.string.button_conc1) + ")";
                break;
            case 2000:
                String_UserDilutionDescription = " (" + getString(R.string.button_conc2) + ")";
                break;
            case 4000:
                String_UserDilutionDescription = " (" + getString(R.string.button_conc4) + ")";
                break;
            case 5000:
                String_UserDilutionDescription = " (" + getString(R.string.button_conc5) + ")";
                break;
            case 8000:
                String_UserDilutionDescription = " (" + getString(R.string.button_conc8) + ")";
                break;
            case 10000:
                String_UserDilutionDescription = " (" + getString(R.string.button_conc10) + ")";
                break;
        }

        //Если пользователь отказался использовать к применению, то продолжаем использовать стандартную надпись
        if (prefs.getInt("Usage_buttonDilutionOthers", 0) == 0)
        {
            // A flag of 0, also the default when the key is absent, means no custom dilution is in
            // use; the edit icon is then removed from layout with GONE. When the flag is non-zero,
            // the icon keeps the visibility the layout gives it. The caption is then built from
            // three saved strings (factor, dose volume, solution volume), each empty if missing,
            // plus the description chosen above.
            buttonDilutionOthers.setText(getString(R.string.button_conc_others));
            //Иконка редактирования не используется
            buttonDilutionOthersEdit.setVisibility(View.GONE);
        }
        //Если пользователь согласен использовать пользовательскую инструкцию к применению
        else
            buttonDilutionOthers.setText("×" + prefs.getString("KOEF2_string", "") + String_UserDilutionDescription + "\n" +
                    getString(R.string.Dose_ml) + " - " + prefs.getString("KOEF2_string_Dose_ml", "") + "\n" +
                    getString(R.string.SolutionVolume) + " - " + prefs.getString("KOEF2_string_SolutionVolume", ""));

        //Управление шрифтом
        final String fontdefstring = TextViewSecret.getText().toString();
        // Uses the hidden TextView's text as the default size; a string that does not parse as a
        // float throws NumberFormatException, and the view is not returned.
        final String font = prefs.getString("Font", fontdefstring);
        float fontsizenumber = Float.parseFloat(font);
        // buttonDilution0 keeps its caption from the layout, and only its size is set here; the
        // ImageButton edit icon gets no text size.
        buttonDilution0.setTextSize(fontsizenumber);
        buttonDilution2.setTextSize(fontsizenumber);
        buttonDilution4.setTextSize(fontsizenumber);
        buttonDilution5.setTextSize(fontsizenumber);
        buttonDilution8.setTextSize(fontsizenumber);
        buttonDilution10.setTextSize(fontsizenumber);
        buttonDilutionOthers.setTextSize(fontsizenumber);

        buttonDilution0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                // ×1, no dilution: KOEF2 = 1 × 1000. The fixed buttons notify the host first and
                // store afterwards; the custom button below does the reverse.
                prefs.edit().putInt("KOEF2", 1000).apply();
            }
        });

        buttonDilution2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                // ×2 gives 2 × 1000 = 2000.
                prefs.edit().putInt("KOEF2", 2000).apply();
            }
        });

        buttonDilution4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                // ×4 gives 4000.
                prefs.edit().putInt("KOEF2", 4000).apply();
            }
        });

        buttonDilution5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                // ×5 gives 5000.
                prefs.edit().putInt("KOEF2", 5000).apply();
            }
        });

        buttonDilution8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                // ×8 gives 8000.
                prefs.edit().putInt("KOEF2", 8000).apply();
            }
        });

        buttonDilution10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                // ×10 gives 10000, the largest fixed factor.
                prefs.edit().putInt("KOEF2", 10000).apply();
            }
        });

        buttonDilutionOthers.setOnClickListener(new View.OnClickListener() {

            // The flag is read again at click time rather than reused from the caption setup.
            // While it is 0, the click only opens the entry dialog; nothing is stored and no step
            // is requested.
            @Override
            public void onClick(View v) {
                //Пользовательское разведение не задано — открываем диалог его ввода
                if (prefs.getInt("Usage_buttonDilutionOthers", 0) == 0)
                    dlgDilutionOthers.show(getFragmentManager(), "dlgDilutionOthers");
                else
                {
                    // Copies the saved custom factor into KOEF2 before notifying, and apply
                    // updates the in-memory preferences at once, so the value is in place when the
                    // listener runs. If the flag is set but no factor was saved, 0 is copied.
                    prefs.edit().putInt("KOEF2", prefs.getInt("KOEF2_buttonDilutionOthers", 0)).apply();
                    someEventListener.I_am_from_activity_FragmentStep3Dilution(7); //Сигнализируем всем подписчикам
                }
            }
        });

        buttonDilutionOthersEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the entry dialog regardless of the flag, so a saved custom dilution can be
                // changed. The icon is hidden while the flag is 0, and this view's caption is set
                // only in onCreateView.
                dlgDilutionOthers.show(getFragmentManager(), "dlgDilutionOthers");
            }
        });

        return v;
    }
}
