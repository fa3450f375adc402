/*
 * Builds an all-channels home screen from three server calls: a banner carousel, a mixed list of
 * news, activity, live and video items, and a paged recommendation list. onCreateView calls
 * initView first, because the views, the shared list and its adapter must exist before any
 * response arrives. Pull-down resets the paging state and reloads all three lists. Pull-up
 * requests only the next recommendation page. The page number and the replace-or-append flag are
 * shared between the refresh listeners and the Like callback. Tiles and list items open web-based
 * activities with URLs built from Urls and UrlParams. Each resume also starts a location client
 * whose first fix is saved as JSON in shared preferences.
 */
package com.example.bjchaoyang.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.example.bjchaoyang.GsonBean.BannerGson;
import com.example.bjchaoyang.GsonBean.HomeMultipleItemListResult;
import com.example.bjchaoyang.GsonBean.MessageListGson;
import com.example.bjchaoyang.GsonBean.PhotoExgibitBean;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.MultiItemListAdapter;
import com.example.bjchaoyang.adapter.NoScrollHorizontalViewPager;
import com.example.bjchaoyang.adapter.RecyclerViewAdapterDT;
import com.example.bjchaoyang.adapter.news.MessageListAdapter;
import com.example.bjchaoyang.constant.ItemTypeEnum;
import com.example.bjchaoyang.constant.SpecialChannelEnum;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.CyrmWebActivity;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.example.bjchaoyang.ui.activity.HDDetailsActivity;
import com.example.bjchaoyang.ui.activity.LiveDetailWebActivity;
import com.example.bjchaoyang.ui.activity.LoginaActivity;
import com.example.bjchaoyang.ui.activity.NoTitleWebViewActivity;
import com.example.bjchaoyang.ui.activity.ServiceWebActivity;
import com.example.bjchaoyang.ui.activity.WebViewActivity;
import com.example.bjchaoyang.util.GsonUtils;
import com.example.bjchaoyang.util.SpUtils;
import com.example.bjchaoyang.widget.CustomLinearLayoutManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gallery.demo.com.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.ContentValues.TAG;

/**
 * 全部频道
 */
