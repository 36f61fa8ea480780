/*
 * Builds a drug-picking screen with one button per built-in drug and ten user-defined slots. Each
 * button is shown or hidden from SharedPreferences flags, and its text size comes from a stored
 * font value. A tap writes ForUnits, and for concentration-based entries also KOEF1, into the
 * default preferences, then calls the host activity through the callback interface with an option
 * number. A long tap asks for confirmation, then hides a built-in drug or frees a custom slot and
 * saves that choice. onAttach must have stored the host as the listener before any tap can be
 * handled.
 */
package pro.bradeto.dopamine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Fragment that holds no state of its own beyond the host callback; everything it shows is rebuilt
 * from SharedPreferences each time onCreateView runs, and every change it makes is written back
 * there.
 */
public class FragmentStep1DrugSelection extends Fragment {
	
	/**
	 * Contract the hosting activity must implement; onAttach enforces it by casting the activity,
	 * so an activity without it fails as soon as the fragment attaches.
	 */
	public interface interface_from_FragmentStep1DrugSelection {
		  /**
		   * Receives the option number for the tapped button: 1 Dopamine, 2 Noradrenalin, 3
		   * Adrenaline, 4 any entry that first stores KOEF1, 5 Nitroglycerin, 6 the other-drugs
		   * button, 7 Thiopental Sodium, 8 Propofol, 9 Heparin.
		   */
		  public void I_am_from_activity_FragmentStep1DrugSelection(int option);
		}
	
	
	/**
	 * Host activity seen through the callback interface; set in onAttach and used by every tap
	 * handler, so a tap before attach would throw a NullPointerException.
	 */
	private interface_from_FragmentStep1DrugSelection someEventListener;

	
	/**
	 * Uses the older Activity-based attach callback, which matches the android.app.Fragment base
	 * class this fragment extends.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		  try {
			  // The cast is the whole check: any host that does not implement the interface raises
			  // ClassCastException here.
			  someEventListener = (interface_from_FragmentStep1DrugSelection) activity;
		    } catch (ClassCastException e) {
		    // Rethrows with the activity's toString in the message so the failing host class shows
		    // up in the stack trace instead of a bare cast error.
		    throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
		    }
	}

    /**
     * The lint suppression covers the button labels below, which are built by joining strings and
     * symbols in code rather than from one formatted resource.
     */
    @SuppressLint("SetTextI18n")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view is not attached here; the framework
        // adds it to the container after onCreateView returns.
        View v = inflater.inflate(R.layout.fragment_step1_drug_selection, null);

        // Default SharedPreferences of the activity; every flag, counter, coefficient and font
        // value below is read from and written to this one store, and the click handlers capture
        // it, which is why it is final.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

          
        // Ten fixed slots for user-defined drugs; slot N is driven by the keys CustomDrug_N,
        // CustomDrug_N_Name, CustomDrug_N_KOEF1 and CustomDrug_N_KOEF1_for_Title.
        final Button buttonCustomDrug1 = (Button) v.findViewById(R.id.CustomDrug1);
        final Button buttonCustomDrug2 = (Button) v.findViewById(R.id.CustomDrug2);
        final Button buttonCustomDrug3 = (Button) v.findViewById(R.id.CustomDrug3);
        final Button buttonCustomDrug4 = (Button) v.findViewById(R.id.CustomDrug4);
        final Button buttonCustomDrug5 = (Button) v.findViewById(R.id.CustomDrug5);
        final Button buttonCustomDrug6 = (Button) v.findViewById(R.id.CustomDrug6);
        final Button buttonCustomDrug7 = (Button) v.findViewById(R.id.CustomDrug7);
        final Button buttonCustomDrug8 = (Button) v.findViewById(R.id.CustomDrug8);
        final Button buttonCustomDrug9 = (Button) v.findViewById(R.id.CustomDrug9);        
        final Button buttonCustomDrug10 = (Button) v.findViewById(R.id.CustomDrug10);       
        // Built-in drug buttons; they are final because the anonymous listeners below hide them
        // after a confirmed long tap.
        final Button buttonDopamine = (Button) v.findViewById(R.id.buttonDopamine);        
        final Button buttonHeparin = (Button) v.findViewById(R.id.buttonHeparin);        
        final Button buttonNoradrenalin = (Button) v.findViewById(R.id.buttonNoradrenalin);
        final Button buttonAdrenaline = (Button) v.findViewById(R.id.buttonAdrenaline);

