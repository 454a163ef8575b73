/*
 * Fetches an update APK over HTTP on a new thread and writes it to update.apk.part in the app's
 * external Downloads directory. When the stream ends, it renames the file to update.apk, posting
 * progress and completion to the main looper. apkLegal then compares that file's versionCode with
 * the wanted version, and installApk opens the same file with the system package installer.
 * apkFile gives the single path that all three use.
 */
package com.zalravik.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalravik.download.ProgressUIListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK, and hands it to the system installer.
 */
public class UploadDownloadUtil {
    private static final String TAG = "UploadDownloadUtil";

    /**
     * The name is fixed, so every method reads or writes the same file.
     */
    private static File apkFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
    }

    /**
     * Whether a complete APK of that version is saved. A download is renamed to its place only
     * once it has finished.
     */
    public static boolean apkLegal(Context context, int version) {
        File file = apkFile(context);
        if (!file.exists()) {
            return false;
        }
        // getPackageArchiveInfo parses the file as a package and gives null if it can't, so a
        // truncated or foreign file counts as not legal, just like an APK of another versionCode.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && info.versionCode == version;
    }

    public static void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile(context)), "application/vnd.android.package-archive");
        // Needed when context isn't an Activity, since starting an activity from any other context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves the APK at url, reporting its progress on the main thread.
     */
    public static void download(final Context context, final String url, final ProgressUIListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = apkFile(context);
                // A sibling file in the same directory, so the rename below stays inside one
                // directory.
                File part = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(Constants.HTTP_REQUEST_TIMEOUT);
                    conn.setReadTimeout(Constants.HTTP_REQUEST_TIMEOUT);
                    // getContentLength gives -1 when the server sends no length; progress then
                    // reports the fraction 0 while done still grows.
                    final long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // A copy of done for the posted Runnable, which can only capture
                            // effectively final locals; each post carries the count at its read,
                            // e.g. 16384 of 1000000 bytes gives 0.016384.
                            final long now = done;
                            // One post per read, so the main thread gets every step in order, and
                            // all of them come before the finish post.
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgressChanged(now, total, total > 0 ? now / (float) total : 0);
                                }
                            });
                        }
                    } finally {
                        // Runs after the loop or a failed read, so the .part file is closed before
                        // the rename.
                        out.close();
                        in.close();
                    }
                    // onUIProgressFinish is posted only when the rename succeeds; a failed rename
                    // or an IOException above leaves the listener without a finish call.
                    if (part.renameTo(target)) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIProgressFinish();
                            }
                        });
                    }
                } catch (IOException e) {
                    L.e(TAG, e);
                }
            }
        }).start();
    }
}
