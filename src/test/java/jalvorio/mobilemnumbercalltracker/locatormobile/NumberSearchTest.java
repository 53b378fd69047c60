/*
 * Checks the NumberSearch screen end to end. A number typed into the field and submitted is looked
 * up against operator series, or against area codes when the saved country is +1, and the result
 * views, icons and toasts are read back. The search helper starts a fresh screen per call, so a
 * test that needs two searches on one screen types and submits directly.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.CallBlocker;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;

@RunWith(RobolectricTestRunner.class)
public class NumberSearchTest {

    @Before
    public void runSearchesAtOnce() {
        // Runs each AsyncTask's background work on the calling thread, so the lookup happens
        // inside the submit click rather than on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private NumberSearch search(String number) {
        NumberSearch screen = Fixtures.start(NumberSearch.class, Fixtures.fromMenu(R.id.btn_search));
        ((EditText) screen.findViewById(R.id.et1)).setText(number);
        Fixtures.click(screen, R.id.submitfinal);
        return screen;
    }

    private static void country(String code, String name) {
        // commit writes synchronously, so the country is stored before the next search reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(NumberSearch.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("COUNTRY_CODE", code).putString("COUNTRY_NAME", name).commit();
    }

    @Test
    public void foundNumberShowsOperatorPlaceCountryAndContact() {
        // The number 9876543210 begins with series 9876; no country is saved here, and the result
        // still names India.
        Fixtures.insertSeries("91", "9876", "Airtel", "Delhi");
        Fixtures.contact("Asha", "+919876543210");
        NumberSearch screen = search("9876543210");

        assertEquals("Airtel", Fixtures.text(screen, R.id.operator));
        assertEquals("Delhi", Fixtures.text(screen, R.id.state));
        assertEquals("India", Fixtures.text(screen, R.id.country));
        assertEquals("Asha", Fixtures.text(screen, R.id.name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iconlay).getVisibility());

        // Paired by index with started: call and save are checked by intent action, block and
        // track by class, and track reopens NumberSearch itself.
        int[] icons = {R.id.pop_call, R.id.pop_block, R.id.pop_track, R.id.pop_save};
        String[] started = {Intent.ACTION_CALL, CallBlocker.class.getName(), NumberSearch.class.getName(), Intent.ACTION_INSERT};
        for (int i = 0; i < icons.length; i++) {
            screen.findViewById(icons[i]).performClick();
            assertEquals(started[i], Fixtures.target(shadowOf(screen).getNextStartedActivity()));
        }
    }

    @Test
    public void unknownNumberToastsAndShowsUnknown() {
        NumberSearch screen = search("5555555555");
        assertEquals("Phone Number Not Found", ShadowToast.getTextOfLatestToast());
        // The text is spelled UnKnown, with a capital K; on a miss the action icons are hidden.
        assertEquals("UnKnown", Fixtures.text(screen, R.id.operator));
        assertEquals(View.GONE, screen.findViewById(R.id.iconlay).getVisibility());
    }

    @Test
    public void emptyAndShortNumbersAreRefused() {
        search("");
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        // Six digits pass the empty check but fail the length check, which has its own message.
        search("123456");
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusOneLooksUpTheAreaCodeAndOtherCodesHideListedStates() {
        Fixtures.contact("Asha", "+919876543210");
        country("+1", "United States");
        NumberSearch screen = search("2125550123");
        assertEquals("New York", Fixtures.text(screen, R.id.operator));
        assertEquals("NewYork", Fixtures.text(screen, R.id.state));
        assertEquals("United States", Fixtures.text(screen, R.id.country));

        // The same digits under another country code give no area-code match and hide the state
        // field.
        country("+44", "United Kingdom");
        screen = search("2125550123");
        assertEquals("UnKnown", Fixtures.text(screen, R.id.operator));
        assertEquals(View.GONE, screen.findViewById(R.id.state).getVisibility());
    }

    @Test
    public void matchAfterAMissShowsTheStateWithNoContactsToLookUp() {
        country("+1", "United States");
        // The miss hides the state view, so a later hit on the same screen must show it again, not
        // only fill its text.
        NumberSearch screen = search("5555555555");
        ((EditText) screen.findViewById(R.id.et1)).setText("2125550123");
        Fixtures.click(screen, R.id.submitfinal);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.state).getVisibility());
        assertEquals("NewYork", Fixtures.text(screen, R.id.state));
    }
}
