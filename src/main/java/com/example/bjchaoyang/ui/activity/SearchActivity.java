/*
 * Drives a search screen in which every route to a result ends in searchXQ. The user can type and
 * press Go or Enter, pick a suggestion, tap a hot word or a past search, or arrive with keywords
 * in the launching intent. searchXQ queries one hybrid endpoint and fills six module lists
 * (services, activities, live, short video, daily paper, news), each shown in its own recycler
 * view inside a scroll view. While text is typed, autoComplete fetches suggestions into a list
 * view; when the box is emptied, the locally stored history is reloaded and deduplicated. Before
 * each searchXQ call, the fields flag and currentPage are set: flag 0 with page 1 replaces all
 * results, and load-more sets flag 1 and advances the page so the results are appended.
 */
package com.example.bjchaoyang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.bjchaoyang.GsonBean.ActivityGson;
import com.example.bjchaoyang.GsonBean.CybGson;
import com.example.bjchaoyang.GsonBean.HistoryBean;
import com.example.bjchaoyang.GsonBean.HomeDynamicModule;
import com.example.bjchaoyang.GsonBean.MessageListGson;
import com.example.bjchaoyang.GsonBean.SearchGson;
import com.example.bjchaoyang.GsonBean.SearchRemindGson;
import com.example.bjchaoyang.GsonBean.SearchResultGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.RecyclerViewActivityAdapter;
import com.example.bjchaoyang.adapter.RecyclerViewAdapterDT;
import com.example.bjchaoyang.adapter.VideoAdapter;
import com.example.bjchaoyang.adapter.homeseach.HistorySearchAdapter;
import com.example.bjchaoyang.adapter.homeseach.HomeSearchAdapter;
import com.example.bjchaoyang.adapter.homeseach.SearchFuWuAdapter;
import com.example.bjchaoyang.adapter.homeseach.SearchLiveAdapter;
import com.example.bjchaoyang.adapter.news.CybAdapter;
import com.example.bjchaoyang.adapter.news.MessageListAdapter;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.util.DaoUtils;
import com.example.bjchaoyang.widget.CustomLinearLayoutManager;
import com.example.bjchaoyang.widget.MaxRecyclerView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gallery.demo.com.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The activity is its own click listener so that the four hot-word labels share one handler,
 * onClick, which tells them apart by view id.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText home_search;
    private ListView autoCompleteListView;
    /**
     * Holds the current suggestion strings. The suggestion list view's adapter is built on this
     * list, and the item click reads it by the same position, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<String> data_remindd = new ArrayList<>();
    private LinearLayout hot_search;
    private String deviceType;
    private MaxRecyclerView search_zhibo, search_sp, search_cyb, search_zixun;
    /**
     * The last submitted query. Load-more reuses it for the next page, so each route that starts a
     * new search writes it before calling searchXQ, except the IME search action and
     * pull-to-refresh, which read the box into a local.
     */
    private String keywords;
    private RecyclerViewActivityAdapter searchHDAdapter;
    private MaxRecyclerView search_huodong;
    private ImageView search_delete_img;
    private GalleryView photoGalleryView;
    private LinearLayout search_fw, search_hd, search_zb, ll_search_sp, search_zx, ll_search_cyb;
    private MessageListAdapter searchZiXunAdapter;
    private List<MessageListGson.DataBean> mNewsDataList = new ArrayList<>();
    private TextView search_cancel;
    private ScrollView search_scroll;
    private RecyclerView history_list;
    /**
     * Deduplicated history names backing historyAdapter. It is cleared and refilled in place so
     * the adapter keeps pointing at the same list.
     */
    private List<String> historySearchList;
    private HistorySearchAdapter historyAdapter;
    private MaxRecyclerView search_fuwu;
    private String type;
    private SearchFuWuAdapter searchFuWuAdapter;
    private List<SearchResultGson.DataBean.ServiceListBean> mServiceDataList = new ArrayList<>();
    private SearchLiveAdapter searchLiveAdapter;
    private VideoAdapter videoAdapter;
    private List<HomeDynamicModule.VideoModule> mVideoDataList = new ArrayList<>();
    private List<SearchResultGson.DataBean.LiveListBean> mLiveDataList = new ArrayList<>();
    private CybAdapter searchCybAdapter;
    private List<CybGson.DataBean> mCybList = new ArrayList<>();
    private TextView text_Search1, text_Search2, text_Search3, text_Search4;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The 1-based page sent as pageNum. New searches reset it to 1, and each load-more adds one
     * before requesting, so the second page requested is 2.
     */
    private int currentPage;
    /**
     * Chooses how searchXQ merges a response. 0 replaces every module list and any other value
     * appends. searchXQ copies it when the request is sent, so a later change does not alter how
     * an earlier response is merged.
     */
    private int flag = 0;
    private RelativeLayout rl_search_history;
    private LinearLayout search_oneye;
    private List<ActivityGson.DataBean> mActivityDataList = new ArrayList<>();
    private ImageView history_delete;
    /**
     * Set in initView when the intent carries keywords. It then suppresses the hot-word request
     * and keeps the hot-word/history panel hidden when the box is cleared.
     */
    boolean fromVoiceSearch = false;
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first: it binds every view that initDate wires, creates the loading
        // dialog that searchXQ shows, and reads type and keywords from the intent, which decide
        // whether loadHotWords returns early.
        initView();
        initDate();
        // Runs last, after initView has set its own editor-action listener on home_search.
        keyboardListener();
    }

    /**
     * Binds the hot-word labels, attaches one adapter per result module to the lists that searchXQ
     * fills, wires the item clicks that open detail screens, starts the hot-word request, and
     * installs the text watcher and the history handling.
     */
    private void initDate() {

        text_Search1 = (TextView) findViewById(R.id.text_Search1);
        text_Search1.setOnClickListener(this);
        text_Search2 = (TextView) findViewById(R.id.text_Search2);
        text_Search2.setOnClickListener(this);
        text_Search3 = (TextView) findViewById(R.id.text_Search3);
        text_Search3.setOnClickListener(this);
        text_Search4 = (TextView) findViewById(R.id.text_Search4);
        text_Search4.setOnClickListener(this);

        //服务-adapter
        searchFuWuAdapter = new SearchFuWuAdapter(mServiceDataList, SearchActivity.this);
        // Each adapter holds the same list object that searchXQ clears and appends to, so the
        // notify calls there refresh these views without setting a new adapter.
        search_fuwu.setAdapter(searchFuWuAdapter);
        //活动-adapter
        searchHDAdapter = new RecyclerViewActivityAdapter(mActivityDataList, this);
        search_huodong.setAdapter(searchHDAdapter);
        //直播-adapter
        searchLiveAdapter = new SearchLiveAdapter(mLiveDataList, SearchActivity.this);
        search_zhibo.setAdapter(searchLiveAdapter);
        //视频-adapter
        videoAdapter = new VideoAdapter(mVideoDataList, SearchActivity.this);
        search_sp.setAdapter(videoAdapter);
        //潮阳日报-adapter
        searchCybAdapter = new CybAdapter(mCybList, SearchActivity.this);
        search_cyb.setAdapter(searchCybAdapter);
        //资讯-adapter
        searchZiXunAdapter = new MessageListAdapter(photoGalleryView, mNewsDataList, this);
        search_zixun.setAdapter(searchZiXunAdapter);

        searchFuWuAdapter.setOnClickItem(new SearchFuWuAdapter.OnClickItem() {
            @Override
            public void OnClickListion(View v, int pos) {
                Intent intent = new Intent(SearchActivity.this, ServiceWebActivity.class);
                // The position indexes mServiceDataList, the list this adapter was built on, so
                // the service name and URL match the tapped row.
                intent.putExtra("servername", mServiceDataList.get(pos).getServiceName());
                intent.putExtra("serverweburl", mServiceDataList.get(pos).getServiceUrl());
                startActivity(intent);
            }
        });
        searchHDAdapter.setOnClickItem(new RecyclerViewAdapterDT.OnClickItem() {
            @Override
            public void OnClickListion(View v, int pos) {
                Intent intent2 = new Intent(SearchActivity.this, HDDetailsActivity.class);
                // Builds the signup page address from the activity id and the device type read in
                // initView. For id 42, the query part is "?targetId=42&deviceType=" followed by
                // that device type.
                String weburl = Urls.H5_BASE_HOST + "/enrollDetail.html" + "?" + "targetId=" + mActivityDataList.get(pos).getId() + "&deviceType=" + deviceType;
                String hdname = "活动报名";
                intent2.putExtra("hd_name", hdname);
                intent2.putExtra("hd_web", weburl);
                // The id is passed separately as well as inside the URL, so the detail screen can
                // use it without parsing the address.
                intent2.putExtra("hd_id", mActivityDataList.get(pos).getId());
                startActivity(intent2);
            }
        });
        searchLiveAdapter.setOnClickItem(new SearchLiveAdapter.OnClickItem() {
            @Override
            public void OnClickListion(View v, int pos) {
                // Only the live item's id is passed. The detail screen is left to resolve it.
                String id = mLiveDataList.get(pos).getId();
                Intent intent = new Intent(SearchActivity.this, LiveDetailWebActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        searchZiXunAdapter.setOnClickItem(new RecyclerViewAdapterDT.OnClickItem() {
            @Override
            public void OnClickListion(View v, int pos) {
                Intent intent = new Intent(SearchActivity.this, DetailsActivity.class);
                String weburl = null;
                String message_id = mNewsDataList.get(pos).getId();
                int newsType = mNewsDataList.get(pos).getNewsType();
                // newsType 1 opens the article page. Type 2 opens the picture swiper page with
                // newsType=2 and currentIndex=0, so it starts at the first image.
                switch (newsType) {
                    case 1: {
                        weburl = Urls.H5_BASE_HOST + "/zixunDetail.html" + "?" + "targetId=" + message_id + "&deviceType=" + deviceType;
                        break;
                    }
                    case 2: {
                        weburl = Urls.H5_BASE_HOST + "/tujswiper.html" + "?" + "targetId=" + message_id + "&deviceType=" + deviceType + "&newsType=2&currentIndex=0";
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // other news types open without a detail page url
                if (weburl != null) {
                    intent.putExtra("details", weburl);
                }
                intent.putExtra("message_id", message_id);
                startActivity(intent);
            }
        });


        // Called after the hot-word labels are bound, because the response writes into them. It
        // returns at once when the screen was opened with keywords.
        loadHotWords();

        home_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so each keystroke first restores the hot-word/history
                // panel and hides the results and suggestions. onTextChanged then picks which of
                // them to show.
                search_oneye.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
                search_scroll.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // With text present, each change sends a suggestion request and swaps the panel
                // for the suggestion list. autoComplete cancels the previous pending request, so
                // fast typing does not pile up requests.
                if (!TextUtils.isEmpty(text)) {
                    autoComplete(text);
                    search_oneye.setVisibility(View.GONE);
                    autoCompleteListView.setVisibility(View.VISIBLE);
                    search_delete_img.setVisibility(View.VISIBLE);
                } else {
                    //如果是语音搜索,输入框有文字的时候，就不显示了
                    if (!SearchActivity.this.fromVoiceSearch) {
                        search_oneye.setVisibility(View.VISIBLE);
                    }
                    autoCompleteListView.setVisibility(View.GONE);
                    search_delete_img.setVisibility(View.GONE);
                    // When the box is emptied, history is reloaded from the local store rather
                    // than kept in memory, so entries saved by searches since the screen opened
                    // appear here.
                    historySearchList.clear();
                    List<HistoryBean> list = DaoUtils.getDaoUtils().LoadAll();
                    List<String> neweslist = removeDuplicateWithOrder(list);
                    historySearchList.addAll(neweslist);
                    historyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data_remindd, the list the current suggestion adapter was
                // built on.
                keywords = data_remindd.get(position);
                // setText fires the text watcher synchronously, which shows the suggestion list
                // and sends a suggestion request. The visibility calls below run afterwards and
                // hide it again, so they must stay after setText.
                home_search.setText(keywords);
                flag = 0;
                currentPage = 1;
                // Starts a fresh search: flag 0 and page 1 are set just above, so the response
                // replaces all module lists.
                searchXQ(keywords);
                search_scroll.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
                // Only suggestion picks, Go, Enter and keywords from the intent record the query
                // in history. Hot-word, history-item and IME-search taps do not.
                saveLocalSearchKeywords(keywords);
            }
        });

        //历史搜索关键字显示
        List<HistoryBean> list = DaoUtils.getDaoUtils().LoadAll();
        // The first load. The watcher's empty-text branch later refills this same list object, so
        // the adapter created next keeps seeing the current entries.
        historySearchList = removeDuplicateWithOrder(list);
        // The history list uses the four-column grid set in initView.
        historyAdapter = new HistorySearchAdapter(this, historySearchList, 1);
        historyAdapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Repeats the suggestion-click sequence but skips saving, since the word came from
                // history and is already stored.
                keywords = historySearchList.get(position);
                home_search.setText(keywords);
                flag = 0;
                currentPage = 1;
                searchXQ(keywords);
                search_scroll.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
            }
        });
        history_list.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        // Clears the stored history and the in-memory copy together, so the grid empties at once
        // and stays empty when the text watcher reloads it.
        history_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DaoUtils.getDaoUtils().deteleDate();
                historySearchList.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });


        //取消
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Fetches up to four hot words for the current type and writes them into the four fixed labels
     * in order.
     */
    private void loadHotWords() {
        // When the screen was opened with keywords, initView has already hidden the hot-word
        // panel, so no request is made.
        if (fromVoiceSearch) {
            return;
        }
        String url = Urls.APP_BASE_HOST + Urls.HOT_WORDS;
        OkHttpUtils
                .get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("type", type)
                .addParams("limit", "4")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // A response that fails to parse as SearchGson throws here. A failed
                        // request reaches the empty onError and leaves the labels as they are.
                        Gson gson = new Gson();
                        SearchGson requestMessage = gson.fromJson(response, SearchGson.class);
                        List<String> data = requestMessage.getData();
                        // A null or empty list hides the whole hot-word panel. Otherwise the panel
                        // is shown and the labels are filled.
                        if (null != data && !data.isEmpty()) {
                            hot_search.setVisibility(View.VISIBLE);
                            int size = data.size();
                            // The number of words picks how many labels get text, and the rest are
                            // blanked. With three words, labels 1 to 3 hold them and label 4 is
                            // "".
                            switch (size) {
                                case 1: {
                                    text_Search1.setText(data.get(0));
                                    text_Search2.setText("");
                                    text_Search3.setText("");
                                    text_Search4.setText("");
                                }
                                break;
                                case 2: {
                                    text_Search1.setText(data.get(0));
                                    text_Search2.setText(data.get(1));
                                    text_Search3.setText("");
                                    text_Search4.setText("");
                                }
                                break;
                                case 3: {
                                    text_Search1.setText(data.get(0));
                                    text_Search2.setText(data.get(1));
                                    text_Search3.setText(data.get(2));
                                    text_Search4.setText("");
                                }
                                break;
                                case 4: {
                                    text_Search1.setText(data.get(0));
                                    text_Search2.setText(data.get(1));
                                    text_Search3.setText(data.get(2));
                                    text_Search4.setText(data.get(3));
                                }
                                break;
                                // A list of five or more words matches no case, so all four labels
                                // keep their previous text.
                                default:
                                    break;
                            }
                        } else {
                            hot_search.setVisibility(View.GONE);
                        }
                    }


                });
    }

    /**
     * Sends one page (size 10) of the hybrid search for the given keywords within the current
     * type, then merges each module's list into its adapter according to the flag captured at send
     * time.
     */
    private void searchXQ(String keywords) {
        // The dialog is dismissed in both onError and onResponse, so each request shows it once
        // and hides it once.
        loadingDailog.show();
        String url = Urls.APP_BASE_HOST + Urls.HYBRID_SEARCH_P3;
        // Copied into a final local so the callback sees the mode this request was sent with, even
        // if flag changes before the response arrives.
        final int requestFlag = flag;
        OkHttpUtils
                .get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("keywords", keywords)
                .addParams("range", type)
                .addParams("pageNum", currentPage + "")
                .addParams("pageSize", "10")
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadingDailog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDailog.dismiss();
                        Gson gson = new Gson();
                        SearchResultGson searchResultGson = gson.fromJson(response, SearchResultGson.class);
                        // The response is parsed as SearchResultGson. Each of the six module lists
                        // may be null or empty, and each is checked separately below.
                        SearchResultGson.DataBean data = searchResultGson.getData();
                        List<SearchResultGson.DataBean.ServiceListBean> serviceList = data.getServiceList();
                        List<ActivityGson.DataBean> activityList = data.getActivityList();
                        List<SearchResultGson.DataBean.LiveListBean> liveList = data.getLiveList();
                        List<HomeDynamicModule.VideoModule> shortVideoList = data.getShortVideoList();
                        List<CybGson.DataBean> chaoYangDailyList = data.getChaoYangDailyList();
                        List<MessageListGson.DataBean> newsList = data.getNewsList();

                        // flag 0, as it was when this request was sent, means a new query or a
                        // refresh, and every module list is replaced. Any other value means
                        // load-more, and the new page is appended to what is already shown.
                        if (requestFlag == 0) {
                            //服务模块
                            mServiceDataList.clear();
                            if (null != serviceList && serviceList.size() > 0) {
                                mServiceDataList.addAll(serviceList);
                                searchFuWuAdapter.notifyDataSetChanged();
                            }

                            //活动模块
                            mActivityDataList.clear();
                            if (null != activityList && activityList.size() > 0) {
                                mActivityDataList.addAll(activityList);
                                searchHDAdapter.notifyDataSetChanged();
                            }


                            //直播模块
                            mLiveDataList.clear();
                            if (null != liveList && liveList.size() > 0) {
                                mLiveDataList.addAll(liveList);
                                searchLiveAdapter.notifyDataSetChanged();
                            }

                            //视频模块
                            mVideoDataList.clear();
                            if (null != shortVideoList && shortVideoList.size() > 0) {
                                mVideoDataList.addAll(shortVideoList);
                                videoAdapter.notifyDataSetChanged();
                            }

                            //潮阳日报模块
                            mCybList.clear();
                            if (null != chaoYangDailyList && chaoYangDailyList.size() > 0) {
                                mCybList.addAll(chaoYangDailyList);
                                searchCybAdapter.notifyDataSetChanged();
                            }

                            //资讯模块
                            mNewsDataList.clear();
                            if (null != newsList && newsList.size() > 0) {
                                mNewsDataList.addAll(newsList);
                                searchZiXunAdapter.notifyDataSetChanged();
                            }
                        } else {

                            //服务模块
                            if (null != serviceList && serviceList.size() > 0) {
                                // The start index is the size before appending. With 10 items
                                // shown and 5 new ones, the two values passed are 10 and 5.
                                int postitonStart = mServiceDataList.size();
                                mServiceDataList.addAll(serviceList);
                                int postitonEnd = mServiceDataList.size();
                                searchFuWuAdapter.notifyItemRangeInserted(postitonStart, postitonEnd - postitonStart);

                            }

                            //活动模块
                            if (null != activityList && activityList.size() > 0) {
                                int postitonStart = mActivityDataList.size();
                                mActivityDataList.addAll(activityList);
                                int postitonEnd = mActivityDataList.size();
                                searchHDAdapter.notifyItemRangeInserted(postitonStart, postitonEnd - postitonStart);

                            }

                            //直播模块
                            if (null != liveList && liveList.size() > 0) {
                                int postitonStart = mLiveDataList.size();
                                mLiveDataList.addAll(liveList);
                                int postitonEnd = mLiveDataList.size();
                                searchLiveAdapter.notifyItemRangeInserted(postitonStart, postitonEnd - postitonStart);
                            }

                            //视频模块
                            if (null != shortVideoList && shortVideoList.size() > 0) {
                                int postitonStart = mVideoDataList.size();
                                mVideoDataList.addAll(shortVideoList);
                                int postitonEnd = mVideoDataList.size();
                                videoAdapter.notifyItemRangeInserted(postitonStart, postitonEnd - postitonStart);
                            }

                            //潮阳日报
                            if (null != chaoYangDailyList && chaoYangDailyList.size() > 0) {
                                int postitonStart = mCybList.size();
                                mCybList.addAll(chaoYangDailyList);
                                int postitonEnd = mCybList.size();
                                searchCybAdapter.notifyItemRangeInserted(postitonStart, postitonEnd - postitonStart);
                            }

                            //资讯模块
                            if (null != newsList && newsList.size() > 0) {
                                int postitonStart = mNewsDataList.size();
                                mNewsDataList.addAll(newsList);
                                int postitonEnd = mNewsDataList.size();
                                searchZiXunAdapter.notifyItemRangeInserted(postitonStart, postitonEnd - postitonStart);
                            }

                        }

                        // Visibility is decided from the merged lists, not from this response. A
                        // load-more page with no news therefore keeps the news section visible if
                        // earlier pages had news, while a replace that empties a module hides its
                        // section.
                        if (mServiceDataList.isEmpty()) {
                            search_fw.setVisibility(View.GONE);
                        } else {
                            search_fw.setVisibility(View.VISIBLE);
                        }

                        if (mActivityDataList.isEmpty()) {
                            search_hd.setVisibility(View.GONE);
                        } else {
                            search_hd.setVisibility(View.VISIBLE);
                        }

                        if (mLiveDataList.isEmpty()) {
                            search_zb.setVisibility(View.GONE);
                        } else {
                            search_zb.setVisibility(View.VISIBLE);
                        }

                        if (mVideoDataList.isEmpty()) {
                            ll_search_sp.setVisibility(View.GONE);
                        } else {
                            ll_search_sp.setVisibility(View.VISIBLE);
                        }

                        if (mCybList.isEmpty()) {
                            ll_search_cyb.setVisibility(View.GONE);
                        } else {
                            ll_search_cyb.setVisibility(View.VISIBLE);
                        }

                        if (mNewsDataList.isEmpty()) {
                            search_zx.setVisibility(View.GONE);
                        } else {
                            search_zx.setVisibility(View.VISIBLE);
                        }

                    }


                });
    }

    /**
     * Submits the typed text when the keyboard's Go action fires, resetting to page 1 and saving
     * it to history.
     */
    private void keyboardListener() {
        home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_GO is handled here. Other actions fall through untouched.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    search_oneye.setVisibility(View.GONE);
                    keywords = home_search.getText().toString().trim();
                    flag = 0;
                    currentPage = 1;
                    searchXQ(keywords);
                    saveLocalSearchKeywords(keywords);
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });


    }

    /**
     * Builds the loading dialog, binds all views and layout managers, reads the type and keywords
     * extras, and, when keywords were passed, starts the search at once. It then installs the
     * pull-to-refresh and load-more handlers.
     */
    private void initView() {
        // Created before any search can start, because searchXQ calls show on it, including the
        // search started later in this method for intent keywords.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        // Read once here and reused in the detail URLs built by the item clicks in initDate.
        deviceType = UrlParams.getDeviceType();
        home_search = (EditText) findViewById(R.id.home_search);
        search_oneye = (LinearLayout) findViewById(R.id.search_oneye);
        rl_search_history = (RelativeLayout) findViewById(R.id.rl_search_history);
        autoCompleteListView = (ListView) findViewById(R.id.search_listView);
        autoCompleteListView.setTextFilterEnabled(true);
        photoGalleryView = findViewById(R.id.photo_gallery_view);
        search_delete_img = (ImageView) findViewById(R.id.search_delete_img);
        search_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_search.setText("");
            }
        });
        // Each result list gets its own CustomLinearLayoutManager. The services list has scrolling
        // enabled and the other five have it disabled.
        search_fuwu = (MaxRecyclerView) findViewById(R.id.search_fuwu);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setScrollEnabled(true);
        search_fuwu.setLayoutManager(layoutManager);//添加布局
        search_huodong = (MaxRecyclerView) findViewById(R.id.search_huodong);
        CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(this);
        layoutManager2.setScrollEnabled(false);
        search_huodong.setLayoutManager(layoutManager2);//添加布局
        search_zhibo = (MaxRecyclerView) findViewById(R.id.search_zhibo);
        CustomLinearLayoutManager layoutManager3 = new CustomLinearLayoutManager(this);
        layoutManager3.setScrollEnabled(false);
        search_zhibo.setLayoutManager(layoutManager3);
        search_sp = (MaxRecyclerView) findViewById(R.id.search_sp);
        CustomLinearLayoutManager shipinManager = new CustomLinearLayoutManager(this);
        shipinManager.setScrollEnabled(false);
        search_sp.setLayoutManager(shipinManager);
        search_zixun = (MaxRecyclerView) findViewById(R.id.search_zixun);
        CustomLinearLayoutManager zixinManager = new CustomLinearLayoutManager(this);
        zixinManager.setScrollEnabled(false);
        search_zixun.setLayoutManager(zixinManager);
        search_cyb = (MaxRecyclerView) findViewById(R.id.search_cyb);
        CustomLinearLayoutManager cybManager = new CustomLinearLayoutManager(this);
        cybManager.setScrollEnabled(false);
        search_cyb.setLayoutManager(cybManager);
        hot_search = (LinearLayout) findViewById(R.id.hot_search);
        search_fw = (LinearLayout) findViewById(R.id.search_fw);
        search_hd = (LinearLayout) findViewById(R.id.search_hd);
        search_zb = (LinearLayout) findViewById(R.id.search_zb);
        ll_search_sp = (LinearLayout) findViewById(R.id.ll_search_sp);
        search_zx = (LinearLayout) findViewById(R.id.search_zx);
        ll_search_cyb = (LinearLayout) findViewById(R.id.ll_search_cyb);
        search_scroll = (ScrollView) findViewById(R.id.search_scroll);
        search_cancel = findViewById(R.id.search_cancle);
        history_list = (RecyclerView) findViewById(R.id.history_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Past searches are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        history_list.setLayoutManager(gridLayoutManager);
        history_delete = (ImageView) findViewById(R.id.history_delelte);
        history_delete.setOnClickListener(this);
        // type is sent as the type parameter of hot-word and suggestion requests and as range for
        // searches. A non-empty keywords extra switches the screen straight to results.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        keywords = intent.getStringExtra("keywords");
        // Handles the keyboard Search action. It reads the box into a local and does not write the
        // keywords field or save history.
        home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//EditorInfo.IME_ACTION_SEARCH  输入法中的搜索键
                    String keywords1 = home_search.getText().toString().trim();
                    flag = 0;
                    currentPage = 1;
                    searchXQ(keywords1);
                    search_scroll.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    autoCompleteListView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //直接调用语音搜索的情况
        if (!TextUtils.isEmpty(keywords)) {
            // Set before setText, and the text watcher is only added later in initDate, so filling
            // the box here triggers no suggestion request.
            fromVoiceSearch = true;
            //隐藏软键盘
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Puts the cursor after the last character so further typing appends.
            home_search.setText(keywords);
            home_search.setSelection(keywords.length());
            search_oneye.setVisibility(View.GONE);
            hot_search.setVisibility(View.GONE);
            autoCompleteListView.setVisibility(View.GONE);
            rl_search_history.setVisibility(View.GONE);
            history_list.setVisibility(View.GONE);
            // The voice path hides the hot words, suggestions and history, then runs a page-1
            // search and saves the keywords.
            flag = 0;
            currentPage = 1;
            searchXQ(keywords);
            search_scroll.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            autoCompleteListView.setVisibility(View.GONE);
            saveLocalSearchKeywords(keywords);
        }


        // Pull-to-refresh re-reads the box and starts again from page 1 with flag 0. finishRefresh
        // is called at once, so the refresh spinner closes while the loading dialog covers the
        // pending request.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A local that shadows the field, so a refresh does not change the keywords that
                // load-more will use.
                String keywords = home_search.getText().toString().trim();
                flag = 0;
                currentPage = 1;
                searchXQ(keywords);
                refreshlayout.finishRefresh();
            }
        });
        // Load-more sets flag 1 and advances the page before the request, so the response is
        // appended. From page 1 the request asks for pageNum 2.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Uses the keywords field, not the box text, so the next page belongs to the last
                // submitted query.
                flag = 1;
                currentPage++;
                searchXQ(keywords);
                refreshlayout.finishLoadmore();
            }
        });

    }

    /**
     * Requests up to 20 suggestions for the given prefix and replaces the suggestion list's
     * adapter with one built on the refreshed data_remindd.
     */
    private void autoComplete(String data) {
        // Requests here are tagged with this activity, so this cancels any suggestion request
        // still pending from an earlier keystroke before the new one is sent.
        OkHttpUtils.getInstance().cancelTag(this);
        String url = Urls.APP_BASE_HOST + Urls.SEARCH_AUTO_COMPLETE;
        OkHttpUtils
                .get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("type", type)
                .addParams("limit", "20")
                .addParams("text", data)
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // The field lives in the callback, so every response builds a fresh adapter
                    // over the shared data_remindd list.
                    private HomeSearchAdapter homeSearchAdapter;

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("KKKKK", response + "");
                        Gson gson = new Gson();
                        SearchRemindGson searchRemindGson = gson.fromJson(response, SearchRemindGson.class);
                        // Cleared before the null check, so a response with no suggestions leaves
                        // an empty list rather than the previous prefix's words.
                        data_remindd.clear();
                        List<String> search_data = searchRemindGson.getData();
                        if (null != search_data && search_data.size() > 0) {
                            data_remindd.addAll(search_data);
                        }

                        // Setting a new adapter on each response means an item click reads
                        // data_remindd by position through this newest adapter.
                        homeSearchAdapter = new HomeSearchAdapter(data_remindd, SearchActivity.this);
                        autoCompleteListView.setAdapter(homeSearchAdapter);
                        homeSearchAdapter.notifyDataSetChanged();

                    }


                });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Enter key-down runs this branch, and the key-up is swallowed. Returning true
        // keeps the event from going on to the focused view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // Closes the soft keyboard from the focused view's window before the results are
            // shown.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                View v = this.getCurrentFocus();
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Trims the text and writes it back, so the box shows exactly the query that is sent
            // and saved.
            keywords = home_search.getText().toString().trim();
            home_search.setText(keywords);
            search_oneye.setVisibility(View.GONE);
            flag = 0;
            currentPage = 1;
            searchXQ(keywords);
            search_scroll.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            autoCompleteListView.setVisibility(View.GONE);
            saveLocalSearchKeywords(keywords);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds a keyword to the local history store unless it is empty or an entry with the same name
     * already exists.
     */
    private void saveLocalSearchKeywords(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        // Existence is checked by a linear scan over every stored entry, comparing names exactly.
        // "a" and "A" are therefore stored as two entries.
        List<HistoryBean> list = DaoUtils.getDaoUtils().LoadAll();
        boolean isExist = false;
        for (int i = 0; i < list.size(); i++) {
            if (keywords.equals(list.get(i).getName())) {
                isExist = true;
                break;
            }
        }
        // The insert only happens when the scan found no match, so repeating a search keeps a
        // single stored entry for it.
        if (!isExist) {
            DaoUtils.getDaoUtils().Insetin(keywords);
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the four labels runs the same sequence with its own text. A blank label, left ""
        // when fewer hot words came back, sends a search with empty keywords.
        switch (view.getId()) {
            case R.id.text_Search1: {
                // The label text becomes the keywords field, so load-more after a hot-word search
                // pages through that word.
                keywords = text_Search1.getText().toString();
                home_search.setText(keywords);
                flag = 0;
                currentPage = 1;
                searchXQ(keywords);
                // Hot-word searches do not call saveLocalSearchKeywords, so they are not added to
                // history.
                search_oneye.setVisibility(View.GONE);
                search_scroll.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
            }
            break;
            case R.id.text_Search2: {
                keywords = text_Search2.getText().toString();
                home_search.setText(keywords);
                flag = 0;
                currentPage = 1;
                searchXQ(keywords);
                search_oneye.setVisibility(View.GONE);
                search_scroll.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
            }
            break;
            case R.id.text_Search3: {
                keywords = text_Search3.getText().toString();
                home_search.setText(keywords);
                flag = 0;
                currentPage = 1;
                searchXQ(keywords);
                search_oneye.setVisibility(View.GONE);
                search_scroll.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
            }
            break;
            case R.id.text_Search4: {
                keywords = text_Search4.getText().toString();
                home_search.setText(keywords);
                flag = 0;
                currentPage = 1;
                searchXQ(keywords);
                search_oneye.setVisibility(View.GONE);
                search_scroll.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                autoCompleteListView.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns the names from the stored entries in their original order, keeping only the first
     * occurrence of each. For names a, b, a, c, the result is a, b, c.
     */
    private List<String> removeDuplicateWithOrder(List<HistoryBean> list) {
        // The set only tracks names already seen. Output order comes from the list, not from the
        // set.
        Set set = new HashSet();
        List<String> listNew = new ArrayList<>();
        Iterator<HistoryBean> it = list.iterator();
        while (it.hasNext()) {
            HistoryBean bean = it.next();
            // add returns false for a name already in the set, and that is how later duplicates
            // are skipped.
            if (set.add(bean.getName())) {
                String str = bean.getName();
                listNew.add(str);
            }
        }
        // Always a new list, so the caller can clear or refill it without touching the stored
        // entries.
        return listNew;
    }

}
