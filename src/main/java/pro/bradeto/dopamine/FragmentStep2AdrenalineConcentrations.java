/*
 * Fragment offering two adrenaline solution strengths as buttons. On attach it keeps the host
 * activity as its listener. On view creation it labels and sizes the buttons, and a tap tells the
 * host to go to step 4 and saves the chosen concentration under the default shared preference key
 * KOEF1.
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

public class FragmentStep2AdrenalineConcentrations extends Fragment {
	/**
	 * Host activity, set in onAttach; the click handlers call it, so it must be assigned before
	 * any button is tapped.
	 */
	private interface_from_FragmentStep2AdrenalineConcentrations someEventListener;
	
	public interface interface_from_FragmentStep2AdrenalineConcentrations {
	    public void I_am_from_activity_FragmentStep2AdrenalineConcentrations(int step);
	}
	
	  
	
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
	      // Fails fast with a ClassCastException when the host does not implement the callback
	      // interface.
	      try {
	    	  someEventListener = (interface_from_FragmentStep2AdrenalineConcentrations) activity;
	      } catch (ClassCastException e) {
	          throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
	      }
	   
		}
	
	 @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Inflated with no parent, so the container's layout parameters are not applied to the
	    // root view.
	    View v = inflater.inflate(R.layout.fragment_step2_adrenaline_concentrations, null);
	    Button buttonAdrenaline01 = (Button) v.findViewById(R.id.buttonAdrenaline01);
	    Button buttonAdrenaline018 = (Button) v.findViewById(R.id.buttonAdrenaline018);
	    TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);
	   
		  
	    buttonAdrenaline01.setText(getString(R.string.Drug_adrenaline)+"\n0,1% "+getString(R.string.button_solution) + " (1 " + getString(R.string.DoNotTranslate_button_mg) +"/" + getString(R.string.DoNotTranslate_button_ml) + ")");
	    buttonAdrenaline018.setText(getString(R.string.Drug_adrenaline)+"\n0,18% "+getString(R.string.button_solution) + " (1,8 "  + getString(R.string.DoNotTranslate_button_mg) +"/" + getString(R.string.DoNotTranslate_button_ml) + ")");

	    
	    
	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    // The hidden TextViewSecret's text is the default size. Float.parseFloat throws if either
	    // it or the saved Font value is not a number, and setTextSize reads the value in sp.
	    String fontdefstring = TextViewSecret.getText().toString();
  	    String font = prefs.getString("Font", fontdefstring);
  	    float fontsizenumber = Float.parseFloat(font);
  	    
	    	  buttonAdrenaline01.setTextSize(fontsizenumber);
	    	  buttonAdrenaline018.setTextSize(fontsizenumber);
	   
	  	    
	    
	    buttonAdrenaline01.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      // Notifies the host first, then stores 1000, the label's 1 mg/ml times 1000; the
		      // 0,18% button stores 1800 the same way.
		      someEventListener.I_am_from_activity_FragmentStep2AdrenalineConcentrations(4);
		      prefs.edit().putInt("KOEF1", 1000).apply();
		  }});
	    
	  buttonAdrenaline018.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      someEventListener.I_am_from_activity_FragmentStep2AdrenalineConcentrations(4);
		      prefs.edit().putInt("KOEF1", 1800).apply();
		  }});
	    
	    return v;
	  }
}
