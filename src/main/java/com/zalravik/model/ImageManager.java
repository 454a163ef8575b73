/*
 * Shows network images in ImageViews through a disk cache where each URL maps to a file named by
 * the lowercase hex MD5 of the URL, inside a cacheImg folder under the app's temp path. fecthImg
 * and getImg first paint any cached bitmap at once. They then post a request through
 * RequestManager, and when bytes come back they overwrite the cache file, decode the bytes with
 * the shared RGB_565 options and repaint the view, cropped round if asked. fecthImg also reports
 * to the caller's Handler with an ImageBean tagged FROM_CACHE or FROM_NET. The constructor creates
 * the folder, the decode options and the main-thread Handler that every load relies on.
 */
package com.zalravik.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalravik.network.RequestManager;
import com.zalravik.util.L;
import com.zalravik.util.Tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Keeps no bitmap memory cache: every cached display re-reads and decodes the whole file from
 * disk.
 */
public class ImageManager {

    /**
     * Prefix for entries logged through L.e; saveBitmapFile and byteArrayToFile append their own
     * suffix to it.
     */
    public static final String TAG = "Global.ImageManager";

    /**
     * Used to get the RequestManager instance each time a posted load runs.
     */
    private Context context;
    /** 缓存文件夹 */
    private File cacheDirFile;

    /** 图片加载设置 */
    private BitmapFactory.Options bitmapOptions;
    /**
     * Bound to the main looper, so posted loads run on the UI thread; see the constructor.
     */
    private Handler handler;

    
    /**
     * 缓存图片从本地来
     */
    public static final int FROM_CACHE = 0;
    /**
     * 缓存图片从网络来
     */
    public static final int FROM_NET = 1;
    /**
     * 高速缓存策略
     */
    public static final int LOCAL_CACHE = 1;
    /**
     * 网络缓存策略
     */
    public static final int NET_CACHE = 2;

