package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's one database, built on first use from the SQL file of the same name in the assets.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Replaced whenever a caller brings a different application context.
     */
    private static DataBaseHelper instance;
    private final Context context;

    private DataBaseHelper(Context context, String name) {
        // Version 1 with an empty onUpgrade: the tables are built only by onCreate.
        super(context, name, null, 1);
        this.context = context;
    }

    public static synchronized DataBaseHelper getInstance(Context context, String name) {
        // One helper for the application that runs now.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataBaseHelper(context.getApplicationContext(), name);
        }
        return instance;
    }

    /**
     * Uses the helper that getInstance last made, so getInstance must run first.
     */
    public static Cursor rawQuery(String sql) {
        return instance.getReadableDatabase().rawQuery(sql, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements may span lines; each ends with a semicolon at the end of a line.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(getDatabaseName() + ".sql"), "UTF-8"))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                statement.append(line).append('\n');
                // Text after the last line-ending semicolon is never run.
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // Thrown out of onCreate, so the open fails instead of leaving a database without
            // tables.
            throw new IllegalStateException("Cannot read the database's SQL", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
