/*
 * Looks up the carrier and region for a typed phone number in a local database table keyed by its
 * leading digits, then tries to match the number to a device contact. The chosen country comes
 * from shared preferences, which the country picker updates, and its dialing code decides both how
 * many leading digits form the lookup key and how the result is shown. Pressing submit validates
 * the input, stores the key in the series field and starts DBAsyncTask. Its background step fills
 * rawQuery and arraylist through callDbNumberSearch, and its main-thread step renders them and
 * schedules getcontactname. The call, block, save and track buttons then act on the last typed
 * number and the matched contact name.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.CallBlocker;
import jalvorio.mobilemnumbercalltracker.locatormobile.R;
import jalvorio.mobilemnumbercalltracker.locatormobile.Utils.NumberSearchConstructor;

/**
 * One screen holds both the search form and its result card; the activity handles the four
 * result-card buttons itself through onClick, while submit has its own listener. Fields such as
 * number, series, countryCodewithPlus, rawQuery and arraylist carry state between the submit
 * listener, the background task and the delayed contact lookup, so each search overwrites what the
 * previous one left behind.
 */
public class NumberSearch extends AppCompatActivity implements View.OnClickListener {

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Database name handed to DataBaseHelper.getInstance in onCreate.
     */
    private static final String DB_NAME = "contactlistdatabase";

    public EditText numberEdit;
    private ImageView submit;
    private TextView textResult;

    private final Context context = this;
    /**
     * These three are filled by getcontactname from the first matching contact row. Only
     * contact_name is also read elsewhere, by the Save button, and it stays null when no contact
     * matched.
     */
    private String contactId;
    private String contact_name;
    private String photoUri;

    /**
     * Dialing code followed by the locally formatted input, used only as the contact lookup key.
     */
    private String finalNumber;
    /**
     * ISO code and display name of the picked country; countryName is what the result card's
     * country line shows.
     */
    public String country;
    public String countryName;
    private ArrayList mList;
    public Cursor rawQuery;
    /**
     * One entry per row returned for the current prefix, rebuilt on the background thread and
     * walked by onPostExecute on the main thread.
     */
    public ArrayList<NumberSearchConstructor> arraylist;
    TextView operator, state, comma, country_text, name;
    DataBaseHelper dataBaseHelper;
    public static final String PREF_NAME = "MyPrefsFile";
    /**
     * Dialing code with its leading plus, for example +91. It is null after onCreate until a
     * country has been picked, and each submit re-reads it with a +91 default.
     */
    public String countryCodewithPlus;
    /**
     * Raw text of the last submit, kept even when validation fails.
     */
    String number;
    /**
     * Lookup key: the first four characters of the input for +91, otherwise the first three.
     */
    public String series;
    RelativeLayout icon_layout, view_layout, user_profile;
    CircleImageView circleImageView;
    ImageView _call_button, _block_button, _track_button, _save_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove title bar and set full-screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window features are requested before this call because requestFeature throws once
        // content has been set.
        setContentView(R.layout.search_number);

        // Initialize UI components
        icon_layout = findViewById(R.id.iconlay);
        view_layout = findViewById(R.id.viewlay);
        user_profile = findViewById(R.id.userprofile);
        circleImageView = findViewById(R.id.logoimage);
        name = findViewById(R.id.name);
        operator = findViewById(R.id.operator);
        state = findViewById(R.id.state);
        comma = findViewById(R.id.comma);
        country_text = findViewById(R.id.country);
        _call_button = findViewById(R.id.pop_call);
        _block_button = findViewById(R.id.pop_block);
        _track_button = findViewById(R.id.pop_track);
        _save_button = findViewById(R.id.pop_save);

        // The activity itself is the listener for all four result-card buttons; see onClick for
        // what each does.
        _call_button.setOnClickListener(this);
        _block_button.setOnClickListener(this);
        _track_button.setOnClickListener(this);
        _save_button.setOnClickListener(this);
        // One Editor is created here and reused by the picker listener for every selection, so
        // each apply writes whatever puts that selection made.
        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        // Before any country is picked the defaults are India's ISO code and name. Whatever is
        // stored is passed, upper-cased, to setCountryForNameCode.
        country = sharedPreferences.getString("COUNTRY_CODE_ISO", "IN");
        countryName = sharedPreferences.getString("COUNTRY_NAME", "India");
        // There is no default here, so this stays null until a picker selection has stored a code;
        // submit re-reads it with a +91 default.
        countryCodewithPlus = sharedPreferences.getString("COUNTRY_CODE", null);

