/*
 * Covers the incoming-call overlay. A ringing phone-state broadcast makes the receiver start
 * PopupActivity, which adds a caller panel to the window manager showing operator, place, caller
 * and logo. Every button on the panel starts its action, removes the panel and finishes the
 * activity. The fixtures map series 9876 under code 91 to Airtel in Delhi, and Asha's stored
 * number lies outside that series.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.CallBlocker;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Before
    public void airtelSeriesAndOneContact() {
        Fixtures.insertSeries("91", "9876", "Airtel", "Delhi");
        Fixtures.contact("Asha", "+919812345678");
    }

    /** Sends an incoming call's broadcast and returns the intent that the receiver started. */
    static Intent ring(String number) {
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts, so the call below returns the receiver's intent, or null if the
        // receiver started nothing.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // The broadcast is delivered on the main looper, which must run before the receiver has
        // acted.
        Fixtures.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The caller panel that the popup added last to the window manager, or null once removed. */
    private static View panel(PopupActivity popup) {
        ShadowWindowManagerImpl windows = Shadow.extract(popup.getSystemService(Context.WINDOW_SERVICE));
        View panel = null;
        // Keeps the last matching view, so with several panels the newest wins; R.id.privider
        // marks a view as a caller panel.
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.privider) != null) {
                panel = view;
            }
        }
        return panel;
    }

    private static View overlay(String number) {
        return panel(Fixtures.start(PopupActivity.class, new Intent().putExtra("_PHONE_NUMBER", number)));
    }

    @Test
    public void ringingCallShowsTheOperatorOfItsSeries() {
        Intent started = ring("+919876543210");
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the receiver's.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PopupActivity popup = Fixtures.start(PopupActivity.class, started);
        View panel = panel(popup);
        assertEquals("Airtel", Fixtures.text(panel, R.id.privider));
        assertEquals("Delhi", Fixtures.text(panel, R.id.location));
        // The ringing number matches no stored contact, so the name field shows the number itself.
        assertEquals("+919876543210", Fixtures.text(panel, R.id.caller_name));
        // getCreatedFromResId tells which drawable resource was loaded, here the Airtel logo.
        assertEquals(R.drawable.airtel, shadowOf(((ImageView) panel.findViewById(R.id.privider_image)).getDrawable()).getCreatedFromResId());

        panel.findViewById(R.id.close).performClick();
        assertNull(panel(popup));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void tenAndTwelveDigitNumbersFindTheSameSeries() {
        // A twelve-digit number starting with 91 must resolve like its ten-digit form:
        // 919876543210 and 9876543210 both reach series 9876.
        assertEquals("Airtel", Fixtures.text(overlay("9876543210"), R.id.privider));
        assertEquals("Airtel", Fixtures.text(overlay("919876543210"), R.id.privider));
    }

    @Test
    public void unknownSeriesSaysNotFoundAndShowsAContactsName() {
        View panel = overlay("5555555555");
        assertEquals("Operator not found", Fixtures.text(panel, R.id.privider));
        assertEquals("Place not found", Fixtures.text(panel, R.id.location));

        // +919812345678 is Asha's stored form, so the name field shows her name.
        assertEquals("Asha", Fixtures.text(overlay("+919812345678"), R.id.caller_name));
    }

    @Test
    public void eachButtonStartsWhatItSaysAndRemovesTheOverlay() {
        int[] buttons = {R.id.pop_call, R.id.pop_block, R.id.pop_save, R.id.pop_track};
        String[] started = {Intent.ACTION_CALL, CallBlocker.class.getName(), Intent.ACTION_INSERT, NumberSearch.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            // Each round starts a fresh popup, since every click finishes the previous one.
            PopupActivity popup = Fixtures.start(PopupActivity.class, new Intent().putExtra("_PHONE_NUMBER", "9876543210"));
            View panel = panel(popup);
            panel.findViewById(buttons[i]).performClick();
            assertEquals(started[i], Fixtures.target(shadowOf(popup).getNextStartedActivity()));
            assertNull(panel(popup));
            assertTrue(popup.isFinishing());
        }
    }
}
