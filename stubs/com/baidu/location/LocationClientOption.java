// Stand-in for the Baidu Location SDK, which Maven Central does not serve: the settings a LocationClient is given.
package com.baidu.location;

public class LocationClientOption {

    private boolean isNeedAddress;

    /** GPS, coordinate type and scan span change nothing here: the fix comes from the settings. */
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; the stand-in gives one fix per start or request. */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
