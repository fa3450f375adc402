// Stand-in for the Aliyun NUI cloud speech recognition engine. startDialog runs on the caller's thread:
// it reports STATE_OPEN, pulls audio through onNuiNeedAudioData until that returns <= 0, and
// "recognises" the bytes read as UTF-8 text (trimmed, so silence gives ""), reported as
// EVENT_ASR_RESULT with asrResult {"payload":{"result":"<text>"}}. stopDialog reports STATE_PAUSE, so a
// later startDialog can record again; release reports STATE_CLOSE.
// Before initialize and after release the calls do nothing and return -1.
package com.alibaba.idst.nui;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class NativeNui {
    private static final int FRAME_SIZE = 640;
    private volatile INativeNuiCallback callback;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return callback == null ? -1 : 0;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        INativeNuiCallback cb = callback;
        if (cb == null) {
            return -1;
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        byte[] buffer = new byte[FRAME_SIZE];
        int n;
        while ((n = cb.onNuiNeedAudioData(buffer, FRAME_SIZE)) > 0) {
            audio.write(buffer, 0, n);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("result", new String(audio.toByteArray(), StandardCharsets.UTF_8).trim());
        JsonObject root = new JsonObject();
        root.add("payload", payload);
        AsrResult result = new AsrResult();
        result.asrResult = root.toString();
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, result);
        return 0;
    }

    public int stopDialog() {
        INativeNuiCallback cb = callback;
        if (cb == null) {
            return -1;
        }
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        return 0;
    }

    public int release() {
        INativeNuiCallback cb = callback;
        if (cb != null) {
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        callback = null;
        return 0;
    }
}
