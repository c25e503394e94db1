// Stand-in for ShareSDK's Platform, which Maven Central does not serve: a sign-in/share platform; with no platform app or SDK behind it, every action reports to the listener that it was cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Actions are answered on the main thread, after the call returns, with
 * {@link PlatformActionListener#onCancel}: nothing is signed in and no account is made up.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 2;
    public static final int ACTION_SHARE = 9;

    /**
     * What a share carries.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Signs in with this platform: reported as cancelled, since it is not available here.
     */
    public void authorize() {
        notAvailable(ACTION_AUTHORIZING);
    }

    /**
     * Signs in if needed and reads the account {@code account} (null: the signed-in one): reported
     * as cancelled, since the platform is not available here.
     */
    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    /**
     * Shares to this platform: reported as cancelled, since it is not available here.
     */
    public void share(ShareParams params) {
        notAvailable(ACTION_SHARE);
    }

    void notAvailable(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(Platform.this, action);
            }
        });
    }
}
