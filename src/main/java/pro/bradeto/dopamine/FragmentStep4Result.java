/*
 * Converts a dosing rate typed into any one of fifteen rate fields (volume, drops, mass or units,
 * per minute or per hour, total or per weight) into the other units and shows them all in one
 * results text. onCreateView reads preferences to choose which fields and result lines appear and
 * which unit labels apply, then attaches a TextWatcher to each field. Each watcher parses its
 * field into a shared double, records the field in Current_Rate and calls a fixed chain of private
 * converters, where most steps read the unrounded *_initial value of an earlier step, so the order
 * of calls matters. StringForResultsFormatting puts the edited rate first, the rest below, and
 * then zeroes every rate field so the next edit starts clean; the weight VES is not reset.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Must be attached to an activity that implements interface_from_FragmentStep4Result; all
 * conversion state lives in instance fields shared by the anonymous listeners created in
 * onCreateView.
 */
public class FragmentStep4Result extends Fragment {

	/**
	 * Weight parsed from etVES. The weight-free branches set it to 1.0 so that per-weight
	 * converters yield plain totals. Unlike the rate fields, it is never zeroed after a display,
	 * so it keeps the last weight that parsed.
	 */
	private double VES=0.0;
	/**
	 * Each rate has a display field rounded to two decimals and an _initial field holding the
	 * unrounded value. Most converters read the _initial value of their input, so rounding at one
	 * step does not carry into the next.
	 */
	private double ML_hour=0.0;
	private double ML_hour_initial=0.0;
	private double ML_min=0.0;
	private double ML_min_initial=0.0;
	private double MKG_kg_min=0.0;
	private double MKG_kg_min_initial=0.0;
	private double MKG_kg_hour=0.0;
	private double MKG_kg_hour_initial=0.0;
	private double MG_kg_hour=0.0;
	private double MG_kg_hour_initial=0.0;
	private double MG_kg_min=0.0;
	private double MG_kg_min_initial=0.0;
	private double MKG_min=0.0;
	private double MKG_min_initial=0.0;
	private double MKG_hour=0.0;
	private double MKG_hour_initial=0.0;
	private double MG_hour=0.0;
	private double MG_hour_initial=0.0;
	private double MG_min=0.0;
	private double MG_min_initial=0.0;
	private double Units_kg_min=0.0;
	private double Units_kg_min_initial=0.0;
	private double Units_kg_hour=0.0;
	private double Units_kg_hour_initial=0.0;
	private double Units_min=0.0;
	private double Units_min_initial=0.0;
	private double Units_hour=0.0;
	private double Units_hour_initial=0.0;

	/**
	 * Drops per minute, either parsed or computed; the results show int_Drops instead, which holds
	 * the whole count.
	 */
	private double Drops_min=0.0;
	private double DropsInMl=0.0;
	private int int_Drops = 0;
	/**
	 * Kept as a field because StringForResultsFormatting makes this container visible when the
	 * first result is written.
	 */
	private LinearLayout LinearLayout_textViewForResults;
	private TextView textViewForResults;
	/**
	 * Holds the same string as the variable name of the edited EditText.
	 * StringForResultsFormatting compares against these exact literals, so renaming one side needs
	 * the other changed too.
	 */
	private String Current_Rate;
	/**
	 * 1 when the last computation ran with an empty weight field, which makes the formatter blank
	 * every per-weight line; 0 otherwise.
	 */
	private int No_VES=0;
	/**
	 * Coefficient from preference KOEF1, scaled like value_KOEF2 (a stored 2500 becomes 2.5).
	 * Every ml conversion uses only the ratio value_KOEF1/value_KOEF2.
	 */
	private double value_KOEF1;
	/**
	 * Read as an int divided by 1000.0, like value_KOEF1, so an own dilution keeps its fraction.
	 */
	private double value_KOEF2;
	/**
	 * Stays 1: the weight is used in the unit it is entered in, kg or lbs.
	 */
	private double VESkoef=1;
	/**
	 * Unit labels for the per-weight result lines, taken from string resources in onCreateView;
	 * only the weight values kg and lbs assign them.
	 */
	private String mkg_kg_or_lbs_min, mkg_kg_or_lbs_hour, mg_kg_or_lbs_min, mg_kg_or_lbs_hour;
	private String units_kg_or_lbs_min, units_kg_or_lbs_hour;
	/**
	 * Visibility flags read from preferences with default true. The same flag decides whether a
	 * field is shown and whether its line appears in the results.
	 */
	private Boolean is_mkg_kg_min_universal,
	is_mkg_kg_hour_universal,
	is_mg_kg_min_universal,
	is_mg_kg_hour_universal;
	private Boolean is_ml, is_ml_min, is_drops;
	private Boolean is_mkg_min_only, is_mkg_hour_only, is_mg_min_only, is_mg_hour_only;

	/**
	 * Callback type the host activity must implement; onAttach refuses any other host.
	 */
	public interface interface_from_FragmentStep4Result{
		public void I_am_from_activity_FragmentStep4Result(int value);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		//Only checks that the host activity implements the interface
		try {
			interface_from_FragmentStep4Result host = (interface_from_FragmentStep4Result) activity;
		} catch (ClassCastException e) {
			// Failing here, at attach time, stops the fragment before any view is built; the
			// rethrown exception names the host through its toString.
			throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
		}	
	}

