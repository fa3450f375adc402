/*
 * Starts the app by requesting the main colour. When the answer has code 200, the colour is stored
 * through SpUtils. MainActivity then opens with launchAppFlag set, and the splash closes. A
 * request error or a refused answer still leads to openMain, so MainActivity opens on every
 * callback path.
 */
package com.example.bjchaoyang.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.bjchaoyang.GsonBean.AppColorGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.util.SpUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Launcher: fetches the app's main colour, then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        OkHttpUtils.get()
                .url(Urls.APP_BASE_HOST + Urls.APP_MAIN_COLOR)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        openMain();
                    }

                    @Override
                    public void onResponse(String response) {
                        AppColorGson appColorGson = new Gson().fromJson(response, AppColorGson.class);
                        // The null check covers an empty body, for which Gson returns null; any
                        // code other than 200 leaves the stored colour unchanged.
                        if (appColorGson != null && appColorGson.getCode() == 200) {
                            SpUtils.getInsentce().setAppMainColor(appColorGson.getData());
                        }
                        openMain();
                    }
                });
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launchAppFlag", true);
        startActivity(intent);
        // Finishing after startActivity removes the splash from the back stack, so back from
        // MainActivity does not return here.
        finish();
    }
}
