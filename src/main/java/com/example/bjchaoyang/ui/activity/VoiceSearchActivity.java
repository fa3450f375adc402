/*
 * Provides a voice search screen that shows hot and past search terms and turns speech into a
 * search query. On resume it sets up an AudioRecord and the native speech engine, fetches up to
 * eight hot words over HTTP and reloads deduplicated history from the local store. Tapping a term,
 * or getting a usable recognition result, opens SearchActivity with that term as keywords. Tapping
 * the microphone opens a bottom popup and starts a dialog on a background handler thread; the
 * engine then pulls audio through onNuiNeedAudioData, drives the recorder through
 * onNuiAudioStateChanged and reports text through onNuiEventCallback. onStop releases the engine,
 * so onResume must initialize it again before the next dialog.
 */
package com.example.bjchaoyang.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.blankj.utilcode.util.ToastUtils;
import com.example.bjchaoyang.GsonBean.HistoryBean;
import com.example.bjchaoyang.GsonBean.SearchGson;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.adapter.homeseach.HistorySearchAdapter;
import com.example.bjchaoyang.alivoice.Root;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.util.Auth;
import com.example.bjchaoyang.util.DaoUtils;
import com.example.bjchaoyang.util.Utils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The activity is its own click listener and its own speech engine callback, so engine events
 * arrive in the methods below rather than in separate objects.
 */
