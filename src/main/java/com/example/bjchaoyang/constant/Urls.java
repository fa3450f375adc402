/*
 * Holds the backend API paths, the H5 page names and a few complete H5 links. API paths and page
 * names are relative, and callers join them to a host. For example, APP_BASE_HOST + LOGIN gives
 * the host followed by /api/user/login. The *_LINK constants and the last two constants already
 * include H5_BASE_HOST.
 */
package com.example.bjchaoyang.constant;

/**
 * Addresses of the backend and of its H5 pages. APP_BASE_HOST is the one setting that points the
 * app at a server: here the stand-in in stubs/server on this machine.
 */
public class Urls {

    public static final String APP_BASE_HOST = "http://localhost:8089";
    /**
     * Every H5 address is built from APP_BASE_HOST, so changing that one host also moves all H5
     * pages, which sit under /h5 on the same server.
     */
    public static final String H5_BASE_HOST = APP_BASE_HOST + "/h5";

    /**
     * The paths from here to SEARCH_AUTO_COMPLETE are relative and must be appended to
     * APP_BASE_HOST, as the activities do with Urls.APP_BASE_HOST + Urls.LOGIN.
     */
    public static final String NEWS_LIST = "/api/news/list";
    public static final String USER_CHANNELS = "/api/channel/user";
    public static final String ALL_CHANNELS = "/api/channel/all";
    public static final String SAVE_CHANNELS = "/api/channel/save";
    public static final String CAROUSEL = "/api/carousel";
    public static final String RECOMMENDATIONS = "/api/news/recommendations";
    public static final String PHOTOEXGIBIT = "/api/photo/exhibit";
    public static final String MULTIPLE_ITEM_LIST = "/api/home/items";
    public static final String ACTIVITY_LIST = "/api/activity/list";
    public static final String DAILY_LIST = "/api/daily/list";
    public static final String BIND_REGIST_ID = "/api/push/bind";
    public static final String TOURIST_LOGIN = "/api/user/tourist";
    public static final String LOGIN = "/api/user/login";
    public static final String VERSION_INFO = "/api/version";
    public static final String APP_MAIN_COLOR = "/api/app/color";
    public static final String HOT_WORDS = "/api/search/hot";
    public static final String HYBRID_SEARCH_P3 = "/api/search/hybrid";
    public static final String SEARCH_AUTO_COMPLETE = "/api/search/autocomplete";

    /**
     * Page names without a host; callers prefix H5_BASE_HOST and add their own query, e.g.
     * LiveDetailWebActivity appends ?targetId=...&deviceType=android.
     */
    public static final String H5_MULTI_MEDIA = "/multiMedia.html";
    public static final String H5_SERVICE = "/service.html";
    public static final String H5_LIVE_LIST = "/liveList.html";
    public static final String H5_LIVE_DETAIL = "/liveDetail.html";
    public static final String H5_COMMENT_DETAIL = "/commentDetail.html";
    public static final String H5_MESSAGE_DETAIL = "/messageDetail.html";
    public static final String H5_CHANNEL = "/channel.html";
    /**
     * The first two links already carry ?from=app, so a caller adding parameters must join them
     * with &. The last two have no query yet.
     */
    public static final String CHANNEL_DETAIL_LINK_PH3 = H5_BASE_HOST + "/channelDetail.html?from=app";
    public static final String REPORTER_DETAIL_LINK = H5_BASE_HOST + "/reporterDetail.html?from=app";
    public static final String NEW_TIMES_CENTER = H5_BASE_HOST + "/newTimesCenter.html";
    public static final String TAKE_PHOTO_LINK = H5_BASE_HOST + "/takePhoto.html";
}
