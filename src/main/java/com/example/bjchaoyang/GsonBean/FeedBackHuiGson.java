/*
 * Response read only for its status code; Gson ignores any other keys.
 */
package com.example.bjchaoyang.GsonBean;

public class FeedBackHuiGson {

    private int code;

    public int getCode() {
        return code;
    }
}
