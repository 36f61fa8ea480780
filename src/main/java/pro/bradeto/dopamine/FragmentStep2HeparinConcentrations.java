/*
 * Fragment offering three heparin strengths: 1000, 5000 and 10000 units per ml. It binds to the
 * host activity in onAttach. In onCreateView it labels the buttons and sizes their text from the
 * Font preference. On a tap it requests step 4 from the host and records the chosen strength in
 * the default shared preference KOEF1.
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

public class FragmentStep2HeparinConcentrations extends Fragment {
	/**
	 * Host callback assigned in onAttach; it is null until then, and each click handler calls it.
	 */
	private interface_from_FragmentStep2HeparinConcentrations someEventListener;
	
	public interface interface_from_FragmentStep2HeparinConcentrations {
	    public void I_am_from_activity_FragmentStep2HeparinConcentrations(int step);
	}
	
	  
	
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
	      try {
	    	  someEventListener = (interface_from_FragmentStep2HeparinConcentrations) activity;
	      } catch (ClassCastException e) {
	          // A host that lacks the interface is rejected here rather than at the first tap.
	          throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
	      }
	   
		}
	
	 @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View v = inflater.inflate(R.layout.fragment_step2_heparin_concentrations, null);
	    Button buttonHeparin1000 = (Button) v.findViewById(R.id.buttonHeparin1000);
	    Button buttonHeparin5000 = (Button) v.findViewById(R.id.buttonHeparin5000);
	    Button buttonHeparin10000 = (Button) v.findViewById(R.id.buttonHeparin10000);
	    TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);

	    
	    
	    buttonHeparin1000.setText(getString(R.string.Drug_Heparin)+" 1000 "+getString(R.string.units) + "/" + getString(R.string.DoNotTranslate_button_ml));
	    buttonHeparin5000.setText(getString(R.string.Drug_Heparin)+" 5000 "+getString(R.string.units) + "/" + getString(R.string.DoNotTranslate_button_ml));
	    buttonHeparin10000.setText(getString(R.string.Drug_Heparin)+" 10000 "+getString(R.string.units) + "/" +getString(R.string.DoNotTranslate_button_ml));
	    
	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    // The default size comes from the hidden TextViewSecret text. Float.parseFloat throws on a
	    // non-numeric Font value, and the size applies in sp.
	    String fontdefstring = TextViewSecret.getText().toString();
  	    String font = prefs.getString("Font", fontdefstring);
  	    float fontsizenumber = Float.parseFloat(font);
  	    
	    	  buttonHeparin1000.setTextSize(fontsizenumber);
	    	  buttonHeparin5000.setTextSize(fontsizenumber);
	    	  buttonHeparin10000.setTextSize(fontsizenumber);
	
	    // Handlers are set in a different order than the buttons are found, but each stands alone.
	    // Every stored value is units per ml times 1000, so 5000 gives 5000000.
	    buttonHeparin5000.setOnClickListener(new View.OnClickListener() {
  		  @Override
  		  public void onClick(View v) {
  		      someEventListener.I_am_from_activity_FragmentStep2HeparinConcentrations(4);
  		      prefs.edit().putInt("KOEF1", 5000000).apply();
  		  }});
	    
	  buttonHeparin1000.setOnClickListener(new View.OnClickListener() {
		  
		  @Override
		  public void onClick(View v) {
		      someEventListener.I_am_from_activity_FragmentStep2HeparinConcentrations(4);
		      // 1000 units per ml is stored as 1000000; the host is told about step 4 before the
		      // write.
		      prefs.edit().putInt("KOEF1", 1000000).apply();
		  }});
	  buttonHeparin10000.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
		      someEventListener.I_am_from_activity_FragmentStep2HeparinConcentrations(4);
		      // 10000 units per ml gives 10000000, which is well within int range.
		      prefs.edit().putInt("KOEF1", 10000000).apply();
		  }});
	    
	    return v;
	  }
}