	/**
	 * Builds the view and registers every listener; after this, all behaviour is driven by the
	 * text watchers, focus listeners and the clear button set up here.
	 */
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance){

		View v = layoutInflater.inflate(R.layout.fragment_step4_result, null);

		// Every preference comes from the default store. DropsInMl and ForUnits are read again on
		// each computation, so later changes to them apply without rebuilding the view.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		int runCount;

		// The rate fields and etVES are final so the anonymous listeners below can capture them.
		final EditText etVES = (EditText) v.findViewById(R.id.editText_ves);
		final EditText etML_hour = (EditText) v.findViewById(R.id.editText_ml);
		final EditText etML_min = (EditText) v.findViewById(R.id.editText_ml_min);
		final EditText etMKG_kg_min = (EditText) v.findViewById(R.id.editText_mkg);
		final EditText etMKG_kg_hour = (EditText) v.findViewById(R.id.editText_mkg_hour);
		final EditText etMG_kg_min = (EditText) v.findViewById(R.id.editText_mg_min);
		final EditText etMG_kg_hour = (EditText) v.findViewById(R.id.editText_mg_hour);
		final EditText etDrops_min = (EditText) v.findViewById(R.id.editText_drops);
		final EditText etUnits_kg_min = (EditText) v.findViewById(R.id.editText_units_min);
		final EditText etUnits_kg_hour = (EditText) v.findViewById(R.id.editText_units_hour);
		final EditText etUnits_min = (EditText) v.findViewById(R.id.editText_units_min_only);
		final EditText etUnits_hour = (EditText) v.findViewById(R.id.editText_units_hour_only);
		final EditText etmkg_min = (EditText) v.findViewById(R.id.editText_mkg_min_only);
		final EditText etmkg_hour = (EditText) v.findViewById(R.id.editText_mkg_hour_only);
		final EditText etmg_min = (EditText) v.findViewById(R.id.editText_mg_min_only);
		final EditText etmg_hour = (EditText) v.findViewById(R.id.editText_mg_hour_only);
		ImageButton button_clear = (ImageButton) v.findViewById(R.id.button_clear);
		TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);
		final TextView textView_ves = (TextView) v.findViewById(R.id.textView_ves);
		// Kept as a field because both the focus listeners and StringForResultsFormatting write to
		// it.
		textViewForResults = (TextView) v.findViewById(R.id.textViewForResults);
		LinearLayout_textViewForResults = (LinearLayout) v.findViewById(R.id.LinearLayout_textViewForResults);
		TextView textView_help_specify_which_items_are_displayed = (TextView) v.findViewById(R.id.textView_help_specify_which_items_are_displayed);
		
		/**Hide help for user which show how to setup what boxes will be shown*/
		runCount = prefs.getInt("runCount", 0);
		// This fragment only reads runCount; the help line hides once the stored value exceeds 5,
		// and the default 0 keeps it visible.
		if(runCount > 5)
			textView_help_specify_which_items_are_displayed.setVisibility(View.GONE);

		/**Check which edittext items to display according to user preferences*/
		is_mkg_kg_min_universal = prefs.getBoolean("mkg_kg_min_universal", true);
		is_mkg_kg_hour_universal = prefs.getBoolean("mkg_kg_hour_universal", true);
		is_mg_kg_min_universal = prefs.getBoolean("mg_kg_min_universal", true);
		is_mg_kg_hour_universal = prefs.getBoolean("mg_kg_hour_universal", true);
		is_ml = prefs.getBoolean("ml", true);
		is_ml_min = prefs.getBoolean("ml_min", true);
		is_drops = prefs.getBoolean("drops", true);
		is_mkg_min_only = prefs.getBoolean("mkg_min_only", true);
		is_mkg_hour_only = prefs.getBoolean("mkg_hour_only", true);
		is_mg_min_only = prefs.getBoolean("mg_min_only", true);
		is_mg_hour_only = prefs.getBoolean("mg_hour_only", true);

		/**Drug dosed in units: show units and ml fields, hide mass fields*/
		if(prefs.getInt("ForUnits", 0) == 1 )
		{
			// In units mode, the four units fields and both ml fields show regardless of the is_ml
			// and is_ml_min preferences, and every mass field is hidden; only drops still follows
			// its own flag.
			etUnits_kg_min.setVisibility(View.VISIBLE);
			etUnits_kg_hour.setVisibility(View.VISIBLE);
			etUnits_min.setVisibility(View.VISIBLE);
			etUnits_hour.setVisibility(View.VISIBLE);
			etML_hour.setVisibility(View.VISIBLE);
			etML_min.setVisibility(View.VISIBLE);
			etMKG_kg_min.setVisibility(View.GONE);
			etMKG_kg_hour.setVisibility(View.GONE);
			etMG_kg_min.setVisibility(View.GONE);
			etMG_kg_hour.setVisibility(View.GONE);
			etmkg_min.setVisibility(View.GONE);
			etmkg_hour.setVisibility(View.GONE);
			etmg_min.setVisibility(View.GONE);
			etmg_hour.setVisibility(View.GONE);

			if(is_drops == true)
				etDrops_min.setVisibility(View.VISIBLE);
			else
				etDrops_min.setVisibility(View.GONE);

		}
		
		/**Drug dosed by mass: hide units fields, show the rest according to preferences*/
		if(prefs.getInt("ForUnits", 0) == 0)
		{
			// Only ForUnits 0 reaches this block and only 1 reaches the one above. Any other
			// stored value matches neither, leaving every field as the layout declares it.
			etUnits_kg_min.setVisibility(View.GONE);
			etUnits_kg_hour.setVisibility(View.GONE);
			etUnits_min.setVisibility(View.GONE);
			etUnits_hour.setVisibility(View.GONE);
			
			// In mass mode, each remaining field follows its own flag; since each flag defaults to
			// true, every field shows until a preference turns it off.
			if(is_mkg_kg_min_universal == true)
				etMKG_kg_min.setVisibility(View.VISIBLE);
			else
				etMKG_kg_min.setVisibility(View.GONE);

			if(is_mkg_kg_hour_universal == true)
				etMKG_kg_hour.setVisibility(View.VISIBLE);
			else
				etMKG_kg_hour.setVisibility(View.GONE);
			
			if(is_mg_kg_min_universal == true)
				etMG_kg_min.setVisibility(View.VISIBLE);
			else
				etMG_kg_min.setVisibility(View.GONE);

			if(is_mg_kg_hour_universal == true)
				etMG_kg_hour.setVisibility(View.VISIBLE);
			else
				etMG_kg_hour.setVisibility(View.GONE);
			
			if(is_ml == true)
				etML_hour.setVisibility(View.VISIBLE);
			else
				etML_hour.setVisibility(View.GONE);

			if(is_ml_min == true)
				etML_min.setVisibility(View.VISIBLE);
			else
				etML_min.setVisibility(View.GONE);

			if(is_mkg_min_only == true)
				etmkg_min.setVisibility(View.VISIBLE);
			else
				etmkg_min.setVisibility(View.GONE);

			if(is_mkg_hour_only == true)
				etmkg_hour.setVisibility(View.VISIBLE);
			else
				etmkg_hour.setVisibility(View.GONE);

			if(is_mg_min_only == true)
				etmg_min.setVisibility(View.VISIBLE);
			else
				etmg_min.setVisibility(View.GONE);

			if(is_mg_hour_only == true)
				etmg_hour.setVisibility(View.VISIBLE);
			else
				etmg_hour.setVisibility(View.GONE);
			
			if(is_drops == true)
				etDrops_min.setVisibility(View.VISIBLE);
			else
				etDrops_min.setVisibility(View.GONE);
	
		}

		String fontdefstring = TextViewSecret.getText().toString();
		String font = prefs.getString("Font", fontdefstring);
		Float.parseFloat(font);

		// Both keys default to 99999, read as 99.999, so with neither stored their ratio is
		// exactly 1. The cast before dividing keeps three decimals of the stored int.
		value_KOEF2 = (double)prefs.getInt("KOEF2", 99999)/1000;
		value_KOEF1 = (double)prefs.getInt("KOEF1", 99999)/1000;
		String weight = prefs.getString("Weight", "kg");

		// For kg, the field hints and weight label keep their layout text and only the result
		// labels are set.
		if (weight.equals("kg"))
		{
			mkg_kg_or_lbs_min=getString(R.string.mkg_kg_min);//mkg/kg/min
			mkg_kg_or_lbs_hour=getString(R.string.mkg_kg_hour);//mkg/kg/hour
			mg_kg_or_lbs_min=getString(R.string.mg_kg_min);//mg/kg/min
			mg_kg_or_lbs_hour=getString(R.string.mg_kg_hour);//mg/kg/hour
			units_kg_or_lbs_min=getString(R.string.units_kg_min);//Units/kg/min
			units_kg_or_lbs_hour=getString(R.string.units_kg_hour);//Units/kg/hour
			VESkoef=1;
		}

		if (weight.equals("lbs"))
		{
			// In lbs mode, both the field hints and the result labels switch to per-pound strings,
			// so what is typed and what is shown use one weight unit.
			textView_ves.setText(getString(R.string.weight_lbs));
			etMKG_kg_min.setHint(getString(R.string.mkg_lbs_min));//mkg/lbs/min
			etMKG_kg_hour.setHint(getString(R.string.mkg_lbs_hour));//mkg/lbs/hour
			etMG_kg_min.setHint(getString(R.string.mg_lbs_min));//mg/lbs/min
			etMG_kg_hour.setHint(getString(R.string.mg_lbs_hour));//mg/lbs/hour
			mkg_kg_or_lbs_min=getString(R.string.mkg_lbs_min);//mkg/lbs/min
			mkg_kg_or_lbs_hour=getString(R.string.mkg_lbs_hour);//mkg/lbs/hour
			mg_kg_or_lbs_min=getString(R.string.mg_lbs_min);//mg/lbs/min
			mg_kg_or_lbs_hour=getString(R.string.mg_lbs_hour);//mg/lbs/hour
			units_kg_or_lbs_min=getString(R.string.units_lbs_min);//Units/lbs/min
			units_kg_or_lbs_hour=getString(R.string.units_lbs_hour);//Units/lbs/hour
			// The weight is entered in pounds, as the per-pound rates need, so it is not
			// converted.
			VESkoef=1;
		}	  
		
		// Only stores the weight and triggers no recomputation, so a weight changed after a rate
		// is entered takes effect on the next rate edit.
		etVES.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
				String String_VES= etVES.getText().toString();
				
				try{
					VES = Double.parseDouble(String_VES);
				}catch (NumberFormatException e)
				{
					//Not a number or empty: the previous VES is kept
				}  
				
				//Apply the weight unit coefficient
				VES = VES * VESkoef; 
				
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
	

		// Weight-free field: it works with or without a weight, unlike the per-weight fields
		// below, which refuse to compute without one.
		etML_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
				//Remember which field was edited, it goes first in the results
				Current_Rate="etML_min";
				
				String String_ML_min= etML_min.getText().toString();
				// A failed parse (empty text, a lone dot or sign) is swallowed and leaves ML_min
				// and ML_min_initial unchanged. After any earlier display both are 0, so the chain
				// then shows zeros. Every watcher below parses the same way.
				try{
					ML_min = Double.parseDouble(String_ML_min);
					ML_min_initial = ML_min;
				}catch (NumberFormatException e){}  
				
				if ( TextUtils.isEmpty(etVES.getText().toString()) )
				{
					No_VES=1;	
					// With VES 1.0, each per-weight converter returns the plain total, so
					// MKG_min_From_MKG_kg_min and Units_min_From_Units_kg_min still give correct
					// totals. Example: 0.5 ml/min becomes 30 ml/h, and with ratio 1 MKG_kg_min is
					// 30/0.06 = 500, which here is also mkg/min.
					VES=1.0;
					
					// ML_hour must come first. The drops, mass and units converters all read
					// ML_hour_initial, and before this call it still holds 0 from the last reset.
					ML_hour_From_ML_min();
					Drops_min_From_ML_hour();
					MKG_kg_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					Units_kg_min_From_ML_hour();
					Units_min_From_Units_kg_min();
					Units_hour_From_Units_min();
					
					StringForResultsFormatting();

				}
				else
				{
					
					No_VES=0;
					
					// Both the mass chain and the units chain run whatever ForUnits holds;
					// StringForResultsFormatting decides which lines appear.
					ML_hour_From_ML_min();
					MKG_kg_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					Units_kg_min_From_ML_hour();
					// Units_kg_hour is computed only in this branch; without a weight its line is
					// blanked by No_VES, so the branch above leaves it out.
					Units_kg_hour_From_Units_kg_min();
					Units_min_From_Units_kg_min();
					Units_hour_From_Units_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					
					StringForResultsFormatting();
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

		etML_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				

				Current_Rate="etML_hour";
				String String_ML = etML_hour.getText().toString();
				
				try{
					ML_hour = Double.parseDouble(String_ML);
					// ML_hour_initial takes the typed value directly, so every converter below
					// starts from the unrounded input rather than a two-decimal copy.
					ML_hour_initial = ML_hour;
				}catch (NumberFormatException e){}       
				
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	
					VES=1.0;
					
					// Example: 30 ml/h gives ML_min 0.5 and, with the default 20 drops per ml,
					// Drops_min 30 × 20 / 60 = 10.
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					Units_kg_min_From_ML_hour();
					Units_min_From_Units_kg_min();
					Units_hour_From_Units_min();
					
					StringForResultsFormatting();
				}
				else
				{
					
					No_VES=0;					
					ML_min_From_ML_hour();
					// Same order as the weight-free branch, except the per-weight units hour step
					// is added; VES now holds the parsed weight.
					MKG_kg_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					Units_kg_min_From_ML_hour();
					Units_kg_hour_From_Units_kg_min();
					Units_min_From_Units_kg_min();
					Units_hour_From_Units_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();

					StringForResultsFormatting();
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

		etMKG_kg_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etMKG_kg_min";
				String String_MKG = etMKG_kg_min.getText().toString();
				try{
					// This watcher parses before the weight check, so the value is stored even
					// when the toast below is shown.
					MKG_kg_min = Double.parseDouble(String_MKG);
					MKG_kg_min_initial = MKG_kg_min;
				}catch (NumberFormatException e){}       
				
				//Per-weight rates need the weight
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT);
					// For text toasts getView can return null on recent Android versions; the
					// centering is then skipped and the toast keeps its default layout.
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
					if( v != null) v.setGravity(Gravity.CENTER);
					toast.show();
					// Moving focus to etVES makes this field lose focus, and its focus listener
					// then empties it. So the typed rate is cleared and nothing is recomputed
					// until the weight is entered.
					etVES.requestFocus();
				}
				else
				{
					No_VES=0;
			
					// ML_hour is derived from the per-weight rate first, then ML_min and drops
					// from it, while the mass chain continues from the typed MKG_kg_min_initial.
					// Units converters are not called from mass fields.
					ML_hour_From_MKG_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();

					StringForResultsFormatting();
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

		etMG_kg_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etMG_kg_min";
				String String_MG = etMG_kg_min.getText().toString();
				try{
					MG_kg_min = Double.parseDouble(String_MG);
					MG_kg_min_initial = MG_kg_min;
				}catch (NumberFormatException e){}  

				//Per-weight rates need the weight
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT);
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
					if( v != null) v.setGravity(Gravity.CENTER);
					toast.show();
					etVES.requestFocus();	
				}
				else
				{
					No_VES=0;
					// The typed mg/kg/min is scaled to mkg/kg/min (2 → 2000) so the mkg-based
					// chain can run. MG_kg_min_From_MKG_kg_min is left out, so the typed mg value
					// is shown as parsed.
					MKG_kg_min = MG_kg_min_initial*1000;
					MKG_kg_min_initial = MKG_kg_min;
					
					ML_hour_From_MKG_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					
					StringForResultsFormatting();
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

		etMKG_kg_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {


				Current_Rate="etMKG_kg_hour";
				//Per-weight rates need the weight
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT);
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
					if( v != null) v.setGravity(Gravity.CENTER);
					toast.show();
					etVES.requestFocus();	
				}
				else
				{
				// Unlike the per-minute watchers above, this one parses only after the weight
				// check, so with no weight MKG_kg_hour keeps its previous value.
				String String_MKG_hour = etMKG_kg_hour.getText().toString();
				try{
					MKG_kg_hour = Double.parseDouble(String_MKG_hour);
					MKG_kg_hour_initial = MKG_kg_hour;
				}catch (NumberFormatException e){}       

				No_VES=0;
				
				// MKG_kg_min is derived first because ML_hour_From_MKG_kg_min reads
				// MKG_kg_min_initial. Example: 300 mkg/kg/h gives 5 mkg/kg/min.
				MKG_kg_min_From_MKG_kg_hour();
				ML_hour_From_MKG_kg_min();
				ML_min_From_ML_hour();
				Drops_min_From_ML_hour();
				MG_kg_hour_From_MKG_kg_hour();
				MG_kg_min_From_MKG_kg_min();
				MKG_min_From_MKG_kg_min();
				MKG_hour_From_MKG_min();
				MG_hour_From_MKG_hour();
				MG_min_From_MG_hour();

				StringForResultsFormatting();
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

		etMG_kg_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etMG_kg_hour";
				//Per-weight rates need the weight
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT);
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
					if( v != null) v.setGravity(Gravity.CENTER);
					toast.show();
					etVES.requestFocus();	
				}
				else{
				String String_MG_hour = etMG_kg_hour.getText().toString();
				try{
					MG_kg_hour = Double.parseDouble(String_MG_hour);
					MG_kg_hour_initial = MG_kg_hour;
					// The scaling is inside the try, so a failed parse also leaves MKG_kg_hour
					// unchanged. Example: 0.3 mg/kg/h becomes 300 mkg/kg/h, then 5 mkg/kg/min.
					// MG_kg_hour_From_MKG_kg_hour is not called below, so the typed mg value
					// stays.
					MKG_kg_hour = MG_kg_hour*1000;
					MKG_kg_hour_initial = MKG_kg_hour;
				}catch (NumberFormatException e){}       

				No_VES=0;
				
				MKG_kg_min_From_MKG_kg_hour();
				ML_hour_From_MKG_kg_min();
				ML_min_From_ML_hour();
				Drops_min_From_ML_hour();
				MG_kg_min_From_MKG_kg_min();
				MKG_min_From_MKG_kg_min();
				MKG_hour_From_MKG_min();
				MG_hour_From_MKG_hour();
				MG_min_From_MG_hour();

				StringForResultsFormatting();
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

		etDrops_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etDrops_min";
				String String_Drops = etDrops_min.getText().toString();
				
				try{
					Drops_min = Double.parseDouble(String_Drops);
					// A typed drop count is truncated for display (12.7 → 12), whereas
					// Drops_min_From_ML_hour rounds computed counts. That converter is not called
					// from this watcher, so the typed count stays.
					int_Drops = (int)Drops_min;
				}catch (NumberFormatException e){}       

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	
					ML_hour_From_Drops_min();
					ML_min_From_ML_hour();
					// VES is set only after ML_hour_From_Drops_min, which does not read it, and
					// before the first converter that does.
					VES=1.0;
					MKG_kg_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					Units_kg_min_From_ML_hour();
					Units_min_From_Units_kg_min();
					Units_hour_From_Units_min();
					
					StringForResultsFormatting();
				}
				else
				{
					
					No_VES=0;
					
					// Drops lead to ML_hour, and every other unit then follows from
					// ML_hour_initial exactly as in the ml watchers.
					ML_hour_From_Drops_min();
					ML_min_From_ML_hour();
					MKG_kg_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					Units_kg_min_From_ML_hour();
					Units_kg_hour_From_Units_kg_min();
					Units_min_From_Units_kg_min();
					Units_hour_From_Units_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();

					StringForResultsFormatting();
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

		etUnits_kg_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etUnits_kg_min";
				//Per-weight rates need the weight
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT);
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
					if( v != null) v.setGravity(Gravity.CENTER);
					toast.show();
					etVES.requestFocus();	
				}
				else
				{
				String String_Units_min = etUnits_kg_min.getText().toString();

				try{
					// Parsed only after the weight check, as in the other per-weight watchers
					// below.
					Units_kg_min = Double.parseDouble(String_Units_min);
					Units_kg_min_initial = Units_kg_min;
				}catch (NumberFormatException e){}       

				No_VES=0;
				
				// Per-weight units feed ML_hour directly; from units fields only the units, ml and
				// drops values are computed.
				ML_hour_From_Units_kg_min();
				ML_min_From_ML_hour();
				Drops_min_From_ML_hour();				
				Units_kg_hour_From_Units_kg_min();
				Units_min_From_Units_kg_min();
				Units_hour_From_Units_min();

				StringForResultsFormatting();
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

		etUnits_kg_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etUnits_kg_hour";
				
				//Per-weight rates need the weight
				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT);
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
					if( v != null) v.setGravity(Gravity.CENTER);
					toast.show();
					etVES.requestFocus();	
				}
				else
				{
				
				String String_Units_hour = etUnits_kg_hour.getText().toString();

				try{
					Units_kg_hour = Double.parseDouble(String_Units_hour);
					Units_kg_hour_initial = Units_kg_hour;
				}catch (NumberFormatException e){}       

				No_VES=0;

				// ML_hour_From_Units_kg_hour has no factor 60 because its input is already per
				// hour; the per-minute value is derived afterwards for display.
				ML_hour_From_Units_kg_hour();
				ML_min_From_ML_hour();
				Drops_min_From_ML_hour();
				Units_kg_min_From_Units_kg_hour();
				Units_min_From_Units_kg_min();
				Units_hour_From_Units_min();

				StringForResultsFormatting();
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

		etUnits_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etUnits_min";
				
				String String_Units_min = etUnits_min.getText().toString();
				try{
					Units_min = Double.parseDouble(String_Units_min);
					Units_min_initial = Units_min;
				}catch (NumberFormatException e){}  

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	
					VES=1.0;
					// Without a weight, VES 1.0 lets the hourly total pass through the per-weight
					// converters unchanged, from Units_hour through Units_kg_hour and Units_kg_min
					// to ML_hour.
					Units_hour_From_Units_min();
					Units_kg_hour_From_Units_hour();
					Units_kg_min_From_Units_kg_hour();
					ML_hour_From_Units_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					StringForResultsFormatting();
				}
				else
				{
				
					No_VES=0;

					// Units_hour_From_Units_min must run before Units_kg_hour_From_Units_hour,
					// which reads Units_hour.
					Units_hour_From_Units_min();
					Units_kg_hour_From_Units_hour();
					Units_kg_min_From_Units_kg_hour();
					ML_hour_From_Units_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					Units_kg_hour_From_Units_kg_min();

					StringForResultsFormatting();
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

		etUnits_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etUnits_hour";
				
				String String_Units_hour = etUnits_hour.getText().toString();
				try{
					Units_hour = Double.parseDouble(String_Units_hour);
					Units_hour_initial = Units_hour;
				}catch (NumberFormatException e){}       

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	
					VES=1.0;
					Units_kg_hour_From_Units_hour();
					Units_kg_min_From_Units_kg_hour();
					Units_min_From_Units_kg_min();
					ML_hour_From_Units_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					StringForResultsFormatting();
				}
				
				else
				{
					No_VES=0;
					
					// Example with 60 kg: 120 units/h gives 2 units/kg/h, then 0.0333 units/kg/min
					// (shown as 0.03), and Units_min is rebuilt as 0.0333 × 60 = 2 from the
					// unrounded value.
					Units_kg_hour_From_Units_hour();
					Units_kg_min_From_Units_kg_hour();
					Units_min_From_Units_kg_min();
					ML_hour_From_Units_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();

					StringForResultsFormatting();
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

		etmkg_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etmkg_min";
				
				String String_MKG_min = etmkg_min.getText().toString();
				try{
					MKG_min = Double.parseDouble(String_MKG_min);
					MKG_min_initial = MKG_min;
				}catch (NumberFormatException e){}       

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	

					// ML_hour_From_MKG_min works from the total without VES, so no per-weight step
					// is needed. Example: 350 mkg/min with ratio 4 gives 0.06 × 350 / 4 = 5.25
					// ml/h.
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					ML_hour_From_MKG_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					StringForResultsFormatting();
				}
				else
				{	
					No_VES=0;

					// The total is first divided by VES so the per-weight chain can run. MKG_min
					// itself is not recomputed, so the typed value is shown.
					MKG_kg_min_From_MKG_min();
					ML_hour_From_MKG_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();

					StringForResultsFormatting();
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

		etmkg_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etmkg_hour";
				
				String String_MKG_hour = etmkg_hour.getText().toString();
				try{
					MKG_hour = Double.parseDouble(String_MKG_hour);
					MKG_hour_initial = MKG_hour;
				}catch (NumberFormatException e){}       

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	

					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();
					// MKG_min must be derived before ML_hour_From_MKG_min, which reads
					// MKG_min_initial.
					MKG_min_From_MKG_hour();
					ML_hour_From_MKG_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();

					StringForResultsFormatting();
				}
				else
				{	
					No_VES=0;

					// Example: 21000 mkg/h at 70 kg gives 300 mkg/kg/h and then 5 mkg/kg/min, from
					// which the usual chain continues.
					MKG_kg_hour_From_MKG_hour();
					MKG_kg_min_From_MKG_kg_hour();
					ML_hour_From_MKG_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MG_kg_hour_From_MKG_kg_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_min_From_MKG_kg_min();
					MG_hour_From_MKG_hour();
					MG_min_From_MG_hour();

					StringForResultsFormatting();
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


		etmg_min.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etmg_min";
				
				String String_MG_min = etmg_min.getText().toString();
				try{
					MG_min = Double.parseDouble(String_MG_min);
					MG_min_initial = MG_min;
				}catch (NumberFormatException e){}       

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	

					// mkg/min (× 1000) is derived first because the ml converter takes mkg.
					// MG_min_From_MG_hour is not called, so the typed mg/min stays.
					MKG_min_From_MG_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();
					ML_hour_From_MKG_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();

					StringForResultsFormatting();		
				}
				else
				{	
					No_VES=0;

					// mg/min is divided by VES, then scaled to mkg/kg/min from the unrounded
					// MG_kg_min_initial. Example: 0.35 mg/min at 70 kg gives 0.005 mg/kg/min, then
					// 5 mkg/kg/min.
					MG_kg_min_From_MG_min();
					MKG_kg_min = MG_kg_min_initial*1000;
					MKG_kg_min_initial = MKG_kg_min;
					ML_hour_From_MKG_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MKG_kg_hour_From_MKG_kg_min();
					MG_kg_hour_From_MKG_kg_hour();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_hour_From_MKG_hour();

					StringForResultsFormatting();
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

		etmg_hour.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				Current_Rate="etmg_hour";	

				String String_MG_hour = etmg_hour.getText().toString();
				try{
					MG_hour = Double.parseDouble(String_MG_hour);
					MG_hour_initial = MG_hour;
				}catch (NumberFormatException e){}       

				if ( TextUtils.isEmpty(etVES.getText().toString()))
				{
					No_VES=1;	

					// MG_min comes first, mkg/min follows from it, and mkg/h from that.
					// MG_hour_From_MKG_hour is not called, so the typed value stays.
					MG_min_From_MG_hour();
					MKG_min_From_MG_min();
					MKG_hour_From_MKG_min();
					ML_hour_From_MKG_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();


					StringForResultsFormatting();	


				}
				else
				{	
					No_VES=0;

					// Example: 21 mg/h at 70 kg gives 0.3 mg/kg/h, then 300 mkg/kg/h and 5
					// mkg/kg/min; with ratio 4 that is 5.25 ml/h.
					MG_kg_hour_From_MG_hour();
					MKG_kg_hour = MG_kg_hour_initial*1000;
					MKG_kg_hour_initial = MKG_kg_hour;
					MKG_kg_min_From_MKG_kg_hour();
					ML_hour_From_MKG_kg_min();
					ML_min_From_ML_hour();
					Drops_min_From_ML_hour();
					MG_kg_min_From_MKG_kg_min();
					MKG_min_From_MKG_kg_min();
					MKG_hour_From_MKG_min();
					MG_min_From_MG_hour();

					StringForResultsFormatting();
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
		

		etML_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus empties the field, and that setText fires the field's watcher with
				// empty text.
				if (!hasFocus) {
					etML_hour.setText("");
				}
				// Runs on both gaining and losing focus, after the setText above. This also wipes
				// the result that watcher just computed from zeros, so an old result disappears as
				// soon as focus moves.
				textViewForResults.setText("");
			}
		});

		// The same pattern repeats for each rate field. etVES has no focus listener, so the typed
		// weight stays across edits.
		etML_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etML_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etMKG_kg_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etMKG_kg_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etMKG_kg_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etMKG_kg_hour.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etMG_kg_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etMG_kg_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etMG_kg_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etMG_kg_hour.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etDrops_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etDrops_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etUnits_kg_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUnits_kg_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etUnits_kg_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUnits_kg_hour.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etUnits_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUnits_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etUnits_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etUnits_hour.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etmkg_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etmkg_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etmkg_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etmkg_hour.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etmg_min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etmg_min.setText("");
				}
				textViewForResults.setText("");
			}
		});

		etmg_hour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					etmg_hour.setText("");
				}
				textViewForResults.setText("");
			}
		});

		button_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Each setText fires that field's watcher, which may rewrite the results text.
				etML_hour.setText("");
				etML_min.setText("");
				etMKG_kg_min.setText("");
				etMKG_kg_hour.setText("");
				etMG_kg_min.setText("");
				etMG_kg_hour.setText("");
				etmkg_min.setText("");
				etmkg_hour.setText("");
				etmg_min.setText("");
				etmg_hour.setText("");
				etDrops_min.setText("");
				etUnits_kg_min.setText("");
				etUnits_kg_hour.setText("");
				etUnits_min.setText("");
				etUnits_hour.setText("");
				// etVES is cleared last, so while it still holds a weight the per-weight watchers
				// above compute from zero instead of showing the weight-missing toast. Parsing the
				// now empty weight then fails, and VES keeps its old value.
				etVES.setText("");

			}

		});

		return v;
	}//ends onCreateView
	
	
	/** Convert ML/hour to mkg/kg/min*/
	private void MKG_kg_min_From_ML_hour(){
		// 0.06 is 60/1000: minutes per hour divided by the factor 1000 that separates mkg and mg
		// in the other converters. Example: 10 ml/h, ratio 200/50 = 4, 70 kg gives 2000/210 =
		// 9.5238.
		MKG_kg_min=ML_hour_initial*value_KOEF1/(0.06*VES*value_KOEF2);//mkg
		// The unrounded value is kept for later converters. The next lines round the displayed
		// copy to two decimals (9.5238 → 952.38 → 952 → 9.52); the int cast holds scaled values up
		// to 2147483647, so up to 21474836.47.
		MKG_kg_min_initial = MKG_kg_min;
		MKG_kg_min = MKG_kg_min_initial * 100;
		int i = (int)Math.round(MKG_kg_min);
		MKG_kg_min = i/(double)100;
	}

	private void Drops_min_From_ML_hour() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The drops-per-ml preference is read as a string on every call, default 20. A stored
		// value that does not parse throws NumberFormatException out of the calling watcher.
		String DropsInMl_String = prefs.getString("DropsInMl", "20");
		DropsInMl = Double.parseDouble(DropsInMl_String);
		// Example: 30 ml/h × 20 / 60 = 10 drops per minute.
		Drops_min=(ML_hour_initial*DropsInMl)/60;
		// Rounded to a whole count (10.5 → 11), not truncated as in the drops watcher.
		int_Drops = (int)Math.round(Drops_min);

	}

	private void ML_hour_From_Drops_min() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String DropsInMl_String = prefs.getString("DropsInMl", "20");
		DropsInMl = Double.parseDouble(DropsInMl_String);
		// Inverse of the above, reading Drops_min as parsed: 10 drops/min × 60 / 20 = 30 ml/h.
		ML_hour=(Drops_min*60)/DropsInMl;
		ML_hour_initial = ML_hour;
		ML_hour= ML_hour_initial * 100;
		int i = (int)Math.round(ML_hour);
		ML_hour = i/(double)100;

	}

	private void MKG_kg_hour_From_MKG_kg_min() {
		// Example: 5 mkg/kg/min × 60 = 300 mkg/kg/h.
		MKG_kg_hour=MKG_kg_min_initial*60;
		MKG_kg_hour_initial = MKG_kg_hour;
		MKG_kg_hour= MKG_kg_hour_initial * 100;
		int i = (int)Math.round(MKG_kg_hour);
		MKG_kg_hour = i/(double)100;
	}

	private void MKG_kg_min_From_MKG_kg_hour() {
		// Example: 300 mkg/kg/h / 60 = 5 mkg/kg/min.
		MKG_kg_min=MKG_kg_hour_initial/60;
		MKG_kg_min_initial = MKG_kg_min;
		MKG_kg_min = MKG_kg_min_initial * 100;
		int i = (int)Math.round(MKG_kg_min);
		MKG_kg_min = i/(double)100;
	}


	private void MG_kg_hour_From_MKG_kg_hour() {
		// Example: 300 mkg/kg/h / 1000 = 0.3 mg/kg/h; every mkg to mg step in this class divides
		// by 1000.
		MG_kg_hour=MKG_kg_hour_initial/1000;
		MG_kg_hour_initial = MG_kg_hour;
		MG_kg_hour= MG_kg_hour_initial * 100;
		int i = (int)Math.round(MG_kg_hour);
		MG_kg_hour = i/(double)100;
	}

	private void MG_kg_min_From_MKG_kg_min() {
		// Example: 5 mkg/kg/min / 1000 = 0.005 mg/kg/min, shown rounded to two decimals.
		MG_kg_min=MKG_kg_min_initial/1000;
		MG_kg_min_initial = MG_kg_min;
		MG_kg_min= MG_kg_min_initial * 100;
		int i = (int)Math.round(MG_kg_min);
		MG_kg_min = i/(double)100;
	}

	private void Units_kg_min_From_ML_hour() {
		// Here the coefficient ratio turns ml directly into units, so only the 60 minutes per hour
		// appears. Example: 105 ml/h, ratio 4, 70 kg gives 21000 / 210000 = 0.1.
		Units_kg_min=value_KOEF1*ML_hour_initial/(60*VES*value_KOEF2);
		Units_kg_min_initial = Units_kg_min;
		Units_kg_min = Units_kg_min_initial * 100;
		int i = (int)Math.round(Units_kg_min);
		Units_kg_min = i/(double)100;

	}

	private void Units_kg_hour_From_Units_kg_min() {
		// Example: 0.1 units/kg/min × 60 = 6 units/kg/h.
		Units_kg_hour=Units_kg_min_initial*60;
		Units_kg_hour_initial = Units_kg_hour;
		Units_kg_hour= Units_kg_hour_initial * 100;
		int i = (int)Math.round(Units_kg_hour);
		Units_kg_hour = i/(double)100;

	}

	private void Units_kg_hour_From_Units_hour() {
		// Divides total units per hour by VES; with VES 1.0 from a weight-free branch the value
		// passes through unchanged.
		Units_kg_hour=Units_hour/VES;
		Units_kg_hour_initial = Units_kg_hour;
		Units_kg_hour= Units_kg_hour_initial * 100;
		int i = (int)Math.round(Units_kg_hour);
		Units_kg_hour = i/(double)100;

	}

	private void ML_hour_From_MKG_kg_min() {

		// Inverse of MKG_kg_min_From_ML_hour. Example: 5 mkg/kg/min, 70 kg, ratio 4 gives 0.06 ×
		// 70 × 5 × 50 / 200 = 5.25 ml/h.
		ML_hour = (0.06*VES*MKG_kg_min_initial*value_KOEF2)/value_KOEF1;
		ML_hour_initial = ML_hour;
		ML_hour = ML_hour_initial * 100;
		int i = (int)Math.round(ML_hour);
		ML_hour = i/(double)100;
	}

	private void ML_hour_From_Units_kg_min() {

		// Inverse of Units_kg_min_From_ML_hour. Example: 0.1 units/kg/min, 70 kg, ratio 4 gives 50
		// × 0.1 × 60 × 70 / 200 = 105 ml/h.
		ML_hour = (value_KOEF2*Units_kg_min_initial*60*VES)/value_KOEF1;
		ML_hour_initial = ML_hour;
		ML_hour = ML_hour_initial * 100;
		int i = (int)Math.round(ML_hour);
		ML_hour = i/(double)100;

	}

	private void ML_hour_From_Units_kg_hour() {

		// No factor 60 because the input is already per hour: 6 units/kg/h, 70 kg, ratio 4 gives
		// 50 × 6 × 70 / 200 = 105 ml/h.
		ML_hour = (value_KOEF2*Units_kg_hour_initial*VES)/value_KOEF1;
		ML_hour_initial = ML_hour;
		ML_hour = ML_hour_initial * 100;
		int i = (int)Math.round(ML_hour);
		ML_hour = i/(double)100;

	}

	private void Units_kg_min_From_Units_kg_hour() {

		// Example: 6 units/kg/h / 60 = 0.1 units/kg/min.
		Units_kg_min=Units_kg_hour_initial/60;
		Units_kg_min_initial = Units_kg_min;
		Units_kg_min = Units_kg_min_initial * 100;
		int i = (int)Math.round(Units_kg_min);
		Units_kg_min = i/(double)100;
	}

	private void Units_min_From_Units_kg_min() {

		// Example: 0.1 units/kg/min × 70 kg = 7 units/min.
		Units_min=Units_kg_min_initial*VES;
		Units_min_initial = Units_min;
		Units_min = Units_min_initial * 100;
		int i = (int)Math.round(Units_min);
		Units_min = i/(double)100;
	}

	private void Units_hour_From_Units_min() {

		// Example: 7 units/min × 60 = 420 units/h.
		Units_hour=Units_min_initial*60;
		Units_hour_initial = Units_hour;
		Units_hour = Units_hour_initial * 100;
		int i = (int)Math.round(Units_hour);
		Units_hour = i/(double)100;
	}

	private void MKG_min_From_MKG_kg_min() {

		// Example: 5 mkg/kg/min × 70 kg = 350 mkg/min; with VES 1.0 the value is unchanged.
		MKG_min=MKG_kg_min_initial*VES;
		MKG_min_initial = MKG_min;
		MKG_min = MKG_min_initial * 100;
		int i = (int)Math.round(MKG_min);
		MKG_min = i/(double)100;
	}
	
	private void MKG_min_From_MG_min() {

		// Example: 0.35 mg/min × 1000 = 350 mkg/min.
		MKG_min=MG_min_initial*1000;
		MKG_min_initial = MKG_min;
		MKG_min = MKG_min_initial * 100;
		int i = (int)Math.round(MKG_min);
		MKG_min = i/(double)100;
	}
	
	private void MKG_hour_From_MKG_min() {

		// Example: 350 mkg/min × 60 = 21000 mkg/h.
		MKG_hour=MKG_min_initial*60;
		MKG_hour_initial = MKG_hour;
		MKG_hour = MKG_hour_initial * 100;
		int i = (int)Math.round(MKG_hour);
		MKG_hour = i/(double)100;
	}

	private void MG_hour_From_MKG_hour() {

		// Example: 21000 mkg/h / 1000 = 21 mg/h.
		MG_hour=MKG_hour_initial/1000;
		MG_hour_initial = MG_hour;
		MG_hour = MG_hour_initial * 100;
		int i = (int)Math.round(MG_hour);
		MG_hour = i/(double)100;
	}

	private void MG_min_From_MG_hour() {

		// Example: 21 mg/h / 60 = 0.35 mg/min.
		MG_min=MG_hour_initial/60;
		MG_min_initial = MG_min;
		MG_min = MG_min_initial * 100;
		int i = (int)Math.round(MG_min);
		MG_min = i/(double)100;
	}
	
	private void MKG_min_From_MKG_hour() {

		// Example: 21000 mkg/h / 60 = 350 mkg/min.
		MKG_min=MKG_hour_initial/60;
		MKG_min_initial = MKG_min;
		MKG_min = MKG_min_initial * 100;
		int i = (int)Math.round(MKG_min);
		MKG_min = i/(double)100;
	}
	
	private void MKG_kg_min_From_MKG_min() {

		// Example: 350 mkg/min / 70 kg = 5 mkg/kg/min.
		MKG_kg_min=MKG_min_initial/VES;
		MKG_kg_min_initial = MKG_kg_min;
		MKG_kg_min = MKG_kg_min_initial * 100;
		int i = (int)Math.round(MKG_kg_min);
		MKG_kg_min = i/(double)100;
	}
		
	private void MKG_kg_hour_From_MKG_hour() {

		// Example: 21000 mkg/h / 70 kg = 300 mkg/kg/h.
		MKG_kg_hour=MKG_hour_initial/VES;
		MKG_kg_hour_initial = MKG_kg_hour;
		MKG_kg_hour = MKG_kg_hour_initial * 100;
		int i = (int)Math.round(MKG_kg_hour);
		MKG_kg_hour = i/(double)100;
	}
	
	private void MG_kg_min_From_MG_min() {

		// Example: 0.35 mg/min / 70 kg = 0.005 mg/kg/min.
		MG_kg_min=MG_min_initial/VES;
		MG_kg_min_initial = MG_kg_min;
		MG_kg_min = MG_kg_min_initial * 100;
		int i = (int)Math.round(MG_kg_min);
		MG_kg_min = i/(double)100;
	}
	
	private void MG_kg_hour_From_MG_hour() {

		// Example: 21 mg/h / 70 kg = 0.3 mg/kg/h.
		MG_kg_hour=MG_hour_initial/VES;
		MG_kg_hour_initial = MG_kg_hour;
		MG_kg_hour = MG_kg_hour_initial * 100;
		int i = (int)Math.round(MG_kg_hour);
		MG_kg_hour = i/(double)100;
	}
	
	private void ML_hour_From_MKG_min(){

		// Same conversion as ML_hour_From_MKG_kg_min but for total rates, without the weight: 350
		// mkg/min, ratio 4 gives 5.25 ml/h.
		ML_hour=(0.06*MKG_min_initial*value_KOEF2)/value_KOEF1;
		ML_hour_initial = ML_hour;
		ML_hour = ML_hour_initial * 100;
		int i = (int)Math.round(ML_hour);
		ML_hour = i/(double)100;

	}

	private void ML_hour_From_ML_min(){

		// Example: 0.5 ml/min × 60 = 30 ml/h.
		ML_hour=ML_min_initial*60;
		ML_hour_initial = ML_hour;
		ML_hour = ML_hour_initial * 100;
		int i = (int)Math.round(ML_hour);
		ML_hour = i/(double)100;

	}

	private void ML_min_From_ML_hour(){

		// Example: 30 ml/h / 60 = 0.5 ml/min.
		ML_min=ML_hour_initial/60;
		ML_min_initial = ML_min;
		ML_min = ML_min_initial * 100;
		int i = (int)Math.round(ML_min);
		ML_min = i/(double)100;
	}

	private void StringForResultsFormatting(){

		// Builds one line per result as value, space, unit label and newline, then applies three
		// filters in turn: the visibility flags, the ForUnits mode, and the missing-weight case.
		// The units lines exist only in units mode, and the missing-weight filter blanks
		// per-weight lines of both kinds.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		String MKG_kg_min_StringForResults = "";
		String MKG_kg_hour_StringForResults = "";
		String MG_kg_min_StringForResults = "";
		String MG_kg_hour_StringForResults = "";
		String ML_hour_StringForResults = "";
		String ML_min_StringForResults = "";
		String drops_min_StringForResults = "";
		String units_kg_min_StringForResults = "";
		String units_kg_hour_StringForResults = "";
		String units_min_StringForResults = "";
		String units_hour_StringForResults = "";
		String MKG_min_StringForResults = "";
		String MKG_hour_StringForResults = "";
		String MG_min_StringForResults = "";
		String MG_hour_StringForResults = "";
		String Result = "";
		
		// Values are printed with String.valueOf on doubles, so 5 shows as 5.0 and very large or
		// very small values appear in exponent form.
		if (is_mkg_kg_min_universal == true)
		MKG_kg_min_StringForResults = String.valueOf(MKG_kg_min)+" "+mkg_kg_or_lbs_min+"\n";//mkg/kg/min
		
		if (is_mkg_kg_hour_universal == true)
		MKG_kg_hour_StringForResults = String.valueOf(MKG_kg_hour)+" "+mkg_kg_or_lbs_hour+"\n";//mkg/kg/hour
		
		if (is_mg_kg_min_universal == true)
		MG_kg_min_StringForResults = String.valueOf(MG_kg_min)+" "+mg_kg_or_lbs_min+"\n";//mg/kg/min
		
		if (is_mg_kg_hour_universal == true)
		MG_kg_hour_StringForResults = String.valueOf(MG_kg_hour)+" "+mg_kg_or_lbs_hour+"\n";//mg/kg/hour
		
		// Drops show int_Drops, the whole count, not Drops_min.
		if (is_drops == true)
		drops_min_StringForResults = String.valueOf(int_Drops)+" "+getString(R.string.drops)+"\n";//Drops/min
		
		if (is_ml == true)
		ML_hour_StringForResults=String.valueOf(ML_hour)+" "+getString(R.string.ml_hour)+"\n";//ML/hour
			
		if (is_ml_min == true)
		ML_min_StringForResults=String.valueOf(ML_min)+" "+getString(R.string.ml_min)+"\n";//ML/min
		
		if (is_mkg_min_only == true)
		MKG_min_StringForResults = String.valueOf(MKG_min)+" "+getString(R.string.mkg_min)+"\n";//mkg/min
		
		if (is_mkg_hour_only == true)
		MKG_hour_StringForResults = String.valueOf(MKG_hour)+" "+getString(R.string.mkg_hour)+"\n";//mkg/hour
		
		if (is_mg_min_only == true)		
		MG_min_StringForResults = String.valueOf(MG_min)+" "+getString(R.string.mg_min)+"\n";//mg/min
		
		if (is_mg_hour_only == true)
		MG_hour_StringForResults = String.valueOf(MG_hour)+" "+getString(R.string.mg_hour)+"\n";//mg/hour

		// ForUnits is read again here, so the lines follow the mode stored at the time of each
		// edit; in units mode the ml and drops lines still follow their flags.
		if(prefs.getInt("ForUnits", 0) == 1 )//drug dosed in units
		{//show units, drop the mass rates
			// The four units lines have no visibility preference and appear in every units-mode
			// result, apart from the two per-weight ones when the weight is missing.
			units_kg_min_StringForResults = String.valueOf(Units_kg_min)+" "+units_kg_or_lbs_min+"\n";
			units_kg_hour_StringForResults = String.valueOf(Units_kg_hour)+" "+units_kg_or_lbs_hour+"\n";
			units_min_StringForResults = String.valueOf(Units_min)+" "+getString(R.string.units_min)+"\n";
			units_hour_StringForResults = String.valueOf(Units_hour)+" "+getString(R.string.units_hour)+"\n";
			MKG_kg_min_StringForResults = "";
			MG_kg_min_StringForResults = "";
			MKG_kg_hour_StringForResults = "";
			MG_kg_hour_StringForResults = "";
			MG_min_StringForResults = "";
			MG_hour_StringForResults = "";
			MKG_min_StringForResults = "";
			MKG_hour_StringForResults = "";

		}
		else//drug dosed by mass, no units strings
		{
			units_kg_min_StringForResults = "";
			units_kg_hour_StringForResults = "";
			units_min_StringForResults = "";
			units_hour_StringForResults = "";
		}
		
		if(No_VES == 1)//without weight the per-weight rates are not shown
		{
			// The total lines such as MKG_min and Units_min are kept, since with VES 1.0 they were
			// computed as correct totals.
			units_kg_min_StringForResults = "";
			units_kg_hour_StringForResults = "";
			MKG_kg_min_StringForResults = "";
			MG_kg_min_StringForResults = "";
			MKG_kg_hour_StringForResults = "";
			MG_kg_hour_StringForResults = "";	
		}

		// Exactly one branch matches, because each watcher sets Current_Rate to one of these
		// fifteen strings first. The edited rate comes first, then an arrow line, and each branch
		// leaves that rate out of the rest; if its own line is blanked, the result starts with the
		// bare arrow.
		if( Current_Rate.equals("etML_hour"))
			//Compile data depending on which field was edited
			Result=ML_hour_StringForResults+"⇩"+"\n"
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etML_min"))
			//Compile data depending on which field was edited
			Result=ML_min_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etMKG_kg_min"))
			//Compile data depending on which field was edited
			Result=MKG_kg_min_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etMG_kg_min"))
			//Compile data depending on which field was edited
			Result=MG_kg_min_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etMKG_kg_hour"))
			//Compile data depending on which field was edited
			Result=MKG_kg_hour_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etMG_kg_hour"))
			//Compile data depending on which field was edited
			Result=MG_kg_hour_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		// The first line here shows the count the drops watcher truncated from the typed value.
		if( Current_Rate.equals("etDrops_min"))
			//Compile data depending on which field was edited
			Result=drops_min_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etUnits_kg_min"))
			//Compile data depending on which field was edited
			Result=units_kg_min_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+MG_kg_hour_StringForResults
			+drops_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etUnits_kg_hour"))
			//Compile data depending on which field was edited
			Result=units_kg_hour_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etUnits_min"))
			//Compile data depending on which field was edited
			Result=units_min_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etUnits_hour"))
			//Compile data depending on which field was edited
			Result=units_hour_StringForResults+"⇩"+"\n"
			+ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		// For this total-rate field the per-weight lines are already empty when no weight was
		// given, so only totals, ml and drops follow the arrow.
		if( Current_Rate.equals("etmkg_min"))
			//Compile data depending on which field was edited

			Result=MKG_min_StringForResults+"⇩"+"\n"+
	                ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etmkg_hour"))
			//Compile data depending on which field was edited
			Result=MKG_hour_StringForResults+"⇩"+"\n"+
	                ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etmg_min"))
			//Compile data depending on which field was edited
			Result=MG_min_StringForResults+"⇩"+"\n"+
			ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_hour_StringForResults;

		if( Current_Rate.equals("etmg_hour"))
			//Compile data depending on which field was edited
			Result=MG_hour_StringForResults+"⇩"+"\n"+
			ML_hour_StringForResults
			+ML_min_StringForResults
			+drops_min_StringForResults
			+units_kg_min_StringForResults
			+units_kg_hour_StringForResults
			+units_min_StringForResults
			+units_hour_StringForResults
			+MKG_kg_min_StringForResults
			+MKG_kg_hour_StringForResults
			+MKG_min_StringForResults
			+MKG_hour_StringForResults
			+MG_kg_min_StringForResults
			+MG_kg_hour_StringForResults
			+MG_min_StringForResults;

		// The results container is made visible when a result is first written; nothing in this
		// class hides it again.
		LinearLayout_textViewForResults.setVisibility(View.VISIBLE);
		textViewForResults.setText(Result);

		// Every rate and its unrounded copy are zeroed after display, so the next watcher's chain
		// cannot pick up values from an earlier edit, and a field whose text fails to parse
		// computes from 0. VES, the coefficients and Current_Rate are not reset.
		int_Drops = 0;
		DropsInMl = 0;
		Drops_min = 0;
		Units_kg_hour_initial = 0;
		Units_kg_hour = 0;
		Units_kg_min_initial = 0;
		Units_kg_min = 0;
		MG_min_initial = 0;
		MG_min = 0;
		MG_hour_initial = 0;
		MG_hour = 0;
		MKG_hour_initial = 0;
		MKG_hour = 0;
		MKG_min_initial = 0;
		MKG_min = 0;
		MG_kg_min_initial =0;
		MG_kg_min = 0;
		MG_kg_hour_initial =0;
		MG_kg_hour = 0;
		MKG_kg_hour_initial =0;
		MKG_kg_hour = 0;
		MKG_kg_min_initial =0;
		MKG_kg_min = 0;
		ML_hour_initial = 0;
		ML_min_initial = 0;
		ML_min = 0;
		ML_hour = 0;
		Units_min_initial = 0;
		Units_min = 0;
		Units_hour_initial = 0;
		Units_hour = 0;

	}
	
}//ends fragment class
