package com.example.bjchaoyang.util;

import com.alibaba.fastjson.JSONObject;

/**
 * Account fields of the speech service. The app holds no account: both are left empty.
 */
public class Auth {

    public static JSONObject getAliYunTicket() {
        JSONObject object = new JSONObject();
        object.put("app_key", "");
        object.put("token", "");
        return object;
    }
}
