package com.bralefen.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's fragment screens; {@code destroyed} tells late callbacks the screen is gone.
 */
public class BaseFragmentActivity extends FragmentActivity {
    protected boolean destroyed = false;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
