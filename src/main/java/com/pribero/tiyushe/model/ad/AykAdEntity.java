/*
 * Five fields, three ints and two Strings, each with a getter and setter and no logic. The int
 * fields read 0 until set.
 */
package com.pribero.tiyushe.model.ad;

public class AykAdEntity {
    private int adType;
    private String thefile;
    /**
     * useNativeAd is an int rather than a boolean, so any value is accepted and stored as it is.
     */
    private int useNativeAd;
    private int version;
    private String link;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getThefile() {
        return thefile;
    }

    public void setThefile(String thefile) {
        this.thefile = thefile;
    }

    public int getUseNativeAd() {
        return useNativeAd;
    }

    public void setUseNativeAd(int useNativeAd) {
        this.useNativeAd = useNativeAd;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
