/*
 * Home feed response: a code and a list of HomeMultipleItem rows. Each row is one flat object with
 * fields for news, activity, live and child-channel content, and any key missing from a row leaves
 * its field at null or 0. The nested ImgItem and ChannelItem types give a row's picture list and
 * its child list.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class HomeMultipleItemListResult {

    private int code;
    private List<HomeMultipleItem> data;

    public int getCode() {
        return code;
    }

    public List<HomeMultipleItem> getData() {
        return data;
    }

    /**
     * No field is required: Gson sets whatever keys the row has and leaves the rest null, or 0 for
     * the int fields.
     */
    public static class HomeMultipleItem {
        private String id;
        private String itemType;
        private int listLayout;
        private String title;
        private String newsTime;
        /**
         * Integer, not int, so a missing key reads as null and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer showVoiceBroadcast;
        private String voiceBroadcastPath;
        private List<ImgItem> imgList;
        private int newsType;
        private String coverUrl;
        private String beginTime;
        private String endTime;
        /**
         * Nullable like showVoiceBroadcast, while ActivityGson.DataBean keeps activityType and
         * activityStatus as plain ints.
         */
        private Integer activityType;
        private Integer activityStatus;
        private String liveName;
        private String liveStatus;
        private String viewNum;
        private String source;
        /**
         * Handed to HorizontalSpecialsAdapter, which shows a null list as an empty strip.
         */
        private List<ChannelItem> childList;

        public String getId() {
            return id;
        }

        public String getItemType() {
            return itemType;
        }

        public int getListLayout() {
            return listLayout;
        }

        public String getTitle() {
            return title;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public Integer getShowVoiceBroadcast() {
            return showVoiceBroadcast;
        }

        public String getVoiceBroadcastPath() {
            return voiceBroadcastPath;
        }

        public List<ImgItem> getImgList() {
            return imgList;
        }

        public int getNewsType() {
            return newsType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Integer getActivityType() {
            return activityType;
        }

        public Integer getActivityStatus() {
            return activityStatus;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getSource() {
            return source;
        }

        public List<ChannelItem> getChildList() {
            return childList;
        }

        /**
         * One picture URL of the row's imgList.
         */
        public static class ImgItem {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One cell of a child list; HorizontalSpecialsAdapter loads only channelIcon, and
         * childType reads 0 when absent.
         */
        public static class ChannelItem {
            private String channelIcon;
            private int childType;
            private String channelCode;
            private String channelDesc;

            public String getChannelIcon() {
                return channelIcon;
            }

            public int getChildType() {
                return childType;
            }

            public String getChannelCode() {
                return channelCode;
            }

            public String getChannelDesc() {
                return channelDesc;
            }
        }
    }
}