public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener, INativeNuiCallback {
    private ImageView iv_return, iv_close_voice_input, iv_voice_input, history_delete;
    private RecyclerView rv_hot_search_list, rv_history_search_list;
    private RelativeLayout rl_voice_hot_search;
    private List<String> hotSearchList;
    private List<String> historySearchList;
    private HistorySearchAdapter hotSearchAdapter, historyAdapter;
    private PopupWindow voiceInputWindow;
    private TextView mVoiceContent;
    private String type;
    private AudioRecord mAudioRecorder;
    /**
     * One engine per activity; doInit initializes it on each resume and onStop releases it, and
     * every dialog start and stop reaches it through mHandler.
     */
    NativeNui nui_instance = new NativeNui();
    private Handler mHandler;
    /**
     * Created in onCreate and quit in onDestroy; startDialog and stopDialog post to this single
     * looper, so they run off the UI thread in the order they were posted.
     */
    private HandlerThread mHanderThread;
    /**
     * Set to true only when initialize returns 0.
     */
    private boolean mInit = false;
    public static final int SAMPLE_RATE = 16000;
    /**
     * Bytes in one 20 ms frame of mono 16-bit audio: 20 * 2 bytes * 1 channel * 16000 / 1000 =
     * 640. doInit gives the recorder four frames, 2560 bytes, as its buffer.
     */
    static final int WAVE_FRAM_SIZE = 20 * 2 * 1 * SAMPLE_RATE / 1000; //16bit=2bytes  20ms=0.02(s)
    private static final String TAG = "VoiceSearchActivity";
    /**
     * Only index 0, RECORD_AUDIO, is ever checked; the storage permission is just requested
     * alongside it.
     */
    private String[] permissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    boolean checkPermissionOK = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_search);
        initView();
        // The runtime request is made only on API 23 and later and only when audio permission is
        // missing; the answer arrives in onRequestPermissionsResult with request code 321.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permissions[0])
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 321);
                }
        }

        long start = System.currentTimeMillis();
        while ((System.currentTimeMillis() - start) > 100) {
            if (ContextCompat.checkSelfPermission(this, permissions[0])
                    == PackageManager.PERMISSION_GRANTED) {
                checkPermissionOK = true;
                return;
            }
            checkPermissionOK = false;
        }

        // initData must run before onResume, which refills historySearchList and notifies the
        // historyAdapter created there.
        initData();

        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mHandler = new Handler(mHanderThread.getLooper());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine is initialized on every resume because onStop released it; doInit also
        // replaces the AudioRecord.
        doInit();
        loadHotWords();
        // The list is cleared and refilled in place, not replaced, because historyAdapter holds
        // this same list object.
        historySearchList.clear();
        historySearchList.addAll(removeDuplicateWithOrder(DaoUtils.getDaoUtils().LoadAll()));
        historyAdapter.notifyDataSetChanged();
    }

    private void initData(){
        Intent intent = getIntent();
        // type becomes the type parameter of the hot word request, and is null if the caller set
        // no such extra.
        type = intent.getStringExtra("type");

        /**
         * 热搜部分
         */
        hotSearchList = new ArrayList<>();
        hotSearchAdapter = new HistorySearchAdapter(this, hotSearchList,2);
        hotSearchAdapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the list the adapter was built on, so the tapped term is read
                // straight from it.
                jumpSearchActivity( hotSearchList.get(position));
            }
        });
        rv_hot_search_list.setAdapter(hotSearchAdapter);
        loadHotWords();

        /**
         * 历史搜索部分
         */
        historySearchList = removeDuplicateWithOrder(DaoUtils.getDaoUtils().LoadAll());
        // The adapter wraps this deduplicated list object, which onResume later refills in place.
        historyAdapter = new HistorySearchAdapter(this, historySearchList,2);
        historyAdapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                jumpSearchActivity( historySearchList.get(position));
            }
        });
        rv_history_search_list.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        history_delete.setOnClickListener(this);
    }

    /**
     * Asks for at most eight hot words (limit "8") for this screen's type, sending device type,
     * device id and the access token. A non-empty data list shows the section and replaces the
     * list contents in place; a null or empty list hides the section. Errors are ignored, so the
     * list keeps what it held before.
     */
    private void loadHotWords(){
            String url=  Urls.APP_BASE_HOST + Urls.HOT_WORDS;
            OkHttpUtils.get().
                    addParams("deviceType", UrlParams.getDeviceType()).
                    addParams("deviceId", UrlParams.getDeviceId()).
                    addHeader("accessToken", UrlParams.getToken()).
                    addParams("type",type).
                    addParams("limit","8").
                    url(url).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    SearchGson beans = gson.fromJson(response, SearchGson.class);
                    List<String> list = beans.getData();
                    if (list != null && !list.isEmpty()) {
                        rl_voice_hot_search.setVisibility(View.VISIBLE);
                        hotSearchList.clear();
                        hotSearchList.addAll(list);
                        hotSearchAdapter.notifyDataSetChanged();
                    } else {
                        rl_voice_hot_search.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });

    }

    /**
     * Both term lists use a flexbox manager that lays terms out in rows, wraps to a new row when
     * one is full and starts each row at the left.
     */
    private void initView(){
        iv_return = findViewById(R.id.iv_return);
        iv_return.setOnClickListener(this);

        iv_close_voice_input = findViewById(R.id.iv_close_voice_input);
        iv_close_voice_input.setOnClickListener(this);

        history_delete = findViewById(R.id.history_delelte);
        history_delete.setOnClickListener(this);

        iv_voice_input = findViewById(R.id.iv_voice_input);
        iv_voice_input.setOnClickListener(this);

        /*--------------------------------热搜区域---------------------------------*/

        rl_voice_hot_search = findViewById(R.id.rl_voice_hot_search);
        rv_hot_search_list = findViewById(R.id.hot_word_list);
        FlexboxLayoutManager manager_hot = new FlexboxLayoutManager(this);
        manager_hot.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager_hot.setFlexWrap(FlexWrap.WRAP);
        manager_hot.setAlignItems(AlignItems.STRETCH);//子元素占据空间大小
        manager_hot.setJustifyContent(JustifyContent.FLEX_START);//左侧对齐
        rv_hot_search_list.setLayoutManager(manager_hot);

        /*--------------------------------历史区域---------------------------------*/

        rv_history_search_list = findViewById(R.id.history_list);
        FlexboxLayoutManager manager_history = new FlexboxLayoutManager(this);
        manager_history.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager_history.setFlexWrap(FlexWrap.WRAP);
        manager_history.setAlignItems(AlignItems.STRETCH);//子元素占据空间大小
        manager_history.setJustifyContent(JustifyContent.FLEX_START);//左侧对齐
        rv_history_search_list.setLayoutManager(manager_history);
    }

    @Override
    public void onClick(View v){
        // The back arrow and the close icon both just finish the activity.
        switch (v.getId()){
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_voice_input:
                // Permission is checked again at tap time, since the user may have denied it;
                // without it a long toast is shown and no popup opens.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    checkPermissionOK = false;
                    ToastUtils.showLong("语音功能未授权，暂不可用！");
                    return;
                }
                openVoiceInputWindow();
                break;
            case R.id.iv_close_voice_input:
                finish();
                break;
            case R.id.history_delelte:
                // Clears the stored history first, then the in-memory list the adapter shows, so
                // screen and store agree; a dialog stop is also posted to the engine thread.
                DaoUtils.getDaoUtils().deteleDate();
                historySearchList.clear();
                historyAdapter.notifyDataSetChanged();
                stopDialog();
                break;
            default:
                break;
        }
    }

    /**
     *  list去重,并保留原list的排列顺序
     */
    private List<String> removeDuplicateWithOrder(List<HistoryBean> list) {
        // 利用HashSet去重
        Set set = new HashSet();
        // 存放去重后数据
        List newList = new ArrayList();
        // Keeps the first occurrence of each name and drops later ones, because HashSet.add
        // returns false for a name already seen: names a, b, a, c give a, b, c. An empty input
        // gives an empty list.
        for (HistoryBean cd: list) {
            if(set.add(cd.getName())){
                newList.add(cd.getName());
            }
        }
        return newList;
    }

    /**
     * Runs on the engine thread in push-to-talk mode with the params from genDialogParams; the
     * return code is only logged.
     */
    private void startDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int ret = nui_instance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
                Log.i(TAG, "start done with " + ret);
            }
        });
    }
    /**
     * Posted to the same thread as startDialog, so a stop queued after a start runs after it; the
     * result is only logged.
     */
    private void stopDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long ret = nui_instance.stopDialog();
                Log.i(TAG, "cancel dialog " + ret + " end");
            }
        });
    }


    /**
     * The dialog params are the text of an empty JSON object; if a JSONException were thrown, only
     * its stack trace would be printed and an empty string returned.
     */
    private String genDialogParams() {
        String params = "";
        try {
            JSONObject dialog_param = new JSONObject();
            params = dialog_param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "dialog params: " + params);
        return params;
    }

    /**
     * A new popup and content view are built on every tap, and mVoiceContent is pointed at the new
     * text view that the engine callbacks write to. While it shows, the activity window is dimmed
     * to half opacity; dismissing it restores full opacity.
     */
    private void openVoiceInputWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.voice_input_view, null);
        mVoiceContent = contentView.findViewById(R.id.tv_voice_content);
        ImageView windowClose = contentView.findViewById(R.id.window_close);
        voiceInputWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        voiceInputWindow.setOutsideTouchable(false);
        setBackgroundAlpha(0.5f);//设置透明度

        voiceInputWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        voiceInputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown full width at the bottom of the root container.
        voiceInputWindow.showAtLocation((View) findViewById(R.id.rl_root_container), Gravity.BOTTOM, 0, 0);
        voiceInputWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        windowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup also stops the dialog, so the engine stops pulling audio.
                voiceInputWindow.dismiss();
                stopDialog();
            }
        });

        // Started last, after mVoiceContent points at the new popup, so early text callbacks have
        // a view to write to.
        startDialog();

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, which dims everything behind the popup; 1.0
        // is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity leaves the screen; doInit in onResume initializes the engine
        // again.
        nui_instance.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed before the reference is dropped.
        if (voiceInputWindow != null && voiceInputWindow.isShowing()) {
            voiceInputWindow.dismiss();
        }
        voiceInputWindow = null;
        // quitSafely lets start or stop tasks already posted finish before the thread ends.
        mHanderThread.quitSafely();
    }


    /**
     * Resolves the model path, makes a timestamped debug directory under the external cache dir,
     * replaces the recorder, copies model assets, then initializes the engine and sets recognition
     * params. If copying fails it returns before initialize and setParams, so the engine is not
     * initialized on that resume.
     */
    private void doInit() {
        String asset_path = CommonUtils.getModelPath(VoiceSearchActivity.this);

        String debug_path = getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        Utils.createDir(debug_path);
        // A recorder left from an earlier resume is released before the new one is made.
        if (mAudioRecorder != null) {
            mAudioRecorder.release();
        }
        // 16 kHz mono 16-bit PCM, the same sample rate genInitParams gives the engine, with a 2560
        // byte buffer.
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                WAVE_FRAM_SIZE * 4);
        if (CommonUtils.copyAssetsData(VoiceSearchActivity.this))
            Log.i(TAG, "copy assets data done");
        else {
            Log.i(TAG, "copy assets failed");
            return;
        }

        int ret = nui_instance.initialize(this, genInitParams(asset_path, debug_path),
                Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        // mInit is only ever set here and never reset; setParams below runs even when initialize
        // returns non-zero.
        if (ret == 0) {
            // 成功
            mInit = true;
        }

        nui_instance.setParams(genParams());
    }

    /**
     * Turns on intermediate results, which produce the partial result events, and voice detection,
     * sets max_end_silence to 800 and service_type to 0. On JSONException an empty string is
     * returned.
     */
    private String genParams() {
        String params = "";
        try {
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_intermediate_result", true);
            nls_config.put("enable_voice_detection", true);
            nls_config.put("max_end_silence", 800);

            JSONObject asr_params = new JSONObject();
            asr_params.put("nls_config", nls_config);
            asr_params.put("service_type", 0);

            params = asr_params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }


    /**
     * Starts from the JSON object Auth.getAliYunTicket returns and adds the gateway url, device
     * id, model workspace, debug path, a sample rate of 16000 and opus format. If a put throws,
     * the exception is only printed and an empty string is returned.
     */
    private String genInitParams(String asset_path, String debug_path) {
        String str = "";
        try {
            JSONObject initParams = Auth.getAliYunTicket();
            initParams.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            initParams.put("device_id", Utils.getDeviceId());
            initParams.put("workspace", asset_path);
            initParams.put("debug_path", debug_path);
            initParams.put("sample_rate", "16000");
            initParams.put("format", "opus");
            str = initParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return str;
    }


    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, int arg2, KwsResult kwsResult,
                                   AsrResult asrResult) {
        try {
            // The result is parsed before the event type is checked. An event with no result or no
            // payload gets null text; one whose result does not parse goes to the catch below, is
            // only logged, and is ignored.
            final Root result = asrResult == null ? null : new Gson().fromJson(asrResult.asrResult, Root.class);
            String text = result == null || result.getPayload() == null ? null : result.getPayload().getResult();
            Log.i(TAG, "event=" + event);
            // A final result with text is shown, the dialog is stopped, the search opens with it
            // and this screen closes; empty final text is ignored.
            if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
                if (TextUtils.isEmpty(text)){
                    return;
                }
                showVoiceText(mVoiceContent, text);
                stopDialog();
                jumpSearchActivity(text);
                finish();

            } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                // Partial text only updates the popup; null text shows the listening prompt
                // instead, through showVoiceText.
                showVoiceText(mVoiceContent, text);
            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
                // Posted with runOnUiThread, as showVoiceText does for text, so the toast is made
                // on the UI thread whichever thread delivers the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VoiceSearchActivity.this, "ERROR with " + resultCode, Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (event == Constants.NuiEvent.EVENT_VAD_START) {
                // When speech starts, the popup shows any text, or the listening prompt if there
                // is none.
                showVoiceText(mVoiceContent, text);
            } else if (event == Constants.NuiEvent.EVENT_VAD_END) {
                // End of speech with text searches the same way as a final result but without
                // showing the text first; without text nothing happens.
                if (TextUtils.isEmpty(text)){
                    return;
                }
                stopDialog();
                jumpSearchActivity(text);
                finish();
            }
        }catch (Exception e){
            // Any exception thrown while handling the event is only logged, and the event is
            // dropped.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "audio recorder not init");
            return -1;
        }
        return mAudioRecorder.read(buffer, 0 , len);
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        Log.i(TAG, "onNuiAudioStateChanged");
        // The engine drives the recorder here: open starts recording, pause stops it, close
        // releases it. A released recorder cannot record again, so doInit builds a new one on the
        // next resume.
        if (state == Constants.AudioState.STATE_OPEN) {
            Log.i(TAG, "audio recorder start");
            mAudioRecorder.startRecording();
            Log.i(TAG, "audio recorder start done");
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            Log.i(TAG, "audio recorder close");
            mAudioRecorder.release();
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            Log.i(TAG, "audio recorder pause");
            mAudioRecorder.stop();
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float val) {
        // Volume levels are only logged.
        Log.i(TAG, "onNuiAudioRMSChanged vol " + val);

    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        Log.i(TAG, "onNuiVprEventCallback event " + event);
    }

    /**
     * Engine callbacks call this, so the text is set on the UI thread. The parameter hides the
     * field; callers pass the field, the text view of the popup opened last. Null or empty text
     * shows the listening prompt.
     */
    private void showVoiceText(final TextView mVoiceContent, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "showVoiceText text=" + text);
                if (TextUtils.isEmpty(text)) {
                    Log.w(TAG, "asr text is empty");
                    mVoiceContent.setText("请说，我在听...");
                } else {
                    mVoiceContent.setText(text);
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 321: {
                // Only the first result, RECORD_AUDIO, is checked. A denial asks again with the
                // same request code, so the prompt repeats until it is granted or the user asks
                // not to be asked again. This permissions parameter hides the field of the same name.
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        ActivityCompat.requestPermissions(this, permissions, 321);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens SearchActivity with type "0", voiceSearchFlag "Y" and the term as keywords; this
     * method does not close the current screen itself.
     */
    private void jumpSearchActivity(String key){
        Intent it = new  Intent(this, SearchActivity.class);
        it.putExtra("type","0");
        it.putExtra("voiceSearchFlag","Y");
        it.putExtra("keywords",key);
        startActivity(it);
     }
}
