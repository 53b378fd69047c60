/*
 * Lists every row of the isdcodes table and narrows the list as the user types. onCreate gets the
 * database helper, then showISDcodes reads the rows into a list and hands it to an ISDCodesAdapter
 * on the ListView. Only after that is the search field's watcher attached, and each edit passes
 * the lowered text to the adapter's filter. The adapter keeps the same list object, so filtering
 * rewrites this activity's arraylist in place.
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

public class ISDCodes extends Activity {
    ArrayList<ISDCodesConstructor> arraylist = new ArrayList<ISDCodesConstructor>();
    ListView list;
    ISDCodesAdapter adapter;
    EditText editsearch;
    String[] FirstName;
    String[] EmpId;
    String[] LastName;
    DataBaseHelper dataBaseHelper;
    private static final String DB_NAME = "contactlistdatabase";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isdcodes);

        dataBaseHelper = DataBaseHelper.getInstance(this,DB_NAME);

        list = (ListView) findViewById(R.id.list);
        list.setDivider(null);

        showISDcodes();

        // Locate the search field
        editsearch = (EditText) findViewById(R.id.isd_search);

        // Capture Text in EditText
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
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                // adapter is never null here, because showISDcodes assigns it on both branches
                // before this watcher exists.
                adapter.filter(text);
            }
        });
    }

    private void showISDcodes() {
        arraylist = new ArrayList<>();
        arraylist.clear();
        Cursor cursor = DataBaseHelper.rawQuery("SELECT * FROM isdcodes");
        // A null cursor, zero rows or a failed move to the first row all end here with an empty
        // adapter, so the list and the search field still work.
        if(cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
            // No rows: show an empty list
            adapter = new ISDCodesAdapter(ISDCodes.this, arraylist);
            list.setAdapter(adapter);
        }else {
            // do-while, because moveToFirst above already put the cursor on the first row; a plain
            // while on moveToNext would skip that row.
            do {
                ISDCodesConstructor isdcode = new ISDCodesConstructor();
                isdcode.setIsdcode(cursor.getString(cursor.getColumnIndex("isdcode")));
                isdcode.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                arraylist.add(isdcode);
            } while (cursor.moveToNext());
            cursor.close();
            adapter = new ISDCodesAdapter(ISDCodes.this, arraylist);
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts the area codes menu afresh rather than returning to an existing one, then
        // finishes this list.
        startActivity(new Intent(getApplicationContext(), AreaCodes.class));
        finish();
    }
}
