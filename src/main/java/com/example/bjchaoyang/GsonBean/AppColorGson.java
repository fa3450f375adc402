/*
 * Response with a status code and a single string payload in data.
 */
package com.example.bjchaoyang.GsonBean;

public class AppColorGson {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