public class AllChannelFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated root view. The refresh listener created in onCreateView captures it and passes it
     * back to Lunbo.
     */
    private View view;

    /**
     * Read once in onCreateView before initView runs. The value "R" turns the three entry labels
     * red, and any other value, including null, gives dark gray.
     */
    private String appMainColor;

    /**
     * Page number for the "猜你喜欢" list, starting at 1. Like() sets it to 0 when the first page
     * fails or comes back empty, so the next pull-up asks for page 1 again, and steps it back when
     * a pull-up request fails.
     */
    private int currentpage = 1;
    /**
     * Tells the next Like response what to do with the list: 0 clears and replaces it, 1 appends
     * to it. Pull-down sets it to 0 and pull-up sets it to 1. It starts at 0, so the first load
     * replaces the list.
     */
    private int flag = 0;

    /**
     * Carousel view found in initView. Lunbo fills it, and onResume and onStop start and stop its
     * autoplay.
     */
    private XBanner xbanner;

    private RecyclerView recyclerView_xihuan;
    private MessageListAdapter xihuanAdapter;
    /**
     * Reused by several onClick branches. Each branch reassigns it before starting an activity.
     */
    private Intent intent;

    // 中间的三个选择widget
    private LinearLayout ll_sqzx;   // 市民诉求中心
    private LinearLayout ll_xsdwmzx;    // 新时代文明实践中心
    private LinearLayout ll_zwfwzx;     // 政务服务中心

    /**
     * Backing list shared with xihuanAdapter. It is filled in place and never reassigned
     * after initView, so the adapter always sees the current items.
     */
    private List<MessageListGson.DataBean> load;

    /**
     * Assigned in initView, so the listeners added in onCreateView depend on initView having run
     * first.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Passed unchanged to both list adapters. It stays null when the no-argument constructor is
     * used.
     */
    private GalleryView photoGalleryView;

    public AllChannelFragment() {
    }

    /**
     * Lets the host hand in a gallery view, which both list adapters receive later.
     */
    public AllChannelFragment(GalleryView galleryView) {
        photoGalleryView = galleryView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_all_channel, container, false);
        appMainColor = SpUtils.getInsentce().getAppMainColor();
        initView(view);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting flag to 0 makes the Like response clear the list and replace it with
                // page 1.
                flag = 0;
                currentpage = 1;
                // true tells Lunbo to remove the banner's first child before new data is set.
                Lunbo(view, true);      // 轮播
                getMultipleItemList();  // 立即看
                Like(currentpage);      // 猜你喜欢
                // Called right after the requests are queued, so the refresh indicator closes
                // before any response has arrived.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Setting flag to 1 makes the Like response append the page instead of replacing
                // the list.
                flag = 1;
                // Incremented before the request. Like() steps it back if the request fails, so
                // the next pull-up asks for the same page.
                currentpage++;
                Like(currentpage);      // 猜你喜欢
                // Like the refresh case, the indicator closes without waiting for the page to
                // arrive.
                refreshLayout.finishLoadmore();
            }
        });

        // false on first creation, so no banner child is removed.
        Lunbo(view,false);
        getMultipleItemList();  // 立即看
        Like(currentpage);      // 猜你喜欢
        return view;
    }

    // 轮播
    private void Lunbo(View view, boolean isOnRefresh) {
        // Filled in the same loop as image_alt, so index i of each list comes from data element i.
        ArrayList<String> image_url = new ArrayList<>();
        ArrayList<String> image_alt = new ArrayList<>();

        // useType=1 is sent with the device parameters, and the access token goes in a header.
        String url = Urls.APP_BASE_HOST + Urls.CAROUSEL;

        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("useType", "1")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(final String response) {
                        Gson gson = new Gson();
                        BannerGson bannerGson = gson.fromJson(response, BannerGson.class);
                        final List<BannerGson.DataBean> data = bannerGson.getData();
                        // One URL and one alt text are added per banner entry, in server order.
                        for (int i = 0; i < data.size(); i++) {
                            image_url.add(data.get(i).getImageUrl());
                            image_alt.add(data.get(i).getImageAlt());
                        }

                        // 刷新时将原先循环切换的view移除掉
                        if (isOnRefresh && xbanner != null && image_url.size() > 0) {
                            xbanner.removeViewAt(0);
                        }

                        // Hands both index-aligned lists to the banner. loadBanner then picks
                        // image_url.get(position) for each page.
                        xbanner.setData(image_url, image_alt);
                        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, int position) {
                                // The banner position indexes data directly, because image_url was
                                // built in the same order.
                                BannerGson.DataBean dataBean = data.get(position);
                                String targetId = dataBean.getTargetId();
                                int targetType = dataBean.getTargetType();
                                Intent intent = null;
                                // targetType 1 opens an article, 2 an activity, 3 a live stream
                                // and 4 a service link. Any other value does nothing.
                                switch(targetType) {
                                    case 1: // 文章
                                        //点击跳转新闻详情，以及传过去的id；
                                        Intent intent1 = new Intent(getContext(), DetailsActivity.class);
                                        // For targetId "42" the extra is H5_BASE_HOST +
                                        // "/zixunDetail.html?targetId=42&deviceType=" followed by
                                        // the device type.
                                        intent1.putExtra("details",
                                                Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                                        intent1.putExtra("message_id", data.get(position).getTargetId());
                                        startActivity(intent1);
                                        break;
                                    case 2: // 活动
                                        intent = new Intent(getContext(), HDDetailsActivity.class);

                                        // activityType 2, 3 or 4 chooses the page and its title.
                                        // Any other value starts HDDetailsActivity with only hd_id
                                        // set and no hd_web.
                                        int activityType = dataBean.getActivityType();
                                        if (activityType == 2) { // 报名活动
                                            intent.putExtra("hd_web", Urls.H5_BASE_HOST + "/enrollDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                                            intent.putExtra("hd_name", "活动报名");
                                        } else if (activityType == 3) { // 活动通知
                                            intent.putExtra("hd_web", Urls.H5_BASE_HOST + "/noticeDetail.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                                            intent.putExtra("hd_name", "活动通知");
                                        } else if (activityType == 4) { // 投票活动
                                            intent.putExtra("hd_web", Urls.H5_BASE_HOST + "/toupiao.html?targetId=" + targetId + "&deviceType=" + UrlParams.getDeviceType());
                                            intent.putExtra("hd_name", "活动投票");
                                        }

                                        intent.putExtra("hd_id", targetId);
                                        startActivity(intent);
                                        break;
                                    case 3: // 直播
                                        intent = new Intent(getContext(), LiveDetailWebActivity.class);
                                        intent.putExtra("id", targetId);
                                        startActivity(intent);
                                        break;
                                    case 4: // 便民服务，跳转链接url
                                        // linkUrl is passed as-is, and the banner's alt text
                                        // becomes the screen title.
                                        String linkUrl = data.get(position).getLinkUrl();
                                        intent = new Intent(getContext(), ServiceWebActivity.class);
                                        intent.putExtra("serverweburl", linkUrl);
                                        intent.putExtra("servername", data.get(position).getImageAlt());
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });
                    }
                });
        // Installed synchronously, before the response. loadBanner reads whatever image_url holds
        // at render time.
        xbanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Before the response the list is empty, so the placeholder R.mipmap.place is
                // shown. An entry whose URL is empty also gets the placeholder.
                if (image_url != null && image_url.size() != 0) {
                    if (TextUtils.isEmpty(image_url.get(position))) {
                        Glide.with(getActivity())
                                .load(R.mipmap.place)
                                .into((ImageView) view);
                    } else {
                        Glide.with(getActivity())
                                .load(image_url.get(position))
                                .into((ImageView) view);
                    }
                } else {
                    Glide.with(getActivity())
                            .load(R.mipmap.place)
                            .into((ImageView) view);
                }
            }
        });

        // Transition style and page-change duration are reapplied on every call, including
        // refreshes.
        xbanner.setPageTransformer(Transformer.Default);
        xbanner.setPageChangeDuration(1000);
    }

    // 猜你喜欢
    private void Like(int page) {
        String url = Urls.APP_BASE_HOST + Urls.RECOMMENDATIONS;
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("pageNum", page + "") // 显示页数
                .addParams("pageSize", "10")  // 显示数量
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // Holds the page parsed by this callback. It is kept per request, not shared
                    // between requests.
                    List<MessageListGson.DataBean> dataa;

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed pull-up steps the page back, so the next one asks for it again.
                        if (flag == 1) {
                            currentpage--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        MessageListGson gsonBeans = gson.fromJson(response, MessageListGson.class);
                        dataa = gsonBeans.getData();

                        // Only page 1 is checked for a 200 code and non-empty data. On those early
                        // returns the list is neither cleared nor notified, so a failed refresh
                        // keeps the old items on screen. Later pages skip the check. A later page
                        // with null data appends nothing.
                        if (page == 1) {
                            if (gsonBeans.getCode() != 200) {
                                currentpage = 0;
                                return;
                            }
                            if (dataa == null || dataa.size() == 0) {
                                //是第一页，走此项 ，
                                currentpage = 0;
                                return;
                            }
                        }
                        // With flag 0 the whole list is swapped, so a full notifyDataSetChanged is
                        // used.
                        if (flag == 0) {
                            load.clear();
                            if (dataa != null) {
                                load.addAll(dataa);
                            }
                            xihuanAdapter.notifyDataSetChanged();
                        } else {
                            // Size before appending is the index where the new items start. For
                            // example, with 10 items loaded and 10 more appended, loadsize is 10,
                            // loadsize2 is 20 and 10 items are announced as inserted.
                            int loadsize = load.size();
                            if (dataa != null) {
                                load.addAll(dataa);
                            }
                            int loadsize2 = load.size();
                            xihuanAdapter.notifyItemRangeInserted(loadsize, loadsize2 - loadsize);
                        }

                        //点击跳转新闻详情，以及传过去的id；
                        xihuanAdapter.setOnClickItem(new RecyclerViewAdapterDT.OnClickItem() {

                            @Override
                            public void OnClickListion(View view, int pos) {
                                //点击跳转新闻详情，以及传过去的id；
                                String id = load.get(pos).getId();
                                Intent intent = new Intent(getContext(), DetailsActivity.class);
                                int newsType = load.get(pos).getNewsType();
                                // newsType 1 opens the article page and 2 opens the photo gallery
                                // page at index 0. Any other type starts DetailsActivity without a
                                // "details" extra.
                                if(newsType == 1) {
                                    intent.putExtra("details",
                                            Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + id + "&deviceType=" + UrlParams.getDeviceType());
                                } else if(newsType == 2) {
                                    intent.putExtra("details",
                                            Urls.H5_BASE_HOST + "/tujswiper.html?targetId=" + id + "&deviceType=" + UrlParams.getDeviceType() + "&newsType=2&currentIndex=0");
                                }
                                intent.putExtra("message_id", id);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * Finds the views, wires click handlers, colors the entry labels, sets up both lists and
     * creates the shared list and its adapter. It also asks the server whether to show the photo
     * button. It must run before the refresh listeners and requests in onCreateView, because they
     * use fields it assigns.
     */
    private void initView(View view) {
        // Captured by both callbacks below, which switch its visibility after the response.
        final View btnTakePhot = view.findViewById(R.id.iv_take_photo);
        btnTakePhot.setOnClickListener(this);
        // 根据接口返回决定是否显示拍照入口
        OkHttpUtils.get()
                .url(Urls.APP_BASE_HOST + Urls.PHOTOEXGIBIT)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The UI change is posted to the button, which drops it if the fragment's
                        // view is gone when the callback runs.
                        btnTakePhot.post(new Runnable() {
                            @Override
                            public void run() {
                                btnTakePhot.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response) {
                        btnTakePhot.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PhotoExgibitBean photoExgibitBean = new Gson().fromJson(response, PhotoExgibitBean.class);
                                    // Visible only when data.isShow equals "1". Malformed JSON,
                                    // missing data or a null isShow throws, and the catch hides
                                    // the button.
                                    if (photoExgibitBean.getData().getIsShow().equals("1")) {
                                        btnTakePhot.setVisibility(View.VISIBLE);
                                    } else {
                                        btnTakePhot.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    btnTakePhot.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
        // 主页的轮播图
        xbanner = (XBanner) view.findViewById(R.id.xbanner);

        ll_sqzx = (LinearLayout) view.findViewById(R.id.ll_sqzx);
        ll_sqzx.setOnClickListener(this);
        ll_xsdwmzx = (LinearLayout) view.findViewById(R.id.ll_xsdwmzx);
        ll_xsdwmzx.setOnClickListener(this);
        ll_zwfwzx = (LinearLayout) view.findViewById(R.id.ll_zwfwzx);
        ll_zwfwzx.setOnClickListener(this);

        TextView tv_sqzx = (TextView) view.findViewById(R.id.tv_sqzx);
        TextView tv_xsdwmzx = (TextView) view.findViewById(R.id.tv_xsdwmzx);
        TextView tv_zwfwzx = (TextView) view.findViewById(R.id.tv_zwfwzx);

        // Only the exact string "R" picks red. A null color reaches the else branch, because
        // "R".equals(null) is false.
        if ("R".equals(appMainColor)) {
            int red = Color.parseColor("#DF0E06");
            tv_sqzx.setTextColor(red);
            tv_xsdwmzx.setTextColor(red);
            tv_zwfwzx.setTextColor(red);
        } else {
            int theme = Color.parseColor("#1B1B1B");
            tv_sqzx.setTextColor(theme);
            tv_xsdwmzx.setTextColor(theme);
            tv_zwfwzx.setTextColor(theme);
        }

        // 多媒体链接
        cy_multi_media = (ImageView) view.findViewById(R.id.cy_multi_media);
        cy_multi_media.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            //禁止垂直滚动，列表嵌套列表解决滑动冲突
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Its adapter is set only later, when getMultipleItemList gets a successful response.
        multipleItemRecyclerView = view.findViewById(R.id.moduleRecyclerView);
        multipleItemRecyclerView.setLayoutManager(layoutManager);

        CustomLinearLayoutManager layoutManager1 = new CustomLinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Scrolling is turned off on the recommendation list too, as on the mixed list above.
        layoutManager1.setScrollEnabled(false);
        recyclerView_xihuan = (RecyclerView) view.findViewById(R.id.recyclerView_xihuan);
        recyclerView_xihuan.setLayoutManager(layoutManager1);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Created once and never reassigned. Like mutates it in place, and the adapter built on
        // the next line keeps this same reference.
        load = new ArrayList<MessageListGson.DataBean>();
        xihuanAdapter = new MessageListAdapter(photoGalleryView, load, getContext());
        recyclerView_xihuan.setAdapter(xihuanAdapter);

        // Looked up in the hosting activity, not in this fragment's view.
        noScrollHorizontalViewPager = getActivity().findViewById(R.id.noScrollHorizontalViewPager);
    }

    /**
     * Restarts banner autoplay and rebuilds the location client each time the fragment becomes
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        xbanner.startAutoPlay();
        // Builds a new location client on every resume and releases the previous one.
        initAndStartLocation();
    }

    /**
     * Autoplay is stopped in onStop, paired with the start in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        xbanner.stopAutoPlay();
    }

    private ImageView cy_multi_media;
    /**
     * Assigned at the end of initView from the activity's layout. The government-services tile
     * switches it to page 2.
     */
    public NoScrollHorizontalViewPager noScrollHorizontalViewPager;

    /**
     * Routes clicks on the three entry tiles, the photo button and the media icon. Each route
     * opens a web screen or switches a pager page.
     */
    @Override
    public void onClick(View view) {
        String userParams = "";
        switch (view.getId()) {
            case R.id.ll_sqzx:
                // 检测登陆状态，登陆后才进入
                if ("null".equals(UrlParams.getToken())) {
                    // 返回login界面
                    intent = new Intent(getContext(), LoginaActivity.class);
                    startActivity(intent);
                } else {
                    // 进入诉求中心
                    intent = new Intent(getContext(), WebViewActivity.class);
                    // The token is sent as a query parameter in the page URL, along with
                    // deviceType, sourceType=app and deviceId.
                    String url = Urls.H5_BASE_HOST + "/2019/helpCommit.html" + "?deviceType=" + UrlParams.getDeviceType() +
                            "&sourceType=app" + "&deviceId=" + UrlParams.getDeviceId() +
                            "&accessToken=" + UrlParams.getToken();
                    intent.putExtra("serverweburl", url);
                    intent.putExtra("servername", "市民诉求中心");
                    startActivity(intent);
                 }
                break;
            case  R.id.ll_xsdwmzx:
                intent = new Intent(getContext(), NoTitleWebViewActivity.class);
                // When logged in, four user fields are appended, each passed through Uri.encode.
                // For example, nickName "a b" becomes "a%20b".
                if(!"null".equals(UrlParams.getToken())) {
                    userParams = String.format("&userId=%s&telephone=%s&nickName=%s&loginMethod=%s",Uri.encode(UrlParams.getUserId()),Uri.encode(UrlParams.getTelephone()),Uri.encode(UrlParams.getNickName()),Uri.encode(UrlParams.getLoginMethod()));
                }
                // userParams stays empty when logged out, so the URL then ends at
                // deviceType=android.
                String url = Urls.NEW_TIMES_CENTER + "?from=bjchyapp&deviceType=android" + userParams;
                intent.putExtra("serverweburl", url);
                intent.putExtra("servername", "新时代文明实践中心");
                startActivity(intent);
                break;
            case R.id.ll_zwfwzx:      // 跳转政务服务界面
                // Switches the activity's pager to index 2 instead of starting an activity.
                noScrollHorizontalViewPager.setCurrentItem(2);
                break;
            case R.id.iv_take_photo:
                intent = new Intent(getContext(), WebViewActivity.class);
                // Only deviceId is appended to the photo link.
                intent.putExtra("serverweburl", Urls.TAKE_PHOTO_LINK + "?deviceId=" + UrlParams.getDeviceId());
                intent.putExtra("servername", "同框朝阳");
                startActivity(intent);
                break;
            case R.id.cy_multi_media:
                Intent intent1 = new Intent(getContext(), CyrmWebActivity.class);
                intent1.putExtra("pageUrl", Urls.H5_BASE_HOST + Urls.H5_MULTI_MEDIA);
                intent1.putExtra("title", "朝阳融媒");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private MultiItemListAdapter multiItemListAdapter;
    private RecyclerView multipleItemRecyclerView;

    /**
     * Fetches the mixed item list. Each successful response builds a new adapter over that
     * response's items and installs a click listener that dispatches on each item's type code. A
     * failed request shows the error text in a toast.
     */
    private void getMultipleItemList() {
        String url = Urls.APP_BASE_HOST + Urls.MULTIPLE_ITEM_LIST;
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a thread without a looper, Toast needs one, so one is prepared here.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        // Shows the exception's localized message as a short toast.
                        Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response) {
                        HomeMultipleItemListResult resultObj = GsonUtils.parseJSON(response, HomeMultipleItemListResult.class);
                        // On a parse failure, a non-200 code or null data, the previous adapter
                        // and its items stay in place.
                        if (resultObj == null || resultObj.getCode() != 200 || resultObj.getData() == null) {
                            return;
                        }

                        List<HomeMultipleItemListResult.HomeMultipleItem>itemList = resultObj.getData();

                        // A new adapter is created for each response rather than reusing the old
                        // one. The click listener below captures this response's itemList.
                        multiItemListAdapter = new MultiItemListAdapter(photoGalleryView, itemList, getContext());
                        multipleItemRecyclerView.setAdapter(multiItemListAdapter);

                        multiItemListAdapter.setOnClickItem(new MultiItemListAdapter.OnClickItem() {
                            @Override
                            public void OnClickListion(View view, int pos) {
                                // Item type codes come from ItemTypeEnum: ZX news, HD activity, ZB
                                // live and SP video. An item matching none of them does nothing on
                                // click.
                                if (ItemTypeEnum.ZX.getCode().equals(itemList.get(pos).getItemType())) {   // 资讯
                                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                                    String id = itemList.get(pos).getId();
                                    int newsType = itemList.get(pos).getNewsType();
                                    if(newsType == 1) {
                                        // This branch writes deviceType=android literally, where
                                        // the other branches use UrlParams.getDeviceType().
                                        intent.putExtra("details",
                                                Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + id + "&deviceType=android");
                                    } else if(newsType == 2) {
                                        intent.putExtra("details",
                                                Urls.H5_BASE_HOST + "/tujswiper.html?targetId=" + id + "&deviceType=android" + "&newsType=2&currentIndex=0");
                                    }
                                    intent.putExtra("message_id", id);
                                    startActivity(intent);
                                } else if (ItemTypeEnum.HD.getCode().equals(itemList.get(pos).getItemType())) { // 活动
                                    Intent intent = new Intent(getContext(), HDDetailsActivity.class);

                                    // Stays null for activity types other than 2, 3 and 4. The
                                    // null is then put as the hd_web extra.
                                    String hdWebUrl = null;
                                    if (itemList.get(pos).getActivityType() == 2) {
                                        hdWebUrl = Urls.H5_BASE_HOST + "/enrollDetail.html?targetId="
                                                + itemList.get(pos).getId() + "&deviceType=" + UrlParams.getDeviceType();
                                        intent.putExtra("hd_name", "活动报名");
                                    } else if (itemList.get(pos).getActivityType() == 3) {
                                        hdWebUrl = Urls.H5_BASE_HOST + "/noticeDetail.html?targetId="
                                                + itemList.get(pos).getId() + "&deviceType=" + UrlParams.getDeviceType();
                                        intent.putExtra("hd_name", "活动通知");
                                    } else if (itemList.get(pos).getActivityType() == 4) {
                                        hdWebUrl = Urls.H5_BASE_HOST + "/toupiao.html?targetId="
                                                + itemList.get(pos).getId() + "&deviceType=" + UrlParams.getDeviceType();
                                        intent.putExtra("hd_name", "活动投票");
                                    }

                                    intent.putExtra("hd_web", hdWebUrl);
                                    intent.putExtra("hd_id", itemList.get(pos).getId());
                                    startActivity(intent);
                                } else if (ItemTypeEnum.ZB.getCode().equals(itemList.get(pos).getItemType())) { // 直播
                                    Intent intent = new Intent(getContext(), LiveDetailWebActivity.class);
                                    intent.putExtra("id", itemList.get(pos).getId());
                                    // The same id is sent under both "id" and "message_id".
                                    intent.putExtra("message_id", itemList.get(pos).getId());
                                    startActivity(intent);
                                } else if (ItemTypeEnum.SP.getCode().equals(itemList.get(pos).getItemType())) { // 视频
                                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                                    String id = itemList.get(pos).getId();
                                    intent.putExtra("details",
                                            Urls.H5_BASE_HOST + "/videoDetail.html?targetId=" + id + "&deviceType=" + UrlParams.getDeviceType());
                                    intent.putExtra("message_id", id);
                                    // Video details also carry the SP special-channel code.
                                    intent.putExtra("channelCode", SpecialChannelEnum.SP.getCode());   //频道编号
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Initialized when the fragment object is constructed. The location listener writes the last
     * fix into it.
     */
    SharedPreferences userLoginInfo = SpUtils.getInsentce().getUserLoginInfoSP();

    /**
     * Destroys any earlier client first, so at most one client from this fragment is alive. It
     * then builds a new client with a fresh option and starts it.
     */
    private void initAndStartLocation() {
        destroyLocation();
        locationClient = new AMapLocationClient(getActivity());
        // A new option object is built on every call, not shared between clients.
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒

        // 设置发送定位请求的时间间隔
        mOption.setInterval(2000L);

        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置为持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is static, so it changes the protocol for every option of the class, not
        // just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * Only called from the listener, after initAndStartLocation has created the client. It stops
     * updates but keeps the client for destroyLocation.
     */
    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Safe to call repeatedly. Once the client is null, later calls do nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Used only on the failure branch to build the log message.
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {

                    // 定位成功，将位置设置在缓存中
                    Map<String, Object> locationMap = new HashMap<>(2);
                    locationMap.put("longitude", location.getLongitude());
                    locationMap.put("latitude", location.getLatitude());

                    SharedPreferences.Editor edit = userLoginInfo.edit();
                    edit.putString("location", GsonUtils.toJSON(locationMap));
                    // apply() writes asynchronously and does not report failure.
                    edit.apply();

                    Log.d("高德最新定位：", GsonUtils.toJSON(location));
                    Log.d("高德最新定位经度：", location.getLongitude() + "");
                    Log.d("高德最新定位纬度：", location.getLatitude() + "");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    Log.d("定位异常", sb.toString());
                }

                // Runs after any non-null result, success or error, so each resume yields at most
                // one fix.
                stopLocation();     // 收到一次定位结果后停止定位
            } else {
                // A null location only shows a long toast on the UI thread. The client is not
                // stopped on this path.
                AllChannelFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "定位失败，loc is null", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };

    /**
     * 销毁定位
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }
}
