/*
 * Home screen fragment that fetches the user's channel list from the server and builds one child
 * page per channel. It shows these pages in a scrollable tab strip over a NoScrollViewPager.
 * onCreateView reads the stored app main color before initView, because the tab colors and the
 * more-channel icon depend on it. initView binds the adapter to listFragment and listTitle, and
 * initData later refills those same lists in place and notifies the adapter. The static
 * listChannelCode runs parallel to listFragment by index, which lets the page-change listener find
 * the SP and CYYX pages and reload their WebViews. Channel selection goes through SelectActivity
 * (request 99), and onResume applies the returned refresh flag and toggles the header between the
 * login prompt and the avatar.
 */
package com.example.bjchaoyang.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.ChannelGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.MessageViewPagerAdapter;
import com.example.bjchaoyang.constant.SpecialChannelEnum;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.LoginaActivity;
import com.example.bjchaoyang.ui.activity.SearchActivity;
import com.example.bjchaoyang.ui.activity.SelectActivity;
import com.example.bjchaoyang.ui.activity.VoiceSearchActivity;
import com.example.bjchaoyang.ui.activity.my.MyPageActivity;
import com.example.bjchaoyang.util.GsonUtils;
import com.example.bjchaoyang.util.SpUtils;
import com.example.bjchaoyang.widget.NoScrollViewPager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gallery.demo.com.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_keyword_search;
    private ImageView mac;
    /**
     * Shared by reference with messageViewPagerAdapter, so initData must clear and refill this
     * list rather than replace it, or the adapter would keep showing the old pages.
     */
    public ArrayList<Fragment> listFragment = new ArrayList<>();
    private ArrayList<String> listTitle = new ArrayList<>();
    private MessageViewPagerAdapter messageViewPagerAdapter;
    public NoScrollViewPager mViewPager;
    private TabLayout messageTab;
    private ImageView img_my, iv_more_channel;
    private LinearLayout layout_not_login;
    private Intent intent;
    private FrameLayout flVideoContainer;
    private GalleryView photoGalleryView;

    /**
     * Static, so one list serves every instance of this fragment; entry i is the code of page i in
     * listFragment and of title i in listTitle.
     */
    public static ArrayList<String> listChannelCode = new ArrayList<>();
    private TextView tv_keyword_search;

    /**
     * The gallery view is passed to each AllChannelFragment and MessageZiFragment page when
     * initData's response builds it. It must be set before that response arrives, and later calls
     * do not reach pages that already exist.
     */
    public void setPhotoGalleryView(GalleryView photoGalleryView) {
        this.photoGalleryView = photoGalleryView;
    }

    /**
     * Passed to each CyyxFragment page when initData builds it, so the same timing rule as
     * setPhotoGalleryView applies.
     */
    public void setFlVideoContainer(FrameLayout flVideoContainer) {
        this.flVideoContainer = flVideoContainer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Must run before initView, which chooses the tab text colors and the more-channel icon
        // from this value.
        appMainColor = SpUtils.getInsentce().getAppMainColor();
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Requests the user's channels with device, version and token parameters. On error it only
        // logs, and the existing tabs stay as they were.
        String url = Urls.APP_BASE_HOST + Urls.USER_CHANNELS;
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addParams("appVersion", UrlParams.getAppVersion())
                .addHeader("accessToken", UrlParams.getToken())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("用户频道接口(userChannels)：", String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onResponse(String response) {
                        ChannelGson channelGson = GsonUtils.parseJSON(response, ChannelGson.class);
                        // A null parse result leaves the current pages untouched.
                        if (channelGson == null) {
                            return;
                        }
                        List<ChannelGson.DataBean> data = channelGson.getData();
                        // A missing or empty channel list also keeps the old pages, so the three
                        // lists are cleared only when there is a replacement for them.
                        if (data != null && data.size() > 0) {
                            listFragment.clear();
                            listTitle.clear();
                            listChannelCode.clear();
                            // Builds listTitle, listChannelCode and listFragment in step. For data
                            // [全部, A, SP], index 0 is an AllChannelFragment, index 1 a
                            // MessageZiFragment for A, and index 2 a CyyxFragment for SP.
                            for (int i = 0; i < data.size(); i++) {
                                listTitle.add(data.get(i).getChannelName());
                                listChannelCode.add(data.get(i).getChannelCode());

                                // The CYYX, SP and ZT codes get a CyyxFragment holding the video
                                // container, with the code passed under "channelCode". The
                                // page-change listener's casts rely on SP and CYYX always landing
                                // here.
                                if (SpecialChannelEnum.CYYX.getCode().equals(data.get(i).getChannelCode()) || SpecialChannelEnum.SP.getCode().equals(data.get(i).getChannelCode()) || SpecialChannelEnum.ZT.getCode().equals(data.get(i).getChannelCode())) {
                                    CyyxFragment cyyxFragment = new CyyxFragment(flVideoContainer);
                                    Bundle arguments = new Bundle();
                                    arguments.putString("channelCode", data.get(i).getChannelCode());
                                    cyyxFragment.setArguments(arguments);
                                    listFragment.add(cyyxFragment);
                                } else if (SpecialChannelEnum.CYB.getCode().equals(data.get(i).getChannelCode()) || SpecialChannelEnum.FCD.getCode().equals(data.get(i).getChannelCode())) {
                                    CybFragment cybFragment = new CybFragment();
                                    Bundle arguments = new Bundle();
                                    arguments.putString("channelCode", data.get(i).getChannelCode());
                                    cybFragment.setArguments(arguments);
                                    listFragment.add(cybFragment);
                                } else if ("全部".equals(data.get(i).getChannelName())) {
                                    AllChannelFragment messageFragment = new AllChannelFragment(photoGalleryView);
                                    listFragment.add(messageFragment);
                                } else {
                                    // Every other channel uses the key "ziXunCode", which is the
                                    // key MessageZiFragment reads, not "channelCode".
                                    MessageZiFragment messageZiFragment = new MessageZiFragment(photoGalleryView);
                                    Bundle arguments = new Bundle();
                                    arguments.putString("ziXunCode", data.get(i).getChannelCode());
                                    messageZiFragment.setArguments(arguments);
                                    listFragment.add(messageZiFragment);

                                }
                            }
                            // The adapter holds these same lists, so notifying it is enough to
                            // rebuild pages and tabs. currentItem is 0 after a refresh from
                            // onResume, and otherwise it is the page last selected.
                            messageViewPagerAdapter.notifyDataSetChanged();
                            mViewPager.setCurrentItem(currentItem);
                        }
                    }
                });
    }

    private void initView(View view) {
        iv_keyword_search = (ImageView) view.findViewById(R.id.iv_keyword_search);
        iv_keyword_search.setOnClickListener(this);
        tv_keyword_search = (TextView) view.findViewById(R.id.tv_keyword_search);
        tv_keyword_search.setOnClickListener(this);
        mac = (ImageView) view.findViewById(R.id.mac);
        mac.setOnClickListener(this);
        img_my = (ImageView) view.findViewById(R.id.img_My);
        img_my.setOnClickListener(this);
        layout_not_login = (LinearLayout) view.findViewById(R.id.ll_not_login);
        layout_not_login.setOnClickListener(this);
        iv_more_channel = (ImageView) view.findViewById(R.id.iv_more_channel);
        iv_more_channel.setOnClickListener(this);
        messageTab = (TabLayout) view.findViewById(R.id.message_tab);
        // With the "R" main color, selected and unselected tabs are both red; otherwise unselected
        // tabs are gray (#666666) and the selected tab is red. The tab listeners below repeat
        // these choices as spans.
        int colorRed = Color.parseColor("#DF0E06");
        if("R".equals(appMainColor)){
            messageTab.setTabTextColors(colorRed, colorRed);
            iv_more_channel.setImageResource(R.mipmap.more_channel_red);
        }
        else{
            int colorBlack = Color.parseColor("#666666");
            messageTab.setTabTextColors(colorBlack, colorRed);
            iv_more_channel.setImageResource(R.mipmap.more_channel);
        }
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.mViewPager);
        mViewPager.setOnClickListener(this);
        messageTab.setupWithViewPager(mViewPager);
        messageTab.setOnClickListener(this);
        messageTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        NoScrollViewPager noScrollViewPager = new NoScrollViewPager(getContext());
        noScrollViewPager.setScroll(false);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        messageViewPagerAdapter = new MessageViewPagerAdapter(getChildFragmentManager(), listFragment, listTitle);
        mViewPager.setAdapter(messageViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Stores the index so that a later initData response returns to this page; the
                // code is read from the static list at the same index.
                currentItem = position;
                currentChannelCode = listChannelCode.get(position);
                //离开SP、CYYX频道时重新加载其网页
                if (listChannelCode.contains(SpecialChannelEnum.SP.getCode())) {
                    if (!currentChannelCode.equals(SpecialChannelEnum.SP.getCode())) {
                        CyyxFragment cyyxFragment = (CyyxFragment) listFragment.get(listChannelCode.indexOf(SpecialChannelEnum.SP.getCode()));
                        WebView mWebView = cyyxFragment.getMWebView();
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                }

                // Same rule for the CYYX page: it reloads whenever any other page is selected.
                if (listChannelCode.contains(SpecialChannelEnum.CYYX.getCode())) {
                    if (!currentChannelCode.equals(SpecialChannelEnum.CYYX.getCode())) {
                        CyyxFragment cyyxFragment = (CyyxFragment) listFragment.get(listChannelCode.indexOf(SpecialChannelEnum.CYYX.getCode()));
                        WebView mWebView = cyyxFragment.getMWebView();
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab text is rebuilt from its trimmed plain string each time, so each new span set
        // replaces the previous one instead of stacking on it.
        messageTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab is always red; it is bold under the "R" main color and normal
                // weight otherwise.
                if (tab != null && tab.getText() != null) {
                    String tabSelectStr = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(tabSelectStr);
                    //修改选中tab的文本颜色
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, tabSelectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //修改选中tab的文本字体
                    if("R".equals(appMainColor)){
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, tabSelectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    else{
                        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, tabSelectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected tab returns to normal weight; it stays red under "R" and becomes
                // #666666 otherwise, matching initView's tab colors.
                if (tab != null && tab.getText() != null) {
                    String tabNoSelectStr = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(tabNoSelectStr);
                    //修改未选中tab的文本字体
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, tabNoSelectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //修改未选中tab的文本颜色
                    if("R".equals(appMainColor)){
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, tabNoSelectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    else{
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, tabNoSelectStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
    

    @Override
    public void onClick(View v) {
        // The search icon and the search text both open keyword search with type "0"; the
        // microphone view (mac) opens voice search with the same type.
        switch (v.getId()) {
            case R.id.iv_keyword_search:
            case R.id.tv_keyword_search:
                intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type","0");//键盘搜索
                startActivity(intent);
                break;
            case R.id.mac:
                intent = new Intent(getContext(), VoiceSearchActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.img_My:
            case R.id.ll_not_login:
                // A token equal to the string "null" counts as logged out, which opens the login
                // screen instead of the personal page.
                if ("null".equals(UrlParams.getToken())) {
                    intent = new Intent(getContext(), LoginaActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), MyPageActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.iv_more_channel:
                // Channel selection also needs a login; when logged in, it starts SelectActivity
                // for a result under request code 99, which onActivityResult checks.
                if ("null".equals(UrlParams.getToken())) {
                    startActivity(new Intent(getContext(), LoginaActivity.class));
                }
                else{
                    intent = new Intent(getContext(), SelectActivity.class);
                    startActivityForResult(intent, 99);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Index of the page last selected; onResume resets it to 0 before a refresh reload.
     */
    private int currentItem;
    public String currentChannelCode;

    @Override
    public void onResume() {
        super.onResume();
        // The adapter gets the flag before initData rebuilds the pages. The flag is then cleared
        // so that later resumes do not reload again.
        messageViewPagerAdapter.setNeedRefresh(needRefresh);
        if(needRefresh){
            currentItem=0;
            initData();
            needRefresh=false;
        }

        // The header shows the login prompt when logged out; otherwise it shows the avatar, using
        // the default header image when the stored image is empty or the string "null".
        if("null".equals(UrlParams.getToken())){
            layout_not_login.setVisibility(View.VISIBLE);
            img_my.setVisibility(View.GONE);
        }
        else{
            if("null".equals(SpUtils.getInsentce().getLoginImg())||TextUtils.isEmpty(SpUtils.getInsentce().getLoginImg())){
                Glide.with(getContext()).load(R.mipmap.default_header).into(img_my);
            }else {
                Glide.with(getContext()).load(SpUtils.getInsentce().getLoginImg()).into(img_my);
            }
            layout_not_login.setVisibility(View.GONE);
            img_my.setVisibility(View.VISIBLE);
        }

    }

    private String appMainColor;
    /**
     * Set only by onActivityResult for request 99 and consumed in onResume.
     */
    boolean needRefresh=false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            // A result without an Intent, such as a cancelled screen, means no refresh.
            if(data != null){
                needRefresh = data.getBooleanExtra("NEED_REFRESH",false);
            }
            else{
                needRefresh=false;
            }
        }
    }
}
