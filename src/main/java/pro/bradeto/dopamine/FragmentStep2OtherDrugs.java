/*
 * Lets the user define a drug by name, dose in mg and solution volume in ml. It turns these into a
 * strength on the same integer scale that the preset concentration screens store under "KOEF1",
 * and records the drug in the first free one of ten numbered preference slots. onAttach must run
 * first, because it stores the host activity as the listener that the Next handler calls.
 * onCreateView wires two buttons. Next validates the three fields, computes the strength, writes
 * the slot keys and "KOEF1", then asks the host for step 4; Clear empties the fields. The parsed
 * numbers live in two fields because the click handler assigns them.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

//========================================================================
// Определение класса фрагмента ввода пользовательского препарата
public  class FragmentStep2OtherDrugs extends Fragment
{
        // Методы активити, к которым нужно обращаться, в этом списке (цель - чтобы уведомить активити о наступлении события)
        public interface interface_from_FragmentStep2OtherDrugs
        {

            /**
             * Called only after the drug has passed validation and been stored, and always with 4.
             */
            void I_am_from_activity_FragmentStep2OtherDrugs(int step);
        }

        // получаем ссылку на экземпляр интерфейса
        private interface_from_FragmentStep2OtherDrugs someEventListener;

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
                // A host activity that does not implement the interface fails here at attach time.
                someEventListener = (interface_from_FragmentStep2OtherDrugs) activity;
            }
            catch(ClassCastException e)
            {
                throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
            }
        }



        /**
         * The EditTexts and prefs are final locals so the anonymous handlers can read them. Any
         * value the handlers must assign is kept in fields instead.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Получаем вью фрагмента по его лэйауту
            View v = inflater.inflate(R.layout.fragment_step2_other_drugs, null);

            // Получаем доступ к вьюхам фрагмента и наделение вьюх функциями
            Button Button_over_drugsNext = (Button) v.findViewById(R.id.Button_over_drugsNext);

            ImageButton ButtonClear = (ImageButton) v.findViewById(R.id.ButtonClear);

            // A hidden view whose text supplies the font size when no "Font" preference is saved.
            TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);

            final EditText editText_Dose_mg = (EditText) v.findViewById(R.id.editText_Dose_mg);

            final EditText editText_SolutionVolume = (EditText) v.findViewById(R.id.editText_SolutionVolume);

            final EditText editText_Name = (EditText) v.findViewById(R.id.editText_Name);



            // Создаем объект настроек
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


            // Устанавливаем размер шрифта
            // Получаем размер шрифта из объекта строки
            String fontdefstring = TextViewSecret.getText().toString();
            // The saved "Font" string takes priority over the layout default.
            String font = prefs.getString("Font", fontdefstring);
            // Throws NumberFormatException if the chosen string is not a number, and the view is
            // then not created.
            float fontsizenumber = Float.parseFloat(font);

            //Устанавливаем размер шрифта на кнопке
            Button_over_drugsNext.setTextSize(fontsizenumber);


            //Ставим слушателя нажатий на кнопке:
            Button_over_drugsNext.setOnClickListener(new View.OnClickListener()
            {
                // The checks run in a fixed order (name, dose, volume) and stop at the first empty
                // field. All three show the same errorAllFields message, so the user is not told
                // which field is missing.
                @Override
                public void onClick(View v)
                {
                    //Если какое-то поле пустое, то покажем сообщение и ничего более не делаем
                    if(TextUtils.isEmpty(editText_Name.getText().toString()))
                    {
                        // getActivity supplies the context; the toast is built the same way in
                        // every error branch below.
                        Toast t = Toast.makeText(getActivity(),getString(R.string.errorAllFields),Toast.LENGTH_SHORT);
                        //центрируем текст
                        TextView v1= t.getView() == null ? null : (TextView) t.getView().findViewById(android.R.id.message);
                            // Toast.getView can return null. Centring is then skipped, and the
                            // toast still shows with its default alignment.
                            if( v1!= null) v1.setGravity(Gravity.CENTER);
                        t.show();
                    }

                    else if(TextUtils.isEmpty(editText_Dose_mg.getText().toString()))
                    {
                        Toast t = Toast.makeText(getActivity(),getString(R.string.errorAllFields),Toast.LENGTH_SHORT);
                        //центрируем текст
                        TextView v1= t.getView() == null ? null : (TextView) t.getView().findViewById(android.R.id.message);
                            if( v1!= null) v1.setGravity(Gravity.CENTER);
                        t.show();
                    }

                    else if(TextUtils.isEmpty(editText_SolutionVolume.getText().toString()))
                    {
                        // Only a zero-length text counts as empty here. A volume of spaces or "0"
                        // passes on to the parse and zero checks.
                        Toast t = Toast.makeText(getActivity(),getString(R.string.errorAllFields),Toast.LENGTH_SHORT);
                        //центрируем текст
                        TextView v1= t.getView() == null ? null : (TextView) t.getView().findViewById(android.R.id.message);
                            if( v1!= null) v1.setGravity(Gravity.CENTER);
                        t.show();
                    }
                    else
                    {
                        // Text that does not parse, such as a lone separator, and a volume of
                        // zero, which would make the ratio below infinite, get the same message.
                        try
                        {
                            // If the dose fails to parse, the volume is never parsed; the catch
                            // sets it to zero and the check below reports the error. The dose
                            // field keeps its earlier value, but that value is not used.
                            double_editText_Dose_mg = Double.parseDouble(editText_Dose_mg.getText().toString());

                            // Double.parseDouble ignores surrounding whitespace and accepts forms
                            // such as "5", "2.5" or "1e3", but not a comma as the decimal
                            // separator.
                            double_editText_SolutionVolume = Double.parseDouble(editText_SolutionVolume.getText().toString());
                        }
                        catch (NumberFormatException e)
                        {
                            // Zero serves as the error marker, so a parse failure and a volume
                            // entered as zero are handled by the same check.
                            double_editText_SolutionVolume = 0;
                        }
                        if (double_editText_SolutionVolume == 0)
                        {
                            Toast t = Toast.makeText(getActivity(),getString(R.string.errorAllFields),Toast.LENGTH_SHORT);
                            TextView v1= t.getView() == null ? null : (TextView) t.getView().findViewById(android.R.id.message);
                            if( v1!= null) v1.setGravity(Gravity.CENTER);
                            t.show();
                            // Returning here leaves every slot, KOEF1 and the host untouched, so
                            // the entry can be corrected and submitted again.
                            return;
                        }

                        // The name is stored exactly as typed, including any spaces.
                        String CustomDrug_Name=editText_Name.getText().toString();

                        // Example: 2 mg in 3 ml gives 0.6666…, which the rounding below turns into
                        // 0.667 for the title.
                        double value_KOEF1_for_Title =  double_editText_Dose_mg / double_editText_SolutionVolume;

                        //Округление для краткого отображения
                        value_KOEF1_for_Title=(int) Math.round( value_KOEF1_for_Title * 1000 );
                        // Math.round turns 666.67 into 667. Because the variable is a double,
                        // dividing by 1000 gives 0.667 and keeps three decimals.
                        value_KOEF1_for_Title=value_KOEF1_for_Title / 1000;



                        // Truncates instead of rounding: 2 mg in 3 ml gives 666 here, while the
                        // title shows 0.667, and 10 mg in 5 ml gives exactly 2000. A ratio above
                        // Integer.MAX_VALUE/1000 is clamped to Integer.MAX_VALUE by the cast.
                        int value_KOEF1=(int)(1000*( double_editText_Dose_mg / double_editText_SolutionVolume));
                        int NumberOfCustomDrugs;

                        // Read once before the slot search. Whichever branch runs stores this
                        // count plus one.
                        NumberOfCustomDrugs=prefs.getInt("NumberOfCustomDrugs",0);


                        // Slots are scanned from 1 to 10, and the first whose flag reads 0 takes
                        // the drug; a missing flag also reads as 0. A slot whose flag is back at 0
                        // is therefore reused before any later slot.
                        if(prefs.getInt("CustomDrug_1",0) == 0){
                        // Each put is its own edit and apply, so the five keys are not written as
                        // one change. The flag is written last.
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_1_KOEF1",value_KOEF1).apply();
                        // The title text is String.valueOf of the rounded double, for example
                        // "0.667" or "2.0".
                        prefs.edit().putString("CustomDrug_1_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_1_Name",CustomDrug_Name).apply();
                        // Setting the flag to 1 marks the slot as taken, so the next custom drug
                        // goes to slot 2.
                        prefs.edit().putInt("CustomDrug_1",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_2",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_2_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_2_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_2_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_2",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_3",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_3_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_3_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_3_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_3",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_4",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_4_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_4_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_4_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_4",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_5",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_5_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_5_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_5_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_5",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_6",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_6_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_6_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_6_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_6",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_7",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_7_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_7_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_7_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_7",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_8",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_8_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_8_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_8_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_8",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_9",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_9_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_9_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_9_Name",CustomDrug_Name).apply();
                        prefs.edit().putInt("CustomDrug_9",1).apply();
                        }
                        else if(prefs.getInt("CustomDrug_10",0) == 0){
                        prefs.edit().putInt("NumberOfCustomDrugs",NumberOfCustomDrugs+1).apply();
                        prefs.edit().putInt("CustomDrug_10_KOEF1",value_KOEF1).apply();
                        prefs.edit().putString("CustomDrug_10_KOEF1_for_Title",String.valueOf(value_KOEF1_for_Title)).apply();
                        prefs.edit().putString("CustomDrug_10_Name",CustomDrug_Name).apply();
                        // Slot 10 is the last one. When all ten flags are 1, none of these
                        // branches runs and the count stays the same.
                        prefs.edit().putInt("CustomDrug_10",1).apply();
                        }
                        // "KOEF1" is written whichever slot took the drug, so dilution and result
                        // use its strength; when all ten slots are taken nothing is saved.
                        prefs.edit().putInt("KOEF1",value_KOEF1).apply();






                        // Unlike the preset screens, this screen notifies the host only after
                        // KOEF1 and the slot keys have been applied.
                        someEventListener.I_am_from_activity_FragmentStep2OtherDrugs(4);

                    }
                }
            });

            // слушатель нажатий на кнопку Clear
            ButtonClear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clearing touches only the text fields. Stored slots, KOEF1 and the parsed
                    // numbers held in the class fields stay as they are.
                    editText_Dose_mg.setText("");
                    editText_SolutionVolume.setText("");
                    editText_Name.setText("");
                }
            });





            return v;
        }

        /**
         * These are fields rather than locals because the anonymous click handler assigns them,
         * and Java does not allow a captured local variable to be reassigned. The 1 is only a
         * starting value that each successful parse overwrites.
         */
        private double double_editText_Dose_mg= 1;
        /**
         * Compared against zero before any division, so the ratio is computed only with a non-zero
         * volume.
         */
        private double double_editText_SolutionVolume= 1;
}
