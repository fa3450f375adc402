/*
 * Wraps a DataBean with cover, title and time fields that Gson fills by name; it repeats four of
 * ActivityGson.DataBean's fields but does not extend it, so the two are not interchangeable.
 */
package com.example.bjchaoyang.GsonBean;

public class ApplyGson {

    public static class DataBean {
        private String coverUrl;
        private String title;
        private String beginTime;
        private String endTime;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
