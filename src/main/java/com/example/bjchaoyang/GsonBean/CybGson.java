/*
 * Response of id and title pairs; SearchResultGson reuses DataBean for its chaoYangDailyList, so
 * changing these fields changes both parses.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class CybGson {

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
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
