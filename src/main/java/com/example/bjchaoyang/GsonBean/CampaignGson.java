package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class CampaignGson {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An activity row of the 活动 tab: the same fields as a searched activity.
     */
    public static class DataBean extends ActivityGson.DataBean {
    }
}
