/*
 * Nested DataBean with an order number, a title, a time, a cover and an image field, filled by
 * Gson by name.
 */
package com.example.bjchaoyang.GsonBean;

public class CompleteGson {

    public static class DataBean {
        private int displayOrder;
        private String title;
        private String newTime;
        private String coverUrl;
        /**
         * A String, unlike the list-typed imgList of the news beans; Gson rejects a JSON array for
         * it.
         */
        private String imgList;

        public int getDisplayOrder() {
            return displayOrder;
        }

        public String getTitle() {
            return title;
        }

        public String getNewTime() {
            return newTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getImgList() {
            return imgList;
        }
    }
}
