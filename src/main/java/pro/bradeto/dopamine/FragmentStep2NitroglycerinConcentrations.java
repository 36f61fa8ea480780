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
 * Screen for choosing the nitroglycerin solution strength. Each button stores the strength in
 * "KOEF1" and notifies the host activity with the value 4.
 */
public class FragmentStep2NitroglycerinConcentrations extends Fragment
{
    // Методы активити, к которым нужно обращаться, в этом списке (цель - чтобы уведомить активити о наступлении события)
    public interface interface_from_FragmentStep2NitroglycerinConcentrations
    {
        void I_am_from_activity_FragmentStep2NitroglycerinConcentrations(int step);
    }

    // Получаем ссылку на экземпляр интерфейса
    private interface_from_FragmentStep2NitroglycerinConcentrations someEventListener;
    // Установка соединения между фрагментом и активити с помощью интерфейса
    @Override
    public void onAttach(Activity activity)
    {
        // The host activity must implement the interface. Otherwise attaching fails at once
        // instead of failing later on the first click.
        super.onAttach(activity);
        //Атрибут activity — это ссылка на переходную активити,
        // которая содержит фрагмент, а результатом самого приведения
        // переменной someEventListener к типу SomeEventListener является указание
        // того, что переходная активити поддерживает метод нашего интерфейса,
        // а поэтому реализует его. Из фрагмента мы сможем вызывать этот метод
        // благодаря переменной someEventListener, а работать он будет в переходной активити.
        try
        {
            // The cast ties the listener to the activity. It is set again on every attach, so the
            // fragment always notifies its current activity.
            someEventListener = (interface_from_FragmentStep2NitroglycerinConcentrations) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Получаем вью фрагмента по его лэйауту
        View v = inflater.inflate(R.layout.fragment_step2_nitroglycerin_concentrations, null);
        //Получаем доступ к вьюхам
        Button buttonNitroglycerin01 = (Button) v.findViewById(R.id.buttonNitroglycerin01);
        // These views come from the inflated layout, so the layout must contain all three ids.
        Button buttonNitroglycerin05 = (Button) v.findViewById(R.id.buttonNitroglycerin05);
        Button buttonNitroglycerin1 = (Button) v.findViewById(R.id.buttonNitroglycerin1);

        //Пишем на кнопках
        buttonNitroglycerin01.setText(
                        "0,1% " +
                        getString(R.string.button_solution) +
                        " (1 " +
                        getString(R.string.DoNotTranslate_button_mg)+
                        "/" +
                        getString(R.string.DoNotTranslate_button_ml)+
                        ")");

        // Only the labels are built here. The stored values are set in the click listeners below,
        // and each label must match the value its listener stores.
        buttonNitroglycerin05.setText(
                        "0,5% " +
                        getString(R.string.button_solution) +
                        " (5 " +
                        getString(R.string.DoNotTranslate_button_mg)+
                        "/"+
                        getString(R.string.DoNotTranslate_button_ml)+
                        ")");

        buttonNitroglycerin1.setText(
                        "1% " +
                        getString(R.string.button_solution) +
                        " (10 "+
                        getString(R.string.DoNotTranslate_button_mg)+
                        "/" +
                        getString(R.string.DoNotTranslate_button_ml)+
                        ")");

        // Создаем объект настроек, чтобы использовать в дальнейшем
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Устанавливаем размер шрифта
        // Получаем размер шрифта из объекта строки
        TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);
        // The hidden TextViewSecret holds the default font size as text, used when "Font" has
        // never been saved.
        String fontdefstring = TextViewSecret.getText().toString();
        String font = prefs.getString("Font", fontdefstring);
        // Whatever is stored under "Font" must parse as a float, or the screen fails to open.
        float fontsizenumber = Float.parseFloat(font);

        //Устанавливаем размер шрифта на кнопках
        buttonNitroglycerin01.setTextSize(fontsizenumber);
        // The float overload of setTextSize uses sp units.
        buttonNitroglycerin05.setTextSize(fontsizenumber);
        buttonNitroglycerin1.setTextSize(fontsizenumber);

        //Ставим слушателей нажатий на кнопках:
        buttonNitroglycerin01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The same value, 4, is passed by every button, so the activity cannot tell from
                // it which strength was picked. The choice is carried only by "KOEF1".
                someEventListener.I_am_from_activity_FragmentStep2NitroglycerinConcentrations(4);
                // "KOEF1" is the concentration in mg/ml times 1000. A 0.1% solution is 1 mg/ml, so
                // it stores 1000.
                prefs.edit().putInt("KOEF1",1000).apply();
            }
        });

        buttonNitroglycerin05.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NitroglycerinConcentrations(4);
                // A 0.5% solution is 5 mg/ml, so it stores 5000.
                prefs.edit().putInt("KOEF1",5000).apply();
            }
        });

        buttonNitroglycerin1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                someEventListener.I_am_from_activity_FragmentStep2NitroglycerinConcentrations(4);
                // A 1% solution is 10 mg/ml, so it stores 10000.
                prefs.edit().putInt("KOEF1",10000).apply();
            }
        });

        return v;
    }




}
