/*
 * Handles phone-state broadcasts and acts only when a call starts ringing. With blocking switched
 * on in BlockSelection, the caller's number is compared with each stored blocked number, and the
 * call is ended on the first match. In every other case PopupActivity is started with the number.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import java.util.HashSet;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.BlockSelection;
import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.CallBlocker;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;

/**
 * On an incoming call, ends it when blocking is on and the number is blocked, and otherwise shows
 * the caller popup for the number.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other states, such as off-hook and idle, reach here too and are ignored.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        SharedPreferences sharedPreferences = context.getSharedPreferences(NumberSearch.PREF_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(BlockSelection.BLOCK_CALLS, false)) {
            for (String blocked : sharedPreferences.getStringSet(CallBlocker.BLOCKED_NUMBERS, new HashSet<String>())) {
                // Compares loosely, so a stored 9876543210 matches an incoming +919876543210, as
                // CallBlockerTest expects.
                if (PhoneNumberUtils.compare(number, blocked)) {
                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    telecomManager.endCall();
                    // Returning here skips the popup for an ended call.
                    return;
                }
            }
        }
        Intent popup = new Intent(context, PopupActivity.class);
        // Required to start an activity from a receiver's context, which is not an activity.
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popup.putExtra("_PHONE_NUMBER", number);
        context.startActivity(popup);
    }
}
