package com.pribero.tiyushe.model.club;

/**
 * The result part of a geocoder reply: the address parts, the position (in location) and the full
 * address.
 */
public class BaiduGeoCodeData {
    private AddressCoomponent addressComponent;
    private AddressCoomponent location;
    private String formatted_address;

    public AddressCoomponent getAddressComponent() {
        return addressComponent;
    }

    public void setAddressComponent(AddressCoomponent addressComponent) {
        this.addressComponent = addressComponent;
    }

    public AddressCoomponent getLocation() {
        return location;
    }

    public void setLocation(AddressCoomponent location) {
        this.location = location;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
}
