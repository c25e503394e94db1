package com.bralefen.base;

/**
 * Base of the SDK's plain screens.
 */
public class BaseActivity extends BaseFragmentActivity {
}
