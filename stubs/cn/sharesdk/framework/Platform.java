// Stand-in for ShareSDK's Platform, which Maven Central does not serve: a sign-in/share platform; sign-in reports the account that the settings sharesdk.<NAME>.id/.name/.icon name (else it is cancelled); a share completes with the setting sharesdk.share=complete, else it is cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Actions are answered on the main thread, after the call returns. Sign-in ({@link #showUser}) completes with the account named by the system properties
 * {@code sharesdk.<NAME>.id}, {@code .name} and {@code .icon} (NAME as {@link #getName}, e.g.
 * sharesdk.QQ.id), which fill {@link #getDb}; without an id it is cancelled: no account is made
 * up. A share completes when the system property {@code sharesdk.share} is "complete", else it
 * is cancelled.
 */
public abstract class Platform {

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
     * Signs in if needed and reads the account {@code account} (null: the signed-in one): the
     * account of the settings, else cancelled.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        String prefix = "sharesdk." + getName() + ".";
        String id = System.getProperty(prefix + "id");
        if (id == null || id.isEmpty()) {
            notAvailable(action);
            return;
        }
        db.set(id, System.getProperty(prefix + "name"), System.getProperty(prefix + "icon"));
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        complete(action, res);
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, res);
            }
        });
    }

    /**
     * Shares to this platform: completed with the setting sharesdk.share=complete, else cancelled.
     */
    public void share(ShareParams params) {
        if ("complete".equals(System.getProperty("sharesdk.share"))) {
            complete(ACTION_SHARE, new HashMap<String, Object>());
        } else {
            notAvailable(ACTION_SHARE);
        }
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
