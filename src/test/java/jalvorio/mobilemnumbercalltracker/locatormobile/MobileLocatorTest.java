/*
 * Drives the main menu under Robolectric and checks four things: where each button leads, which
 * permissions the menu asks for when none are granted, how a picked contact's number reaches
 * PopupActivity, and where the back button goes. Robolectric's activity shadow records started
 * intents and permission requests instead of acting on them, so each test reads them back through
 * shadowOf. getNextStartedActivity consumes one intent per call, which is why some tests clear the
 * queue first.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.BlockSelection;
import jalvorio.mobilemnumbercalltracker.locatormobile.Compass.Compass;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.AreaCodes;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.MobileLocator;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.Settings;
import jalvorio.mobilemnumbercalltracker.locatormobile.Splashexit5.Activity.Splash2Activity;

@RunWith(RobolectricTestRunner.class)
public class MobileLocatorTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        // Paired by index with screens below: the fifth button must open the fifth class, so both
        // arrays must keep the same order and length.
        int[] buttons = {R.id.btn_search, R.id.btn_compass, R.id.btn_area_codes, R.id.btn_call_blocker, R.id.btn_settings};
        Class<?>[] screens = {NumberSearch.class, Compass.class, AreaCodes.class, BlockSelection.class, Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), Fixtures.fromMenu(buttons[i]).getComponent().getClassName());
        }

        // Contacts opens the system picker rather than an app screen, so only the action and the
        // phone-number data URI are checked.
        Intent pick = Fixtures.fromMenu(R.id.btn_contacts);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
    }

    @Test
    public void withoutPermissionsTheMenuAsksForThem() {
        Application app = RuntimeEnvironment.getApplication();
        // This must come before buildActivity, since the menu asks for permissions while it is set
        // up, as the assertion right after setup shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        MobileLocator menu = Robolectric.buildActivity(MobileLocator.class).setup().get();
        // assertArrayEquals compares in order, so the menu must ask for exactly these two, phone
        // state first.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG},
                shadowOf(menu).getLastRequestedPermission().requestedPermissions);

        // Drops anything started during setup, so the null check below sees only what the click
        // started.
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(R.id.btn_contacts).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, shadowOf(menu).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void pickedContactReachesThePopup() {
        // The number is stored with spaces, brackets and a hyphen; the popup must get
        // +919876543210, keeping only the plus and the digits.
        Fixtures.contact("Asha", "+91 (98765) 432-10");
        Intent pick = Fixtures.fromMenu(R.id.btn_contacts);
        MobileLocator menu = Robolectric.buildActivity(MobileLocator.class).setup().get();
        // receiveResult finds the request code from the intent the picker was started with, so the
        // same pick intent is passed back.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));

        Intent popup = shadowOf(menu).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("+919876543210", popup.getStringExtra("_PHONE_NUMBER"));
    }

    @Test
    public void backReachesTheExitScreenWhoseButtonsDoWhatTheySay() {
        MobileLocator menu = Robolectric.buildActivity(MobileLocator.class).setup().get();
        shadowOf(menu).clearNextStartedActivities();
        menu.onBackPressed();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertEquals(Splash2Activity.class.getName(), exit.getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // Each exit button finishes its activity, so every click gets a fresh Splash2Activity
        // built from the same exit intent.
        Splash2Activity again = Fixtures.start(Splash2Activity.class, exit);
        again.findViewById(R.id.btn_start_again).performClick();
        assertEquals(MobileLocator.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        Splash2Activity leave = Fixtures.start(Splash2Activity.class, exit);
        leave.findViewById(R.id.btn_exit).performClick();
        assertNull(shadowOf(leave).getNextStartedActivity());
        assertTrue(leave.isFinishing());
    }
}
