// Stand-in for the QR-code scanner screen (cn.hugo.android.scanner), which Maven Central does not serve: a plain screen with its title; it opens no camera and scans nothing.
package cn.hugo.android.scanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        setContentView(title);
    }
}
