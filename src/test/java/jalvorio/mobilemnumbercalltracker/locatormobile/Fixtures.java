/*
 * Shared helpers for the Robolectric tests. Screens are started by building the main menu,
 * clicking a button and starting the target class with the captured intent. insertSeries writes
 * through the same helper instance the app gets for the test application. Contacts is registered
 * under the contacts authority, so the app's contact lookups see one fixed contact. It keeps the
 * name and number in static fields, so the latest call to contact decides what every lookup
 * returns.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.DataBaseHelper;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.MobileLocator;

/** Starting screens as the app does, the database's test rows and a contacts provider. */
public final class Fixtures {
    private Fixtures() {
    }

    /** Starts the main menu, clicks one of its buttons and returns the intent that it started. */
    public static Intent fromMenu(int buttonId) {
        MobileLocator menu = Robolectric.buildActivity(MobileLocator.class).setup().get();
        // Drops whatever the menu started while it was being set up, so the next started activity
        // is the one the click caused.
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(buttonId).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The class that an intent names, or its action when it names none. */
    public static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its listeners are in place
        // on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        // Advances the main looper's clock by two seconds and runs the tasks due by then, such as
        // work a click posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static void insertSeries(String countryCode, String series, String operator, String place) {
        // Same name and application context as the app uses, so the rows land in the database its
        // screens query; iconval, lat and lang are the same for every row.
        DataBaseHelper.getInstance(RuntimeEnvironment.getApplication(), "contactlistdatabase").getWritableDatabase().execSQL(
                "INSERT INTO mobileNumberfinder (countrycode, mobilenumber, operatorname, statename, iconval, lat, lang)"
                        + " VALUES (?, ?, ?, ?, '1', '28.6', '77.2')", new Object[]{countryCode, series, operator, place});
    }

    /** The text of a view in a tree, by id. */
    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Registers a contacts provider that holds one contact, and grants READ_CONTACTS. */
    public static void contact(String name, String number) {
        Contacts.name = name;
        Contacts.number = number;
        // Registered under the contacts authority, so queries to the contacts provider reach this
        // class.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Stands in for the device's contacts: phone lookups, a picked phone row, no groups. */
    public static class Contacts extends ContentProvider {
        static String name;
        static String number;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone lookup by number: one row when the looked-up number compares equal to the
            // stored one, otherwise an empty cursor.
            if (uri.getPath().startsWith("/data/phones/filter/")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "display_name", "photo_uri"});
                if (PhoneNumberUtils.compare(uri.getLastPathSegment(), number)) {
                    cursor.addRow(new Object[]{"1", name, null});
                }
                return cursor;
            }
            // Any other phones query gets one row holding the stored number in data1.
            if (uri.getPath().startsWith("/data/phones/")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
                cursor.addRow(new Object[]{number});
                return cursor;
            }
            // Any other query gets no rows, which covers the group queries.
            return new MatrixCursor(projection);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