    /**
     * Creates the cache folder up front, but createCacheFile retries mkdirs before each write, so
     * a failure here is not final.
     */
    public ImageManager(Context context) {
        this.context = context;
        String path = Tools.getTmpFilePath(context);
        String cacheDir = path + "/cacheImg";
        this.cacheDirFile = new File(cacheDir);
        if (!this.cacheDirFile.exists()) {
            this.cacheDirFile.mkdirs();
        }
        bitmapOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4. For example, a 200x200 image decodes to
        // 80,000 bytes rather than 160,000, at the cost of the alpha channel.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let the decoder keep a reference to the input bytes and drop pixel
        // memory under pressure, decoding again on demand, on platform versions that honour them.
        bitmapOptions.inInputShareable = true;
        bitmapOptions.inPurgeable = true;
        // Runnables posted here run on the UI thread, and the no-argument Handler created inside
        // them binds to that same thread. As a result, every reply from RequestManager updates the
        // ImageView on the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * 添加一个网络图像的任务,和缓存的内容一起拿
     * 
     * @param imgUrl
     *            图像的Url
     * @param view
     *            图像载体
     * @param isRound
     *            是否处理为圆角
     * @param callBackHandler
     *            结果回调
     */
    public void fecthImg(final String imgUrl, final ImageView view, boolean isRound ,final Handler callBackHandler ) {
    	 // Each call keeps its own callback handler and message, so a later call's reply never
    	 // sends this one's.
    	 final Message message = new Message();
    	
    	// An empty or null URL clears the view and returns with no request and no callback
    	// message.
    	if (TextUtils.isEmpty(imgUrl)) {
			view.setImageBitmap(null);
			return;
		}
    	
    	//从本地缓存拿出
    	Bitmap bm = getCacheBitmap(imgUrl);
		// A cache hit is painted immediately and recorded in the message as FROM_CACHE. The
		// network request below still runs, so the view may be painted a second time with the
		// fresh download.
		if (bm != null) {
			if (isRound) {
				view.setImageBitmap(Tools.getCroppedRoundBitmap(bm));
			} else {
				view.setImageBitmap(bm);
			}
			message.what = FROM_CACHE;
			ImageBean bean = new ImageBean();
			bean.setImgCachePath(getCacheFilePath(imgUrl));
			bean.setImgUrl(imgUrl);
			bean.setBitmap(bm);
			message.obj = bean;
		}
		// 从网络加载图像并处理
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Passes an empty parameter map; in the reply Handler, what 0 means success and
				// obj holds the raw image bytes.
				RequestManager.getInstance(context).requestImgAsyn(imgUrl,
						new HashMap<String, Object>(), new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// imgByte becomes null only when the reply's obj is null, which
								// the check below treats as no image.
								byte[] imgByte = new byte[0];
								switch (msg.what) {
								case 0:// 成功
									try {

										imgByte = (byte[]) msg.obj;
										// The cache file is written before decoding, so the next
										// getCacheBitmap for this URL reads these bytes even if
										// decoding here fails.
										saveBitmapFile(imgByte, imgUrl);// 保存到本地

									} catch (Exception e) {
										e.printStackTrace();
									}

									// With no bytes, the view keeps whatever was painted from
									// cache and the caller receives the cache-stage message
									// unchanged.
									if (null == imgByte) {
										// 回调
										if (null != callBackHandler
												&& null != message) {
											callBackHandler
													.sendMessage(message);
										}
										return;
									}

									// Decoding uses the shared options, so this bitmap is RGB_565
									// like the one from the cached path.
									Bitmap bm = BitmapFactory.decodeByteArray(
											imgByte, 0, imgByte.length,
											bitmapOptions);
									if (isRound) {
										view.setImageBitmap(Tools
												.getCroppedRoundBitmap(bm));
									} else {
										view.setImageBitmap(bm);
									}

									// The same Message is reused, so a cache-stage result is
									// overwritten by the network result. The caller gets one
									// message per reply, here with what FROM_NET and the fresh
									// bitmap.
									message.what = FROM_NET;
									ImageBean bean = new ImageBean();
									bean.setImgCachePath(getCacheFilePath(imgUrl));
									bean.setImgUrl(imgUrl);
									bean.setBitmap(bm);
									message.obj = bean;

									// 回调
									if (null != callBackHandler
											&& null != message) {
										callBackHandler
												.sendMessage(message);
									}
									break;
								// A failed request still reaches the caller. It gets the cached
								// bean if there was a hit, otherwise the default what (0, equal to
								// FROM_CACHE) with a null obj, so callers must check obj.
								default:
									// 请求失败也回调
									if (null != callBackHandler
											&& null != message) {
										callBackHandler
												.sendMessage(message);
									}
									break;
								}

							}

						});
			}
		});
    }
    
    
    

    /**
     * 添加一个网络图像的任务,和缓存的内容一起拿
     * 
     * @param imgUrl
     *            图像的URL
     * @param view
     *            图像载体
     * @param round
     *            是否处理为圆角
     */
    public void getImg(final String imgUrl, final ImageView view, boolean round) {
    	// Same flow as fecthImg without a callback: an empty URL clears the view, a cache hit is
    	// painted at once, and the network reply repaints it.
    	if (TextUtils.isEmpty(imgUrl)) {
			view.setImageBitmap(null);
			return;
		}
    	Bitmap bm = getCacheBitmap(imgUrl);
		if (bm != null) {
			if (round) {
				view.setImageBitmap(Tools.getCroppedRoundBitmap(bm));
			} else {
				view.setImageBitmap(bm);
			}
		}
		
    	handler.post(new Runnable() {
			@Override
			public void run() {
				RequestManager.getInstance(context).requestImgAsyn(imgUrl,
						new HashMap<String, Object>(), new Handler() {
							@Override
							public void handleMessage(Message msg) {
								byte[] imgByte = new byte[0];
								// Only success (what 0) is handled; on any other reply the view
								// keeps the cached image, or stays empty if there was none.
								switch (msg.what) {
								case 0:// 成功
									try {
										imgByte = (byte[]) msg.obj;
										saveBitmapFile(imgByte, imgUrl);// 保存到本地
									} catch (Exception e) {
										e.printStackTrace();
									}

									// A null payload returns early, leaving the cached image on
									// screen.
									if (null == imgByte) {
										return;
									}
									Bitmap bm = BitmapFactory.decodeByteArray(
											imgByte, 0, imgByte.length,
											bitmapOptions);

									if (round) {
										view.setImageBitmap(Tools
												.getCroppedRoundBitmap(bm));
									} else {
										view.setImageBitmap(bm);
									}
									break;
								}

							}

						});
			}
		});
    }

    /**
     * 复制文件到手机上的缓存目录
     * 
     * @param bitmapArr
     *            网络请求返回的图片数组
     * @return 写入失败时返回null
     */
    private byte[] saveBitmapFile(final byte[] bitmapArr, final String imgUrl) {
        // Returns the input array on success and for null or empty input, and null only when
        // something throws into the catch below. Both callers in this class ignore the result.
        byte[] imgByte = bitmapArr;
        try {
            // Null or empty payloads are not written, so an existing cache file for the URL is
            // kept.
            if (bitmapArr == null || bitmapArr.length <= 0) {
                return imgByte;
            }
            // 如果缓存文件不存在则去创建
            final File cacheFile = createCacheFile(cacheDirFile, imgUrl);
            // 将数据写入到文件中

            byteArrayToFile(imgByte, cacheFile);
        } catch (Exception e) {
            // byteArrayToFile logs and swallows its own write errors, so this catch is reached
            // mainly when createCacheFile throws.
            L.e(TAG + "_saveBitmapFile", e);
            return null;
        }
        return imgByte;
    }

    /**
     * 在缓存目录创建对应文件
     * 
     * @param cacheDir
     *            应用缓存目录
     * @param urlStr
     *            网络图片URL
     * @throws Exception
     */
    private File createCacheFile(File cacheDir, final String urlStr) throws Exception {
        // 用图片的URL MD5码 作为文件名
        // The same URL always gives the same file, so a new download replaces the old content.
        final File chacheFile = new File(cacheDir, toMD5(urlStr));
        // An existing file is returned as is; the FileOutputStream in byteArrayToFile truncates
        // it, so old and new bytes never mix.
        if (!chacheFile.exists()) {
            File parentFile = chacheFile.getParentFile();
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                }
            }
            if (!chacheFile.createNewFile()) {
            }
        }
        return chacheFile;
    }

    /**
     * 将InputStream 转化成 byte[]
     * 
     * @throws IOException
     */
    private byte[] inputStream2ByteArray(InputStream instream, Header header) throws IOException {
        // A null stream gives null rather than an empty array.
        if (instream == null)
            return null;
        InputStream inStr = null;

        /**
         * 如果使用了gzip压缩的话，最好是使用这个来读取
         */
        if (header != null) {
            // Checks each header element in turn. The first one named gzip, in any case, wraps the
            // stream in GZIPInputStream; otherwise the raw stream is read as it is.
            HeaderElement codecs[] = header.getElements();
            for (int i = 0; i < codecs.length; i++) {
                if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                    inStr = new GZIPInputStream(instream);
                    break;
                }
            }
        }
        if (inStr == null) {
            inStr = instream;
        }

        // Both the growable buffer and the read chunk are 20480 bytes. For example, a 50,000-byte
        // body can take three reads of 20480, 20480 and 9040 bytes.
        ByteArrayBuffer arrayBuff = new ByteArrayBuffer(20480);
        byte[] buf = new byte[20480];
        int readSize;
        try {
            while ((readSize = inStr.read(buf)) != -1) {
                arrayBuff.append(buf, 0, readSize);
            }
        } finally {
            // Both the raw and the wrapping streams are closed in finally, so the input is
            // released even when a read throws.
            if (instream != null)
                instream.close();
            if (inStr != null)
                inStr.close();
        }
        return arrayBuff.toByteArray();
    }

    /**
     * 从缓存里拿图片
     */
    private Bitmap getCacheBitmap(String imgURL) {
        Bitmap bm = null;

        // getCacheFile returns null for missing or too-short files, which then go straight to a
        // null result.
        File cacheFile = getCacheFile(imgURL);
        if (cacheFile != null) {
            try {

                byte[] imgByte = fileToByteArray(cacheFile);
                // An empty read also yields null, leaving the caller to rely on the network
                // request.
                if (imgByte == null || imgByte.length == 0) {
                    return bm;
                }
                try {
                    // Any decode failure, including OutOfMemoryError, leaves bm null.
                    // BitmapFactory itself also returns null for bytes it cannot decode.
                    bm = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length,
                            bitmapOptions);
                } catch (OutOfMemoryError e) {
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                        bm = null;
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
                // File read errors are logged and likewise give null.
                L.e(TAG, e);
            }
        }

        return bm;
    }

    /**
     * 从缓存里取对应文件，文件不超过10字节时视为无缓存
     * 
     * @param urlStr
     */
    public File getCacheFile(String urlStr) {
        // A missing file reports length 0, so an absent file and a short or failed write both fail
        // the same size check.
        if (cacheDirFile != null) {
            // 读取应用缓存目录下对应文件
            File file = new File(cacheDirFile.getAbsolutePath() + File.separator + toMD5(urlStr));
            if (file == null || file.length() <= 10) {
                return null;
            } else {
                return file;
            }
        }
        return null;
    }

    /**
     * Uses the same more-than-10-bytes rule as getCacheFile but returns the absolute path, or an
     * empty string when there is no usable file.
     */
    public String getCacheFilePath(String urlStr) {
        if (cacheDirFile != null) {
            // 读取应用缓存目录下对应文件
          File file = new File(cacheDirFile.getAbsolutePath() + File.separator + toMD5(urlStr));
            if (file != null && file.length() > 10) {
                return file.getAbsolutePath();
            }
        }
        return "";
    }
    

    /**
     * md5加密
     * 
     * @param text
     *            需要加密的文本
     * @return 返回加密后的文本标识
     */
    private String toMD5(String text) {
        // Returned unchanged if hashing throws, including when text is null.
        String retStr = "";
        try {
            // String to byte
            byte[] b = text.getBytes("UTF-8");
            // MD5 yields 16 bytes, which toHexString turns into a 32-character name, so any URL
            // length gives a fixed-length file name.
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.reset();
            // add into need enc string
            msgDigest.update(b);
            // enc
            retStr = toHexString(msgDigest.digest(), "");
        } catch (Exception e) {
        }
        return retStr;
    }

    /**
     * 二进制转字符串
     */
    private String toHexString(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (byte element : bytes) {
            // Masking with 0xFF maps a signed byte to 0..255. For example, byte -1 becomes 255 and
            // prints as ff instead of ffffffff.
            String hexString = Integer.toHexString(element & 0x000000FF);
            // Single-digit values get a leading zero so every byte takes exactly two characters;
            // for example, 10 prints as 0a.
            if (hexString.length() == 1) {
                sb.append('0');
            }
            // The separator follows every byte, including the last one; toMD5 passes no separator
            // text.
            sb.append(hexString).append(separator);
        }
        return sb.toString();
    }

    /** 读取本地图片转成byte[] */
    private static byte[] fileToByteArray(File file) throws IOException {
        // Starts with a 30 KB buffer that grows as 4096-byte chunks are appended, until read
        // returns -1.
        ByteArrayBuffer bab = new ByteArrayBuffer(30 * 1024);
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            final byte[] buffer = new byte[4096];
            int readSize = 0;
            while ((readSize = (is.read(buffer))) != -1) {
                bab.append(buffer, 0, readSize);
            }
        } finally {
            // Close errors are ignored so they cannot replace a read error or the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
        return bab.toByteArray();
    }

    /** 将byte[]写入到文件中 */
    private void byteArrayToFile(byte[] data, File out) throws Exception {
        BufferedOutputStream os = null;
        try {
            // FileOutputStream truncates an existing cache file, so a shorter new image leaves no
            // stale trailing bytes.
            os = new BufferedOutputStream(new FileOutputStream(out));
            os.write(data);
            os.flush();
        } catch (Exception e) {
            // Write errors are logged, not rethrown, despite the throws clause. A partial file may
            // remain, and one of 10 bytes or less is later treated as absent.
            L.e(TAG + "byteArrayToFile", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
