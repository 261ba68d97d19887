// Stand-in for Baidu location's com.baidu.location.BDLocation: one location result. locType tells
// a GPS or network fix from a failure; the place fields are only set with a fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had: no location service answers here. */
    public static final int TypeServerError = 167;

    private final int locType;
    private double latitude;
    private double longitude;
    private String city;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
