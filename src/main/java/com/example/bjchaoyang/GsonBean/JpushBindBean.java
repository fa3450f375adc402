/*
 * Write-only pair of deviceId and registId: setters fill the fields and no getter reads them back.
 */
package com.example.bjchaoyang.GsonBean;

public class JpushBindBean {

    private String deviceId;
    private String registId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }
}
