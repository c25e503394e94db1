// Stand-in for ShareSDK's PlatformDb, which Maven Central does not serve: the signed-in account of a platform, as its Platform's sign-in filled it.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;

    PlatformDb() {
    }

    void set(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    /** The account id, or null when no account is signed in. */
    public String getUserId() {
        return userId;
    }

    /** The account name, or null when no account is signed in. */
    public String getUserName() {
        return userName;
    }

    /** The account avatar URL, or null when no account is signed in. */
    public String getUserIcon() {
        return userIcon;
    }
}
