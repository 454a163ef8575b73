package com.zalravik.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalravik.R;
import com.zalravik.view.CommonDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Tools {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkIsInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getTmpFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static Bitmap getCroppedRoundBitmap(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int d = Math.min(bmp.getWidth(), bmp.getHeight());
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(bmp.getWidth() - d) / 2f, -(bmp.getHeight() - d) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(d / 2f, d / 2f, d / 2f, paint);
        return out;
    }

    /**
     * The installed versionCode as text: the guide's key and the version sent to the update check.
     */
    public static String getVersion(Context context) {
        try {
            return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Now in server seconds: local seconds less the difference ServerTimeParse keeps.
     */
    public static long getCurServerTime() {
        long diff = (Long) MemoryCache.getInstance().getValue(Constants.LOCAL_SERVER_TIME_DIFF_KEY, 0L);
        return System.currentTimeMillis() / 1000 - diff;
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    private static String format(String seconds, String pattern) {
        return checkIsInteger(seconds) ? format(Long.parseLong(seconds), pattern) : "";
    }

    public static String getFormatData(String seconds) {
        return format(seconds, DATE);
    }

    public static String getFormatData(long seconds) {
        return format(seconds, DATE);
    }

    public static String get_FormatDate(String seconds) {
        return format(seconds, DATE);
    }

    /** A join deadline, with its time of day. */
    public static String getFormatDate(String seconds) {
        return format(seconds, DATE_TIME);
    }

    public static String getJoinEndTime(String seconds) {
        return format(seconds, DATE_TIME);
    }

    /** The date a job ends: its start plus the estimated days. */
    public static String getEndTime(String start, String days) {
        if (!checkIsInteger(start) || !checkIsInteger(days)) {
            return "";
        }
        return format(Long.parseLong(start) + Long.parseLong(days) * 24 * 60 * 60, DATE);
    }

    /** The server's distance is in km already. */
    public static String formatDistance(String distance) {
        return format2Dot(distance);
    }

    /** A price in cents as yuan, keeping the fraction: 1250 gives "12.5", 1800 gives "18". */
    public static String centsToYuan(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String format2Dot(String number) {
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(number));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** The server's image lists are comma-separated URLs. */
    public static ArrayList<String> str2List(String str) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(str)) {
            for (String s : str.split(",")) {
                if (!TextUtils.isEmpty(s.trim())) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    /**
     * Asks, then sends the "exit_app" local broadcast that MainActivity closes on.
     */
    public static void showExitDialog(final Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.bindLayout(context, new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.EXIT_APP));
            }

            @Override
            public void cancelClicker() {
            }
        });
        if (dialog.dialog != null) {
            dialog.setTitle(context.getString(R.string.warm_tips));
            dialog.setMessage(context.getString(R.string.exit_tips));
        }
    }
}
