/*
 * Reads its payload from a params key, not data as the other responses do, giving shareType and
 * image strings.
 */
package com.example.bjchaoyang.GsonBean;

public class PosterShareGson {

    private DataBean params;

    public DataBean getParams() {
        return params;
    }

    public static class DataBean {
        private String shareType;
        private String image;

        public String getShareType() {
            return shareType;
        }

        public String getImage() {
            return image;
        }
    }
}
