// Stand-in for ShareSDK's Wechat platform (WeChat chats), which Maven Central does not serve: a Platform named Wechat.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
