/*
 * Reads and writes the user's login data, theme color, last location and device id in the private
 * SharedPreferences file "user_login_info". The file is fetched from the application on every
 * call, so each getter sees what the last apply wrote. Writes use apply, which saves to disk in
 * the background while later reads in this process see the new value at once.
 */
package com.example.bjchaoyang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.bjchaoyang.GsonBean.LoginGson;
import com.example.bjchaoyang.MyApp;

import java.util.UUID;

/**
 * User, login and settings values, kept in the preference file "user_login_info".
 */
public class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInsentce() {
        return INSTANCE;
    }

    public SharedPreferences getUserLoginInfoSP() {
        return MyApp.getInstance().getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
    }

    /**
     * All string reads go through here; each getter picks a default that shows when the value was
     * never set.
     */
    private String get(String key, String def) {
        return getUserLoginInfoSP().getString(key, def);
    }

    /**
     * "R" red theme, "B" grey, anything else normal.
     */
    public String getAppMainColor() {
        return get("appMainColor", "");
    }

    public void setAppMainColor(String color) {
        getUserLoginInfoSP().edit().putString("appMainColor", color).apply();
    }

    /**
     * The last position as JSON, "{}" when there is none.
     */
    public String getLocation() {
        // The "{}" default lets a caller parse the result as a JSON object even before any
        // location has been saved.
        return get("location", "{}");
    }

    public void saveLoginInfo(LoginGson.DataBean data) {
        // One editor writes all six login fields in a single apply, so they are saved together.
        getUserLoginInfoSP().edit()
                .putString("token", data.getToken())
                .putString("userId", data.getUserId())
                .putString("telephone", data.getTelephone())
                .putString("nickName", data.getNickName())
                .putString("loginMethod", data.getLoginMethod())
                .putString("headImg", data.getHeadImg())
                .apply();
    }

    /**
     * "null" when nobody is logged in.
     */
    public String getToken() {
        // The default is the four-letter string "null", not a null reference, so callers detect a
        // missing login by comparing with that string.
        return get("token", "null");
    }

    public String getUserId() {
        return get("userId", "");
    }

    public String getTelephone() {
        return get("telephone", "");
    }

    public String getNickName() {
        return get("nickName", "");
    }

    public String getLoginMethod() {
        return get("loginMethod", "");
    }

    public String getLoginImg() {
        return get("headImg", "");
    }

    /**
     * Made once per install and kept.
     */
    public String getDeviceId() {
        // A null default marks that no id exists yet. In that case a random UUID is created and
        // saved, and later calls return it. Clearing the app's data removes the saved id, so a new
        // one is created after that.
        String id = get("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            getUserLoginInfoSP().edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
