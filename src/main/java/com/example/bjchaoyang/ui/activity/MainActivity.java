/*
 * Hosts the app's main screen: four tab pages in a non-swiping pager, each tab with a custom
 * icon-and-title view. onCreate also starts the background work: a receiver for loading-state
 * broadcasts, a version check that can offer an update, push-ID binding, guest login, and an
 * optional poster popup. Intents that carry a notification, whether at creation or in onNewIntent,
 * are sent to a detail screen by openNotification. The fragments list, mTitles and both icon
 * arrays share one index order, and the tab code depends on that. mHandler drives the poster
 * display loop until onDestroy clears it.
 */
package com.example.bjchaoyang.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.BannerGson;
import com.example.bjchaoyang.GsonBean.FeedBackHuiGson;
import com.example.bjchaoyang.GsonBean.JpushBindBean;
import com.example.bjchaoyang.GsonBean.TouristLoginBean;
import com.example.bjchaoyang.GsonBean.VersionInfoGson;
import com.example.bjchaoyang.MyApp;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.MyPagerAdapter;
import com.example.bjchaoyang.adapter.NoScrollHorizontalViewPager;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.constant.SpecialChannelEnum;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.service.VersionUpdateService;
import com.example.bjchaoyang.ui.activity.my.MessageDetailsActivity;
import com.example.bjchaoyang.ui.fragment.ActivityMenuFragment;
import com.example.bjchaoyang.ui.fragment.CyyxFragment;
import com.example.bjchaoyang.ui.fragment.HomeNewFragment;
import com.example.bjchaoyang.ui.fragment.ServiceNewFragment;
import com.example.bjchaoyang.ui.fragment.playFragment;
import com.example.bjchaoyang.util.CommonUtils;
import com.example.bjchaoyang.util.SpUtils;
import com.example.bjchaoyang.widget.MyYAnimation;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gallery.demo.com.gallery.view.GalleryView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

public class MainActivity extends BaseActivity {

