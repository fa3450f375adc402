/*
 * Write-only deviceId and deviceType pair; setters fill it and no getter reads it back.
 */
package com.example.bjchaoyang.GsonBean;

public class TouristLoginBean {

    private String deviceId;
    private String deviceType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
