/*
 * Lists the first page of daily-paper entries for the channel named in the "channelCode" argument,
 * and opens a tapped entry's H5 detail page in DetailsActivity. The fragment and CybAdapter share
 * the list load. initData fills it from the DAILY_LIST response and notifies the adapter, and the
 * click handler reads the tapped entry from it. The fragment needs arguments holding "channelCode"
 * before its view is made, since initData reads them.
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

import com.example.bjchaoyang.GsonBean.CybGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.news.CybAdapter;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily list (潮阳日报 and alike) of the channel in argument "channelCode".
 */
public class CybFragment extends Fragment {
    private List<CybGson.DataBean> load = new ArrayList<>();
    private CybAdapter cybAdapter;

    /**
     * The empty constructor lets the framework re-create the fragment; the channel always comes
     * through the arguments bundle, never through a constructor.
     */
    public CybFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cyb, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cyb_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cybAdapter = new CybAdapter(load, getContext());
        cybAdapter.setonClickItem(new CybAdapter.OnClick() {
            @Override
            public void setOnClickListion(View view, int position) {
                // position indexes the same list the adapter displays, so the id matches the
                // tapped row.
                String id = load.get(position).getId();
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                // For id "5" the page is H5_BASE_HOST + "/zixunDetail.html?targetId=5&deviceType="
                // followed by the device type; message_id carries the bare id as well.
                intent.putExtra("details", Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + id + "&deviceType=" + UrlParams.getDeviceType());
                intent.putExtra("message_id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(cybAdapter);
        initData();
        return view;
    }

    private void initData() {
        // getArguments() must be non-null here, or the channelCode lookup throws. The request asks
        // for page 1 of 10 entries of that channel, with the token in the accessToken header.
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("channelCode", getArguments().getString("channelCode"))
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .url(Urls.APP_BASE_HOST + Urls.DAILY_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        CybGson cybGson = new Gson().fromJson(response, CybGson.class);
                        // Only code 200 with data replaces the entries, and it does so in place,
                        // so the adapter's reference to load stays valid.
                        if (cybGson.getCode() == 200 && cybGson.getData() != null) {
                            load.clear();
                            load.addAll(cybGson.getData());
                            cybAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
