/*
 * Shows a full-screen, title-less menu with two image buttons: one opens the STD code list and the
 * other the ISD code list, each as a new activity started on top of this one. Back does not simply
 * pop this screen; it brings the main menu forward and then finishes this activity.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import jalvorio.mobilemnumbercalltracker.locatormobile.R;

public class AreaCodes extends Activity {
    ImageView std;
    ImageView isd;
    private Context context = this;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; requesting it afterwards
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_area_codes);


        std = (ImageView)findViewById(R.id.btn_std);
        isd = (ImageView)findViewById(R.id.btn_isd);

        std.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new list screen with this menu beneath it; ISDCodes handles
                // Back by starting this screen again.
                Intent intent = new Intent(AreaCodes.this, STDCodes.class);
                startActivity(intent);
            }
        });
        isd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AreaCodes.this, ISDCodes.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back brings the menu beneath to the front, without a second copy, and finishes this
        // screen.
        startActivity(new Intent(getApplicationContext(), MobileLocator.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
