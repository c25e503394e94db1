// Stand-in for ShareSDK's WechatMoments platform (WeChat Moments), which Maven Central does not serve: a Platform named WechatMoments.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
