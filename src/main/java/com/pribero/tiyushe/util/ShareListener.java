package com.pribero.tiyushe.util;

import cn.sharesdk.framework.Platform;

/**
 * Result of a share started with ShareUtil.showShare, told on the main thread.
 */
public interface ShareListener {
    void onStartShare(String platform);

    void onCompleteShare(Platform platform);

    void onCancelShare(Platform platform);

    void onErrorShare(Platform platform);
}
