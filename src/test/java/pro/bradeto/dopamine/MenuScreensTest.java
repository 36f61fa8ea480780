/*
 * Tests the screens reached from the start screen's options menu: the help-translate screen's
 * download and mail buttons, the other-dilutions text and the pro-advantages share. Mail is
 * checked through the chooser intent each screen starts. Preferences are changed between presses
 * to show how the subject reacts to the pro flag.
 */
package pro.bradeto.dopamine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.bradeto.dopamine.AppScreens.openFromMenu;
import static pro.bradeto.dopamine.AppScreens.prefs;
import static pro.bradeto.dopamine.AppScreens.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test opens one screen through openFromMenu, which also checks that the menu item started
 * the expected class.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** The intent inside the chooser that the screen started last. */
    private static Intent sharedIntent(Activity screen) {
        // The screens wrap their message in a chooser, and the inner intent is taken from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void helpTranslateDownloadsAndMailsWithTheRunCount() {
        // One start has run, so runCount is 1, which the subject below carries as ID1.
        MenuHelpTranslateActivity screen = openFromMenu(start(), R.id.menu_help_translate, MenuHelpTranslateActivity.class);

        screen.findViewById(R.id.buttonDownload).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download button opens the address from the string resource.
        assertEquals(Uri.parse(screen.getString(R.string.sys_helptranslate_dropbox)), download.getData());

        screen.findViewById(R.id.buttonSent).performClick();
        Intent mail = sharedIntent(screen);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"translations@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Dopamine calculator (ID1). Help translate", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With the pro flag set, the subject names the pro version.
        prefs().edit().putInt("BuyProVersion", 1).commit();
        screen.findViewById(R.id.buttonSent).performClick();
        assertEquals("Dopamine calculator PRO (ID1). Help translate", sharedIntent(screen).getStringExtra(Intent.EXTRA_SUBJECT));

        // Robolectric now resolves started intents against installed activities. None handles the
        // mail, so the start fails and the screen is expected to show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.buttonSent).performClick();
        assertEquals("No installed email clients", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherDilutionsShowsItsText() {
        OtherDilutions screen = openFromMenu(start(), R.id.menu_other_dilutions, OtherDilutions.class);
        // The screen's layout holds the text as the first child of its root view.
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) ((ViewGroup) content).getChildAt(0);
        assertEquals(screen.getString(R.string.other_dilutions_text), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void proAdvantagesSharesTheFourLines() {
        com.valritec.sysbasis.MainActivity screen =
                openFromMenu(start(), R.id.menu_pro, com.valritec.sysbasis.MainActivity.class);
        screen.findViewById(R.id.buttonPRO).performClick();
        Intent mail = sharedIntent(screen);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[]{"pro-support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("No ads\nExport of results\nSupport for the developer\nA minimum price",
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // Only checked to be non-empty, so its exact text is not fixed.
        assertFalse(mail.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
    }
}
