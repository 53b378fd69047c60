/*
 * Keeps the list of blocked numbers that CallReceiver checks. The stored string set is copied into
 * an ArrayList that backs the list view. Each add or remove changes that list, and then save
 * writes the whole list back as a new set and refreshes the view. Because the list comes from a
 * set, rows follow the set's iteration order, not the order they were added in.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;
import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * The blocked numbers, kept as a string set in the MyPrefsFile preferences: a number is added
 * from the field, and removed by tapping it in the list.
 */
public class CallBlocker extends Activity {
    public static final String BLOCKED_NUMBERS = "BLOCKED_NUMBERS";

    EditText numberEdit;
    Button add;
    ListView list;
    ArrayList<String> numbers;
    ArrayAdapter<String> adapter;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_blocker);

        sharedPreferences = getSharedPreferences(NumberSearch.PREF_NAME, MODE_PRIVATE);
        // A copy, since the set that getStringSet returns must not be changed in place; the empty
        // default gives an empty list on first use.
        numbers = new ArrayList<>(sharedPreferences.getStringSet(BLOCKED_NUMBERS, new HashSet<String>()));

        numberEdit = (EditText) findViewById(R.id.block_number);
        add = (Button) findViewById(R.id.btn_add_block);
        list = (ListView) findViewById(R.id.blocked_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        list.setAdapter(adapter);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = numberEdit.getText().toString().trim();
                if (number.length() > 0) {
                    // A number already present is not added twice, but the field is still cleared.
                    if (!numbers.contains(number)) {
                        numbers.add(number);
                        save();
                    }
                    numberEdit.setText("");
                } else {
                    Toast.makeText(CallBlocker.this.getApplicationContext(),
                            "Please enter mobile number",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes numbers directly, since the adapter is backed by that same
                // list.
                numbers.remove(position);
                save();
            }
        });
    }

    private void save() {
        // A fresh set each time, so the editor gets a new value rather than the instance the
        // preferences handed out.
        Set<String> set = new HashSet<>(numbers);
        sharedPreferences.edit().putStringSet(BLOCKED_NUMBERS, set).apply();
        // Needed because numbers was changed directly, not through the adapter, so the list view
        // would not redraw otherwise.
        adapter.notifyDataSetChanged();
    }
}
