// Stand-in for the Aliyun player SDK's AliyunErrorCode, which Maven Central does not serve: the error codes callers compare against.
package com.alivc.player;

public enum AliyunErrorCode {

    /** The download's save path is missing or cannot be written. */
    ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH(1);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
