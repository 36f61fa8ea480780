/*
 * Offers eight fixed noradrenaline strengths as buttons. Pressing one tells the host activity to
 * go to step 4 and saves the chosen strength under the shared preference key "KOEF1". onAttach
 * must run first, because it stores the activity as the listener that every click handler calls.
 * onCreateView inflates the layout, builds each label from literal figures plus localized unit
 * strings, sizes all buttons from the "Font" preference, and wires the handlers. Each stored value
 * is the label's milligrams per millilitre times 1000, so every option uses the same integer
 * scale, whether its label gives a strength in mg/ml or an amount in a volume.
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

/**
 * Uses the framework Fragment and the onAttach(Activity) callback, so the hosting activity itself
 * has to implement the nested interface.
 */
public class FragmentStep2NoradrenalineConcentrations extends Fragment
{
    // Методы активити, к которым нужно обращаться, в этом списке (цель - чтобы уведомить активити о наступлении события)
    public interface interface_from_FragmentStep2NoradrenalineConcentrations
    {
        /**
         * Every caller in this class passes the value 4.
         */
        void I_am_from_activity_FragmentStep2NoradrenalineConcentrations(int step);
    }

    // получаем ссылку на экземпляр интерфейса
    private interface_from_FragmentStep2NoradrenalineConcentrations someEventListener;

