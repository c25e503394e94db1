// Stand-in for the Aliyun VOD SDK's AliyunRefreshPlayAuthCallback, which Maven Central does not serve: asked for a new play auth when a download's auth has run out.
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public interface AliyunRefreshPlayAuthCallback {

    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted);
}
