// Stand-in for UMeng Share's ShareAction: share() and open() hand the text, link or image to Android's
// ACTION_SEND chooser and report onStart, then onResult (or onError) to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The platform is only passed back to the callback, and no platform app is targeted, unlike
     * UMeng, which shares straight to the chosen platform.
     */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The chooser lists every app that can take the share. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        UMImage image = this.image != null ? this.image : web != null ? web.thumb : null;
        listener.onStart(platform);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.title);
            for (String part : new String[] {web.title, web.description, web.url}) {
                if (part != null) {
                    body.append(body.length() > 0 ? "\n" : "").append(part);
                }
            }
        }
        if (image != null && image.url != null) {
            body.append(body.length() > 0 ? "\n" : "").append(image.url);
        } else if (image != null && image.bitmap != null) {
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.bitmap, "share", null);
            if (uri != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, null));
            // onResult is reported as soon as the chooser starts, not when the share completes.
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }

    /**
     * Shares at once with no board; in UMeng, open() shows a share board built from
     * setDisplayList.
     */
    public void open() {
        share();
    }
}
