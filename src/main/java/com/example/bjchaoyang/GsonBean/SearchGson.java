/*
 * Response whose data is a plain list of strings, null when absent.
 */
package com.example.bjchaoyang.GsonBean;

import java.util.List;

public class SearchGson {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
