/*
 * Gathers the values that go with requests and links. The device type is fixed as "android" and
 * the app version is read from the installed package. The device, login and user fields are read
 * from SpUtils on every call, so each call reflects whatever was stored last.
 */
package com.example.bjchaoyang.constant;

import android.content.pm.PackageManager;

import com.example.bjchaoyang.MyApp;
import com.example.bjchaoyang.util.CommonUtils;
import com.example.bjchaoyang.util.SpUtils;

/**
 * Values the app sends with its requests and links.
 */
public class UrlParams {

    public static String getDeviceType() {
        return "android";
    }

    public static String getDeviceId() {
        return SpUtils.getInsentce().getDeviceId();
    }

    /**
     * "null" when nobody is logged in.
     */
    public static String getToken() {
        return SpUtils.getInsentce().getToken();
    }

    public static String getAppVersion() {
        try {
            return CommonUtils.getVersionName(MyApp.getInstance());
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives callers an empty version string instead of an
            // exception.
            return "";
        }
    }

    public static String getUserId() {
        return SpUtils.getInsentce().getUserId();
    }

    public static String getTelephone() {
        return SpUtils.getInsentce().getTelephone();
    }

    public static String getNickName() {
        return SpUtils.getInsentce().getNickName();
    }

    public static String getLoginMethod() {
        return SpUtils.getInsentce().getLoginMethod();
    }
}