    /**
     * Sets isLoading from the two custom loading broadcasts and leaves it unchanged for any other
     * action. initview registers it and onDestroy unregisters it.
     */
    public class MyReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.loading_over".equals(action)) {
                //停止加载
                isLoading = false;
            } else if ("android.intent.action.loading".equals(action)) {
                //还在加载
                isLoading = true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Written only by MyReceive: true after a "loading" broadcast, false after "loading_over".
     */
    private boolean isLoading;
    /**
     * Read once in onCreate. It can be empty if push registration has not finished, and then
     * bindRegistId sends nothing.
     */
    private String registId;//极光id

    private GalleryView photoGalleryView;
    private FrameLayout flVideoContainer;
    private Handler mHandler;
    /**
     * Delay in milliseconds between checks in the poster display loop, so the layout is polled
     * every 5 ms until it has a size.
     */
    private int detchTime = 5;
    private MyReceive myReceive;
    /**
     * Holds only the animation started by the most recent tab selection, so onTabUnselected can
     * cancel that one.
     */
    private MyYAnimation mAnimation;
    /**
     * Static so other code can read it without an instance: true between onResume and onPause,
     * false otherwise.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Points the app-wide context at this activity on every resume; onDestroy sets it back to
        // null.
        MyApp.context = this;
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * 已经启动activity后，在收到推送时调用此方法，接收到的intent就是后面启动的那个activity
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() still returns the original launch intent here because setIntent is not
        // called, so the new intent is passed straight to the router.
        super.onNewIntent(intent);
        openNotification(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order matters: initview must run before the home fragment is built, because it
        // looks up the gallery and video views that are handed to that fragment below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApp.context = this;
        //启动方式
        openNotification(this, getIntent());
        //初始化数据
        initview();
        //极光注册id
        registId = JPushInterface.getRegistrationID(MainActivity.this);
        // Created on the UI thread, so posted tasks such as the poster display loop run on the
        // main looper.
        mHandler = new Handler();
        //获取海报
        if (getIntent().getBooleanExtra("launchAppFlag", false)) {
            getPoster();
        }
        //6.0权限处理
        initPermission();
        //绑定极光和设备
        bindRegistId();
        //游客登录
        touristLogin();
        mViewPager = (NoScrollHorizontalViewPager) findViewById(R.id.noScrollHorizontalViewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // The order here must match mTitles and the icon arrays: index 0 home, 1 activities, 2
        // services, 3 live. onTabSelected finds the home page with mTitles.indexOf("首页") and casts
        // that fragments entry to HomeNewFragment.
        final ArrayList<Fragment> fragments = new ArrayList<>();
        HomeNewFragment homeFragment = new HomeNewFragment();
        homeFragment.setPhotoGalleryView(photoGalleryView);
        homeFragment.setFlVideoContainer(flVideoContainer);
        fragments.add(homeFragment);
        fragments.add(new ActivityMenuFragment());
        fragments.add(new ServiceNewFragment());
        fragments.add(new playFragment());


        mTitles = new ArrayList<>();
        mTitles.add("首页");
        mTitles.add("活动");
        mTitles.add("服务");
        mTitles.add("直播");

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(myPagerAdapter);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        mViewPager.setOffscreenPageLimit(3);
        // Passing false for autoRefresh stops the tabs being rebuilt when the adapter changes, so
        // the custom views from setupTabIcons stay in place.
        mTabLayout.setupWithViewPager(mViewPager, false);

        //个性化图标
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes setupTabIcons has already given every tab a custom view.
                View view = tab.getCustomView();
                ImageView mImageView = (ImageView) view.findViewById(R.id.iv_icon);
                TextView mTextView = (TextView) view.findViewById(R.id.iv_tab_name);
                mTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                // A new animation is created on each selection; only the latest one is kept for
                // cancelling.
                mAnimation = new MyYAnimation();
                mImageView.startAnimation(mAnimation);
                // getSelectedTabPosition is the newly selected tab. Choosing home stops after the
                // animation. Moving to any other tab while home is showing the SP or CYYX channel
                // reloads that channel's WebView. Example: home is on CYYX and the user taps 活动,
                // so the CyyxFragment at CYYX's index in listChannelCode reloads.
                if ("首页".equals(mTitles.get(mTabLayout.getSelectedTabPosition()))) {
                    return;
                }
                HomeNewFragment homeNewFragment = (HomeNewFragment) fragments.get(mTitles.indexOf("首页"));
                if (homeNewFragment != null && SpecialChannelEnum.SP.getCode().equals(homeNewFragment.currentChannelCode)) {
                    // listChannelCode must contain the channel code; otherwise indexOf returns -1
                    // and get throws.
                    CyyxFragment cyyxFragment = (CyyxFragment) homeNewFragment.listFragment.get(HomeNewFragment.listChannelCode.indexOf(SpecialChannelEnum.SP.getCode()));
                    WebView mWebView = cyyxFragment.getMWebView();
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                } else if (homeNewFragment != null && SpecialChannelEnum.CYYX.getCode().equals(homeNewFragment.currentChannelCode)) {
                    CyyxFragment cyyxFragment = (CyyxFragment) homeNewFragment.listFragment.get(HomeNewFragment.listChannelCode.indexOf(SpecialChannelEnum.CYYX.getCode()));
                    WebView mWebView = cyyxFragment.getMWebView();
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal weight of the title that was bold and stops any icon
                // animation still running.
                View view = tab.getCustomView();
                TextView mTextView = (TextView) view.findViewById(R.id.iv_tab_name);
                mTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                if (mAnimation != null) {
                    mAnimation.cancel();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must come after setupWithViewPager, because only that call creates the four tabs that
        // getTabAt uses.
        setupTabIcons();
    }

    private NoScrollHorizontalViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyPagerAdapter myPagerAdapter;

    private List<String> mTitles;

    /**
     * Indexed by tab position, in the same order as the fragments and mTitles.
     */
    private int[] tabIcons = {

            R.drawable.hometu,
            R.drawable.huodongtu,
            R.drawable.fuwutu,
            R.drawable.zhibotu

    };

    /**
     * Same positions as tabIcons, used when the stored main color is "R".
     */
    private int[] tabIconsRed = {

            R.drawable.hometu_red,
            R.drawable.huodongtu_red,
            R.drawable.fuwutu_red,
            R.drawable.zhibotu_red

    };


    /**
     * Registers the loading receiver, starts the asynchronous version check, then looks up the
     * gallery and full-screen video views that onCreate passes to the home fragment.
     */
    private void initview() {
        myReceive = new MyReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.loading_over");
        intentFilter.addAction("android.intent.action.loading");
        // Paired with unregisterReceiver in onDestroy; each onCreate registers a new instance.
        registerReceiver(myReceive, intentFilter);

        //版本检测
        getVersionInfoFromServer();

        photoGalleryView = (GalleryView) findViewById(R.id.photo_gallery_view);
        flVideoContainer = (FrameLayout) findViewById(R.id.fl_full_video);

    }

    /**
     * 绑定极光和设备
     */
    private void bindRegistId() {
        // Covers both null and empty IDs, so no request goes out until registration has produced
        // an ID.
        if (TextUtils.isEmpty(registId)) {
            return;
        }
        // Sends the device ID and push registration ID as a JSON POST. The call is enqueued, so it
        // runs asynchronously, and the result is only logged.
        String url = Urls.APP_BASE_HOST + Urls.BIND_REGIST_ID;
        MediaType jsonType = MediaType.parse("application/json");
        Gson gson = new Gson();
        JpushBindBean jpushBindBean = new JpushBindBean();
        jpushBindBean.setDeviceId(UrlParams.getDeviceId());
        jpushBindBean.setRegistId(registId);
        RequestBody body = RequestBody.create(jsonType, gson.toJson(jpushBindBean));
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                Log.e("bindRegistId", "极光绑定失败");

            }

            //服务器成功返回的响应数据
            @Override
            public void onResponse(Response response) throws IOException {
                Log.e("bindRegistId", "极光绑定成功");
                // Closing the body releases the connection, because this callback never reads the
                // response.
                response.body().close();

            }
        });
    }


    /**
     * 业务接口统一游客登录
     */
    private void touristLogin() {
        // Registers this device as a guest with a JSON POST of device ID and type. The response is
        // parsed as FeedBackHuiGson and only logged when code is 200; this callback runs on
        // OkHttp's worker thread, not the UI thread.
        String url = Urls.APP_BASE_HOST + Urls.TOURIST_LOGIN;
        MediaType jsonType = MediaType.parse("application/json");
        Gson gson = new Gson();
        TouristLoginBean touristLoginBean = new TouristLoginBean();
        touristLoginBean.setDeviceId(UrlParams.getDeviceId());
        touristLoginBean.setDeviceType(UrlParams.getDeviceType());
        RequestBody body = RequestBody.create(jsonType, gson.toJson(touristLoginBean));
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            //服务器成功返回的响应数据
            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body and closes it.
                String string = response.body().string();
                FeedBackHuiGson feedBackHuiGson = new Gson().fromJson(string, FeedBackHuiGson.class);
                if (feedBackHuiGson.getCode() == 200) {
                    Log.e("Tourist", "游客登录成功");
                }
            }
        });
    }

    private void setupTabIcons() {
        // When the stored main color equals "R", the four tabs get the red layout and icons; any
        // other value, including none, gets the default set. Positions 0–3 match the four
        // fragments added in onCreate.
        if ("R".equals(SpUtils.getInsentce().getAppMainColor())) {

            mTabLayout.getTabAt(0).setCustomView(getTabViewRed(0));
            mTabLayout.getTabAt(1).setCustomView(getTabViewRed(1));
            mTabLayout.getTabAt(2).setCustomView(getTabViewRed(2));
            mTabLayout.getTabAt(3).setCustomView(getTabViewRed(3));
        } else {
            mTabLayout.getTabAt(0).setCustomView(getTabView(0));

            mTabLayout.getTabAt(1).setCustomView(getTabView(1));

            mTabLayout.getTabAt(2).setCustomView(getTabView(2));

            mTabLayout.getTabAt(3).setCustomView(getTabView(3));
        }
    }

    /**
     * Inflates with a null parent, and the tab then lays the view out itself. Only position 0
     * starts bold because the home tab is the one selected at first; later weight changes come
     * from the tab listener.
     */
    public View getTabView(int position) {
        //这是自定义的一个布局
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.iv_tab_name);
        tv.setText(mTitles.get(position));
        if (position == 0) {
            tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        ImageView img = (ImageView) v.findViewById(R.id.iv_icon);
        img.setImageResource(tabIcons[position]);

        return v;
    }

    /**
     * Same as getTabView but with the red layout and the tabIconsRed icons.
     */
    public View getTabViewRed(int position) {
        //这是自定义的一个布局
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab_red, null);
        TextView tv = (TextView) v.findViewById(R.id.iv_tab_name);
        tv.setText(mTitles.get(position));
        if (position == 0) {
            tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        ImageView img = (ImageView) v.findViewById(R.id.iv_icon);
        img.setImageResource(tabIconsRed[position]);

        return v;
    }


    /**
     * Runs only on API 23 and above, where permissions are granted at runtime. All of them are
     * requested at once under request code 123, and the results go to onRequestPermissionsResult.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,        // 允许程序写入外部存储,如SD卡上写文件
                            Manifest.permission.REQUEST_INSTALL_PACKAGES,      //允许安装未知来源安装的程序
                            Manifest.permission.ACCESS_FINE_LOCATION,          // 允许获取程序的地理位置
                            Manifest.permission.CALL_PHONE,                    //允许直接拨打电话
                            Manifest.permission.READ_LOGS,                     //读取系统底层日志的权限
                            Manifest.permission.READ_PHONE_STATE,              //允许通过此权限可获取手机的IMEI（设备标识号）
                            Manifest.permission.READ_EXTERNAL_STORAGE,         // 允许程序从外部存储读取文件,如SD卡上读取文件
                            Manifest.permission.SET_DEBUG_APP,                 // 允许开启调试,或允许程序在自动测试期间关闭进程
                            Manifest.permission.SYSTEM_ALERT_WINDOW,           // 允许程序显示系统窗口
                            Manifest.permission.GET_ACCOUNTS,                  // 获取账户信息
                            Manifest.permission.WRITE_APN_SETTINGS,            // 允许程序写入apn设置
                            Manifest.permission.CAMERA

                    },
                    123);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup from onCreate: unregisters the receiver that initview registered,
        // clears the app-wide context, and removes every pending handler task (the null token
        // matches all), which stops a poster loop still polling.
        super.onDestroy();
        unregisterReceiver(myReceive);
        MyApp.context = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the server's version info. If the installed version name compares as older
     * (compareVersion returns -1), it saves the download URL and target folder and asks the user
     * whether to update. The callback builds a dialog, so it must be delivered on the main thread.
     */
    private void getVersionInfoFromServer() {
        String url = Urls.APP_BASE_HOST + Urls.VERSION_INFO;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        VersionInfoGson versionInfoGson = gson.fromJson(response, VersionInfoGson.class);
                        // The field is assigned before the code check, so it can hold data from a
                        // response whose code is not 200.
                        versionInfoBean = versionInfoGson.getData();
                        if (versionInfoGson.getCode() == 200 && versionInfoBean != null) {
                            try {
                                int i = CommonUtils.compareVersion(CommonUtils.getVersionName(MainActivity.this),
                                        versionInfoBean.getVersionName());
                                // The target folder is "download" under the external storage root,
                                // for example root + "/download".
                                versionInfoBean.setSaveDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "download");
                                if (i == -1) {
                                    SharedPreferences andNonOverrideSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                                    // Saved in the private "data" preferences under the keys "url"
                                    // and "path". Each value is written by its own editor and
                                    // committed synchronously.
                                    andNonOverrideSharedPreferences.edit().putString("url", versionInfoBean.getDownloadUrl()).commit();
                                    andNonOverrideSharedPreferences.edit().putString("path", versionInfoBean.getSaveDir()).commit();
                                    showUpdateDialog();
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Filled by the version check and read by downloadNewVersionFromServer. The download can only
     * be reached from the update dialog, so the field is set by then.
     */
    private VersionInfoGson.VersionInfoBean versionInfoBean;

    /**
     * 更新
     */
    private void showUpdateDialog() {
        // Choosing 下载 starts the download. 取消 does nothing beyond the dialog's own dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检测到新版本");
        builder.setMessage("是否下载更新?");
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadNewVersionFromServer();
            }
        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * 下载更新
     */
    private void downloadNewVersionFromServer() {

        // The file name is the last path segment of the download URL. For a URL ending in
        // "/files/app.apk", the file is saveDir/app.apk.
        File downFile = new File(versionInfoBean.getSaveDir(), Uri.parse(versionInfoBean.getDownloadUrl()).getLastPathSegment());

        // 如果目标文件已经存在，则删除
        if (downFile.exists()) {
            // Any older copy at that path is removed before the update service starts.
            downFile.delete();
        }
        Toast.makeText(this, "开始下载...", Toast.LENGTH_SHORT).show();
        VersionUpdateService.start(this);
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it while the poster is shown, and 1
     * restores it.
     */
    public void setBackgroundAlpha(float bqAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bqAlpha;
        getWindow().setAttributes(params);
    }

    /**
     * 处理海报逻辑
     */
    private void getPoster() {
        // Requests poster banners (useType "2") with device type, device ID and the login token
        // header. Only the first banner is used, and only when the code is 200 and its image URL
        // is non-empty.
        final String url = Urls.APP_BASE_HOST + Urls.CAROUSEL;
        OkHttpUtils
                .get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())//登录TOKEN
                .addParams("useType", "2")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the activity has been destroyed; showing a
                        // popup then would have no window, so it stops here.
                        if (isDestroyed()) {
                            return;
                        }
                        BannerGson bannerGson = new Gson().fromJson(response, BannerGson.class);
                        List<BannerGson.DataBean> bannerList = bannerGson.getData();
                        if (bannerGson.getCode() == 200 && bannerList != null && bannerList.size() > 0) {
                            final BannerGson.DataBean dataBean = bannerList.get(0);
                            if (TextUtils.isEmpty(dataBean.getImageUrl())) {
                                return;
                            }
                            openPopupWindow(dataBean);
                        }
                    }
                });
    }


    /**
     * 打开海报dialog
     *
     * @param dataBean
     */
    private void openPopupWindow(final BannerGson.DataBean dataBean) {
        // Builds the poster popup. Glide loads the image, and a tap opens a screen chosen by
        // targetType: 1 an article in DetailsActivity, 2 an event page in HDDetailsActivity, 3
        // LiveDetailWebActivity. An activityType other than 2, 3 or 4 sends no hd_web extra.
        View view = LayoutInflater.from(this).inflate(R.layout.poster_img, null);
        ImageView posterImage = (ImageView) view.findViewById(R.id.poster_img);
        //加载图片
        Glide.with(this).load(dataBean.getImageUrl()).into(posterImage);
        //跳转
        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetId = dataBean.getTargetId();
                String deviceType = UrlParams.getDeviceType();
                switch (dataBean.getTargetType()) {
                    case 1://1文章
                        Intent intent1 = new Intent(MainActivity.this, DetailsActivity.class);
                        // Example: targetId "42" gives H5_BASE_HOST +
                        // "/zixunDetail.html?targetId=42&deviceType=" followed by the device type.
                        intent1.putExtra("details", Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + targetId + "&deviceType=" + deviceType);
                        intent1.putExtra("message_id", targetId);
                        startActivity(intent1);
                        break;

                    case 2://2活动
                        Intent intent2 = new Intent(MainActivity.this, HDDetailsActivity.class);
                        int activityType = dataBean.getActivityType();
                        if (activityType == 2) {
                            intent2.putExtra("hd_web", Urls.H5_BASE_HOST + "/enrollDetail.html?targetId=" + targetId + "&deviceType=" + deviceType);
                            intent2.putExtra("hd_name", "活动报名");
                        } else if (activityType == 3) {
                            intent2.putExtra("hd_web", Urls.H5_BASE_HOST + "/noticeDetail.html?targetId=" + targetId + "&deviceType=" + deviceType);
                            intent2.putExtra("hd_name", "活动通知");
                        } else if (activityType == 4) {
                            intent2.putExtra("hd_web", Urls.H5_BASE_HOST + "/toupiao.html?targetId=" + targetId + "&deviceType=" + deviceType);
                            intent2.putExtra("hd_name", "活动投票");
                        }
                        intent2.putExtra("hd_id", targetId);
                        startActivity(intent2);
                        break;

                    case 3://3直播
                        Intent intent3 = new Intent(MainActivity.this, LiveDetailWebActivity.class);
                        intent3.putExtra("id", targetId);
                        startActivity(intent3);
                        break;
                    case 4://4外部链接
                        String linkUrl = dataBean.getLinkUrl();

                        break;
                }
            }
        });
        // The last argument makes the popup focusable, so it receives input, such as the back key,
        // ahead of the activity.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The window is dimmed before showing. The dismiss listener restores it however the popup
        // closes, whether by the cancel icon or otherwise.
        setBackgroundAlpha(0.5f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        ImageView poster_cancel = (ImageView) view.findViewById(R.id.poster_cancel);
        poster_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 等主布局完成测量后再显示海报
        Runnable showPosterTask = new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.main);
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, detchTime);
                }
            }
        };
        mHandler.post(showPosterTask);


    }

    /**
     * 启动activity时候,判断是否通知启动
     *
     * @param context
     * @param intent
     */
    private void openNotification(Context context, Intent intent) {
        // Does nothing unless the intent has openNotification set to true and a non-empty
        // targetId. type defaults to 0, which matches no case. Each screen started here gets
        // CLEAR_TOP and NEW_TASK.
        boolean openNotification = intent.getBooleanExtra("openNotification", false);
        if (!openNotification) {
            return;
        }
        String targetId = intent.getStringExtra("targetId");
        int type = intent.getIntExtra("type", 0);
        String targetTitle = intent.getStringExtra("targetTitle");
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        switch (type) {
            case 1://文章
                Intent intent1 = new Intent(context, DetailsActivity.class);
                intent1.putExtra("details", Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                intent1.putExtra("message_id", targetId);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                break;
            case 2://消息
                Intent intent6 = new Intent(context, MessageDetailsActivity.class);
                intent6.putExtra("mag_id", targetId);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent6);
                break;
            case 3://活动
                Intent intent2 = new Intent(context, HDDetailsActivity.class);

                // For type 3, activityType arrives as a string extra and must be numeric: 2
                // enroll, 3 notice, 4 vote. Any other number opens HDDetailsActivity without
                // hd_web.
                int activityType = Integer.valueOf(intent.getStringExtra("activityType"));

                //活动类型：2报名 3通知 4投票
                if (activityType == 2) {
                    intent2.putExtra("hd_name", "活动报名");
                    intent2.putExtra("hd_web", Urls.H5_BASE_HOST + "/enrollDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                } else if (activityType == 3) {
                    intent2.putExtra("hd_name", "活动通知");
                    intent2.putExtra("hd_web", Urls.H5_BASE_HOST + "/noticeDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                } else if (activityType == 4) {
                    intent2.putExtra("hd_name", "活动投票");
                    intent2.putExtra("hd_web", Urls.H5_BASE_HOST + "/toupiao.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                }
                intent2.putExtra("hd_id", targetId);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                break;
            case 4://直播
                Intent intent7 = new Intent(context, LiveDetailWebActivity.class);
                intent7.putExtra("id", targetId);
                intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent7);
                break;
            case 5://视频
                // Videos reuse DetailsActivity with the videoDetail page and also pass the SP
                // channel code.
                Intent intent5 = new Intent(context, DetailsActivity.class);
                intent5.putExtra("details", Urls.H5_BASE_HOST + "/videoDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                intent5.putExtra("message_id", targetId);
                intent5.putExtra("channelCode", SpecialChannelEnum.SP.getCode());
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent5);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the task to the background instead of finishing this activity. With false,
        // this happens only when the activity is the task's root. Returning true consumes the key;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