        final Button buttonMesatonum = (Button) v.findViewById(R.id.buttonMesatonum);
        final Button buttonDobutaminum = (Button) v.findViewById(R.id.buttonDobutaminum);
        final Button buttonNitroglycerin = (Button) v.findViewById(R.id.buttonNitroglycerin);
        final Button buttonPropofol = (Button) v.findViewById(R.id.buttonPropofol);
        final Button buttonThiopental_Sodium = (Button) v.findViewById(R.id.buttonThiopental_Sodium);
        final Button buttonSodium_oxybutirate = (Button) v.findViewById(R.id.buttonSodium_oxybutirate);
        final Button buttonFentanyl = (Button) v.findViewById(R.id.buttonFentanyl);
        final Button buttonKetamine = (Button) v.findViewById(R.id.buttonKetamine);
        final Button buttonDiazepam = (Button) v.findViewById(R.id.buttonDiazepam);
        final Button buttonMidazolam = (Button) v.findViewById(R.id.buttonMidazolam);
        final Button buttonUrapidil = (Button) v.findViewById(R.id.buttonUrapidil);
        
        // Button that opens the other-drugs path; unlike the drug buttons it gets a click handler
        // but no long-tap handler.
        final Button buttonOtherDrugs = (Button) v.findViewById(R.id.buttonOtherDrugs);
        

        // Invisible helper whose layout text supplies the default font size when the Font
        // preference has never been saved.
        final TextView TextViewSecret = (TextView) v.findViewById(R.id.TextViewSecret);
        final TextView textView_help_specify_which_items_are_displayed = (TextView) v.findViewById(R.id.textView_help_specify_which_items_are_displayed);
        
        // With runCount at 6 the tip is hidden; at 5 or below nothing is set, so the layout's own
        // visibility stays.
        if (prefs.getInt("runCount", 0)>5) { // hide the tip once the app has run more than 5 times

			textView_help_specify_which_items_are_displayed.setVisibility(View.GONE);
		}

