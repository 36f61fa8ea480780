/*
 * Hosts the whole calculation in the content area and moves between its screens. onCreate applies
 * the saved theme, closes itself when started with the EXIT extra, applies the stored language,
 * counts the run and shows the drug selection on a fresh start. Every screen reports back through
 * its callback interface with an int. The drug selection maps its option to a concentration
 * screen, or straight to dilution. Every later screen's code goes through showNextStep. The
 * options menu starts the separate activities on top of this one.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Start of the app: hosts the calculation screens one after another in android.R.id.content and
 * opens the other screens from its options menu.
 */
public class StartActivity extends Activity implements
        FragmentStep1DrugSelection.interface_from_FragmentStep1DrugSelection,
        FragmentStep2DofaminConcentrations.interface_from_FragmentStep2DofaminConcentrations,
        FragmentStep2NoradrenalineConcentrations.interface_from_FragmentStep2NoradrenalineConcentrations,
        FragmentStep2AdrenalineConcentrations.interface_from_FragmentStep2AdrenalineConcentrations,
        FragmentStep2NitroglycerinConcentrations.interface_from_FragmentStep2NitroglycerinConcentrations,
        FragmentStep2PropofolConcentrations.interface_from_FragmentStep2PropofolConcentrations,
        FragmentStep2HeparinConcentrations.interface_from_FragmentStep2HeparinConcentrations,
        FragmentStep2ThiopentalConcentrations.interface_from_FragmentStep2ThiopentalConcentrations,
        FragmentStep2OtherDrugs.interface_from_FragmentStep2OtherDrugs,
        FragmentStep3Dilution.interface_from_FragmentStep3Dilution,
        FragmentStep3DilutionUniversal.interface_from_FragmentStep3DilutionUniversal,
        FragmentStep4Result.interface_from_FragmentStep4Result {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before super.onCreate, the same way the settings screen does.
        if (prefs.getString("Theme", "Light").contains("Black")) {
            setTheme(R.style.CustomThemeBlack);
        }
        // Checked after Black, so a value containing both words ends on the white theme. The
        // default "Light" gives white, and a value with neither word leaves the theme unchanged.
        if (prefs.getString("Theme", "Light").contains("Light")) {
            setTheme(R.style.CustomThemeWhite);
        }
        super.onCreate(savedInstanceState);

        // The settings screen's restart asks the running StartActivity to close.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            // Returning here means a closing instance is not counted as a run and shows no screen.
            finish();
            return;
        }

        // The language chosen in settings is kept by BaseController.
        BaseController baseController = new BaseController(this);
        // With an empty table the device locale stays. Otherwise the stored language replaces the
        // resources' locale before any fragment inflates its strings.
        if (baseController.getCountElementTable() > 0) {
            Configuration config = getResources().getConfiguration();
            config.setLocale(new Locale(baseController.getInfo(BaseController.LANGUAGE)));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        // Counted on every onCreate that gets past the EXIT check, including recreation after a
        // configuration change. apply writes in the background.
        prefs.edit().putInt("runCount", prefs.getInt("runCount", 0) + 1).apply();

        // On recreation the FragmentManager restores the shown fragment and back stack itself, so
        // adding here again would stack a second selection screen.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FragmentStep1DrugSelection()).commit();
        }
    }

    /**
     * Replaces whatever is in the content area and puts the transaction on the back stack, so Back
     * returns to the previous step. The commit runs later on the main looper.
     */
    private void showScreen(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /** 4 opens the dilution screen, 7 the result screen. */
    private void showNextStep(int step) {
        // Any step other than 4 or 7 is ignored, and the current screen stays.
        if (step == 4) showScreen(new FragmentStep3Dilution());
        if (step == 7) showScreen(new FragmentStep4Result());
    }

    @Override
    public void I_am_from_activity_FragmentStep1DrugSelection(int option) {
        // Option 4 skips choosing a concentration and goes straight to dilution. An option outside
        // 1–9 does nothing.
        switch (option) {
            case 1: showScreen(new FragmentStep2DofaminConcentrations()); break;
            case 2: showScreen(new FragmentStep2NoradrenalineConcentrations()); break;
            case 3: showScreen(new FragmentStep2AdrenalineConcentrations()); break;
            case 4: showScreen(new FragmentStep3Dilution()); break;
            case 5: showScreen(new FragmentStep2NitroglycerinConcentrations()); break;
            case 6: showScreen(new FragmentStep2OtherDrugs()); break;
            case 7: showScreen(new FragmentStep2ThiopentalConcentrations()); break;
            case 8: showScreen(new FragmentStep2PropofolConcentrations()); break;
            case 9: showScreen(new FragmentStep2HeparinConcentrations()); break;
        }
    }

    /**
     * Every step-2 and later callback just forwards its code, so the code alone decides the next
     * screen, whatever screen sent it.
     */
    @Override
    public void I_am_from_activity_FragmentStep2DofaminConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2NoradrenalineConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2AdrenalineConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2NitroglycerinConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2PropofolConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2HeparinConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2ThiopentalConcentrations(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep2OtherDrugs(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep3Dilution(int step) {
        showNextStep(step);
    }

    @Override
    public void I_am_from_activity_FragmentStep3DilutionUniversal(int step) {
        showNextStep(step);
    }

    /**
     * The result screen can send 4 or 7 as well, which pushes a new dilution or result screen on
     * top of itself.
     */
    @Override
    public void I_am_from_activity_FragmentStep4Result(int step) {
        showNextStep(step);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item opens its activity over this one and reports the item handled. Other
        // items go on to the framework.
        switch (item.getItemId()) {
            case R.id.menu_settings:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.menu_other_dilutions:
                startActivity(new Intent(this, OtherDilutions.class));
                return true;
            case R.id.menu_help_translate:
                startActivity(new Intent(this, MenuHelpTranslateActivity.class));
                return true;
            case R.id.menu_pro:
                // Opens the pro-advantages screen, which lives in another package.
                startActivity(new Intent(this, com.valritec.sysbasis.MainActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
