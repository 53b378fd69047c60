/*
 * Robolectric tests of the blocked-number list and of blocking at ring time. A shadow
 * TelecomManager counts endCall calls instead of ending anything. Screens are opened anew through
 * the main menu, so a count read from a fresh list shows what was saved in the preferences, not
 * what an old screen still holds. The second test rings in a blocked number and an unblocked
 * number through PopupTest.ring, first with blocking on and then with it off.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telecom.TelecomManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.BlockSelection;
import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.CallBlocker;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockerTest.CountingTelecomManager.class)
public class CallBlockerTest {

    /** Counts the calls that the app ends. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static and shared by every shadow instance, so the test resets it before counting.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private static BlockSelection blockSelection() {
        return Fixtures.start(BlockSelection.class, Fixtures.fromMenu(R.id.btn_call_blocker));
    }

    private static CallBlocker blockedNumbers() {
        BlockSelection selection = blockSelection();
        selection.findViewById(R.id.btn_blocked_numbers).performClick();
        return Fixtures.start(CallBlocker.class, shadowOf(selection).getNextStartedActivity());
    }

    @Test
    public void numbersAreAddedKeptAndRemoved() {
        CallBlocker blocker = blockedNumbers();
        blocker.findViewById(R.id.btn_add_block).performClick();
        // Clicking add with an empty field only shows this toast.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());

        ((EditText) blocker.findViewById(R.id.block_number)).setText("9876543210");
        blocker.findViewById(R.id.btn_add_block).performClick();

        // A new screen, so this list is read back from the preferences.
        ListView list = (ListView) blockedNumbers().findViewById(R.id.blocked_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("9876543210", list.getAdapter().getItem(0));
        // Tapping the first row removes it and saves the change.
        list.performItemClick(null, 0, 0);

        assertEquals(0, blockedNumbers().<ListView>findViewById(R.id.blocked_list).getAdapter().getCount());
    }

    @Test
    public void blockedNumbersAreEndedOnlyWhileBlockingIsOn() {
        // commit writes synchronously, so the number is stored before any screen or ring reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(NumberSearch.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet("BLOCKED_NUMBERS", Collections.singleton("9876543210")).commit();
        // A second number that is in the contacts and is not blocked.
        Fixtures.contact("Asha", "+919812345678");
        BlockSelection selection = blockSelection();
        ((Switch) selection.findViewById(R.id.switch_block_calls)).setChecked(true);
        // Turning the switch on asks for the permission that ending calls needs.
        assertArrayEquals(new String[]{Manifest.permission.ANSWER_PHONE_CALLS},
                shadowOf(selection).getLastRequestedPermission().requestedPermissions);

        CountingTelecomManager.ended = 0;
        // The stored 9876543210 matches the ringing +919876543210, so the call is ended and no
        // popup intent comes back.
        assertNull(PopupTest.ring("+919876543210"));
        assertEquals(1, CountingTelecomManager.ended);
        assertEquals(PopupActivity.class.getName(), PopupTest.ring("+919812345678").getComponent().getClassName());

        ((Switch) blockSelection().findViewById(R.id.switch_block_calls)).setChecked(false);
        // With blocking off, the same number gets the popup, and the end count stays at 1.
        assertEquals("+919876543210", PopupTest.ring("+919876543210").getStringExtra("_PHONE_NUMBER"));
        assertEquals(1, CountingTelecomManager.ended);
    }
}
