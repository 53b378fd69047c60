/*
 * Robolectric tests of the ISD and STD code lists, reached the way a user reaches them: from the
 * main menu to AreaCodes, then through one of its buttons. Each test counts the adapter's rows and
 * reads row views. They check that typing in the search field narrows the list by name or by code,
 * and that clearing the field restores every row.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.AreaCodes;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.ISDCodes;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.STDCodes;

@RunWith(RobolectricTestRunner.class)
public class AreaCodesTest {

    /**
     * Clicks the button on a real AreaCodes screen, then starts the requested class with the
     * intent that click produced, so its extras reach the list screen.
     */
    private static <T extends Activity> T openList(int button, Class<T> type) {
        AreaCodes areaCodes = Fixtures.start(AreaCodes.class, Fixtures.fromMenu(R.id.btn_area_codes));
        areaCodes.findViewById(button).performClick();
        return Fixtures.start(type, shadowOf(areaCodes).getNextStartedActivity());
    }

    /**
     * A null convertView makes the adapter build a fresh row view for that position.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return Fixtures.text(row, id);
    }

    @Test
    public void isdListShowsEveryCountryAndNarrowsAsYouType() {
        ISDCodes screen = openList(R.id.btn_isd, ISDCodes.class);
        ListView list = (ListView) screen.findViewById(R.id.list);
        int all = list.getAdapter().getCount();
        assertEquals(245, all);

        EditText search = (EditText) screen.findViewById(R.id.isd_search);
        search.setText("India");
        // Two names contain India: British Indian Ocean Territory, then India itself with +91.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("British Indian Ocean Territory", row(list, 0, R.id.country_code));
        assertEquals("+91", row(list, 1, R.id.number_code));

        search.setText("+91");
        // Searching by the code leaves India alone.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("India", row(list, 0, R.id.country_code));

        search.setText("");
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void stdListShowsCodesWithTheirTrunkZeroAndNarrowsAsYouType() {
        STDCodes screen = openList(R.id.btn_std, STDCodes.class);
        ListView list = (ListView) screen.findViewById(R.id.list);
        int all = list.getAdapter().getCount();
        // STDCodesConstructor holds the code without its trunk 0, yet the row shows it, as 011
        // here.
        assertEquals("011", row(list, 0, R.id.number_code));
        assertEquals("Delhi", row(list, 0, R.id.std_code));

        EditText search = (EditText) screen.findViewById(R.id.std_search);
        // Lower-case input still finds Mumbai.
        search.setText("mum");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("022", row(list, 0, R.id.number_code));

        search.setText("022");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mumbai", row(list, 0, R.id.std_code));

        search.setText("44");
        assertEquals("Chennai", row(list, 0, R.id.std_code));

        search.setText("");
        assertEquals(all, list.getAdapter().getCount());

        screen.onBackPressed();
        assertEquals(AreaCodes.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
