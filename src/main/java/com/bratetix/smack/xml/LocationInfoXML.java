/*
 * Location message extension, written by InfoXML as locationinfo in namespace locationinfoxml.
 * Latitude and longitude travel as text, not numbers, and any null value is left out of the XML.
 */
package com.bratetix.smack.xml;

/**
 * 位置消息，picpath 为地图截图
 */
public class LocationInfoXML extends InfoXML {
    private String picpath;
    private String lat;
    private String lng;
    private String address;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getElementName() {
        return "locationinfo";
    }

    @Override
    Object[] fields() {
        // For example, with only lat and lng set, the element has just <lat> and <lng> children.
        return new Object[]{"picpath", picpath, "lat", lat, "lng", lng, "address", address};
    }
}
