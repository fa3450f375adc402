/*
 * Same shape as SearchGson: only a data list of strings.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class SearchRemindGson {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
