/*
 * Shows a switch that turns call blocking on or off, and a button that opens the blocked-number
 * list. The switch's state is read from and written to the preferences file named by
 * NumberSearch.PREF_NAME. CallReceiver reads that same value on each ringing call, so a change
 * counts from the next call on. Turning blocking on also asks for the run-time permission that
 * ending a call needs.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;
import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * Selects whether calls from the blocked numbers are blocked, saved as BLOCK_CALLS, and opens the
 * list of blocked numbers.
 */
public class BlockSelection extends Activity {
    /**
     * Preference key, also read by CallReceiver; a missing key counts as off.
     */
    public static final String BLOCK_CALLS = "BLOCK_CALLS";
    /**
     * Request code passed with the ANSWER_PHONE_CALLS request.
     */
    public static final int RequestPermissionCode = 1;

    Switch block_calls;
    Button blocked_numbers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_selection);

        final SharedPreferences sharedPreferences = getSharedPreferences(NumberSearch.PREF_NAME, MODE_PRIVATE);
        block_calls = (Switch) findViewById(R.id.switch_block_calls);
        blocked_numbers = (Button) findViewById(R.id.btn_blocked_numbers);

        // Set before the listener is attached, so restoring the saved state neither writes it back
        // nor triggers a permission request.
        block_calls.setChecked(sharedPreferences.getBoolean(BLOCK_CALLS, false));
        block_calls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved first, so the choice stands even if the permission is then denied.
                sharedPreferences.edit().putBoolean(BLOCK_CALLS, isChecked).apply();
                // Ending a call needs ANSWER_PHONE_CALLS at run time.
                if (isChecked && checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BlockSelection.this, new String[]{
                            Manifest.permission.ANSWER_PHONE_CALLS}, RequestPermissionCode);
                }
            }
        });
        blocked_numbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BlockSelection.this, CallBlocker.class));
            }
        });
    }
}
