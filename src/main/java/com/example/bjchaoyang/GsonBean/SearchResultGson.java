/*
 * Search response: data groups the hits by kind into six lists, reusing the row types of other
 * responses for activities, short videos, daily items and news, and defining its own for services
 * and live rooms.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class SearchResultGson {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list is null when the JSON lacks its key; SearchFuWuAdapter and VideoAdapter call
         * size() on their list, so give them an empty list instead of null.
         */
        private List<ServiceListBean> serviceList;
        private List<ActivityGson.DataBean> activityList;
        private List<LiveListBean> liveList;
        private List<HomeDynamicModule.VideoModule> shortVideoList;
        private List<CybGson.DataBean> chaoYangDailyList;
        private List<MessageListGson.DataBean> newsList;

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public List<ActivityGson.DataBean> getActivityList() {
            return activityList;
        }

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public List<HomeDynamicModule.VideoModule> getShortVideoList() {
            return shortVideoList;
        }

        public List<CybGson.DataBean> getChaoYangDailyList() {
            return chaoYangDailyList;
        }

        public List<MessageListGson.DataBean> getNewsList() {
            return newsList;
        }

        /**
         * Service hit: a name shown by SearchFuWuAdapter and a URL.
         */
        public static class ServiceListBean {
            private String serviceName;
            private String serviceUrl;

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceUrl() {
                return serviceUrl;
            }
        }

        /**
         * Live hit with id, liveName and cover; the same names as HomeMultipleItem's live fields
         * but its own type.
         */
        public static class LiveListBean {
            private String id;
            private String liveName;
            private String coverUrl;

            public String getId() {
                return id;
            }

            public String getLiveName() {
                return liveName;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
