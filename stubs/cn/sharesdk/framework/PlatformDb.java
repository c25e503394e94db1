// Stand-in for ShareSDK's PlatformDb, which Maven Central does not serve: the signed-in account of a platform; no sign-in happens here, so it holds none.
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    /** The account id, or null when no account is signed in (always, here). */
    public String getUserId() {
        return null;
    }

    /** The account name, or null when no account is signed in (always, here). */
    public String getUserName() {
        return null;
    }

    /** The account avatar URL, or null when no account is signed in (always, here). */
    public String getUserIcon() {
        return null;
    }
}
