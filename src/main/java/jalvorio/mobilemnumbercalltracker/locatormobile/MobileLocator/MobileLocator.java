/*
 * Runs the app's main menu. On creation it loads one interstitial and two banner ads, sends the
 * user to the overlay permission screen on Android 6.0 and up if overlays are not allowed, and
 * asks for phone state and call log access. Each of the six buttons plays a bounce animation; five
 * open another screen and then show the interstitial if one is ready, while the contacts button
 * either requests contacts access or opens a phone-number picker. A picked number comes back
 * through onActivityResult, is stripped of formatting and opened in PopupActivity. Closing the
 * interstitial loads the next one.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import jalvorio.mobilemnumbercalltracker.locatormobile.BounceInterpolator;
import jalvorio.mobilemnumbercalltracker.locatormobile.CallBlocker.BlockSelection;
import jalvorio.mobilemnumbercalltracker.locatormobile.Compass.Compass;
import jalvorio.mobilemnumbercalltracker.locatormobile.PopupActivity;
import jalvorio.mobilemnumbercalltracker.locatormobile.R;
import jalvorio.mobilemnumbercalltracker.locatormobile.Splashexit5.Activity.Splash2Activity;

public class MobileLocator extends Activity {


    /**
     * Two banner views from the layout, each loaded with its own request in onCreate.
     */
    private AdView mAdView,mAdView1;

    ImageView number_search;
    ImageView area_codes;
    ImageView contacts;
    ImageView call_blocker;
    ImageView settings;
    private ImageView compass;
    private Context context = this;

    private InterstitialAd mInterstitialAdMob;
    /**
     * Request code for the contact picker; onActivityResult acts only on this code, so other
     * results, such as the overlay screen's 1234, are ignored.
     */
    private static final int RESULT_PICK_CONTACT = 80;

    /**
     * Used for both permission requests in this class: the phone and call log pair and the
     * contacts one.
     */
    public static final int RequestPermissionCode = 1;
    private static final int CONTACT_PICKER_RESULT = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The interstitial must be created and stored before loadAdmobAd runs, since that method
        // loads into this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mobile_locator);

        //Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        mAdView1 = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest1);

        // canDrawOverlays exists from API 23; below that the overlay check is skipped entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!android.provider.Settings.canDrawOverlays(MobileLocator.this)) {
                String packageName = getPackageName();
                // The package URI opens this app's own overlay setting page.
                Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                startActivityForResult(myIntent, 1234);
            }
        }


        // The incoming-call receiver reads the ringing number, which needs both at run time.
        PackageManager pm = getApplicationContext().getPackageManager();
        if (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) != PackageManager.PERMISSION_GRANTED
                || pm.checkPermission(Manifest.permission.READ_CALL_LOG, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            // Both are asked for together if either is missing, under RequestPermissionCode.
            ActivityCompat.requestPermissions(MobileLocator.this, new String[]{
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}, RequestPermissionCode);
        }

        compass = (ImageView)findViewById(R.id.btn_compass);
        number_search = (ImageView)findViewById(R.id.btn_search);
        area_codes = (ImageView)findViewById(R.id.btn_area_codes);
        contacts = (ImageView)findViewById(R.id.btn_contacts);
        call_blocker = (ImageView)findViewById(R.id.btn_call_blocker);
        settings = (ImageView)findViewById(R.id.btn_settings);


        number_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Every button handler builds the same bounce: a BounceInterpolator with amplitude
                // 0.2 and frequency 20, applied to the bounce_dash animation.
                final double amplitude = 0.2;
                final double frequency = 20.0;
                BounceInterpolator interpolator = new BounceInterpolator(amplitude, frequency);
                android.view.animation.Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce_dash);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                // The next screen is started right after the animation begins, so the bounce runs
                // while it opens.
                Intent intent = new Intent(MobileLocator.this, NumberSearch.class);
                startActivity(intent);
                // Called after startActivity; if no interstitial has loaded yet,
                // showAdmobInterstitial does nothing and the tap only navigates.
                showAdmobInterstitial();
            }
        });

        compass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final double amplitude = 0.2;
                final double frequency = 20.0;
                BounceInterpolator interpolator = new BounceInterpolator(amplitude, frequency);
                android.view.animation.Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce_dash);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                Intent intent = new Intent(MobileLocator.this, Compass.class);
                startActivity(intent);
                showAdmobInterstitial();
            }
        });

        area_codes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final double amplitude = 0.2;
                final double frequency = 20.0;
                BounceInterpolator interpolator = new BounceInterpolator(amplitude, frequency);
                android.view.animation.Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce_dash);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                Intent intent = new Intent(MobileLocator.this, AreaCodes.class);
                startActivity(intent);
                showAdmobInterstitial();
            }
        });

        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final double amplitude = 0.2;
                final double frequency = 20.0;
                BounceInterpolator interpolator = new BounceInterpolator(amplitude, frequency);
                android.view.animation.Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce_dash);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                PackageManager pm = getApplicationContext().getPackageManager();
                int hasPerm = pm.checkPermission(Manifest.permission.READ_CONTACTS, getApplicationContext().getPackageName());
                // Without contacts access the tap only asks for it; the picker opens on a later
                // tap once access is granted.
                if (hasPerm != PackageManager.PERMISSION_GRANTED)
                {
                    EnableRuntimePermission();
                }else {
                    // Picking from the phone-number table returns a URI to a single number row,
                    // which lets onActivityResult read the NUMBER column directly.
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    // onActivityResult shows the picked number in the caller popup.
                    startActivityForResult(i, RESULT_PICK_CONTACT);
                }
            }
        });

        call_blocker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final double amplitude = 0.2;
                final double frequency = 20.0;
                BounceInterpolator interpolator = new BounceInterpolator(amplitude, frequency);
                android.view.animation.Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce_dash);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                Intent intent = new Intent(MobileLocator.this, BlockSelection.class);
                startActivity(intent);
                showAdmobInterstitial();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final double amplitude = 0.2;
                final double frequency = 20.0;
                BounceInterpolator interpolator = new BounceInterpolator(amplitude, frequency);
                android.view.animation.Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce_dash);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                Intent intent = new Intent(MobileLocator.this, Settings.class);
                startActivity(intent);
                showAdmobInterstitial();
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data falls through and does nothing.
        if (requestCode == RESULT_PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The popup splits the number by its length, so spaces, dashes and brackets go.
                    String number = cursor.getString(0).replaceAll("[\\s()-]", "");
                    // Example: (022) 555-1234 becomes 0225551234; a leading + stays, because the
                    // pattern does not remove it.
                    Intent intent = new Intent(MobileLocator.this, PopupActivity.class);
                    intent.putExtra("_PHONE_NUMBER", number);
                    startActivity(intent);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the Splash2Activity screen and finishes this menu instead of returning to
        // whatever was below it.
        startActivity(new Intent(getApplicationContext(), Splash2Activity.class));
        finish();
    }

    public void EnableRuntimePermission(){
        // When shouldShowRequestPermissionRationale is true, no request is made, so the tap
        // neither asks nor opens the picker.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(MobileLocator.this,
                Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(MobileLocator.this,new String[]{
                    Manifest.permission.READ_CONTACTS}, RequestPermissionCode);
        }
    }

    private InterstitialAd createAdmobFullAd()
    {
        // One InterstitialAd object serves the whole activity; only its content is reloaded.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        // Reloading on close keeps a fresh ad ready, since a shown interstitial is not shown
        // again.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
            @Override
            public void onAdLoaded()
            {
            }
            @Override
            public void onAdOpened()
            {
            }
        });
        return interstitialAd;
    }
    private void loadAdmobAd()
    {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    private void showAdmobInterstitial()
    {
        // isLoaded is false while a load is still running or has failed, so early taps show
        // nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
        {
            mInterstitialAdMob.show();
        }
    }

}
