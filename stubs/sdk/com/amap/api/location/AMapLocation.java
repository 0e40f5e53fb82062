/*
 * Carries only error, country and province; AMap's class extends Location and carries coordinates.
 */
package com.amap.api.location;

/** Stand-in for AMap's location result: error code 0 with the place, or an error. */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String country;
    private final String province;

    AMapLocation(int errorCode, String errorInfo, String country, String province) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.country = country;
        this.province = province;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }
}
