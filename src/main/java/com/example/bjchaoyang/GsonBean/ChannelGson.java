/*
 * Response listing channels, each with a display name, a code and a selected flag, as Gson reads
 * them by field name.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class ChannelGson {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String channelName;
        private String channelCode;
        /**
         * Reads false when the key is absent.
         */
        private boolean selected;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