        // Labels for these eight drugs are rebuilt in code as name, newline, percent strength and
        // mg/ml; for example Dobutaminum becomes name, then "5% solution (50 mg/ml)" with the
        // solution, mg and ml words taken from string resources. Buttons not listed here keep
        // their layout text.
        buttonDobutaminum.setText(getString(R.string.Drug_Dobutaminum) + "\n5% " + getString(R.string.button_solution) + " (50 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        buttonMesatonum.setText(getString(R.string.Drug_Mesatonum) + "\n1% " + getString(R.string.button_solution) + " (10 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        buttonSodium_oxybutirate.setText(getString(R.string.Drug_Sodium_oxybutirate) + "\n20% " + getString(R.string.button_solution) + " (200 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");        
        // Decimals in these labels are written with a comma, so 0,005% pairs with 0,05 mg/ml; the
        // same strength-to-concentration rule holds across the list, 1% to 10 mg/ml.
        buttonFentanyl.setText(getString(R.string.Drug_Fentanyl) + "\n0,005% " + getString(R.string.button_solution) + " (0,05 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");        
        buttonKetamine.setText(getString(R.string.Drug_Ketamine) + "\n5% " + getString(R.string.button_solution) + " (50 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");        
        buttonDiazepam.setText(getString(R.string.Drug_Diazepam) + "\n0,5% " + getString(R.string.button_solution) + " (5 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");        
        buttonMidazolam.setText(getString(R.string.Drug_Midazolam) + "\n0,5% " + getString(R.string.button_solution) + " (5 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");        
        buttonUrapidil.setText(getString(R.string.Drug_Urapidil) + "\n0,5% " + getString(R.string.button_solution) + " (5 " + getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");        
        

        // Each built-in drug has a Boolean preference defaulting to true, so on a fresh install
        // every button is visible until a long tap stores false under the same key.
        Boolean is_adrenaline = prefs.getBoolean("adrenaline", true);
        if(is_adrenaline){
        	buttonAdrenaline.setVisibility(View.VISIBLE);
    	} else {
    		buttonAdrenaline.setVisibility(View.GONE);
    	}

		// The key here is "Heparin" with a capital H, while the adrenaline key above is all
		// lowercase; the long-tap handlers write these exact spellings, so a change must be made
		// in both places.
		Boolean is_heparin = prefs.getBoolean("Heparin", true);
		if(is_heparin){
			buttonHeparin.setVisibility(View.VISIBLE);
		} else {
			buttonHeparin.setVisibility(View.GONE);
		}

       Boolean is_Dobutaminum = prefs.getBoolean("Dobutaminum", true);
       if(is_Dobutaminum){
    	   buttonDobutaminum.setVisibility(View.VISIBLE);
       } else {
    	   buttonDobutaminum.setVisibility(View.GONE);
       }
        
       Boolean is_Dopamine = prefs.getBoolean("Dopamine", true);
        if(is_Dopamine){
        	buttonDopamine.setVisibility(View.VISIBLE);
        } else {
        	buttonDopamine.setVisibility(View.GONE);
        }

        // The Mesatonum button is controlled by the key "Phenylephrine", not by its own name; its
        // long-tap handler writes that same key.
        Boolean is_Phenylephrine = prefs.getBoolean("Phenylephrine", true);
        if(is_Phenylephrine){
        	buttonMesatonum.setVisibility(View.VISIBLE);
        } else {
        	buttonMesatonum.setVisibility(View.GONE);
        }

        Boolean is_Nitroglycerin = prefs.getBoolean("Nitroglycerin", true);
        if(is_Nitroglycerin){
        	buttonNitroglycerin.setVisibility(View.VISIBLE);
        } else {
        	buttonNitroglycerin.setVisibility(View.GONE);
        }

		// The Noradrenalin button is controlled by the key "Noradrenalinetitle"; this spelling
		// must match the one its long-tap handler writes.
		Boolean is_Noradrenalinetitle = prefs.getBoolean("Noradrenalinetitle", true);
		if(is_Noradrenalinetitle){
			buttonNoradrenalin.setVisibility(View.VISIBLE);
		} else {
			buttonNoradrenalin.setVisibility(View.GONE);
		}
        
        Boolean is_Propofol = prefs.getBoolean("Propofol", true);
        if(is_Propofol){
        	buttonPropofol.setVisibility(View.VISIBLE);
        } else {
        	buttonPropofol.setVisibility(View.GONE);
        }

        Boolean is_Thiopental_Sodium = prefs.getBoolean("Thiopental_Sodium", true);
        if(is_Thiopental_Sodium){
        	buttonThiopental_Sodium.setVisibility(View.VISIBLE);
        } else {
        	buttonThiopental_Sodium.setVisibility(View.GONE);
        }

        // This fragment reads other_drugs but has no long tap for this button, so it cannot be
        // hidden from this screen.
        Boolean is_other_drugs = prefs.getBoolean("other_drugs", true);
        if(is_other_drugs){
        	buttonOtherDrugs.setVisibility(View.VISIBLE);
        } else {
        	buttonOtherDrugs.setVisibility(View.GONE);
        }
        
        

        Boolean is_Sodium_oxybutirate = prefs.getBoolean("Sodium_oxybutirate", true);
        if(is_Sodium_oxybutirate){
        	buttonSodium_oxybutirate.setVisibility(View.VISIBLE);
        } else {
        	buttonSodium_oxybutirate.setVisibility(View.GONE);
        }

        Boolean is_Fentanyl = prefs.getBoolean("Fentanyl", true);
        if(is_Fentanyl){
        	buttonFentanyl.setVisibility(View.VISIBLE);
        } else {
        	buttonFentanyl.setVisibility(View.GONE);
        }

        Boolean is_Ketamine = prefs.getBoolean("Ketamine", true);
        if(is_Ketamine){
        	buttonKetamine.setVisibility(View.VISIBLE);
        } else {
        	buttonKetamine.setVisibility(View.GONE);
        }

        Boolean is_Diazepam = prefs.getBoolean("Diazepam", true);
        if(is_Diazepam){
        	buttonDiazepam.setVisibility(View.VISIBLE);
        } else {
        	buttonDiazepam.setVisibility(View.GONE);
        }

        Boolean is_Midazolam = prefs.getBoolean("Midazolam", true);
        if(is_Midazolam){
        	buttonMidazolam.setVisibility(View.VISIBLE);
        } else {
        	buttonMidazolam.setVisibility(View.GONE);
        }

        Boolean is_Urapidil = prefs.getBoolean("Urapidil", true);
        if(is_Urapidil){
        	buttonUrapidil.setVisibility(View.VISIBLE);
        } else {
        	buttonUrapidil.setVisibility(View.GONE);
        }

        
        
        // A slot is shown only when its int flag is exactly 1; the default of 0 and any other
        // value hide it, so an unsaved slot stays hidden.
        if(prefs.getInt("CustomDrug_1", 0)==1){
        	// The label joins the saved name with the saved title coefficient and the mg and ml
        	// strings; for example a name of "Drug" and a title value of "4" give "Drug (4
        	// mg/ml)". If the name was never saved, the fallback text is shown instead, and a
        	// missing title value leaves the gap empty.
        	buttonCustomDrug1.setText(prefs.getString("CustomDrug_1_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_1_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug1.setVisibility(View.VISIBLE);
        } else {
        	// Hidden slots still get listeners below; GONE buttons cannot be tapped, so those
        	// listeners only matter once the slot is shown again on a later onCreateView.
        	buttonCustomDrug1.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_2", 0)==1){
        	buttonCustomDrug2.setText(prefs.getString("CustomDrug_2_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_2_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug2.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug2.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_3", 0)==1){
        	buttonCustomDrug3.setText(prefs.getString("CustomDrug_3_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_3_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug3.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug3.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_4", 0)==1){
        	buttonCustomDrug4.setText(prefs.getString("CustomDrug_4_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_4_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug4.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug4.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_5", 0)==1){
        	buttonCustomDrug5.setText(prefs.getString("CustomDrug_5_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_5_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug5.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug5.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_6", 0)==1){
        	buttonCustomDrug6.setText(prefs.getString("CustomDrug_6_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_6_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug6.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug6.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_7", 0)==1){
        	buttonCustomDrug7.setText(prefs.getString("CustomDrug_7_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_7_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug7.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug7.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_8", 0)==1){
        	buttonCustomDrug8.setText(prefs.getString("CustomDrug_8_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_8_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug8.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug8.setVisibility(View.GONE);
        }

        if(prefs.getInt("CustomDrug_9", 0)==1){
        	buttonCustomDrug9.setText(prefs.getString("CustomDrug_9_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_9_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug9.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug9.setVisibility(View.GONE);
        }

        // Slot 10 follows the same rule as the other nine; adding an eleventh slot would need a
        // new layout button, lookup, block here, text-size line and listener pair.
        if(prefs.getInt("CustomDrug_10", 0)==1){
        	buttonCustomDrug10.setText(prefs.getString("CustomDrug_10_Name", "Error :( ") + " (" + prefs.getString("CustomDrug_10_KOEF1_for_Title", "")   + " "+ getString(R.string.DoNotTranslate_button_mg) + "/" + getString(R.string.DoNotTranslate_button_ml)+")");
        	buttonCustomDrug10.setVisibility(View.VISIBLE);
        } else {
        	buttonCustomDrug10.setVisibility(View.GONE);
        }
        
        
        // Read before the preference lookup so the hidden TextView's layout text can serve as the
        // fallback string.
        String fontdefstring =  TextViewSecret.getText().toString(); 
		String font = prefs.getString("Font", fontdefstring);  // font size as a String, falls back to the hidden TextView's text
		// Float.parseFloat throws NumberFormatException on a value that is not a number, so the
		// saved Font string and the fallback text must both be numeric; "18" gives 18.0.
		float fontsizenumber = Float.parseFloat(font);
        
        // setTextSize with a bare float uses scaled pixels, so the same number on every button
        // gives equal sizes that also follow the system font scale. This runs after the labels are
        // set, which does not affect the size.
        buttonCustomDrug1.setTextSize(fontsizenumber);
        buttonCustomDrug2.setTextSize(fontsizenumber);
        buttonCustomDrug3.setTextSize(fontsizenumber);
        buttonCustomDrug4.setTextSize(fontsizenumber);
        buttonCustomDrug5.setTextSize(fontsizenumber);
        buttonCustomDrug6.setTextSize(fontsizenumber);
        buttonCustomDrug7.setTextSize(fontsizenumber);
        buttonCustomDrug8.setTextSize(fontsizenumber);
        buttonCustomDrug9.setTextSize(fontsizenumber);
        buttonCustomDrug10.setTextSize(fontsizenumber);
        buttonDopamine.setTextSize(fontsizenumber);
        buttonHeparin.setTextSize(fontsizenumber);
        buttonNoradrenalin.setTextSize(fontsizenumber);
        buttonAdrenaline.setTextSize(fontsizenumber);

        buttonMesatonum.setTextSize(fontsizenumber);
        buttonDobutaminum.setTextSize(fontsizenumber);
        buttonNitroglycerin.setTextSize(fontsizenumber);
        buttonPropofol.setTextSize(fontsizenumber);
        buttonThiopental_Sodium.setTextSize(fontsizenumber);
        buttonSodium_oxybutirate.setTextSize(fontsizenumber);
        buttonFentanyl.setTextSize(fontsizenumber);
        buttonKetamine.setTextSize(fontsizenumber);
        buttonDiazepam.setTextSize(fontsizenumber);
        buttonMidazolam.setTextSize(fontsizenumber);
        buttonUrapidil.setTextSize(fontsizenumber);
        buttonOtherDrugs.setTextSize(fontsizenumber);

        
        

        // A long tap on a custom slot deletes it after confirmation; the dialog is built fresh on
        // every long tap, and nothing changes unless Yes is pressed.
        buttonCustomDrug1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
          	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
          	        
          	        
          	        // Empty handler: AlertDialog dismisses itself when a button is pressed, so No
          	        // just closes the dialog and leaves the preferences alone.
          	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
          	            public void onClick(DialogInterface dialog, int id) {
          	            }
          	        });
          	        
          	        // Confirmation path: clears the slot flag, hides the button now, lowers the
          	        // slot counter, then shows a short notice.
          	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
          	            @Override
          	            public void onClick(DialogInterface dialog, int id) {          	        	
          	            	
          	            	// Setting the flag to 0 is what removes the slot, since onCreateView
          	            	// shows a slot only when its flag is 1; the name and coefficient keys
          	            	// stay stored.
          	            	prefs.edit().putInt("CustomDrug_1", 0).apply();
          	            	buttonCustomDrug1.setVisibility(View.GONE);
          	            	
          	                // Reads the counter with a default of 0 and writes it back one lower,
          	                // so a counter of 3 becomes 2, and a counter that was never saved
          	                // becomes -1. The other-drugs button compares this counter with 2.
          	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

          	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
          	            	
          	            }
          	        });
          	        build.show();
          	    // Returning true marks the long tap as handled, so releasing the finger does not
          	    // also fire this button's click handler.
          	    return true;
				}
			});
        
        
        // A tap on a custom slot copies that slot's stored coefficient into the shared KOEF1 key
        // and then reports option 4 to the host.
        buttonCustomDrug1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 	// Custom slots always go out with ForUnits 0; only the Heparin button writes
				 	// 1.
				 	prefs.edit().putInt("ForUnits", 0).apply();
				 	
					// If CustomDrug_1_KOEF1 was never saved, KOEF1 becomes 0. apply() updates the
					// in-memory preferences at once, so the callback on the next line already
					// reads the new value through the same store.
					prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_1_KOEF1", 0)).apply();
				    
					// Must come after both writes; the listener is only non-null once onAttach has
					// run.
					someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});       
        
        
        
        // Same confirm-then-delete flow as slot 1, for the CustomDrug_2 flag and button.
        buttonCustomDrug2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                        build.setTitle(getString(R.string.sys_You_Sure_Delete));


                        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Keys are spelled out per slot, so the number in the key must
                                // match the button being hidden or the wrong slot would change.
                                prefs.edit().putInt("CustomDrug_2", 0).apply();
                                buttonCustomDrug2.setVisibility(View.GONE);

                                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

                                Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();

                            }
                        });
                        build.show();
                return true;
            }
        });


