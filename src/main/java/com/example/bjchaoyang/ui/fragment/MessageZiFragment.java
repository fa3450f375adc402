/*
 * A single news channel page that loads a paged list of items for the code given in the
 * "ziXunCode" argument, with pull-to-refresh and load-more. flag and currentpage hold the paging
 * state. Refresh or becoming visible sets flag 0 and page 1 so the response replaces the list.
 * Load-more sets flag 1 and advances the page so the response is appended. Each request copies
 * flag when it is sent, so a late response still applies in the mode it was made with. Tapping an
 * item opens DetailsActivity with an H5 URL built from the item's id and type.
 */
package com.example.bjchaoyang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.bjchaoyang.GsonBean.MessageListGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.RecyclerViewAdapterDT;
import com.example.bjchaoyang.adapter.news.MessageListAdapter;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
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
import java.util.List;

public class MessageZiFragment extends Fragment {
    private RecyclerView message_big_recy;
    private ImageView img_no_data;
    /**
     * Created in initView and shared with messageListAdapter, so it is changed in place and
     * followed by notify calls.
     */
    private List<MessageListGson.DataBean> load;
    private MessageListAdapter messageListAdapter;
    /**
     * One-based page number of the last page requested.
     */
    private int currentpage = 1;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 0 makes the next response replace the list; 1 makes it append.
     */
    private int flag = 0;
    private String deviceType;
    private GalleryView photoGalleryView;

    public MessageZiFragment() {
    }

    /**
     * The gallery view is handed to the adapter in initView.
     */
    public MessageZiFragment(GalleryView photoGalleryView) {
        this.photoGalleryView = photoGalleryView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_zi, container, false);
        initView(view);
        initData(1);
        return view;
    }

    /**
     * Requires arguments containing "ziXunCode", because getArguments is dereferenced directly.
     */
    private void initData(int currentpage) {
        Bundle arguments = getArguments();
        String ziXunCode = arguments.getString("ziXunCode");
        String url = Urls.APP_BASE_HOST + Urls.NEWS_LIST;
        // Copied at send time, because a refresh or load-more can change flag before this response
        // arrives.
        final int requestFlag = flag;
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("channelCode", ziXunCode)
                .addParams("pageNum", currentpage + "")
                .addParams("pageSize", "10")
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        MessageListGson messageListGson = gson.fromJson(response, MessageListGson.class);
                        // Success needs code 200 and a non-empty page; only then is the
                        // placeholder hidden and the list shown.
                        if (messageListGson.getCode() == 200 && messageListGson.getData() != null && messageListGson.getData().size() > 0) {
                            img_no_data.setVisibility(View.GONE);
                            message_big_recy.setVisibility(View.VISIBLE);
                            if (requestFlag == 0) {
                                load.clear();
                                load.addAll(messageListGson.getData());
                                messageListAdapter.notifyDataSetChanged();
                            } else {
                                // With 10 items loaded and a 10-item next page, startSize is 10
                                // and endSize 20, so notifyItemRangeInserted(10, 10) adds only the
                                // new rows.
                                int startSize = load.size();
                                load.addAll(messageListGson.getData());
                                int endSize = load.size();
                                messageListAdapter.notifyItemRangeInserted(startSize, endSize - startSize);

                            }
                            // Re-attached after each successful response; it reads load at click
                            // time, so the position matches the current list.
                            messageListAdapter.setOnClickItem(new RecyclerViewAdapterDT.OnClickItem() {
                                @Override
                                public void OnClickListion(View view, int position) {
                                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                                    String id = load.get(position).getId();
                                    int newsType = load.get(position).getNewsType();
                                    // Type 1 gets the article URL and type 2 the gallery URL
                                    // starting at index 0; any other type adds no "details" extra.
                                    switch (newsType) {
                                        case 1://文章
                                            intent.putExtra("details", Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + id + "&deviceType=" + deviceType);
                                            break;
                                        case 2://图集
                                            intent.putExtra("details", Urls.H5_BASE_HOST + "/tujswiper.html?targetId=" + id + "&deviceType=" + deviceType + "&newsType=" + 2 + "&currentIndex=0");
                                            break;
                                    }
                                    intent.putExtra("message_id", id);
                                    // The first image URL is passed only when the item has at
                                    // least one image.
                                    if (load.get(position).getImgList() != null && !load.get(position).getImgList().isEmpty()) {
                                        intent.putExtra("message_img", load.get(position).getImgList().get(0).getUrl());
                                    }
                                    intent.putExtra("messge_time", load.get(position).getNewsTime());
                                    intent.putExtra("message_title", load.get(position).getTitle());
                                    startActivity(intent);
                                }
                            });


                        } else if (load.isEmpty()) {
                            img_no_data.setVisibility(View.VISIBLE);
                            message_big_recy.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (requestFlag == 1) {
                            MessageZiFragment.this.currentpage--;
                        }
                    }
                });

    }

    public void initView(View view) {
        img_no_data = (ImageView) view.findViewById(R.id.img_no_data);
        message_big_recy = (RecyclerView) view.findViewById(R.id.message_big_recy);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        message_big_recy.setLayoutManager(linearLayoutManager);
        deviceType = UrlParams.getDeviceType();
        load = new ArrayList<>();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the paging state to page 1 in replace mode. finishRefresh is
                // called right away, not when the response arrives.
                flag = 0;
                currentpage = 1;
                initData(currentpage);
                refreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page advances before the request is sent; onError steps it back if the
                // request fails.
                flag = 1;
                currentpage++;
                initData(currentpage);
                refreshLayout.finishLoadmore();
            }
        });
        messageListAdapter = new MessageListAdapter(photoGalleryView,load, getContext());
        message_big_recy.setAdapter(messageListAdapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page becomes visible, it reloads page 1 in replace mode, in addition to
        // the load in onCreateView.
        if (isVisibleToUser) {
            flag = 0;
            currentpage = 1;
            initData(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {

        super.onStart();
    }
}
