/*
 * Picks a country in the Settings dialog, then checks that a reopened Settings shows it and that
 * NumberSearch uses it for its lookup.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.Settings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theCountryPickedInSettingsIsTheNumberSearchsCountry() {
        Settings settings = Fixtures.start(Settings.class, Fixtures.fromMenu(R.id.btn_settings));
        settings.findViewById(R.id.settings_country).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Items are labelled as name (+code); indexOf gives -1 when the label is absent.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf("United States (+1)"));
        // A fresh Settings showing the label proves the choice was stored, not just shown.
        assertEquals("United States (+1)",
                Fixtures.text(Fixtures.start(Settings.class, Fixtures.fromMenu(R.id.btn_settings)), R.id.settings_country));

        // Makes the search's AsyncTask run inline, as in NumberSearchTest.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Fixtures.contact("Asha", "+919812345678");
        NumberSearch search = Fixtures.start(NumberSearch.class, Fixtures.fromMenu(R.id.btn_search));
        ((EditText) search.findViewById(R.id.et1)).setText("6175550123");
        // 617 is a +1 area code that the lookup maps to Boston, and the country name comes from
        // the saved choice.
        Fixtures.click(search, R.id.submitfinal);
        assertEquals("Boston", Fixtures.text(search, R.id.operator));
        assertEquals("United States", Fixtures.text(search, R.id.country));
    }
}
