package com.bralefen.sdk.hjbase.env;

/**
 * What the host set up for the SDK: which parts of the room UI show, and its share and profile
 * card callbacks.
 */
public class SDKCore {
    public static final int UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY = 1;
    public static final int UI_SHOW_POCKET_VIEW = 1 << 1;
    public static final int UI_SHOW_AUDIENCE_LIST_VIEW = 1 << 2;
    public static final int UI_SHOW_CLOSE_BTN = 1 << 3;
    public static final int UI_SHOW_RED_PACK_COMMENT = 1 << 4;
    public static final int UI_SHOW_GIFT_VIEW = 1 << 5;
    public static final int UI_SHOW_DANMU_BTN = 1 << 6;
    public static final int UI_SHOW_SHARE_BUTTON = 1 << 7;

    private static final SDKCore instance = new SDKCore();

    private int uiFlags;
    public ShareActionCallback mShareActionCallback;
    public CustomizedProfileCardCallback mProfileCardCallback;
    /**
     * Ask before playing over mobile data.
     */
    public boolean isShowNetworkWarn;

    public static SDKCore getInstance() {
        return instance;
    }

    public void setUIFlags(int flags) {
        uiFlags = flags;
    }

    public boolean isUIFlagSet(int flag) {
        return (uiFlags & flag) == flag;
    }
}
