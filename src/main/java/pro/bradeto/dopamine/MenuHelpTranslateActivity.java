/*
 * Screen for helping with translations, with two buttons. One opens a link taken from a string
 * resource in whatever app handles it. The other builds an email to a fixed address, with a
 * subject naming the app, a PRO tag and the stored run count.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class MenuHelpTranslateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or the title bar is already in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helptranslate);

        Button buttonDownload = (Button) findViewById(R.id.buttonDownload);
        Button buttonSent = (Button) findViewById(R.id.buttonSent);

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

        buttonDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String urlDownload = getString(R.string.sys_helptranslate_dropbox);
                Intent intentDownload = new Intent(Intent.ACTION_VIEW);
                intentDownload.setData(Uri.parse(urlDownload));
                startActivity(intentDownload);
            }
        });

        buttonSent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_SEND);
                // The rfc822 type limits the chooser to apps that handle email.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"translations@mail.example"});
                // The PRO tag appears only when BuyProVersion is exactly 1, and the ID is
                // runCount, or 0 if it was never stored.
                if (pref.getInt("BuyProVersion", 0) == 1) i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " PRO (ID" + String.valueOf(pref.getInt("runCount", 0)) + "). " + getString(R.string.sys_helptranslate));
                else
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " (ID" + String.valueOf(pref.getInt("runCount", 0)) + "). " + getString(R.string.sys_helptranslate));
                try {
                    // Without any email app the chooser cannot start, so the exception shows a
                    // toast instead of crashing.
                    startActivity(Intent.createChooser(i, "Send your email in:"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getBaseContext(), "No installed email clients", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
