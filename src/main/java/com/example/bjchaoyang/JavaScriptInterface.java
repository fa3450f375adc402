/*
 * Bridges JavaScript calls from a WebView page to native Android actions. changeActivity reads its
 * string argument according to the usage code fixed at construction: it opens screens, answers the
 * page through mWebView, starts the camera or QR scanner, shares or saves a poster, or opens a
 * voice player window. share4CYYX opens a share panel for a web link, and both share paths report
 * through the one shareListener. Several branches cast mContext to Activity, so the context passed
 * in must be an Activity for them. Poster saving runs save2Album and then onSaveSuccess, which
 * tells the media scanner about the file.
 */
package com.example.bjchaoyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.bjchaoyang.GsonBean.PosterShareGson;
import com.example.bjchaoyang.constant.SpecialChannelEnum;
import com.example.bjchaoyang.constant.UrlParams;
import com.example.bjchaoyang.constant.Urls;
import com.example.bjchaoyang.ui.activity.ChannelDetailActivity;
import com.example.bjchaoyang.ui.activity.DetailsActivity;
import com.example.bjchaoyang.ui.activity.DetailsCommentActivity;
import com.example.bjchaoyang.ui.activity.LoginaActivity;
import com.example.bjchaoyang.ui.activity.SearchActivity;
import com.example.bjchaoyang.ui.activity.ServiceWebActivity;
import com.example.bjchaoyang.util.CommonUtils;
import com.example.bjchaoyang.util.GsonUtils;
import com.example.bjchaoyang.util.SpUtils;
import com.example.bjchaoyang.widget.FloatWindowParamManager;
import com.example.bjchaoyang.zxing.activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JavaScriptInterface {

    /**
     * Used both to start activities and for toasts; the casts below require it to be an Activity
     * for camera, scanner, detail and share branches.
     */
    Context mContext;
    /**
     * Only the three-argument constructor sets this; the "position" branch of NEW_TIMES_CENTER
     * calls loadUrl on it, so such pages need that constructor.
     */
    WebView mWebView;
    //使用场景类型
    private int mUsage; //1 跳转到评论详情 2 跳转到视频资讯详情 3 跳转到人民服务，4,跳转到人民搜索页面
    /**
     * Usage codes matched by changeActivity; the switch has no default, so a usage matching none
     * of them (including 6 or the 0 left by the one-argument constructor) makes changeActivity do
     * nothing.
     */
    public static final int COMMENT_DETAIL = 1, VIDEO_NEWS_DETAIL = 2, SERVICE_DETAIL = 3, SERVICE_SEARCH = 4, NEW_TIMES_CENTER = 5;
    public static final int VIEW_NEWS_DETAIL = 7; //所见新闻详情
    public static final int ZT_DETAIL = 8; //专题详情
    public static final int REPORTER_DETAIL = 9;//记者详情
    public static final int POSTER_SHARE = 10;//海报分享
    public static final int OPEN_VOICE_PLAYER = 11;//打开播音员窗口

    /**
     * Instantiate the interface and set the context
     */
    public JavaScriptInterface(Context c) {
        // mUsage stays 0 here, so only share4CYYX does anything for this instance.
        mContext = c;
    }

    /**
     * Instantiate the interface and set the context
     */
    public JavaScriptInterface(Context c, int usage) {
        mContext = c;
        mUsage = usage;
    }

    /**
     * Instantiate the interface and set the context
     */
    public JavaScriptInterface(Context c, int usage, WebView webView) {
        mContext = c;
        mUsage = usage;
        this.mWebView = webView;
    }

    /**
     * 页面调原生跳转方法
     */
    @JavascriptInterface
    public void changeActivity(String json) {
        Log.e("H5调原生", "入参=>" + json);
        Intent intent;
        // The meaning of json depends on the usage: a bare id for COMMENT_DETAIL and
        // VIDEO_NEWS_DETAIL, a JSON object for the others, and it is ignored for SERVICE_SEARCH.
        switch (mUsage) {
            case COMMENT_DETAIL:
                intent = new Intent(mContext, DetailsCommentActivity.class);
                // Passed through unparsed as the comment id.
                intent.putExtra("commentId", json);
                mContext.startActivity(intent);
                break;
            case VIDEO_NEWS_DETAIL:
                intent = new Intent(mContext, DetailsActivity.class);
                // Example: json "123" gives H5_BASE_HOST +
                // "/videoDetail.html?targetId=123&deviceType=" + the device type from UrlParams.
                String url = Urls.H5_BASE_HOST + "/videoDetail.html?targetId=" + json + "&deviceType=" + UrlParams.getDeviceType();
                intent.putExtra("details", url);
                intent.putExtra("message_id", json);
                intent.putExtra("channelCode", SpecialChannelEnum.SP.getCode());
                mContext.startActivity(intent);
                break;
            case SERVICE_DETAIL://跳转到北京人民服务详情
                // Expects keys "url" and "serviceName"; a missing key yields a null extra rather
                // than an error.
                Map<String, String> params = GsonUtils.parseJSON(json, HashMap.class);
                intent = new Intent(mContext, ServiceWebActivity.class);
                intent.putExtra("serverweburl", params.get("url"));
                intent.putExtra("servername", params.get("serviceName"));
                mContext.startActivity(intent);
                break;
            case SERVICE_SEARCH:
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("type", "3");
                mContext.startActivity(intent);
                break;
            case NEW_TIMES_CENTER:
                params = GsonUtils.parseJSON(json, HashMap.class);
                // A Java string switch throws NullPointerException on a null value, so a payload
                // without "type" throws here; an unknown type matches no case and does nothing.
                switch (params.get("type")) {
                    case "login":
                        intent = new Intent(mContext, LoginaActivity.class);
                        intent.putExtra("redirectUrl", params.get("redirectUrl"));
                        mContext.startActivity(intent);
                        break;
                    case "position":
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String sb = SpUtils.getInsentce().getLocation();
                                Log.d("getLocation()", sb);
                                // The stored location is spliced in verbatim, so it must already
                                // be a valid JavaScript expression (such as an object literal) for
                                // getPositionFromApp to receive it.
                                mWebView.loadUrl("javascript:getPositionFromApp(" + sb + ")");
                            }
                        });
                        break;
                    case "picture":

                        // The captured file comes back through the host Activity's
                        // onActivityResult under request code 188, so that Activity must handle
                        // it.
                        PictureSelector.create((Activity) mContext)
                                .openCamera(PictureMimeType.ofAll())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .selectionMode(1)
                                .previewImage(true)
                                .previewVideo(false)
                                .enableCrop(false)
                                .compress(true)
                                .withAspectRatio(3, 4)
                                .forResult(188);
                        break;
                    case "scanQrcode":
                        intent = new Intent(mContext, CaptureActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 11002);
                        break;
                }
                break;
            case VIEW_NEWS_DETAIL://所见新闻详情
                intent = new Intent(mContext, DetailsActivity.class);
                HashMap<String, String> details = GsonUtils.parseJSON(json, HashMap.class);
                String messageId = details.get("targetId");
                // targetId wins; "id" is used only when targetId is absent or blank. Example:
                // {"id":"55"} gives targetId=55 in the URL.
                if (messageId == null || "".equals(messageId.trim())) {
                    messageId = details.get("id");
                }
                intent.putExtra("details", Urls.H5_BASE_HOST + "/zixunDetail.html?targetId=" + messageId + "&deviceType=android");
                intent.putExtra("message_id", messageId);
                ((Activity) mContext).startActivity(intent);
                break;
            case ZT_DETAIL://跳转专题详情
                params = GsonUtils.parseJSON(json, HashMap.class);
                intent = new Intent(mContext, ChannelDetailActivity.class);
                intent.putExtra("title", "专题详情");
                // Each added part begins with "&", so CHANNEL_DETAIL_LINK_PH3 must already contain
                // a query string.
                intent.putExtra("url", Urls.CHANNEL_DETAIL_LINK_PH3 + "&deviceId=" + UrlParams.getDeviceId()
                        + "&accessToken=" + UrlParams.getToken() + "&channelCode=" + params.get("channelCode"));
                mContext.startActivity(intent);
                break;
            case REPORTER_DETAIL://跳转记者详情
                intent = new Intent(mContext, ChannelDetailActivity.class);
                params = GsonUtils.parseJSON(json, HashMap.class);
                intent.putExtra("title", "记者详情");
                intent.putExtra("url", Urls.REPORTER_DETAIL_LINK + "&deviceId=" + UrlParams.getDeviceId()
                        + "&accessToken=" + UrlParams.getToken() + "&reporterId=" + params.get("id"));
                ((Activity) mContext).startActivity(intent);
                break;
            case POSTER_SHARE://海报分享
                try {
                    // Expects an object whose "params" holds shareType and image, where image is a
                    // data URL; split(",")[1] takes the base64 text after the comma, and an image
                    // without a comma throws, which the catch below handles.
                    PosterShareGson posterShareGson = new Gson().fromJson(json, PosterShareGson.class);
                    PosterShareGson.DataBean data = posterShareGson.getParams();
                    SHARE_MEDIA channel = null;
                    // shareType is matched case-insensitively; "local" saves to the album and
                    // leaves channel null, so the share step below is skipped.
                    if ("wx".equalsIgnoreCase(data.getShareType())) {
                        channel = SHARE_MEDIA.WEIXIN;
                    } else if ("pyq".equalsIgnoreCase(data.getShareType())) {
                        channel = SHARE_MEDIA.WEIXIN_CIRCLE;
                    } else if ("wb".equalsIgnoreCase(data.getShareType())) {
                        channel = SHARE_MEDIA.SINA;
                    } else if ("qq".equalsIgnoreCase(data.getShareType())) {
                        channel = SHARE_MEDIA.QQ;
                    } else if ("local".equalsIgnoreCase(data.getShareType())) {
                        byte[] imageArray = Base64.decode(data.getImage().split(",")[1], Base64.DEFAULT);
                        Bitmap myBitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
                        save2Album(myBitmap);
                    } else {
                        Toast.makeText(mContext, "不支持的shareType=" + data.getShareType(), Toast.LENGTH_LONG).show();
                    }
                    if (channel != null) {
                        UMImage image = new UMImage(mContext, Base64.decode(data.getImage().split(",")[1], Base64.DEFAULT));
                        // Only the SINA channel gets scaled compression and a thumbnail built from
                        // the bundled share_img_bg drawable.
                        if (channel == SHARE_MEDIA.SINA) {
                            image.compressStyle = UMImage.CompressStyle.SCALE;
                            Bitmap bitmap = CommonUtils.drawableToBitamp(mContext.getResources().getDrawable(R.drawable.share_img_bg));
                            image.setThumb(new UMImage(mContext, bitmap));
                        }

                        new ShareAction((Activity) mContext).setPlatform(channel)
                                .withText("北京朝阳 多平台分享")
                                .withMedia(image)
                                .setCallback(shareListener)
                                .share();
                    }
                } catch (Exception e) {
                    Log.e("POSTER_SHARE_ERROR", "changeActivity: H5调原生分享失败！", e);
                    Toast.makeText(mContext, "H5调原生分享失败！", Toast.LENGTH_LONG).show();
                }
                break;

            case OPEN_VOICE_PLAYER://打开播音员窗口
                params = GsonUtils.parseJSON(json, HashMap.class);
                // A null parse result or a missing "url" key shows a toast instead of opening the
                // window.
                if (params != null && params.get("url") != null) {
                    FloatWindowParamManager.openVoicePlayerWindow(mContext, params.get("url"));
                } else {
                    Toast.makeText(mContext, "语音播报地址为空！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * 分享
     */
    @JavascriptInterface
    public void share4CYYX(String json) {
        // Each value is read as a JsonPrimitive; the map is null when the input is empty or the
        // JSON literal null, and that is the only case that returns early.
        HashMap<String, JsonPrimitive> map = GsonUtils.getGson().fromJson(json, new TypeToken<HashMap<String, JsonPrimitive>>() {
        }.getType());
        if (map == null) {
            return;
        }
        UMImage image;
        // imageUrl, shareUrl, title and viewNumString are all read without checks, so a payload
        // missing any of them throws NullPointerException.
        String imageUrl = map.get("imageUrl").getAsString();
        // An empty imageUrl falls back to the bundled share_img_bg drawable as the thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = CommonUtils.drawableToBitamp(mContext.getResources().getDrawable(R.drawable.share_img_bg));
            image = new UMImage(mContext, bitmap);
        } else {
            image = new UMImage(mContext, imageUrl);
        }
        String shareUrl = map.get("shareUrl").getAsString();
        // Appended with "&", so shareUrl must already carry a query. Example: "a?id=1" becomes
        // "a?id=1&isappinstalled=0&deviceType=android".
        shareUrl = shareUrl + "&isappinstalled=" + 0 + "&deviceType=" + "android";
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(map.get("title").getAsString());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(map.get("viewNumString").getAsString());//描述

        // open() shows a share panel limited to these three platforms and lets the user pick one,
        // unlike the poster path, which shares directly to a fixed channel.
        new ShareAction((Activity) mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).open();
    }


    /**
     * Shared by both share paths; only errors and cancellations show feedback, while start and
     * success are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Writes into a folder named after the package at the external storage root; mkdir creates
     * only that one level.
     */
    private void save2Album(Bitmap bitmap) {
        //<!---------------------------------------------保存照片相关-------------------------------------------------
        File appDir = new File(Environment.getExternalStorageDirectory(), "com.example.bjchaoyang");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names files with a 14-digit timestamp down to the second, so two saves in the same
        // second write to the same file.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        Date now = new Date();
        String sdf_now = sdf.format(now);

        File file = new File(appDir, sdf_now + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //发送广播通知系统图库更新（这样系统图库应用可以立刻检测到此文件）
            onSaveSuccess(file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
        //------------------------------------------------------------------------------------------------->
    }


    private void onSaveSuccess(File file) {
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        //notify gallery update
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file));
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so gallery apps
        // show it right away.
        mContext.sendBroadcast(intent);
    }
}
