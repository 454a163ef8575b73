/*
 * Two-level string cache for responses. Entries live as CacheBean objects in the process-wide
 * MemoryCache under cacheKey, and as files named by cacheKey under filecache/<versionCode> in the
 * app temp path. Reads check memory first, then the file, and copy a file hit back into memory;
 * writes go to both. Keys usually come from genCacheKey, an MD5 of the URL plus query and post
 * parameters. The first file write in the process also starts a background thread that deletes
 * older version directories and keeps the two highest.
 */
package com.zalravik.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CacheUtils {

    private static final String TAG = "CacheUtils";

    /**
     * Cleared by the first putCacheToFile call, so the cleaner thread starts once per process and
     * not on every write.
     */
    private static boolean needRemoveCache = true;

    /**
     * "0" means not yet resolved; getCacheVersion replaces it with the package versionCode and
     * keeps that value for the rest of the process.
     */
    private static String cacheVersion = "0";



    /**
     * Joins the pairs as key=value separated by "&" in the map's iteration order, without URL
     * encoding; a null or empty map gives "". Example: {a=1, b=2} in that order gives "a=1&b=2".
     */
    private static String appendParam(Map<String, String> paramMap) {
        String result = "";
        if (paramMap != null && !paramMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (Map.Entry<String, String> m : paramMap.entrySet()) {
                String key = m.getKey();
                String value = m.getValue();
                if (index == 0) {
                    sb.append(key + "=" + value);
                } else {
                    sb.append("&" + key + "=" + value);
                }
                index++;
            }
            result = sb.toString();
        }
        return result;
    }



    public static String getCache(Context context, String cacheKey) {
        // Long.MAX_VALUE as the maximum age makes any stored entry count as fresh.
        return getCache(context, cacheKey, Long.MAX_VALUE);
    }



    public static String getCache(Context context, String cacheKey, long cacheTime) {
        if (TextUtils.isEmpty(cacheKey))
            return null;
        String cacheText = getMemoryCache(cacheKey, cacheTime);
        if (cacheText == null) {
            // A missing or stale memory entry falls through to the file, which is checked against
            // the same cacheTime.
            cacheText = getFileCache(context, cacheKey, cacheTime);
            if (!TextUtils.isEmpty(cacheText)) {
                // Only non-empty file text is copied into memory, and the copy is stamped with the
                // current time. Later memory reads therefore measure age from this load, not from
                // the file's modification time.
                putCacheToMemory(cacheKey, cacheText);
            }
        }
        return cacheText;
    }


    /**
     * The URL is followed directly by the get and post parameter strings with no separator.
     * Example: url "u", get {a=1}, post {b=2} hashes "ua=1b=2". An empty URL gives "", which the
     * get and put methods reject as a key.
     */
    public static String genCacheKey(String url, Map<String, String> getMap, Map<String, String> postMap) {
        if (TextUtils.isEmpty(url))
            return "";
        StringBuffer sb = new StringBuffer(url);
        sb.append(appendParam(getMap));
        sb.append(appendParam(postMap));
        return MD5.crypt(sb.toString());
    }



    public static CacheBean getCacheBean(Context context, final String cacheKey) {
        if (TextUtils.isEmpty(cacheKey))
            return null;
        // Assumes anything stored under this key is a CacheBean. Unlike getCache, no age limit is
        // applied here; the caller decides freshness with isValid.
        CacheBean cacheBean = (CacheBean) MemoryCache.getInstance().getValue(cacheKey);
        if (cacheBean == null) {
            // getCacheDir creates the directory when it is missing, so this check fails only when
            // mkdirs failed.
            File cacheDir = getCacheDir(context);
            if (!cacheDir.exists())
                return null;
            File[] cacheFiles = null;
            try {
                if (cacheDir.isDirectory()) {
                    cacheFiles = cacheDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return cacheKey != null && cacheKey.equals(name);
                        }
                    });
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
            if (cacheFiles == null || cacheFiles.length == 0)
                return null;
            // More than one match makes the method delete every match and report a miss.
            if (cacheFiles.length > 1) {
                for (int i = 0; i < cacheFiles.length; i++) {
                    cacheFiles[i].delete();
                }
                return null;
            }
            File lastCacheFile = cacheFiles[0];
            String localCacheText = FileUtils.readStr(lastCacheFile.getPath());

            cacheBean = new CacheBean();
            cacheBean.setCacheData(localCacheText);
            // The file's lastModified becomes the bean time, so isValid measures age from the
            // write to disk.
            cacheBean.setCacheTime(lastCacheFile.lastModified());

            // Storing the bean lets later calls skip the disk read.
            MemoryCache.getInstance().putValue(cacheKey, cacheBean);
        }
        return cacheBean;
    }

    /**
     * 缓存到内存、文件中
     * 
     * @param context
     * @param cacheKey
     * @param responseText
     * @return cacheKey为空时，返回false；否则返回true
     */
    public static boolean putCache(Context context, String cacheKey, String responseText) {
        if (TextUtils.isEmpty(cacheKey))
            return false;
        // Memory is written before the file. The true result does not say whether the file write
        // worked, because putCacheToFile's result is dropped.
        putCacheToMemory(cacheKey, responseText);
        putCacheToFile(context, cacheKey, responseText);
        return true;
    }



    public static String getMemoryCache(String cacheKey, long cacheTime) {
        CacheBean cacheBean = null;
        try {
            // A failure here, such as a value that is not a CacheBean, is logged and treated as a
            // miss.
            cacheBean = (CacheBean) MemoryCache.getInstance().getValue(cacheKey);
        } catch (Exception e) {
            L.d(TAG, e);
        }
        if (cacheBean == null) {
            L.d(TAG, "The memory cache not found, cacheKey: " + cacheKey);
            return null;
        }
        // Fresh while now minus the stored time is at most cacheTime. Example: stored at 10,000 ms
        // and read at 12,000 is a hit with cacheTime 2,000 but stale with 1,999. A stale entry is
        // left in place and null is returned.
        if (System.currentTimeMillis() - cacheBean.getCacheTime() <= cacheTime) { // 内存缓存有效
            L.d(TAG, "Hit the memory cache, cacheKey: " + cacheKey);
            // Precondition: the entry must hold a String. An object put through
            // putCacheObjectToMemory makes this cast throw to the caller, because it is outside
            // the try.
            return (String) cacheBean.getCacheData();
        } else {
            L.d(TAG, "The memory cache timeout, cacheKey: " + cacheKey);
        }

        return null;
    }




    public static Object getMemoryCacheObject(String cacheKey) {
        return getMemoryCacheObject(cacheKey, Long.MAX_VALUE);
    }


    /**
     * Same age rule as getMemoryCache, but returns the stored object untyped, and a lookup failure
     * is not caught.
     */
    public static Object getMemoryCacheObject(String cacheKey, long cacheTime) {
        CacheBean cacheBean = (CacheBean) MemoryCache.getInstance().getValue(cacheKey);
        if (cacheBean == null) {
            L.d(TAG, "The memory cache not found, cacheKey: " + cacheKey);
            return null;
        }
        if (System.currentTimeMillis() - cacheBean.getCacheTime() <= cacheTime) { // 内存缓存有效
            L.d(TAG, "Hit the memory cache, cacheKey: " + cacheKey);
            return cacheBean.getCacheData();
        } else {
            L.d(TAG, "The memory cache timeout, cacheKey: " + cacheKey);
        }

        return null;
    }



    public static void putCacheToMemory(String cacheKey, String responseText) {
        CacheBean cacheBean = new CacheBean();
        cacheBean.setCacheData(responseText);
        // The current time is the stamp, so age counts from this put.
        cacheBean.setCacheTime(System.currentTimeMillis());
        MemoryCache.getInstance().putValue(cacheKey, cacheBean);
    }



    public static void putCacheObjectToMemory(String cacheKey, Object object) {
        CacheBean cacheBean = new CacheBean();
        cacheBean.setCacheData(object);
        cacheBean.setCacheTime(System.currentTimeMillis());
        MemoryCache.getInstance().putValue(cacheKey, cacheBean);
    }


    public static String getFileCache(Context context, final String cacheKey, long cacheTime) {
        File cacheDir = getCacheDir(context);
        if (!cacheDir.exists())
            return null;
        File[] cacheFiles = null;
        try {
            if (cacheDir.isDirectory()) {
                cacheFiles = cacheDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return cacheKey != null && cacheKey.equals(name);
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        if (cacheFiles == null || cacheFiles.length == 0)
            return null;
        if (cacheFiles.length > 1) {
            for (int i = 0; i < cacheFiles.length; i++) {
                cacheFiles[i].delete();
            }
            return null;
        }
        File lastCacheFile = cacheFiles[0];
        // Age is measured from the file's lastModified. Example: a file written 5,000 ms ago is
        // returned for cacheTime 5,000 and ignored for 4,999.
        if (System.currentTimeMillis() - lastCacheFile.lastModified() <= cacheTime) { // 本地缓存有效
            L.d(TAG, "Hit the local cache, cacheKey: " + cacheKey);
            return FileUtils.readStr(lastCacheFile.getPath());
        }
        L.d(TAG, "The local cache timeout, cacheKey: " + cacheKey);
        return null;
    }



    public static String getFileCache(Context context, String cacheKey) {
        return getFileCache(context, cacheKey, Long.MAX_VALUE);
    }



    public static boolean putCacheToFile(Context context, String cacheKey, String responseText) {
        String cacheVersion = getCacheVersion(context);
        // Writes go into the directory for the current versionCode, so files from earlier app
        // versions are never read again.
        final File cacheDir = getCacheDir(context, cacheVersion);
        File cacheFile = new File(cacheDir, cacheKey);
        if (needRemoveCache) {
            needRemoveCache = false;
            // The cleaner waits 3 s, lists the all-digit directories under filecache, sorts them
            // by number from highest to lowest and deletes all but the first two. Example: 5, 12,
            // 7, 3 sorts to 12, 7, 5, 3, so 5 and 3 are deleted. With two or fewer directories it
            // does nothing.
            Thread cleaner = new Thread(new Runnable() {
                @Override
                public void run() {

                    // 延迟3秒执行
                    SystemClock.sleep(3000);

                    if (cacheDir == null || !cacheDir.exists())
                        return;
                    File cacheRootDir = cacheDir.getParentFile();
                    File[] cacheDirArray = cacheRootDir.listFiles(new FileFilter() {

                        @Override
                        public boolean accept(File file) {
                            String fileName = file.getName();
                            // Only all-digit directory names qualify, so other entries under the
                            // root are never deleted.
                            Pattern pattern = Pattern.compile("[0-9]+");
                            Matcher matcher = pattern.matcher(fileName);
                            boolean result = matcher.matches();
                            return file.isDirectory() && result;
                        }
                    });
                    if (cacheDirArray == null || cacheDirArray.length <= 2)
                        return;

                    // Arrays.asList gives a fixed-size list backed by the array; the in-place sort
                    // needs nothing more.
                    final List<File> cacheDirList = Arrays.asList(cacheDirArray);
                    Collections.sort(cacheDirList, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            // Sorts the version numbers in descending order; the two newest are kept.
                            return Long.compare(Long.parseLong(file2.getName()), Long.parseLong(file1.getName()));
                        }
                    });

                    int cacheDirCount = cacheDirList.size();
                    // Starts at index 2 so the two highest versions, normally including the
                    // current one, survive.
                    for (int i = 2; i < cacheDirCount; i++) {
                        L.d(TAG, "Remove local cache, cache dir: " + cacheDirList.get(i).getName());
                        try {
                            FileUtils.deleteFile(cacheDirList.get(i));
                        } catch (Exception e) {
                            L.e(TAG, e);
                        }
                    }
                }
            }, "Cache-Cleaner");
            cleaner.start();
        }
        L.d(TAG, "The Local cache, cacheVersion: " + cacheVersion + ", cacheFilePath: " + cacheFile.getPath());
        L.d(TAG, "Put cache to file, cacheKey: " + cacheKey);

        boolean isSave = false;
        boolean isSaveTemp = false;
        boolean createCacheFile = false;
        // The text is written to key.temp first, then the target is created and the temp file is
        // renamed onto it. The key-named file gets its content only from a fully written temp
        // file, and true comes back only when all three steps succeed.
        File tempFile = new File(cacheFile.getPath() + ".temp");
        isSaveTemp = FileUtils.writeStr(tempFile.getPath(), responseText);
        if (isSaveTemp) {
            createCacheFile = FileUtils.createNewFile(cacheFile.getPath());
            if (createCacheFile) {
                isSave = tempFile.renameTo(cacheFile);
                if (isSave) {
                    L.d(TAG, "Save cache success: " + cacheFile.getPath());
                }
            }
        }

        return isSave;
    }



    /**
     * 删除缓存
     * 
     * @param context
     * @param cacheKey
     * @return cacheKey为空时，返回false；正常情况返回true
     */
    public static boolean removeCache(Context context, String cacheKey) {
        // Only null is rejected; an empty key passes here, while putCache rejects it.
        if (cacheKey == null) {
            L.w(TAG, "Remove cache failed, cacheKey: " + cacheKey);
            return false;
        }
        // The memory entry is removed first. A failure while deleting the file is only logged, and
        // the result is still true.
        MemoryCache.getInstance().removeValue(cacheKey);
        try {
            File cacheFile = getCacheFile(context, cacheKey);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (Exception e) {
            L.w(TAG, "Remove file cache failed, cacheKey: " + cacheKey);
        }
        return true;
    }



    public static boolean removeMemoryCache(String cacheKey) {
        if (cacheKey == null) {
            L.w(TAG, "Remove cache failed, cacheKey: " + cacheKey);
            return false;
        }
        // Clears memory only; a file copy stays and getCache would load it again.
        MemoryCache.getInstance().removeValue(cacheKey);
        return true;
    }



    public static File getCacheFile(Context context, String cacheKey) {
        String cacheVersion = getCacheVersion(context);
        // Points into the current version's directory; the file may not exist.
        File cacheDir = getCacheDir(context, cacheVersion);
        return new File(cacheDir, cacheKey);
    }



    public static File getCacheDir(Context context) {
        return getCacheDir(context, getCacheVersion(context));
    }



    public static File getCacheDir(Context context, String cacheVersion) {
        File cacheRootDir = getCacheRootDir(context);
        File cacheDir = new File(cacheRootDir, cacheVersion);
        // A failed mkdirs is only logged and the File is still returned, so readers check exists
        // before listing.
        if (!cacheDir.exists()) {
            boolean result = cacheDir.mkdirs();
            if (!result) {
                L.e(TAG, "cache dir mkdirs failed: " + cacheDir.getPath());
            }
        }
        return cacheDir;
    }



    public static File getCacheRootDir(Context context) {
        // Version directories sit directly inside this root, which the cleaner relies on when it
        // takes cacheDir.getParentFile().
        File cacheRootDir = new File(Tools.getTmpFilePath(context), "filecache");

        if (!cacheRootDir.exists()) {// 如果缓存目录不存在
            boolean result = cacheRootDir.mkdirs(); // 重新建立缓存目录
            if (!result) {
                L.e(TAG, "cache root dir mkdirs failed: " + cacheRootDir.getPath());
            }
        }

        return cacheRootDir;
    }



    /**
     * 获取缓存版本
     * 
     * @param context
     */
    public static String getCacheVersion(Context context) {
        // Resolves lazily. Example: versionCode 12 gives "12" and the directory filecache/12. On
        // NameNotFoundException the value stays "0", files go to filecache/0, and the lookup is
        // retried on the next call.
        if ("0".equals(cacheVersion)) {
            try {
                PackageInfo packageInfo =
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    cacheVersion = packageInfo.versionCode + "";
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.e(TAG, "Get cache version failed, use default version: " + cacheVersion);
            }
        }
        return cacheVersion;
    }

}
