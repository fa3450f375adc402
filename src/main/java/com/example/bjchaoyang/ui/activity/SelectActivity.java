/*
 * Lets the user pick channels. initData fetches every channel for this device, checks those the
 * server marks selected, and keeps a snapshot of that starting set. Taps toggle codes in checked.
 * Leaving, by the back arrow or the back key, compares checked with the snapshot. An unchanged set
 * returns at once with NEED_REFRESH false. A changed set posts the codes to SAVE_CHANNELS and
 * returns NEED_REFRESH true once that request ends, whether it succeeded or failed.
 */
package com.example.bjchaoyang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.bjchaoyang.GsonBean.ChannelGson;
import com.example.bjchaoyang.GsonBean.SaveChannelBean;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Channel picker: every channel with a check box; leaving saves a changed selection for this
 * device and tells the caller through "NEED_REFRESH".
 */
public class SelectActivity extends BaseActivity {
    /**
     * Keeps the server's order, which sets both the row order and the order of the codes sent when
     * saving.
     */
    private List<ChannelGson.DataBean> channels = new ArrayList<>();
    /**
     * Channel codes currently checked, changed by row taps; being a Set, it holds each code at
     * most once.
     */
    private Set<String> checked = new HashSet<>();
    /**
     * Snapshot of checked taken right after loading; leave compares against it to decide whether
     * to save.
     */
    private Set<String> firstChecked = new HashSet<>();
    private ChannelAdapter channelAdapter;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        findViewById(R.id.iv_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.select_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new ChannelAdapter();
        recyclerView.setAdapter(channelAdapter);
        initData();
    }

    private void initData() {
        // Device type and id go as query parameters and the token as the accessToken header.
        OkHttpUtils.get()
                .addParams("deviceType", UrlParams.getDeviceType())
                .addParams("deviceId", UrlParams.getDeviceId())
                .addHeader("accessToken", UrlParams.getToken())
                .url(Urls.APP_BASE_HOST + Urls.ALL_CHANNELS)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        ChannelGson channelGson = new Gson().fromJson(response, ChannelGson.class);
                        // Only a 200 answer with data fills the lists. Otherwise the list stays
                        // empty and both sets stay equal, so leaving saves nothing and reports
                        // false.
                        if (channelGson.getCode() == 200 && channelGson.getData() != null) {
                            channels.clear();
                            checked.clear();
                            channels.addAll(channelGson.getData());
                            for (ChannelGson.DataBean channel : channels) {
                                if (channel.isSelected()) {
                                    checked.add(channel.getChannelCode());
                                }
                            }
                            // A copy rather than the same set, so later toggles in checked leave
                            // the snapshot unchanged.
                            firstChecked = new HashSet<>(checked);
                            channelAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        // Set equality ignores order and history: e.g. {a,b}, after unchecking and rechecking b,
        // still equals {a,b} and counts as unchanged.
        if (checked.equals(firstChecked)) {
            back(false);
            return;
        }
        // Walks channels rather than checked, so the codes go out in list order instead of the
        // set's hash order.
        List<String> codes = new ArrayList<>();
        for (ChannelGson.DataBean channel : channels) {
            if (checked.contains(channel.getChannelCode())) {
                codes.add(channel.getChannelCode());
            }
        }
        SaveChannelBean saveChannelBean = new SaveChannelBean();
        saveChannelBean.setDeviceId(UrlParams.getDeviceId());
        saveChannelBean.setChannelCodes(codes);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(saveChannelBean));
        Request request = new Request.Builder().url(Urls.APP_BASE_HOST + Urls.SAVE_CHANNELS).post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed save still returns with NEED_REFRESH true.
                backOnMain();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only the body is closed; its content is not read, and any status leads to the
                // same return.
                response.body().close();
                // OkHttp callbacks run off the main thread, so setting the result and finishing
                // are posted to mHandler.
                backOnMain();
            }
        });
    }

    private void backOnMain() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                back(true);
            }
        });
    }

    /**
     * Every path sets RESULT_OK, so the caller tells the outcomes apart only by NEED_REFRESH.
     */
    private void back(boolean changed) {
        Intent intent = new Intent();
        intent.putExtra("NEED_REFRESH", changed);
        setResult(RESULT_OK, intent);
        finish();
    }

    class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SelectActivity.this).inflate(R.layout.item_select_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Captured for the click handler; the listener is replaced on every bind, so a reused
            // row toggles its new channel.
            final String code = channels.get(position).getChannelCode();
            holder.name.setText(channels.get(position).getChannelName());
            holder.checkBox.setChecked(checked.contains(code));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the code was absent, so this single branch
                    // toggles: a checked code is removed and an unchecked one is added.
                    if (!checked.remove(code)) {
                        checked.add(code);
                    }
                    // The box is set from the set, so the view always matches checked whatever the
                    // box showed before.
                    holder.checkBox.setChecked(checked.contains(code));
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            TextView name;

            ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_channel);
                name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            }
        }
    }
}
