// Stand-in for the Aliyun VOD SDK's AliyunPlayAuth, which Maven Central does not serve: the play auth of one video, made with its builder.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {

    private final String playAuth;
    private final String vid;
    private final String title;
    private final String quality;
    private final String format;
    private final int isEncripted;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        playAuth = builder.playAuth;
        vid = builder.vid;
        title = builder.title;
        quality = builder.quality;
        format = builder.format;
        isEncripted = builder.isEncripted;
    }

    public static class AliyunPlayAuthBuilder {
        private String playAuth;
        private String vid;
        private String title;
        private String quality;
        private String format;
        private int isEncripted;

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * 1 encrypted, 0 not.
         */
        public void setIsEncripted(int isEncripted) {
            this.isEncripted = isEncripted;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