    // Установка соединения между фрагментом и активити с помощью интерфейса
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        //Атрибут activity — это ссылка на переходную активити,
        // которая содержит фрагмент, а результатом самого приведения
        // переменной someEventListener к типу SomeEventListener является указание
        // того, что переходная активити поддерживает метод нашего интерфейса,
        // а поэтому реализует его. Из фрагмента мы сможем вызывать этот метод
        // благодаря переменной someEventListener, а работать он будет в переходной активити.
        try
        {
            // The cast checks that the host implements the interface. A host that does not fails
            // here, when the fragment is attached, rather than at the first click.
            someEventListener = (interface_from_FragmentStep2NoradrenalineConcentrations) activity;
        }
        catch (ClassCastException e)
        {
            // The caught exception is not passed on as a cause; the new one carries only the
            // activity's toString in its message.
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }
    /**
     * Builds a new view on each call. The buttons and the prefs object are locals captured by the
     * click handlers, so between calls only the listener field is kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // Получаем вью фрагмента по его лэйауту
        View v = inflater.inflate(R.layout.fragment_step2_noradrenaline_concentrations, null);

        // Получаем доступ к вьюхам фрагмента и наделение вьюх функциями
        Button buttonNoradrenaline02 = (Button) v.findViewById(R.id.buttonNoradrenaline02);
        // Each id must exist in this layout; otherwise findViewById returns null and the setText
        // calls below throw.
        Button buttonNoradrenaline018 = (Button) v.findViewById(R.id.buttonNoradrenaline018);
        Button buttonNoradrenaline01 = (Button) v.findViewById(R.id.buttonNoradrenaline01);
        Button buttonNoradrenaline0024 = (Button) v.findViewById(R.id.buttonNoradrenaline0024);
        Button buttonNoradrenaline0016 = (Button) v.findViewById(R.id.buttonNoradrenaline0016);
        Button buttonNoradrenaline0008 = (Button) v.findViewById(R.id.buttonNoradrenaline0008);
        Button buttonNoradrenaline00032 = (Button) v.findViewById(R.id.buttonNoradrenaline00032);
        Button buttonNoradrenaline00001 = (Button) v.findViewById(R.id.buttonNoradrenaline00001);


        // скрытая вьюха для определения размера шрифта
        TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);

        // Заполняем кнопки название с использованием локали
        buttonNoradrenaline02.setText(
                        "0,2% " +
                        getString(R.string.button_solution) +
                        " (2 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        "/" +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // The percentage and figure are literal text with a decimal comma; only the solution word
        // and unit names come from resources. Here 1,8 mg/ml pairs with KOEF1 1800.
        buttonNoradrenaline018.setText(
                        "0,18% " +
                        getString(R.string.button_solution) +
                        " (1,8 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        "/" +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // 1 mg/ml is stored as 1000.
        buttonNoradrenaline01.setText(
                        "0,1% " +
                        getString(R.string.button_solution) +
                        " (1 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        "/" +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // From here on the labels give an amount in a volume instead of mg/ml. 12 mg in 50 ml is
        // 0.24 mg/ml, which matches both the 0,024% on the label and KOEF1 240.
        buttonNoradrenaline0024.setText(
                        "0,024% " +
                        getString(R.string.button_solution) +
                        " (12 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        " " +
                        getString(R.string.DoNotTranslate_button_in) +
                        " 50 " +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // 8 mg in 50 ml is 0.16 mg/ml, stored as 160.
        buttonNoradrenaline0016.setText(
                        "0,016% " +
                        getString(R.string.button_solution) +
                        " (8 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        " " +
                        getString(R.string.DoNotTranslate_button_in) +
                        " 50 " +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // 4 mg in 50 ml is 0.08 mg/ml, stored as 80.
        buttonNoradrenaline0008.setText(
                        "0,008% " +
                        getString(R.string.button_solution) +
                        " (4 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        " " +
                        getString(R.string.DoNotTranslate_button_in) +
                        " 50 " +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // 8 mg in 250 ml is 0.032 mg/ml, stored as 32.
        buttonNoradrenaline00032.setText(
                        "0,0032% " +
                        getString(R.string.button_solution) +
                        " (8 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        " " +
                        getString(R.string.DoNotTranslate_button_in) +
                        " 250 " +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");

        // 1 mg in 1000 ml is 0.001 mg/ml, the weakest option. It maps to KOEF1 1, the smallest
        // positive value this integer scale can hold.
        buttonNoradrenaline00001.setText(
                        "0,0001% " +
                        getString(R.string.button_solution) +
                        " (1 " +
                        getString(R.string.DoNotTranslate_button_mg) +
                        " " +
                        getString(R.string.DoNotTranslate_button_in) +
                        " 1000 " +
                        getString(R.string.DoNotTranslate_button_ml) +
                        ")");


        // Создаем объект настроек, чтобы использовать в дальнейшем
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());



        // Устанавливаем размер шрифта
        // Получаем размер шрифта из объекта строки
        String fontdefstring = TextViewSecret.getText().toString();
        // A saved "Font" value wins. When none exists, the text of the hidden TextViewSecret from
        // the layout is the fallback, so that text must itself be a number.
        String font = prefs.getString("Font", fontdefstring);
        // Float.parseFloat throws NumberFormatException for a non-numeric string, and the view
        // would then not be created.
        float fontsizenumber = Float.parseFloat(font);

        //Устанавливаем размер шрифта на кнопках
        buttonNoradrenaline02.setTextSize(fontsizenumber);
        // setTextSize(float) takes scaled pixels, so the stored number is an sp size, applied
        // equally to all eight buttons.
        buttonNoradrenaline018.setTextSize(fontsizenumber);
        buttonNoradrenaline01.setTextSize(fontsizenumber);
        buttonNoradrenaline0024.setTextSize(fontsizenumber);
        buttonNoradrenaline0016.setTextSize(fontsizenumber);
        buttonNoradrenaline0008.setTextSize(fontsizenumber);
        buttonNoradrenaline00032.setTextSize(fontsizenumber);
        buttonNoradrenaline00001.setTextSize(fontsizenumber);

        //Ставим слушателей нажатий на кнопках:
        buttonNoradrenaline02.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The host is notified first; KOEF1 is written only after this call returns.
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. 2000 is 2 mg/ml times 1000.
                prefs.edit().putInt("KOEF1", 2000).apply();
            }
        });

        buttonNoradrenaline018.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                // 1,8 mg/ml times 1000.
                prefs.edit().putInt("KOEF1", 1800).apply();
            }
        });

        buttonNoradrenaline01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                prefs.edit().putInt("KOEF1", 1000).apply();
            }
        });

        buttonNoradrenaline0024.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                // 0.24 mg/ml from the 12 mg in 50 ml label, times 1000.
                prefs.edit().putInt("KOEF1", 240).apply();
            }
        });

        buttonNoradrenaline0016.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                prefs.edit().putInt("KOEF1", 160).apply();
            }
        });

        buttonNoradrenaline0008.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                // 0.08 mg/ml from 4 mg in 50 ml, times 1000.
                prefs.edit().putInt("KOEF1", 80).apply();
            }
        });
        buttonNoradrenaline00032.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                // 0.032 mg/ml from 8 mg in 250 ml, times 1000.
                prefs.edit().putInt("KOEF1", 32).apply();
            }
        });
        buttonNoradrenaline00001.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NoradrenalineConcentrations(4);
                // 0.001 mg/ml times 1000.
                prefs.edit().putInt("KOEF1", 1).apply();
            }
        });

        // The view was inflated with no parent; it is returned here and the framework places it in
        // the container.
        return v;
    }


}