        // Same as slot 1 but reads CustomDrug_2_KOEF1, so each slot carries its own coefficient
        // into the shared KOEF1 key.
        buttonCustomDrug2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_2_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });


        
        // Slot 3 long tap: a confirmed delete clears CustomDrug_3 and decrements the shared slot
        // counter.
        buttonCustomDrug3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {	
      	            	
      	            	prefs.edit().putInt("CustomDrug_3", 0).apply();
      	            	buttonCustomDrug3.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            	
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 3 tap: ForUnits 0, KOEF1 from CustomDrug_3_KOEF1 with a default of 0, then option
        // 4.
        buttonCustomDrug3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              	prefs.edit().putInt("ForUnits", 0).apply();
              	
				prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_3_KOEF1", 0)).apply();
			    
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
          }
      });
        
        
        
        // Slot 4 long tap, following the same confirm, clear flag, hide, decrement, notice order.
        buttonCustomDrug4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {	     	            	
      	            	
      	            	prefs.edit().putInt("CustomDrug_4", 0).apply();
      	            	buttonCustomDrug4.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            	
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 4 tap, copying CustomDrug_4_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug4.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              	prefs.edit().putInt("ForUnits", 0).apply();
              	
				prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_4_KOEF1", 0)).apply();
			    
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
          }
      });
        
        
        
        
        // Slot 5 long tap; pressing Yes twice on two separate long taps before a rebuild would
        // lower the counter twice, since nothing checks whether the flag was already 0.
        buttonCustomDrug5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {
      	            	
      	            	prefs.edit().putInt("CustomDrug_5", 0).apply();
      	            	buttonCustomDrug5.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 5 tap, copying CustomDrug_5_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_5_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });
        
        
        

        // Slot 6 long tap, which clears CustomDrug_6 after confirmation.
        buttonCustomDrug6.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {
      	            	
      	            	prefs.edit().putInt("CustomDrug_6", 0).apply();
      	            	buttonCustomDrug6.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 6 tap, copying CustomDrug_6_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_6_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });
        
        
        

        // Slot 7 long tap, which clears CustomDrug_7 after confirmation.
        buttonCustomDrug7.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {
      	            	
      	            	prefs.edit().putInt("CustomDrug_7", 0).apply();
      	            	buttonCustomDrug7.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 7 tap, copying CustomDrug_7_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_7_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });
        
        
        

        // Slot 8 long tap, which clears CustomDrug_8 after confirmation.
        buttonCustomDrug8.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {
      	            	
      	            	prefs.edit().putInt("CustomDrug_8", 0).apply();
      	            	buttonCustomDrug8.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 8 tap, copying CustomDrug_8_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_8_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });
        
        
        

        // Slot 9 long tap, which clears CustomDrug_9 after confirmation.
        buttonCustomDrug9.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {
      	            	
      	            	prefs.edit().putInt("CustomDrug_9", 0).apply();
      	            	buttonCustomDrug9.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 9 tap, copying CustomDrug_9_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_9_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });
        
        
        
        
        // Slot 10 long tap, the last custom slot, which clears CustomDrug_10 after confirmation.
        buttonCustomDrug10.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
      	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
      	        
      	        
      	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
      	            public void onClick(DialogInterface dialog, int id) {
      	            }
      	        });
      	        
      	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
      	            @Override
      	            public void onClick(DialogInterface dialog, int id) {
      	            	
      	            	prefs.edit().putInt("CustomDrug_10", 0).apply();
      	            	buttonCustomDrug10.setVisibility(View.GONE);
      	            	
      	                prefs.edit().putInt("NumberOfCustomDrugs",  prefs.getInt("NumberOfCustomDrugs", 0)-1).apply();

      	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
      	            }
      	        });
      	        build.show();
      	    return true;
      	}
	});
        
        // Slot 10 tap, copying CustomDrug_10_KOEF1 into KOEF1 before option 4.
        buttonCustomDrug10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 0).apply();

                prefs.edit().putInt("KOEF1", prefs.getInt("CustomDrug_10_KOEF1", 0)).apply();

                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
            }
        });
        
        
        
        
        // Dopamine has its own option number, 1, and writes only ForUnits; KOEF1 is left as it
        // was.
        buttonDopamine.setOnClickListener(new View.OnClickListener() {
	            @Override
	          public void onClick(View v) {
	        	  	// Resetting ForUnits on every tap matters because Heparin sets it to 1, and
	        	  	// the value stays in preferences until another button overwrites it.
	        	  	prefs.edit().putInt("ForUnits", 0).apply();
					someEventListener.I_am_from_activity_FragmentStep1DrugSelection(1);
				}
		});
        
        buttonDopamine.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
			@Override
			public boolean onLongClick(View v) {					
				// Built-in drugs are not deleted, only hidden: a confirmed long tap stores false
				// under the drug's visibility key, and the button text and option number stay
				// unchanged.
				AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
        	        
        	        
        	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {
        	            }
        	        });
        	        
        	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
        	            @Override
        	            public void onClick(DialogInterface dialog, int id) {
        	            	
        	            	// Writes the same "Dopamine" key that onCreateView reads, so the
        	            	// button stays hidden on later screens.
        	            	prefs.edit().putBoolean("Dopamine", false).apply();
        	            	buttonDopamine.setVisibility(View.GONE);
        	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
        	            }
        	        });
        	        build.show();
        	    return true;// consume the event so onClick doesn't fire as well
			}
			});
        
        

        // Heparin is the only entry that sets ForUnits to 1, and it reports option 9.
        buttonHeparin.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
                prefs.edit().putInt("ForUnits", 1).apply();
                someEventListener.I_am_from_activity_FragmentStep1DrugSelection(9);
            }
        });

        buttonHeparin.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle(getString(R.string.sys_You_Sure_Delete));


                build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Stores false under "Heparin", the key read at start-up, so the hide
                        // survives a rebuild.
                        prefs.edit().putBoolean("Heparin", false).apply();
                        buttonHeparin.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
                    }
                });
                build.show();
                return true;// consume the event so onClick doesn't fire as well
            }
        });

        
        
        // Noradrenalin reports option 2 with ForUnits 0 and does not touch KOEF1.
        buttonNoradrenalin.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(2);
			}
		});
        
        buttonNoradrenalin.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
			@Override
			public boolean onLongClick(View v) {					
				AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
        	        
        	        
        	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {
        	            }
        	        });
        	        
        	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
        	            @Override
        	            public void onClick(DialogInterface dialog, int id) {
        	            	
        	            	// Stores false under "Noradrenalinetitle", the key onCreateView reads
        	            	// for this button, not under the button's own name.
        	            	prefs.edit().putBoolean("Noradrenalinetitle", false).apply();
        	            	buttonNoradrenalin.setVisibility(View.GONE);
        	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
        	            }
        	        });
        	        build.show();
        	    return true;// consume the event so onClick doesn't fire as well
			}
			});
        
      
        
        
        // Adrenaline reports option 3 with ForUnits 0 and does not touch KOEF1.
        buttonAdrenaline.setOnClickListener(new View.OnClickListener() {
            @Override
		  public void onClick(View v) {
		  	    prefs.edit().putInt("ForUnits", 0).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(3);
			}
		});
        
        buttonAdrenaline.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
			@Override
			public boolean onLongClick(View v) {					
				AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
        	        
        	        
        	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {
        	            }
        	        });
        	        
        	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
        	            @Override
        	            public void onClick(DialogInterface dialog, int id) {
        	            	
        	            	// Uses the lowercase key "adrenaline", matching the lookup in
        	            	// onCreateView exactly.
        	            	prefs.edit().putBoolean("adrenaline", false).apply();
        	            	buttonAdrenaline.setVisibility(View.GONE);
        	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
        	            }
        	        });
        	        build.show();
        	    return true;// consume the event so onClick doesn't fire as well
			}
			});

        
        
        
        
