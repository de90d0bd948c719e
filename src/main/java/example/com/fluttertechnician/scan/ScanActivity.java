package example.com.fluttertechnician.scan;

import android.app.Activity;

public class ScanActivity extends Activity {
}
