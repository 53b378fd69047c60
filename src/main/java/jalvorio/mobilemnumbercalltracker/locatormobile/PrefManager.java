/*
 * Opens the private shared preferences file named "GPS Tools" and keeps an editor for it; this
 * class stores and reads no values itself.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "GPS Tools";

    public PrefManager(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

}
