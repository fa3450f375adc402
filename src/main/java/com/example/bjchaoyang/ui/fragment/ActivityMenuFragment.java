/*
 * Shows the first page of campaign entries from the activity-list endpoint in a vertical list, and
 * opens the matching H5 page in HDDetailsActivity when a row is tapped. The fragment and its
 * adapter are built on one list object, load. initData empties and refills that list from the
 * response, then notifies the adapter. The click handler reads the tapped entry from the same
 * list. The request goes out each time the view is created, after the adapter has been attached.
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

import com.example.bjchaoyang.GsonBean.CampaignGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.RecyclerViewAdapterCampaign;
import com.example.bjchaoyang.adapter.RecyclerViewAdapterDT;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.HDDetailsActivity;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 活动: the activity list; a tap opens the activity's H5 page.
 */
public class ActivityMenuFragment extends Fragment {
    /**
     * Handed to the adapter as its data, so it must be changed in place with clear and addAll;
     * assigning a new list to this field would leave the adapter holding the old one.
     */
    private List<CampaignGson.DataBean> load = new ArrayList<>();
    /**
     * Created in onCreateView before initData runs, because the response callback calls
     * notifyDataSetChanged on it.
     */
    private RecyclerViewAdapterCampaign campaignAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_menu, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activity_menu_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        campaignAdapter = new RecyclerViewAdapterCampaign(load, getContext());
        campaignAdapter.setOnClickItem(new RecyclerViewAdapterDT.OnClickItem() {
            @Override
            public void OnClickListion(View view, int position) {
                // position indexes load directly, which lines up with the adapter's rows because
                // both work on the same list.
                String id = load.get(position).getId();
                String deviceType = UrlParams.getDeviceType();
                Intent intent = new Intent(getContext(), HDDetailsActivity.class);
                int activityType = load.get(position).getActivityType();
                // activityType picks the H5 page and title: 2 enrollment, 3 notice, 4 vote. For
                // example, id "7" with type 3 gives H5_BASE_HOST +
                // "/noticeDetail.html?targetId=7&deviceType=" followed by the device type. Any
                // other type sets neither hd_web nor hd_name, so only hd_id travels with the
                // intent.
                if (activityType == 2) {
                    intent.putExtra("hd_web", Urls.H5_BASE_HOST + "/enrollDetail.html?targetId=" + id + "&deviceType=" + deviceType);
                    intent.putExtra("hd_name", "活动报名");
                } else if (activityType == 3) {
                    intent.putExtra("hd_web", Urls.H5_BASE_HOST + "/noticeDetail.html?targetId=" + id + "&deviceType=" + deviceType);
                    intent.putExtra("hd_name", "活动通知");
                } else if (activityType == 4) {
                    intent.putExtra("hd_web", Urls.H5_BASE_HOST + "/toupiao.html?targetId=" + id + "&deviceType=" + deviceType);
                    intent.putExtra("hd_name", "活动投票");
                }
                intent.putExtra("hd_id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(campaignAdapter);
        // Runs after the adapter is set, so the callback has an adapter to notify.
        initData();
        return view;
    }

    private void initData() {
        // Asks for page 1 with 10 entries, sending deviceType and deviceId as query parameters and
        // the token as the accessToken header.
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .url(Urls.APP_BASE_HOST + Urls.ACTIVITY_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        CampaignGson campaignGson = new Gson().fromJson(response, CampaignGson.class);
                        // Only code 200 with a non-null data list replaces the entries; any other
                        // answer keeps the rows already shown.
                        if (campaignGson.getCode() == 200 && campaignGson.getData() != null) {
                            // Cleared first, so a refetch after the view is re-created replaces
                            // the rows instead of appending a second copy.
                            load.clear();
                            load.addAll(campaignGson.getData());
                            campaignAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
