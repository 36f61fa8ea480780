/*
 * Fragment offering four dopamine solution strengths as buttons, from 0,5% to 4%. The host
 * activity, captured in onAttach, must implement the nested callback interface. onCreateView
 * labels the buttons, applies the size from the Font preference, and gives each button a click
 * handler. Each handler asks the host for step 4 and then writes the matching concentration to the
 * default shared preference KOEF1.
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

public class FragmentStep2DofaminConcentrations extends Fragment {
	/**
	 * Host callback set in onAttach and used by every click handler.
	 */
	private interface_from_FragmentStep2DofaminConcentrations someEventListener;
	
	public interface interface_from_FragmentStep2DofaminConcentrations {
	    public void I_am_from_activity_FragmentStep2DofaminConcentrations(int step);
	}
	
	  
	
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
	      try {
	    	  someEventListener = (interface_from_FragmentStep2DofaminConcentrations) activity;
	      } catch (ClassCastException e) {
	          // Rethrown with the host's name so that a wrong host fails as soon as the fragment
	          // attaches.
	          throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
	      }
	   
		}
	
	 @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Inflated without a parent, so the container's layout parameters are not applied to the
	    // root view.
	    View v = inflater.inflate(R.layout.fragment_step2_dofamin_concentrations, null);
	    Button buttonDopamine05 = (Button) v.findViewById(R.id.buttonDopamine05);
	    Button buttonDopamine1 = (Button) v.findViewById(R.id.buttonDopamine1);
	    Button buttonDopamine2 = (Button) v.findViewById(R.id.buttonDopamine2);
	    Button buttonDopamine4 = (Button) v.findViewById(R.id.buttonDopamine4);
	    TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);
	   
		  
	    // Each label pairs a percentage with its mg/ml value: 1% is 10 mg per ml, so 0,5% is 5 and
	    // 4% is 40.
	    buttonDopamine05.setText("0,5% "+getString(R.string.button_solution) + " (5 " + getString(R.string.DoNotTranslate_button_mg) +"/" + getString(R.string.DoNotTranslate_button_ml) + ")");
	    buttonDopamine1.setText("1% "+getString(R.string.button_solution) + " (10 " + getString(R.string.DoNotTranslate_button_mg) +"/" + getString(R.string.DoNotTranslate_button_ml) + ")");
	    buttonDopamine2.setText("2% "+getString(R.string.button_solution) + " (20 " + getString(R.string.DoNotTranslate_button_mg) +"/" + getString(R.string.DoNotTranslate_button_ml) + ")");
	    buttonDopamine4.setText("4% "+getString(R.string.button_solution) + " (40 " + getString(R.string.DoNotTranslate_button_mg) +"/" + getString(R.string.DoNotTranslate_button_ml) + ")");
	    
	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    // The hidden TextViewSecret supplies the default size when no Font preference exists; a
	    // non-numeric value makes Float.parseFloat throw, and view creation fails.
	    String fontdefstring = TextViewSecret.getText().toString();
  	    String font = prefs.getString("Font", fontdefstring);
  	    float fontsizenumber = Float.parseFloat(font);
  	    
	    	  buttonDopamine05.setTextSize(fontsizenumber);
	    	  buttonDopamine1.setTextSize(fontsizenumber);
	    	  buttonDopamine2.setTextSize(fontsizenumber);
	    	  buttonDopamine4.setTextSize(fontsizenumber);
	  	    
	    
	    buttonDopamine05.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      // The host is notified before KOEF1 is written. The stored value is the label's
		      // mg/ml times 1000, so 5 mg/ml gives 5000 and the other buttons give 10000, 20000
		      // and 40000.
		      someEventListener.I_am_from_activity_FragmentStep2DofaminConcentrations(4);
		      prefs.edit().putInt("KOEF1", 5000).apply();
		  }});
	    
	  buttonDopamine1.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      someEventListener.I_am_from_activity_FragmentStep2DofaminConcentrations(4);
		      prefs.edit().putInt("KOEF1", 10000).apply();
		  }});
	  buttonDopamine2.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      someEventListener.I_am_from_activity_FragmentStep2DofaminConcentrations(4);
		      prefs.edit().putInt("KOEF1", 20000).apply();
		  }});
	  buttonDopamine4.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      someEventListener.I_am_from_activity_FragmentStep2DofaminConcentrations(4);
		      prefs.edit().putInt("KOEF1", 40000).apply();
		  }});
	    
	    return v;
	  }
}
