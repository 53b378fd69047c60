/*
 * Shows a panel at the bottom of the screen for a phone number passed in the launching intent. The
 * number's series and country code are looked up with DBAdapters, and the caller is matched
 * against device contacts when READ_CONTACTS is granted. Both results feed Createpanel, which
 * inflates the panel and adds it through WindowManager. The activity's own window is transparent
 * and untitled, so the overlay is what the user sees. The fields wm and myview are shared by the
 * dismissal paths: buttons, touch, back and onStop remove the overlay and finish, and onDestroy
 * closes the carrier cursor.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.CallBlocker;
import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.NumberSearch;

public class PopupActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "Lifecycle" ;
    private WindowManager wm;
    private CircleImageView _profilepic;
    private LayoutInflater li;
    private View myview;
    private TextView _call_name;
    private ImageView _close;
    private Button _call_button, _block_button, _track_button, _save_button;
    private boolean hasContactsPermission;
    /**
     * number first holds the raw extra and is then cut down to the four-digit series. phoneNumber
     * keeps the full number for the contact lookup, the title, calling and saving. name, photoUri
     * and groups stay null when no contact matches.
     */
    private String name, phoneNumber, photoUri, contactId, groups, number = null;
    DBAdapters dbAdapters;
    ImageView image;
    /**
     * Carrier row cursor from get_details. Column 3 is read as the operator name and column 4 as
     * the location, and the cursor stays open until onDestroy.
     */
    Cursor c;
    String country_code;
    TextView provider_name;
    TextView location_name;
    /**
     * Set by Createpanel from isConnectingToInternet each time a panel is built.
     */
    static Boolean isInternetPresent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, so it comes first. Together
        // with the fullscreen flag and transparent background, it leaves the activity window blank
        // behind the overlay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Null when the launching intent carries no such extra; that case goes to the final else
        // branch.
        number = getIntent().getStringExtra("_PHONE_NUMBER");

        // The permission is checked through the package manager on each creation. Without it the
        // contact lookup is skipped and the panel falls back to showing the number.
        if (getApplicationContext().getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, getApplicationContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = false;
        } else {
            hasContactsPermission = true;
        }

        if (number != null) {
            phoneNumber = number;
            // Split the number into a country code and the four-digit series used for the lookup
            if (number.length() == 13) {
                // Length 13 assumes a leading plus sign: "+919876543210" gives country code "91"
                // and series "9876".
                country_code = number.substring(1, 3);
                number = number.substring(3, 7);
                Log.d("Receiver", country_code + "\n" + number);
            } else if (number.length() == 10) {
                // Ten digits are taken as a number with no prefix, so the country code is fixed
                // and "9876543210" gives series "9876".
                country_code = "91";

                number = number.substring(0, 4);

            } else if (number.length() == 11) {
                // For 11 characters, the country code is also fixed to "91" and the series follows
                // the leading trunk 0, so "09876543210" gives "9876".
                country_code = "91";
                number = number.substring(1, 5);
            } else if (number.length() == 12) {
                // Twelve digits are read as country code plus number with no plus sign:
                // "919876543210" gives "91" and "9876".
                country_code = number.substring(0, 2);
                number = number.substring(2, 6);
            }

            // The adapter's database is created and then opened before get_details is queried.
            // This happens even when the number length was not recognised.
            dbAdapters = new DBAdapters(this);
            dbAdapters.createDatabase();
            dbAdapters.open();
            if (country_code == null) {
                // Unrecognised number length: no popup is shown
            } else if (number.length() > 0 && country_code.length() > 0) {
                // The series and country code select the carrier row. An empty cursor is still
                // passed on, so the panel can show its not-found texts.
                c = dbAdapters.get_details(number, country_code);

                // Both outcomes of the carrier query run the same contact lookup below; only
                // Createpanel treats an empty cursor differently from a filled one.
                if (c.getCount() > 0) {
                    if (hasContactsPermission) {
                        Uri lookupUri = null;
                        ContentResolver cr = getContentResolver();
                        // The phone filter URI exists only from API 5 (ECLAIR); below that
                        // lookupUri stays null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                            lookupUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                        }
                        // Queries contacts whose phone matches the full, URI-encoded number, and
                        // only the first matching row is used.
                        Cursor cursor = cr.query(lookupUri, null, null, null, null);
                        Log.e("Lifecycle", "Cursor Length" + (cursor != null ? cursor.getCount() : 0));
                        if (cursor != null && cursor.moveToFirst()) {
                            try {
                                // CONTACT_ID is needed for getGroups, while DISPLAY_NAME and
                                // PHOTO_URI become the panel's title and picture.
                                contactId = cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID));
                                name = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                                Log.v("contact_name", "" + name);
                                photoUri = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));

                                groups = getGroups(cr, contactId);

                            } catch (CursorIndexOutOfBoundsException ex) {
                            }
                            // If a column read throws, the values read so far are kept and the
                            // panel is still built with them.
                            cursor.close();
                            Createpanel(c, this, name, photoUri, groups);
                        } else {
                            Createpanel(c, this, null, null, null);
                        }
                    } else {
                        Createpanel(c, this, null, null, null);
                    }

                } else {
                    if (hasContactsPermission) {
                        Uri lookupUri = null;
                        ContentResolver cr = getContentResolver();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                            lookupUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                        }
                        Cursor cursor = cr.query(lookupUri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            try {
                                contactId = cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID));
                                name = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                                Log.v("contact_name", "" + name);
                                photoUri = cursor
                                        .getString(cursor
                                                .getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));

                                groups = getGroups(cr, contactId);
                            } catch (CursorIndexOutOfBoundsException ex) {
                            }
                            cursor.close();
                            Createpanel(c, this, name, photoUri, groups);
                        } else {
                            Createpanel(c, this, null, null, null);
                        }
                    } else {
                        Createpanel(c, this, null, null, null);
                    }
                }
            } else {
                // c has not been assigned on this path, so the panel shows the not-found operator
                // and place texts.
                Createpanel(c, this, null, null, null);
            }
        } else {
            // With no number extra, no database lookup is done; the panel gets no carrier cursor,
            // an empty title and the not-found texts.
            Createpanel(null, this, null, null, null);
        }
    }

    /**
     * Returns the contact's group titles joined by ", ", or null when the contact has no group
     * memberships or the group query returns no rows. It runs two queries: membership rows from
     * the Data table give the group row IDs, then the Groups table is read for those IDs.
     * Automatic and favourites groups are left out, so a contact that is only in such groups
     * yields an empty string.
     */
    private String getGroups(ContentResolver cr, String contactId) {
        Cursor gc = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            gc = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract
                            .CommonDataKinds.GroupMembership.CONTACT_ID,
                            ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID},
                    ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract
                            .CommonDataKinds.GroupMembership.CONTACT_ID + "=?",
                    new String[]{ContactsContract.CommonDataKinds.GroupMembership
                            .CONTENT_ITEM_TYPE, contactId}, null);
        }
        if (gc != null && gc.moveToFirst()) {
            int count = gc.getCount();
            String[] groupIds = new String[count];
            // params gets one placeholder per membership, so three memberships give "?,?,?" for
            // the IN clause. These placeholders pair one to one with groupIds, which are passed as
            // the selection arguments.
            String params = "";
            String groupTitles = "";
            // The loop runs by count rather than by isAfterLast and advances the cursor once for
            // each stored ID.
            for (int i = 0; i < groupIds.length; i++) {
                groupIds[i] = gc.getString(gc.getColumnIndex(ContactsContract.CommonDataKinds
                        .GroupMembership.GROUP_ROW_ID));
                params += "?";
                if (i < groupIds.length - 1) {
                    params += ",";
                }
                gc.moveToNext();
            }
            gc.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                gc = cr.query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE, ContactsContract.Groups.AUTO_ADD, ContactsContract.Groups.FAVORITES}, ContactsContract.Groups._ID + " IN (" + params + ")", groupIds, null);
            }
            if (gc != null && gc.moveToFirst()) {
                // Every pass advances the cursor or breaks. A skipped row moves on; a kept row
                // either ends the loop as the last row, or moves on and appends a separator.
                while (!gc.isAfterLast()) {

                    // Skip automatic and favourites groups
                    if (gc.getInt(gc.getColumnIndex(ContactsContract.Groups.AUTO_ADD)) == 1 || gc.getInt(gc.getColumnIndex(ContactsContract.Groups.FAVORITES)) == 1) {
                        gc.moveToNext();
                        continue;
                    }
                    groupTitles += gc.getString(gc.getColumnIndex(ContactsContract.Groups.TITLE));

                    if (gc.isLast()) {
                        break;
                    } else {
                        gc.moveToNext();
                        groupTitles += ", ";
                    }
                }
                // A skipped last row leaves the separator of the row before it.
                if (groupTitles.endsWith(", ")) {
                    groupTitles = groupTitles.substring(0, groupTitles.length() - 2);
                }
                gc.close();
                return groupTitles;
            }
        }
        // Reached when either query returned no rows. Any open cursor is closed before null is
        // returned.
        if (gc != null) {
            gc.close();
        }
        return null;
    }

    /**
     * Inflates the panel and fills in the picture, title, operator logo, operator name and
     * location. It wires the five click targets to onClick and adds the view to the window
     * manager. The cursor decides the carrier texts: a null or empty cursor shows the not-found
     * texts, otherwise its first row is used. The popupActivity argument only supplies the system
     * services.
     */
    @SuppressLint("NewApi")
    private void Createpanel(Cursor c, PopupActivity popupActivity, String name, String photoUri, String groups) {
        li = (LayoutInflater) popupActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        wm = (WindowManager) popupActivity.getSystemService(WINDOW_SERVICE);
        final WindowManager.LayoutParams params;
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY, while earlier releases use
        // TYPE_PRIORITY_PHONE. Both variants are not focusable and watch outside touches, so key
        // input and focus stay with the windows behind the panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSPARENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSPARENT);
        }

        // These settings replace the full-screen size passed above. The panel is as tall as its
        // content, spans the width and sits at the bottom of the screen.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM;

        myview = li.inflate(R.layout.activity_popup, null);
        isInternetPresent = isConnectingToInternet();
        _profilepic = (CircleImageView) myview.findViewById(R.id.profile_pic);
        // A null or empty photo URI, as when no contact matched, falls back to the default user
        // picture.
        if (!TextUtils.isEmpty(photoUri)) {
            _profilepic.setImageURI(Uri.parse(photoUri));
        } else {
            _profilepic.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));
        }
        _call_name = (TextView) myview.findViewById(R.id.caller_name);
        // The title is the contact name if there is one, otherwise the raw number. A null number
        // or the exact value "8888888888" leaves the title empty.
        if (!TextUtils.isEmpty(name)) {
            _call_name.setText(name);
        } else {
            if (phoneNumber == null) {
                _call_name.setText("");
            } else if (phoneNumber.equals("8888888888")) {
                _call_name.setText("");
            } else {
                _call_name.setText(phoneNumber);
            }
        }
        image = myview.findViewById(R.id.privider_image);
        provider_name = myview.findViewById(R.id.privider);
        location_name = myview.findViewById(R.id.location);
        _call_button = myview.findViewById(R.id.pop_call);
        _block_button = myview.findViewById(R.id.pop_block);
        _track_button = myview.findViewById(R.id.pop_track);
        _save_button = myview.findViewById(R.id.pop_save);
        // All five click targets share this activity's onClick, which tells them apart by view ID.
        _call_button.setOnClickListener(this);
        _block_button.setOnClickListener(this);
        _track_button.setOnClickListener(this);
        _save_button.setOnClickListener(this);
        _close = myview.findViewById(R.id.close);
        _close.setOnClickListener(this);

        // Each of the three branches adds the view to the window manager exactly once.
        if (c == null) {
            provider_name.setText("Operator not found");
            location_name.setText("Place not found");
            if (myview != null) {
                wm.addView(myview, params);
            }
        } else if (c.getCount() > 0) {
            // The cursor starts before its first row, so it must be moved there before column 3
            // (operator) and column 4 (location) are read.
            c.moveToFirst();
            // The operator name is compared case-insensitively against known names to pick a logo.
            // Any other name gets the not-available image, but the name itself is still shown.
            if (c.getString(3).toString().equalsIgnoreCase("idea")) {
                image.setImageResource(R.drawable.idea);
            } else if (c.getString(3).toString().equalsIgnoreCase("airtel")) {
                image.setImageResource(R.drawable.airtel);
            } else if (c.getString(3).toString().equalsIgnoreCase("vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            } else if (c.getString(3).toString().equalsIgnoreCase("aircel")) {
                image.setImageResource(R.drawable.aircel);
            } else if (c.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA")) {
                image.setImageResource(R.drawable.relliance);
            } else if (c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            } else if (c.getString(3).toString().equalsIgnoreCase("LOOP MOBILE")) {
                image.setImageResource(R.drawable.loop);
            } else if (c.getString(3).toString().equalsIgnoreCase("TATA INDICOM")) {
                image.setImageResource(R.drawable.tataindicom);
            } else if (c.getString(3).toString().equalsIgnoreCase("DATACOM")) {
                image.setImageResource(R.drawable.datacom);
            } else if (c.getString(3).toString().equalsIgnoreCase("ETISALAT")) {
                image.setImageResource(R.drawable.etisalat);
            } else if (c.getString(3).toString().equalsIgnoreCase("DOLPHIN")) {
                image.setImageResource(R.drawable.dolphin);
            } else if (c.getString(3).toString().equalsIgnoreCase("RELIANCE GSM")) {
                image.setImageResource(R.drawable.relliance);
            } else if (c.getString(3).toString().equalsIgnoreCase("UNINOR")) {
                image.setImageResource(R.drawable.uninor);
            } else if (c.getString(3).toString().equalsIgnoreCase("S TEL")) {
                image.setImageResource(R.drawable.stel);
            } else if (c.getString(3).toString().equalsIgnoreCase("MTS CDMA")) {
                image.setImageResource(R.drawable.mts);
            } else if (c.getString(3).toString().equalsIgnoreCase("TATA DOCOMO")) {
                image.setImageResource(R.drawable.docomo);
            } else if (c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            } else if (c.getString(3).toString().equalsIgnoreCase("PING CDMA")) {
                image.setImageResource(R.drawable.ping);
            } else if (c.getString(3).toString().equalsIgnoreCase("SPICE")) {
                image.setImageResource(R.drawable.spice);
            } else if (c.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                image.setImageResource(R.drawable.t24);
            } else if (c.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                image.setImageResource(R.drawable.virgin);
            } else if (c.getString(3).toString().equalsIgnoreCase("WIND")) {
                image.setImageResource(R.drawable.wind_weather);
            } else if (c.getString(3).toString().equalsIgnoreCase("Vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            } else if (c.getString(3).toString().equalsIgnoreCase("H3G")) {
                image.setImageResource(R.drawable.h3g);
            } else if (c.getString(3).toString().equalsIgnoreCase("Mobilink")) {
                image.setImageResource(R.drawable.mobilink);
            } else if (c.getString(3).toString().equalsIgnoreCase("Zong")) {
                image.setImageResource(R.drawable.zong);
            } else if (c.getString(3).toString().equalsIgnoreCase("SCOM")) {
                image.setImageResource(R.drawable.scom);
            } else if (c.getString(3).toString().equalsIgnoreCase("Isle of Man")) {
                image.setImageResource(R.drawable.ilse);
            } else if (c.getString(3).toString().equalsIgnoreCase("Comcel")) {
                image.setImageResource(R.drawable.comcel);
            } else if (c.getString(3).toString().equalsIgnoreCase("DiGi")) {
                image.setImageResource(R.drawable.digi);
            } else if (c.getString(3).toString().equalsIgnoreCase("RighTel")) {
                image.setImageResource(R.drawable.rightel);
            } else if (c.getString(3).toString().equalsIgnoreCase("MTN Irancell")) {
                image.setImageResource(R.drawable.irn);
            } else if (c.getString(3).toString().equalsIgnoreCase("Jio")) {
                image.setImageResource(R.drawable.jio);
            } else {
                image.setImageResource(R.drawable.notavailable);
            }
            // The location and operator texts come straight from the cursor, whatever logo was
            // chosen.
            location_name.setText(c.getString(4).toString());
            provider_name.setText(c.getString(3).toString());
            if (myview != null) {
                wm.addView(myview, params);
            }
        } else {
            // An empty carrier result shows the same not-found texts as a missing cursor.
            provider_name.setText("Operator not found");
            location_name.setText("Place not found");
            if (myview != null) {
                wm.addView(myview, params);
            }
        }

    }


    /**
     * The default back handling finishes the activity. The overlay is removed here because it
     * lives in the window manager, not in the activity's window.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (wm != null) {
            wm.removeView(myview);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }


    /**
     * Leaving the foreground removes the overlay and finishes the activity. The isFinishing check
     * skips this when a button, back or touch has already removed the view and called finish.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onsStop");
        if (!isFinishing() && wm != null && myview != null) {
            wm.removeView(myview);
            finish();
        }
    }

    /**
     * Any touch delivered to the activity's own transparent window dismisses the overlay, and the
     * event is always reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFinishing() && wm != null && myview != null) {
            wm.removeView(myview);
            finish();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The carrier cursor is read only while the panel is built.
        if (c != null) {
            c.close();
        }
        // Runs only when the activity is destroyed without finish having been called first.
        if (!isFinishing() && wm != null && myview != null) {
            wm.removeView(myview);
            finish();
        }
    }

    /**
     * Each action removes the overlay and finishes the activity, either before or after starting
     * its target. The ID checks are separate ifs, but each view matches at most one of them.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            if (wm != null) {
                wm.removeView(myview);
                finish();
            }
        }

        if (view.getId() == R.id.pop_call) {

            if (myview != null) {
                wm.removeView(myview);
                finish();
            }
            // ACTION_CALL places the call straight away and needs the call permission. Any
            // exception from starting it is caught, and nothing is shown to the user.
            try {
                if (phoneNumber != null) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to Fetch Number", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
        }

        if (view.getId() == R.id.pop_block) {
            if (myview != null) {
                // CallBlocker is started without the number being handed over.
                Intent i = new Intent(this, CallBlocker.class);
                startActivity(i);
                wm.removeView(myview);
                finish();
            }
        }

        if (view.getId() == R.id.pop_save) {
            if (myview != null) {
                // Opens the contacts insert screen prefilled with the full number and the matched
                // contact name. The name is null when no contact matched.
                Intent sendIntent = new Intent(Intent.ACTION_INSERT);
                sendIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                sendIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                sendIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                startActivity(sendIntent);
                wm.removeView(myview);
                finish();
            }
        }

        if (view.getId() == R.id.pop_track) {
            if (myview != null) {
                // NumberSearch is started without the number being handed over.
                Intent i = new Intent(this, NumberSearch.class);
                startActivity(i);
                wm.removeView(myview);
                finish();
            }

        }
    }

    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is in the CONNECTED state.
     * It returns false when the service or the array is missing, or when no network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (NetworkInfo anInfo : info)
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }
}
