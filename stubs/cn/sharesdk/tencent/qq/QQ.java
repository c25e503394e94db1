// Stand-in for ShareSDK's Tencent QQ platform, which Maven Central does not serve: a Platform named QQ.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
