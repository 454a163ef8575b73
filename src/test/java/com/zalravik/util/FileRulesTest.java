/*
 * Checks CacheUtils' cleanup of cache folders from older app versions and FileUtils' zip writing,
 * using real files in the app's directories under Robolectric.
 */
package com.zalravik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.zalravik.Reply;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a private static field of CacheUtils; the null target works only because the field is
     * static, and the value lasts for the whole test process.
     */
    private static void setCacheState(String name, Object value) throws Exception {
        Field field = CacheUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void firstCacheWriteRemovesOldVersionsWithTheirFilesAndKeepsTheNewestTwo() throws Exception {
        // As in a fresh process of version 10: the version is read again and the first write cleans up.
        setCacheState("needRemoveCache", true);
        setCacheState("cacheVersion", "0");
        // Robolectric's package info is made to report version code 10, so the seeded folders 8
        // and 9 are the older versions.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).setLongVersionCode(10);
        File root = CacheUtils.getCacheRootDir(context);
        for (String version : new String[]{"8", "9"}) {
            assertTrue(FileUtils.writeStr(new File(root, version + "/k").getPath(), "old"));
        }
        try {
            assertTrue(CacheUtils.putCacheToFile(context, "k", "new"));
            // Cleanup finishes only after the write returns, so the test waits for folder 8 to
            // vanish; 9 stays because 9 and 10 are the newest two.
            Reply.idleUntil(() -> !new File(root, "8").exists());
            assertTrue(new File(root, "9/k").exists());
            assertEquals("new", FileUtils.readStr(new File(root, "10/k").getPath()));
        } finally {
            // Clears the cached version so later tests in the same process read it afresh instead
            // of keeping 10.
            setCacheState("cacheVersion", "0");
        }
    }

    @Test
    public void zippedFilesReadBackWhole() throws Exception {
        File a = new File(context.getCacheDir(), "logs/a.txt");
        File b = new File(context.getCacheDir(), "logs/b.txt");
        assertTrue(FileUtils.writeStr(a.getPath(), "alpha"));
        assertTrue(FileUtils.writeStr(b.getPath(), "beta"));
        File zip = new File(context.getCacheDir(), "out/logs.zip");
        // The entries are named by file name alone, so b.txt is found without the logs folder in
        // its path.
        assertTrue(FileUtils.toZip(new File[]{a, b}, zip));
        try (ZipFile read = new ZipFile(zip)) {
            assertEquals(2, read.size());
            assertEquals("beta", FileUtils.inputStreamToString(read.getInputStream(read.getEntry("b.txt"))));
        }
    }
}