        // Logs the raw stored values, each null when never written, unlike the defaulted reads
        // above.
        Log.e("Logforcountrylist", sharedPreferences.getString("COUNTRY_CODE_ISO", null) + "\n" + sharedPreferences.getString("COUNTRY_NAME", null) + "\n" + sharedPreferences.getString("COUNTRY_CODE", null));
        dataBaseHelper = DataBaseHelper.getInstance(NumberSearch.this, DB_NAME);


        // The picker's listener only writes preferences; the country fields of this activity are
        // refreshed from them on the next submit, not at selection time.
        CountryCodePicker picker = (CountryCodePicker) findViewById(R.id.spincountry);

        if (country != null) {
            picker.setCountryForNameCode(country.toUpperCase());
            picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

                @Override
                public void onCountrySelected(Country selectedCountry) {
                    // The ISO code, name and dialing code are saved together so the next submit
                    // reads one consistent country. The code is stored with a plus, so a phone
                    // code of 1 becomes +1, which is the form the +91 and +1 comparisons expect.
                    edit.putString("COUNTRY_CODE_ISO", selectedCountry.getIso());
                    edit.putString("COUNTRY_NAME", selectedCountry.getName());
                    String plusCode = selectedCountry.getPhoneCode();
                    edit.putString("COUNTRY_CODE", "+" + plusCode);
                    Toast.makeText(NumberSearch.this.getApplicationContext(),
                            "plus" + selectedCountry.getPhoneCode(),
                            Toast.LENGTH_SHORT).show();
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next submit's getString calls already see the new country.
                    edit.apply();
                }
            });
        }

        numberEdit = findViewById(R.id.et1);


        submit = findViewById(R.id.submitfinal);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // number is stored before validation; Call, Save and the delayed contact lookup
                // read this field, not the text box.
                number = numberEdit.getText().toString();

                // Empty input skips to the last else and its enter-number toast.
                if (number != null && number.length() > 0)

                {
                    // Country values are re-read on every submit so a picker change made since
                    // onCreate takes effect; here the dialing code defaults to +91.
                    country = sharedPreferences.getString("COUNTRY_CODE_ISO", "IN");
                    countryName = sharedPreferences.getString("COUNTRY_NAME", "India");
                    countryCodewithPlus = sharedPreferences.getString("COUNTRY_CODE", "+91");


                    // isValidMobile guarantees at least seven characters, so both substring calls
                    // below have enough input.
                    if (isValidMobile(number)) {
                        if (countryCodewithPlus != null) {
                            if (countryCodewithPlus.equalsIgnoreCase("+91")) {
                                // Example: 9876543210 with +91 gives series 9876; with any other
                                // code the same input gives 987.
                                series = number.substring(0, 4);

                            } else {
                                series = number.substring(0, 3);
                            }
                        }
                        try {
                            // getCurrentFocus can return null, and the empty catch keeps that from
                            // stopping the search; the keyboard is hidden before execute shows the
                            // progress dialog.
                            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                        // The constructor argument is not stored; doInBackground reads the
                        // series field, so that field must be set before execute() and left
                        // unchanged until the query runs.
                        new DBAsyncTask(series).execute();
                    } else {
                        // Reached for input that is all letters or outside the 7 to 13 character
                        // range.
                        Toast.makeText(NumberSearch.this.getApplicationContext(),
                                "Please Enter Valid Mobile Number",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NumberSearch.this.getApplicationContext(),
                            "Please enter mobile number",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Accepts 7 to 13 characters unless the whole string is letters. Pattern.matches needs the
     * regex to cover the entire input, so only all-letter text such as abcdefgh is refused by it.
     * 12345 fails on length and 9876543210 passes; mixed text such as 98765abc also passes, since
     * it is not all letters and has eight characters.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() > 6 && phone.length() <= 13) {
                check = true;
            } else {
                check = false;
            }
        } else {
            check = false;
        }
        return check;
    }




    /**
     * Runs on the AsyncTask worker thread and leaves its output in the rawQuery and arraylist
     * fields instead of returning it; onPostExecute reads both on the main thread once
     * doInBackground has returned. The argument is the prefix key, compared for equality with the
     * mobilenumber column, so one prefix may yield zero or more rows.
     */
    public void callDbNumberSearch(String number) {
        this.arraylist = new ArrayList<>();
        this.arraylist.clear();
        // The prefix is escaped with sqlEscapeString, so quotes typed by the user cannot break out
        // of the WHERE clause. rawQuery stays open as a field because onPostExecute reads its
        // count after the background work has finished; the previous search's cursor is closed.
        if (this.rawQuery != null) {
            this.rawQuery.close();
        }
        this.rawQuery = DataBaseHelper.rawQuery("SELECT operatorname, statename,iconval,lat,lang FROM mobileNumberfinder WHERE mobilenumber =" + DatabaseUtils.sqlEscapeString(number));

        // moveToFirst is false when no row matched, leaving arraylist empty and rawQuery with a
        // count of zero, which onPostExecute treats as not found.
        if (this.rawQuery.moveToFirst()) {
            do {
                NumberSearchConstructor numberSearchConstructor = new NumberSearchConstructor();
                numberSearchConstructor.setOperator(this.rawQuery.getString(this.rawQuery.getColumnIndex("operatorname")));
                numberSearchConstructor.setStateName(this.rawQuery.getString(this.rawQuery.getColumnIndex("statename")));
                // The iconval text is parsed to an int; a null or non-numeric value throws
                // NumberFormatException on the worker thread, and nothing here catches it.
                numberSearchConstructor.setIconValue(Integer.parseInt(this.rawQuery.getString(this.rawQuery.getColumnIndex("iconval"))));
                // Latitude and longitude are kept as the strings the cursor returns.
                numberSearchConstructor.setLatitude(this.rawQuery.getString(this.rawQuery.getColumnIndex("lat")));
                numberSearchConstructor.setLongitude(this.rawQuery.getString(this.rawQuery.getColumnIndex("lang")));
                this.arraylist.add(numberSearchConstructor);
            } while (this.rawQuery.moveToNext());
        }
    }

    /**
     * Runs one search. onPreExecute clears the old result and shows a dialog on the main thread,
     * doInBackground queries with the series field, and onPostExecute renders the rows and
     * schedules the contact lookup.
     */
    private class DBAsyncTask extends AsyncTask<Void, String, String> {
        public ProgressDialog pgd;

        public DBAsyncTask(String series) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This code makes icon_layout visible only after a match, so a previous match's
            // operator, state, comma and country text are cleared here; after a miss they keep the
            // not-found text until overwritten.
            if (icon_layout.getVisibility() == View.VISIBLE) {
                operator.setText("");
                state.setText("");
                comma.setText("");
                country_text.setText("");
            }
            // A new dialog is created for each task and kept in pgd so onPostExecute can dismiss
            // it.
            pgd = new ProgressDialog(NumberSearch.this);
            pgd.setTitle("Please Wait");
            pgd.setMessage("Fetching search information");
            pgd.show();
        }

        @Override
        public String doInBackground(Void... params) {
            // The string result is always null; callDbNumberSearch leaves its output in fields
            // instead.
            callDbNumberSearch(series);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissal is delayed by 1000 ms and skipped if the activity is finishing at that
            // moment. The Handler is created on the main thread, so run executes there.
            if (pgd.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!NumberSearch.this.isFinishing()) {
                            if (pgd != null) {
                                pgd.dismiss();
                            }
                        }
                    }
                }, 1000);
            }
            // A zero count on the cursor that callDbNumberSearch left open means no prefix row
            // matched.
            if (rawQuery.getCount() == 0) {
                // The contact lookup still runs for an unknown prefix, 320 ms later on the main
                // thread; any exception it throws, including the one from a null contacts cursor,
                // is only printed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            getcontactname(number);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 320);
                Toast.makeText(NumberSearch.this.getApplicationContext(), "Phone Number Not Found", Toast.LENGTH_SHORT).show();
                // Not-found rendering: the operator reads UnKnown, state and comma are hidden, and
                // only the country name from preferences is shown. The return skips the row loop.
                NumberSearch.this.operator.setText("UnKnown");
                NumberSearch.this.state.setVisibility(View.GONE);
                NumberSearch.this.comma.setVisibility(View.GONE);
                NumberSearch.this.country_text.setText(countryName);
                return;
            }
            // With more than one row, each iteration posts its own contact lookup and overwrites
            // the same views, so the last row's values are what remain on screen.
            for (NumberSearchConstructor numberSearchConstructor : arraylist) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            getcontactname(number);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 320);
                icon_layout.setVisibility(View.VISIBLE);
                // The avatar is reset to the default image here; the lookup posted above may
                // replace it 320 ms later with the contact's photo.
                circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));
                view_layout.setVisibility(View.VISIBLE);
                user_profile.setVisibility(View.VISIBLE);

                // For +1 every row shows operator, comma and state. countryCodewithPlus is
                // non-null at this point because submit re-read it with a +91 default.
                if (countryCodewithPlus.equalsIgnoreCase("+1")) {
                    operator.setText(numberSearchConstructor.getOperator());
                    comma.setVisibility(View.VISIBLE);
                    NumberSearch.this.state.setVisibility(View.VISIBLE);
                    state.setText(numberSearchConstructor.getStateName());
                    comma.setText(",");
                } else {
                    // For other codes, a state name found in the list below shows UnKnown as the
                    // operator and hides state and comma. equalsIgnoreCase is called on the stored
                    // value, so a null statename throws here.
                    String stateName = numberSearchConstructor.getStateName();
                    if (stateName.equalsIgnoreCase("NewJersey")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.comma.setVisibility(View.GONE);
                        NumberSearch.this.state.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("DistrictOfColumbia")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Connecticut")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Alabama")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Washington")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Maine")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("California")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Texas")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("NonGeographic")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("NewYork")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Pennsylvania")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Ohio")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Illinois")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Minnesota")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Louisiana")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Ontario")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Mississippi")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Georgia")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Michigan")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("BritishColumbia")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Florida")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Maryland")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("FreeportNassau")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Bridgetown")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Alabama")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Indiana")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Wisconsin")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("StJohns")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Kentucky")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Virginia")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Delaware")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Colorado")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("WestVirginia")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Saskathcewan")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Wyoming")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Nebraska")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Missouri")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Kansas")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Iowa")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("NorthCarolina")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Massachusetts")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("CharlotteAmalie")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("GeorgeTown")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Utah")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Alberta")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Oklahoma")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);

                    } else if (stateName.equalsIgnoreCase("Montana")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);

                    } else if (stateName.equalsIgnoreCase("Quebec")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);

                    } else if (stateName.equalsIgnoreCase("Tennessee")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Pembroke")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Arkansas")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Arizona")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("NewMexico")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("NewBrunswick")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("Oregon")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("NewHampshire")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);
                    } else if (stateName.equalsIgnoreCase("SouthDakota")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);

                    } else if (stateName.equalsIgnoreCase("BradesEstate")) {
                        NumberSearch.this.operator.setText("UnKnown");
                        NumberSearch.this.state.setVisibility(View.GONE);
                        NumberSearch.this.comma.setVisibility(View.GONE);

                    } else {
                        // Any state name not matched above reaches this branch and shows the
                        // operator, a comma and the state.
                        operator.setText(numberSearchConstructor.getOperator());
                        comma.setVisibility(View.VISIBLE);
                        NumberSearch.this.state.setVisibility(View.VISIBLE);
                        state.setText(numberSearchConstructor.getStateName());
                        comma.setText(",");
                    }
                }
                // The country line shows the picked country name whichever branch ran for this
                // row.
                country_text.setText(countryName);
            }
        }
    }

    /**
     * Handles the result-card buttons by view id. Call and block are tested by separate ifs, while
     * save and track share an else-if, and since the ids differ one click triggers one action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_call) {
            try {
                if (number != null) {
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission; a
                    // SecurityException or missing handler is swallowed by the catch below, so the
                    // tap then does nothing. The tel URI uses the raw typed input without the
                    // dialing code.
                    Intent call = new Intent(Intent.ACTION_CALL);
                    call.setData(Uri.parse("tel:" + number));
                    startActivity(call);
                } else {
                    // number is null only before the first submit.
                    Toast.makeText(getApplicationContext(),"Unable to Fetch Number", Toast.LENGTH_LONG).show();

                }
            } catch (java.lang.Exception ignored) {
            }
        }
        if (v.getId() == R.id.pop_block) {
            // Opens the call blocker screen and finishes this one.
            startActivity(new Intent(NumberSearch.this, CallBlocker.class));
            finish();
        }

        if (v.getId() == R.id.pop_save) {

            // Opens the system insert-contact screen prefilled with the matched contact name, null
            // when none matched, and the typed number without its dialing code; this screen then
            // finishes.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, contact_name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.pop_track) {
            // Starts a fresh copy of this screen and finishes the current one, which resets the
            // form and the result card.
            startActivity(new Intent(NumberSearch.this, NumberSearch.class));
            finish();
        }

    }

    /**
     * Matches the typed number against device contacts and shows a name and photo in the result
     * card; it runs on the main thread from the delayed runnables in onPostExecute. The lookup key
     * is the dialing code followed by the input formatted for the device locale's country, not the
     * picked one, for example +91 joined to the formatted form of 9876543210. Empty input returns
     * without touching any view.
     */
    public void getcontactname(String phonenumber) {
        if (phonenumber.length() > 0) {
            // The two-argument formatNumber exists from API 21; older devices use the one-argument
            // form instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finalNumber  = countryCodewithPlus + PhoneNumberUtils.formatNumber(phonenumber, Locale.getDefault().getCountry());
            } else {
                finalNumber = countryCodewithPlus + PhoneNumberUtils.formatNumber(phonenumber);
            }

            // Contacts are queried through the phone filter URI, which needs read-contacts
            // permission. A null cursor makes moveToFirst throw, and both callers catch this.
            // The name of an earlier match is dropped first, so Save never carries it over.
            contact_name = null;
            Cursor cursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                            Uri.encode(finalNumber)),
                    null, null, null, null);


            // Only the first matching contact row is read.
            if (cursor.moveToFirst()) {

                try {
                    // contactId, contact_name and photoUri are fields; Save reads contact_name.
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID));
                    contact_name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    Log.v("contact_name", "" + contact_name);
                    photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                } catch (CursorIndexOutOfBoundsException e) {

                }
                // The cursor is closed in both branches once its values have been copied into
                // fields.
                cursor.close();
                // A matched name is shown with the contact photo when the row has one, otherwise
                // with the default avatar.
                if (!TextUtils.isEmpty(contact_name)) {
                    name.setText(contact_name);
                    if (!TextUtils.isEmpty(photoUri)) {
                        circleImageView.setImageURI(Uri.parse(photoUri));

                    } else {
                        circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));
                    }

                } else {
                    // With a contact row but no display name, the card shows no name for a null
                    // number or for the one literal number tested next, and otherwise shows the
                    // dialing code, a space and the raw input.
                    if (number == null) {
                        name.setText("");
                        circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));

                    } else if (number.equals("8888888888")) {
                        name.setText("");
                        circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));

                    } else {
                        name.setText(countryCodewithPlus + " " + phonenumber);
                        circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.pop_user));
                    }
                }
            } else {
                cursor.close();
                // With no contact, the name line shows, for example, +91 9876543210: the raw input
                // rather than the formatted lookup key. The avatar is left as onPostExecute set
                // it.
                name.setText(countryCodewithPlus + " " + phonenumber);
            }
        }
    }

    /**
     * Back opens the MobileLocator screen as a new activity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MobileLocator.class));
        finish();
    }
}
