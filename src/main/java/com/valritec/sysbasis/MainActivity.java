/*
 * Shows the main layout and wires its PRO button to compose a plain-text message: a fixed subject,
 * one recipient address and a body of four localized strings joined by newlines. The message is
 * handed to the system chooser so the user picks the sending app.
 */
package com.valritec.sysbasis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

	    final Button buttonPRO = (Button) findViewById(R.id.buttonPRO);
	    buttonPRO.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			        sharingIntent.setType("text/plain");

			        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Преимущества PRO-версии. ");

			        sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"pro-support@mail.example"});

			        sharingIntent.putExtra(Intent.EXTRA_TEXT, 	    getString(R.string.sys_Ugrade_No_ads) + 
						  "\n" + 
						  getString(R.string.sys_Upgrade_ExportResults)+ 
						  "\n" + 
						  getString(R.string.sys_Ugrade_donate_to_developer) + 
						  "\n" + 
						  getString(R.string.sys_Upgrade_Minimum_price) );

			        // The chooser title is empty, and createChooser shows the app picker even when
			        // a default app for ACTION_SEND is set.
			        startActivity(Intent.createChooser(sharingIntent, ""));   
			}
	    	
	    });
		
	}

}
