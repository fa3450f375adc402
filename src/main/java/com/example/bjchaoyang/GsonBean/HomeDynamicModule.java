/*
 * Groups two Gson row types under one namespace with no fields of its own: a recommended channel
 * or special, and a short video.
 */
package com.example.bjchaoyang.GsonBean;

public class HomeDynamicModule {

    /**
     * Carries both special and channel name and icon pairs; recommendType is an int that reads 0
     * when absent.
     */
    public static class RecommendChannel {
        private int recommendType;
        private String specialIcon;
        private String specialName;
        private String channelIcon;
        private String channelName;

        public int getRecommendType() {
            return recommendType;
        }

        public String getSpecialIcon() {
            return specialIcon;
        }

        public String getSpecialName() {
            return specialName;
        }

        public String getChannelIcon() {
            return channelIcon;
        }

        public String getChannelName() {
            return channelName;
        }
    }

    /**
     * Reused as the short video row of SearchResultGson and bound by VideoAdapter, which prints
     * viewNum after a label, so it stays a String.
     */
    public static class VideoModule {
        private String id;
        private String coverUrl;
        private String title;
        private String newsTime;
        private String viewNum;

        public String getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public String getViewNum() {
            return viewNum;
        }
    }
}
