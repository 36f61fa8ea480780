/*
 * Settings screen built from the settings XML. It picks its theme from the stored "Theme" value,
 * records language changes through BaseController, and lets the "restart" entry relaunch the app.
 */
package pro.bradeto.dopamine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public final class MainActivity extends PreferenceActivity {
    private PendingIntent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before super.onCreate to take effect; "Light" is the default, and
        // its check runs last, so a value containing both words gets the white theme.
        if (prefs.getString("Theme", "Light").contains("Black")) {
            setTheme(R.style.CustomThemeBlack);
        }
        if (prefs.getString("Theme", "Light").contains("Light")) {
            setTheme(R.style.CustomThemeWhite);
        }

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        Preference restart = findPreference("restart");

        // The chosen language code is kept by BaseController; StartActivity applies it.
        findPreference("Lang").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new value is cast to String, so the "Lang" preference must hold string
                // values.
                new BaseController(getApplicationContext()).insertInfo((String) newValue);
                return true;
            }
        });

        //App restarting after preference changing
        intent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getIntent()), 0);


        restart.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The alarm fires the saved PendingIntent one second later, reopening this screen
                // after the process has ended.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);

                // CLEAR_TOP with the EXIT extra goes to any running StartActivity before the
                // second launch below.
                Intent i = new Intent(getApplicationContext(), StartActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("EXIT", true);
                startActivity(i);

                // Relaunch StartActivity
                Intent relaunch = new Intent(getApplicationContext(), StartActivity.class);
                startActivity(relaunch);
                // Kills the process; the alarm held by AlarmManager still fires afterwards.
                System.exit(1);
                return true;
            }
        });
    }
}
