/*
 * Reads only data.isShow, a String flag rather than a boolean, so callers compare its text.
 */
package com.example.bjchaoyang.GsonBean;

public class PhotoExgibitBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isShow;

        public String getIsShow() {
            return isShow;
        }
    }
}
