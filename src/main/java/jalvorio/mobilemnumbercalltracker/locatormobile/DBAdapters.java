package jalvorio.mobilemnumbercalltracker.locatormobile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.DataBaseHelper;

/**
 * The caller popup's access to the number series in the app's database.
 */
public class DBAdapters {
    /**
     * The same name STDCodes uses, so both reach the one shared helper and database.
     */
    private static final String DB_NAME = "contactlistdatabase";
    private final Context context;
    private DataBaseHelper dataBaseHelper;
    private SQLiteDatabase db;

    public DBAdapters(Context context) {
        this.context = context;
    }

    public void createDatabase() {
        // Only gets the shared helper; the tables are built from the SQL asset on the first open.
        dataBaseHelper = DataBaseHelper.getInstance(context, DB_NAME);
    }

    /**
     * Must follow createDatabase, which sets the helper.
     */
    public void open() {
        db = dataBaseHelper.getReadableDatabase();
    }

    /**
     * The mobileNumberfinder rows of a series and country code: the operator at column 3, the
     * place at column 4.
     */
    public Cursor get_details(String series, String countryCode) {
        // Series and code are bound as arguments, not pasted into the SQL.
        return db.rawQuery("SELECT * FROM mobileNumberfinder WHERE mobilenumber = ? AND countrycode = ?",
                new String[]{series, countryCode});
    }
}
