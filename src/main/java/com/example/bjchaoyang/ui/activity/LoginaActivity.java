/*
 * Logs in with phone and password. login() checks both fields and posts them as JSON to the login
 * path. The answer is parsed on OkHttp's worker thread and handed to onLoginAnswer on the main
 * thread through mHandler. A code of 200 stores the returned data through SpUtils; if the starting
 * intent carried "redirectUrl", that page then opens in NoTitleWebViewActivity before this screen
 * closes. Any other code shows the server message and keeps the screen open.
 */
package com.example.bjchaoyang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.bjchaoyang.GsonBean.LoginBean;
import com.example.bjchaoyang.GsonBean.LoginGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.util.SpUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Phone and password login; a good answer is stored through SpUtils.
 */
public class LoginaActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_password;
    /**
     * Created while the activity is constructed on the main thread, so its posted work runs where
     * views and toasts may be touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the phone is trimmed; the password keeps any spaces as typed.
        String telephone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        // A phone of only spaces counts as empty after trimming, but a password of only spaces
        // does not.
        if (TextUtils.isEmpty(telephone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginBean loginBean = new LoginBean();
        loginBean.setTelephone(telephone);
        loginBean.setPassword(password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(loginBean));
        Request request = new Request.Builder().url(Urls.APP_BASE_HOST + Urls.LOGIN).post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Runs on OkHttp's worker thread; the body is parsed here so the main thread only
                // receives the finished object.
                final LoginGson loginGson = new Gson().fromJson(response.body().string(), LoginGson.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoginAnswer(loginGson);
                    }
                });
            }
        });
    }

    private void onLoginAnswer(LoginGson loginGson) {
        // Any code other than 200 is a refusal: the toast shows the answer's msg text and nothing
        // is stored.
        if (loginGson.getCode() != 200) {
            Toast.makeText(this, loginGson.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        SpUtils.getInsentce().saveLoginInfo(loginGson.getData());
        // Read from the intent that started this screen, so the caller decides which page opens
        // after a successful login.
        String redirectUrl = getIntent().getStringExtra("redirectUrl");
        if (!TextUtils.isEmpty(redirectUrl)) {
            Intent intent = new Intent(this, NoTitleWebViewActivity.class);
            intent.putExtra("serverweburl", redirectUrl);
            startActivity(intent);
        }
        // Runs whether or not a redirect was started, so back from the redirected page skips the
        // login screen.
        finish();
    }
}
