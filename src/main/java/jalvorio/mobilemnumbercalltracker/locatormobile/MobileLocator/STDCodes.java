/*
 * Builds the whole list once from the stdcodes table in onCreate, then narrows it as the search
 * text changes. showSTDcodes reads every row into STDCodesConstructor items, closes the cursor and
 * hands the items to a new STDCodesAdapter. Each text change passes the lower-cased search text to
 * that adapter's filter. Back returns to AreaCodes.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * Lists STD codes read from the stdcodes table and filters them as the user types in the search
 * field.
 */
public class STDCodes extends Activity {
    ArrayList<STDCodesConstructor> arraylist = new ArrayList<STDCodesConstructor>();
    ListView list;
    STDCodesAdapter adapter;
    EditText editsearch;
    DataBaseHelper dataBaseHelper;
    /**
     * getInstance ignores the name once a helper exists for this application, so it matters only
     * when this screen is the first to build the helper.
     */
    private static final String DB_NAME = "contactlistdatabase";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdcodes);

        // Must run before showSTDcodes, which queries through the helper.
        dataBaseHelper = DataBaseHelper.getInstance(this,DB_NAME);

        list = (ListView) findViewById(R.id.list);
        list.setDivider(null);

        showSTDcodes();

        editsearch = (EditText) findViewById(R.id.std_search);
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased in the device's locale before it reaches the adapter.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
    }

    private void showSTDcodes() {
        arraylist = new ArrayList<>();
        Cursor cursor = DataBaseHelper.rawQuery("SELECT * FROM stdcodes");
        // An empty table or a null cursor leaves the list empty rather than failing.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                STDCodesConstructor areacode = new STDCodesConstructor();
                areacode.setAreacode(cursor.getString(cursor.getColumnIndex("areacode")));
                areacode.setAreaname(cursor.getString(cursor.getColumnIndex("areaname")));
                arraylist.add(areacode);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The adapter exists only once this runs, so the search listener that calls adapter.filter
        // is attached after showSTDcodes.
        adapter = new STDCodesAdapter(STDCodes.this, arraylist);
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Opens AreaCodes explicitly and finishes this screen, instead of taking the default Back
        // action.
        startActivity(new Intent(getApplicationContext(), AreaCodes.class));
        finish();
    }
}
