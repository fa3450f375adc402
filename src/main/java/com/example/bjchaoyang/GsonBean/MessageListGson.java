/*
 * News list response: a code and DataBean rows, each with id, type, time, title, layout, picture
 * URLs and optional voice broadcast fields. SearchResultGson reuses DataBean for newsList, so both
 * parses share it.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class MessageListGson {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int newsType;
        private List<ImgListBean> imgList;
        private String newsTime;
        private String title;
        /**
         * Integer so that an absent key reads null rather than 0; unboxing it without a check
         * throws.
         */
        private Integer showVoiceBroadcast;
        private String voiceBroadcastPath;
        /**
         * Plain int, so a row without listLayout reads 0.
         */
        private int listLayout;

        public String getId() {
            return id;
        }

        public int getNewsType() {
            return newsType;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public String getTitle() {
            return title;
        }

        public Integer getShowVoiceBroadcast() {
            return showVoiceBroadcast;
        }

        public String getVoiceBroadcastPath() {
            return voiceBroadcastPath;
        }

        public int getListLayout() {
            return listLayout;
        }

        /**
         * Holds one picture URL; imgList is null when the row has no such key.
         */
        public static class ImgListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