// drugs below pass their concentration coefficient (KOEF1) to the next step
        buttonMesatonum.setOnClickListener(new View.OnClickListener() {
            // KOEF1 here is 1000 times the mg/ml figure shown on the button's label, and the same
            // holds for every built-in KOEF1 below. For example 10 mg/ml gives 10000 and 0,05
            // mg/ml gives 50, which keeps fractional concentrations as whole numbers for putInt.
            @Override
          public void onClick(View v) {
         	  	prefs.edit().putInt("ForUnits",  0).apply();
				prefs.edit().putInt("KOEF1",  10000).apply();
				// Written after ForUnits and KOEF1, so the host sees both values already updated
				// in memory when option 4 arrives.
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        buttonMesatonum.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
			@Override
			public boolean onLongClick(View v) {					
				AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
        	        
        	        
        	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {
        	            }
        	        });
        	        
        	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
        	            @Override
        	            public void onClick(DialogInterface dialog, int id) {
        	            	
        	            	// Stores false under "Phenylephrine", the key that controls the
        	            	// Mesatonum button.
        	            	prefs.edit().putBoolean("Phenylephrine", false).apply();
        	            	buttonMesatonum.setVisibility(View.GONE);
        	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
        	            }
        	        });
        	        build.show();
        	    return true;// consume the event so onClick doesn't fire as well
			}
			});
     
        
        
        
        buttonDobutaminum.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	    	prefs.edit().putInt("ForUnits",  0).apply();
					// Label says 50 mg/ml, so KOEF1 is 50 × 1000 = 50000.
					prefs.edit().putInt("KOEF1",  50000).apply();
					someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
	});

        buttonDobutaminum.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
			@Override
			public boolean onLongClick(View v) {					
				AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
        	        
        	        
        	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int id) {
        	            }
        	        });
        	        
        	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
        	            @Override
        	            public void onClick(DialogInterface dialog, int id) {
        	            	
        	            	// Stores false under "Dobutaminum", matching the key read in
        	            	// onCreateView.
        	            	prefs.edit().putBoolean("Dobutaminum", false).apply();
        	            	buttonDobutaminum.setVisibility(View.GONE);
        	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
        	            }
        	        });
        	        build.show();
        	    return true;// consume the event so onClick doesn't fire as well
			}
			});
        

        
        // Here the long-tap handler is registered before the click handler; the order of
        // registration makes no difference, because each setter replaces only its own listener.
        buttonNitroglycerin.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Nitroglycerin", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Nitroglycerin", false).apply();
	            	buttonNitroglycerin.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonNitroglycerin.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Nitroglycerin reports option 5 with ForUnits 0 and does not touch KOEF1.
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(5);
			}
		});
         
        
        
        
        buttonPropofol.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Propofol", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Propofol", false).apply();
	            	buttonPropofol.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonPropofol.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Propofol reports option 8 with ForUnits 0 and does not touch KOEF1.
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(8);
			}
		});
        
        
        
        
        buttonThiopental_Sodium.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Thiopental_Sodium", matching the key read in
	            	// onCreateView.
	            	prefs.edit().putBoolean("Thiopental_Sodium", false).apply();
	            	buttonThiopental_Sodium.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonThiopental_Sodium.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Thiopental Sodium reports option 7 with ForUnits 0 and does not touch KOEF1.
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(7);
			}
		});
        
        
        
        
        buttonOtherDrugs.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
    			// Blocks the tap when more than two custom slots are counted and the BuyProVersion
    			// flag is 0. With a count of 3 and the flag 0, the notice is shown and nothing is
    			// written; after one slot is deleted the count is 2 and the tap goes through. Any
    			// non-zero flag skips the check.
    			if(prefs.getInt("NumberOfCustomDrugs",  0)>2 && prefs.getInt("BuyProVersion",  0)==0){// free version limit reached
    				Toast.makeText(getActivity(), getString(R.string.sys_limit_for_free_version), Toast.LENGTH_SHORT).show();
    				
    			}else{
    				// ForUnits is written only on the allowed path, so a blocked tap leaves the
    				// previous value in place.
    				prefs.edit().putInt("ForUnits", 0).apply();
    				// Option 6 is sent only when the limit check passes; no KOEF1 is written for
    				// this button.
    				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(6);
    			}
			}
		});
        
        
        
        
        buttonSodium_oxybutirate.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Sodium_oxybutirate", matching the key read in
	            	// onCreateView.
	            	prefs.edit().putBoolean("Sodium_oxybutirate", false).apply();
	            	buttonSodium_oxybutirate.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonSodium_oxybutirate.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Label says 200 mg/ml, so KOEF1 is 200 × 1000 = 200000.
				prefs.edit().putInt("KOEF1",  200000).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        
        
        
        buttonFentanyl.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Fentanyl", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Fentanyl", false).apply();
	            	buttonFentanyl.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonFentanyl.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Label says 0,05 mg/ml, so KOEF1 is 0.05 × 1000 = 50, the smallest built-in
				// coefficient here.
				prefs.edit().putInt("KOEF1",  50).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        
        
        
        buttonKetamine.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Ketamine", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Ketamine", false).apply();
	            	buttonKetamine.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonKetamine.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Label says 50 mg/ml, so KOEF1 is 50000, the same as Dobutaminum, since both are
				// 5% solutions.
				prefs.edit().putInt("KOEF1",  50000).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        
        
        
        buttonDiazepam.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Diazepam", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Diazepam", false).apply();
	            	buttonDiazepam.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonDiazepam.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
				prefs.edit().putInt("ForUnits", 0).apply();
				// Label says 5 mg/ml, so KOEF1 is 5 × 1000 = 5000.
				prefs.edit().putInt("KOEF1",  5000).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        
        
        
        buttonMidazolam.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Midazolam", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Midazolam", false).apply();
	            	buttonMidazolam.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonMidazolam.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
				prefs.edit().putInt("ForUnits", 0).apply();
				// Midazolam shares the 0,5% (5 mg/ml) label with Diazepam, so it also stores 5000.
				prefs.edit().putInt("KOEF1",  5000).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        
        
        
        buttonUrapidil.setOnLongClickListener(new View.OnLongClickListener() {//long click for hiding items
        @Override
        public boolean onLongClick(View v) {
	        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
	        build.setTitle(getString(R.string.sys_You_Sure_Delete));
	        
	        
	        build.setNegativeButton(R.string.sys_No, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            }
	        });
	        
	        build.setPositiveButton(R.string.sys_Yes, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	
	            	// Stores false under "Urapidil", matching the key read in onCreateView.
	            	prefs.edit().putBoolean("Urapidil", false).apply();
	            	buttonUrapidil.setVisibility(View.GONE);
	            	Toast.makeText(getActivity(), getString(R.string.sys_Done), Toast.LENGTH_SHORT).show();
	            }
	        });
	        build.show();
	    return true;// consume the event so onClick doesn't fire as well
	}
});
        
        buttonUrapidil.setOnClickListener(new View.OnClickListener() {
            @Override
          public void onClick(View v) {
        	  	prefs.edit().putInt("ForUnits", 0).apply();
				// Urapidil is labelled 0,5% (5 mg/ml) too, so KOEF1 is 5000 before option 4 is
				// sent.
				prefs.edit().putInt("KOEF1",  5000).apply();
				someEventListener.I_am_from_activity_FragmentStep1DrugSelection(4);
			}
		});
        
        

    	// Returns the fully configured tree; the listeners keep references to the buttons and the
    	// preferences for as long as the view exists.
    	return v;
    }
}
