/*
 * Neither button keeps this screen: each click finishes it, and the start-again button first
 * starts MobileLocator.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.Splashexit5.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jalvorio.mobilemnumbercalltracker.locatormobile.MobileLocator.MobileLocator;
import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * Exit screen that Back on the main menu opens: one button goes back to the menu, the other leaves.
 */
public class Splash2Activity extends Activity {
    Button start_again;
    Button exit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        start_again = (Button) findViewById(R.id.btn_start_again);
        exit = (Button) findViewById(R.id.btn_exit);

        start_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finished after starting the menu, so Back from the menu does not come back to
                // this screen.
                startActivity(new Intent(Splash2Activity.this, MobileLocator.class));
                finish();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity is finished; nothing else is stopped here.
                finish();
            }
        });
    }
}
