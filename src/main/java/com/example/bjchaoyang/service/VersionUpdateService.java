/*
 * Downloads an APK on a background thread and then launches the package installer for it. The
 * address and target folder are read from the "data" preferences each time the service starts, so
 * both must be stored before start is called. The file is named after the URL's last path segment
 * and is handed to the installer through the app's FileProvider authority. The service stops
 * itself after download returns, whether or not the download worked.
 */
package com.example.bjchaoyang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the new version from preference "data"/"url" into the folder "data"/"path" and hands
 * the file to the installer.
 */
public class VersionUpdateService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, VersionUpdateService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read on each start, so values stored later take effect at the next start.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        final String url = sp.getString("url", "");
        final String path = sp.getString("path", "");
        // onStartCommand runs on the main thread, so the network and file work goes to its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, path);
                stopSelf();
            }
        }).start();
        // If the process is killed, the system does not recreate the service, and the unfinished
        // download is not resumed.
        return START_NOT_STICKY;
    }

    private void download(String url, String path) {
        File dir = new File(path);
        // Also creates missing parent folders. If the folder cannot be made, opening the output
        // stream throws and the catch below ends the attempt.
        dir.mkdirs();
        // E.g. a url ending in /app/new.apk is saved as new.apk inside the path folder.
        File apk = new File(dir, Uri.parse(url).getLastPathSegment());
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            Log.e("VersionUpdateService", "download failed", e);
            // No install intent is sent after a failure; run still calls stopSelf.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider". The content Uri, together with the read-grant flag, lets the installer
        // read a file that is private to this app.
        install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
        // NEW_TASK is required because a Service has no activity task to start into.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
