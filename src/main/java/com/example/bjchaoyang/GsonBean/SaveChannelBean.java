/*
 * Write-only deviceId and channel code list.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class SaveChannelBean {

    private String deviceId;
    private List<String> channelCodes;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelCodes(List<String> channelCodes) {
        // Stores the caller's list itself, so later edits to that list show up here.
        this.channelCodes = channelCodes;
    }
}
