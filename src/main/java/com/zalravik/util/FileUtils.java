/*
 * Static helpers for Android file work: reading and writing UTF-8 text, copying streams into
 * files, deleting directory trees, splitting paths into folder, name and extension, and packing
 * files into zip archives. Most writers follow the same order: create any missing parent
 * directories, then the file, then open a stream. The writeFile overloads all lead to the
 * File-based one, which calls makeDirs, which in turn uses getFolderName. closeStream is the
 * shared closer that tolerates null and is used by readStr, writeStr and appendContent. No state
 * is kept beyond two constant strings.
 */
package com.zalravik.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * The extensions are wrapped in commas so that a contains check matches whole extensions only:
     * ",so," is found, but ",o," is not.
     */
    private static final String SupportFileExtString =",apk,so,";
    private static final String tag = "FileUtil";

    public static void changeFileMode(File destFile){
        if(destFile!=null){
        	// For "/data/lib/libfoo.so" the extension is "so", wrapped as ",so,", which is in the
        	// list; a path without an extension gives ",," and is skipped.
        	String extString = "," +getFileExtension(destFile.getPath())+ ",";
            if((SupportFileExtString.contains(extString))){
                //将apk或者so文件的权限更改为 rwxr-xr-x
                Process p = null;
                try {
                    // Passing the command as an array skips shell word splitting, so a path
                    // containing spaces stays a single argument.
                    p = Runtime.getRuntime().exec(new String[]{"chmod", "755", destFile.getPath()});
                    // Blocks until chmod exits, so the new mode is in place before this method
                    // returns.
                    p.waitFor();
                }catch(Exception e){
                    L.e("changeFileMode_installSo", e);
                } finally{
                    if(p != null){
                        // chmod has exited by now, unless waiting for it failed.
                        p.destroy();
                    }
                }
            }
        }
    }

    public static boolean isFileExists(String destFilePath) {
        File file = new File(destFilePath);
        return file.exists();
    }

    /**
     * 创建文件（如果 文件或者父目录 不存在）
     *
     * @param fileName       创建的文件名，绝对路径
     * @return               文件已存在或创建成功则返回true
     */
    public static boolean createNewFile(String fileName) {
        // result starts as true, so an existing path returns true without any change being made.
        boolean result = true;
        boolean isNewFile = false;
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = new File(fileName);

        try {
            if (!file.exists()) {
                File filePar = file.getParentFile();
                if (!filePar.exists()) {
                    result = filePar.mkdirs();
                    if (!result) {
                        return result;
                    }
                }
                // createNewFile returns false if the file appeared after the exists check, which
                // is reported here as failure.
                isNewFile = file.createNewFile();
                if (!isNewFile) {
                    result = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 检查文件是否存在，文件夹不存在则创建文件夹
     * @param filePath    文件的路径
     * @param fileName    文件名称
     * @return            文件夹内已存在该文件返回true，否则返回false
     */
    public static boolean checkFiles(String filePath, String fileName){
        // Stays false when the folder has just been created, because a new folder cannot already
        // hold the file.
        boolean result = false;
        File folder = new File(filePath);
        if(!folder.exists()){                              // 文件夹不存在，创建文件夹
            folder.mkdir();
        }else{                                             // 判断此文件夹下是否已存在该文件
            // The two parts are joined by plain concatenation, so filePath must end with a
            // separator, e.g. "/sdcard/app/" + "a.txt".
            File file = new File(filePath + fileName);
            if(file.exists())
                result = true;
        }
        return result;
    }



    /**
     * 读取文本文件至字符串，读取失败返回空字符串
     */
    @SuppressWarnings("resource")
    public static String readStr(String strFilePath) {
        // Stays empty if opening or reading fails, so callers cannot tell an empty file from a
        // failed read.
        String content = "";
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        StringBuffer strBuff = new StringBuffer("");

        try {
            inputReader = new InputStreamReader(
                    new FileInputStream(strFilePath), "utf-8");
            bufReader = new BufferedReader(inputReader);
            String line = "";

            // The first line goes in without a separator and each later line gets a leading "\n",
            // so "a\nb\n" reads back as "a\nb"; readLine also strips "\r\n", so CRLF files come
            // back with LF.
            line = bufReader.readLine();
            if (line != null) {
                strBuff.append(line);
            }

            while ((line = bufReader.readLine()) != null) {
                strBuff.append("\n" + line);
            }
            content = strBuff.toString();
        } catch (Exception ex) {

        }
        finally {
            // Closing the BufferedReader also closes the reader it wraps; the second close is then
            // a no-op.
            closeStream(bufReader);
            closeStream(inputReader);
        }
        return content;
    }

    /**
     * write string to file.
     *
     * @param filename
     *            : file name
     * @param strBody
     *            :string content
     */
    @SuppressWarnings("resource")
    public static boolean writeStr(String filename, String strBody) {

        FileOutputStream fOut = null;
        OutputStreamWriter os = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;
        boolean isNewFile = false;

        try {
            // Parent and file creation mirror createNewFile, but each failure returns false at
            // once.
            File file = new File(filename);
            if (!file.exists()) {
                File filePar = file.getParentFile();
                if (!filePar.exists()) {
                    boolean result = filePar.mkdirs();
                    if (!result) {
                        return false;
                    }
                }
                isNewFile = file.createNewFile();
                if (!isNewFile) {
                    return false;
                }
            }
            // Opened without append, so existing content is truncated and the file ends up holding
            // exactly strBody.
            fOut = new FileOutputStream(filename);
            os = new OutputStreamWriter(fOut, "utf-8");
            bw = new BufferedWriter(os);
            pw = new PrintWriter(bw);

            pw.write(strBody);
            pw.flush();

            // The finally block runs before this true reaches the caller.
            return true;
        } catch (Exception e) {
            L.e(tag, "write", e);
        } finally {
            // The data was flushed above, so closing the raw stream before its wrappers loses
            // nothing; a later close of an already closed wrapper only triggers a logged
            // IOException.
            closeStream(fOut);
            closeStream(os);
            closeStream(bw);
            closeStream(pw);
        }
        return false;
    }

    /**
     * Null is skipped so that callers can pass streams that never opened; close failures are
     * logged and not rethrown.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                L.e(tag, "closeStream", e);
            }
        }
    }

    /**
     * 删除文件或目录
     */
    public static void deleteFile(String path) {
        File f = new File(path);
        deleteFile(f);
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories; a missing file or
     * null returns quietly.
     */
    public static void deleteFile(File f) {
        if (f == null || !f.exists()) {
            return;
        }
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] childFile = f.listFiles();
            // listFiles returns null on an I/O error as well as for an empty directory; both cases
            // go straight to deleting the directory itself.
            if (childFile == null || childFile.length == 0) {
                f.delete();
                return;
            }
            for (File childf : childFile) {
                deleteFile(childf);
            }
            // If any child could not be removed, this delete fails quietly and the directory stays
            // in place.
            f.delete();
        }
    }

    /**
     * 将 sourceFilePath 文件 内容 写入到 destFilePath 文件中
     * @param sourceFilePath 文件路径
     * @param destFilePath 文件路径
     * @return boolean是否成功
     */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        boolean result = false;
        FileInputStream fis = null;
        try {
            // A missing source throws instead of returning false; false comes back only when
            // destFilePath is null.
            fis = new FileInputStream(sourceFilePath);
            result = writeFile(destFilePath, fis);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }finally {
            if (fis != null) {
                try {
                    // On success writeFile has already closed this stream, and closing a
                    // FileInputStream twice has no effect.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Write the data from the specified InputStream to the specified file.
     *
     * @param filePath the path of the destination file
     * @param source the stream holding the data to be written to the file
     * @return true if successful, false otherwise
     */
    public static boolean writeFile(String filePath, InputStream source) {
        return writeFile(filePath, source, false);
    }

    /**
     * Write the data from the specified stream to the specified file.
     *
     * @param filePath the path of the destination file
     * @param source the stream holding the data to be written to the file
     * @param append whether to append the data to the end of an existing file
     * @return true if successful, false otherwise
     */
    public static boolean writeFile(String filePath, InputStream source,
                                    boolean append) {
        // A null path becomes a null File, which the File overload answers with false instead of
        // throwing.
        return writeFile(filePath != null ? new File(filePath) : null, source,
                append);
    }

    public static boolean writeFile(File destFile, InputStream source,
                                    boolean append) {
        boolean result = false;
        OutputStream out = null;
        if (destFile != null) {
            try {
                // makeDirs receives the destination's own path and creates the folder above it,
                // e.g. "/a/b/c.bin" gives "/a/b"; if this fails, the next line throws
                // FileNotFoundException.
                makeDirs(destFile.getAbsolutePath());
                out = new FileOutputStream(destFile, append);
                // Copies in 4 KB chunks; read may return fewer bytes than the buffer holds, so
                // only nBytesRead bytes are written, until it returns -1 at end of stream.
                byte[] buffer = new byte[4 * 1024];
                int nBytesRead;
                while ((nBytesRead = source.read(buffer)) != -1) {
                    out.write(buffer, 0, nBytesRead);
                }
                out.flush();
                result = true;
            } catch (FileNotFoundException e) {
                // Every I/O failure is rethrown unchecked, so a false result means only that the
                // destination was null.
                throw new RuntimeException("FileNotFoundException occurred. ", e);
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                        // The caller's source stream is closed here too, but only when the output
                        // stream opened.
                        source.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * make the parent dirs of the given path
     */
    public static boolean makeDirs(String filePath) {
        // For "/sdcard/x/y.txt" the folder is "/sdcard/x"; a bare "y.txt" gives "", and the method
        // returns false.
        String folderName = getFolderName(filePath);

        if (TextUtils.isEmpty(folderName)) {
            return false;
        } else {
            File folder = new File(folderName);
            // An existing directory counts as success; mkdirs returns false when the path exists
            // as a plain file.
            return (folder.exists() && folder.isDirectory()) ? true
                    : folder.mkdirs();
        }
    }

    public static String getFolderName(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Cuts at the last separator: "/a/b/c" gives "/a/b", "/a/b/" gives "/a/b", and "/a"
            // gives "", since the cut falls at index 0. Null or empty input is returned unchanged.
            int filePosi = filePath.lastIndexOf(File.separator);
            filePath = (filePosi == -1) ? "" : filePath.substring(0, filePosi);
        }
        return filePath;
    }

    public static String getFileExtension(String filePath) {
        String ext = "";

        if (TextUtils.isEmpty(filePath)) {
            return ext;
        }
        // The dot must come after the last separator, so "/my.dir/file" gives "" rather than
        // "dir/file"; "a/b.tar.gz" gives "gz", "x." gives "", and ".bashrc" gives "bashrc".
        int extenPosi = filePath.lastIndexOf(".");
        int filePosi = filePath.lastIndexOf(File.separator);
        ext = (extenPosi == -1) ? "" : (filePosi >= extenPosi) ? "" : filePath.substring(extenPosi + 1);

        return ext;
    }

    public static String getFileNameWithoutExtension(String filePath) {

        if (!TextUtils.isEmpty(filePath)) {
            int extenPosi = filePath.lastIndexOf(".");
            int filePosi = filePath.lastIndexOf(File.separator);

            // Examples: "name.tar.gz" gives "name.tar", "/a/b.txt" gives "b", and "/a/b.c/d" gives
            // "d", because that dot lies before the last separator.
            if (filePosi == -1) {
                filePath = (extenPosi == -1) ? filePath : filePath.substring(0, extenPosi);

            } else {
                if (extenPosi == -1)
                    filePath = filePath.substring(filePosi + 1);
                else
                    filePath = (filePosi < extenPosi) ? filePath.substring(filePosi + 1, extenPosi) : filePath.substring(filePosi + 1);
            }
        }

        return filePath;
    }

    public static long getFileSize(String filePath) {
        // -1 covers an empty path, a missing file and a directory, while 0 is a real empty file.
        long size = -1;
        if (TextUtils.isEmpty(filePath)) {
            return size;
        }

        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            size = file.length();
        }

        return size;
    }

    /**
     * Reads to the end in 10 KB chunks and decodes all bytes at once, so UTF-8 characters split
     * across chunk borders still decode correctly; the stream is left open for the caller.
     */
    public static String inputStreamToString(InputStream in) throws Exception{
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        int len;
        while ((len = in.read(buffer, 0, 10240)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    public static void renameFile(String oldName, String newName) throws Exception {
        File orgFName = new File(oldName);
        File toFName = new File(newName);
        // Renames only when the source exists and the target does not, so an existing target is
        // never overwritten; the result of renameTo is discarded, so a failed rename goes
        // unnoticed.
        if(orgFName!=null && orgFName.exists() && toFName!=null && !toFName.exists()){
            orgFName.renameTo(toFName);
        }
    }

    public static boolean toZip(File srcFile, String zipName){
        ZipOutputStream out = null;
        FileInputStream fis = null;
        try {
            // The archive goes next to the source, e.g. "/logs/a.txt" with "a.zip" gives
            // "/logs/a.zip"; its single entry takes the source's bare name, with no folder prefix.
            File targetFile = new File(srcFile.getParentFile(), zipName);
            if(!targetFile.exists()){
                File targetDirFile = targetFile.getParentFile();
                if(!targetDirFile.exists()){
                    targetDirFile.mkdirs();
                }
                targetFile.createNewFile();
            }
            // FileOutputStream truncates any existing archive, so the result holds only this
            // entry.
            out = new ZipOutputStream(new FileOutputStream(targetFile));
            fis = new FileInputStream(srcFile);
            out.putNextEntry(new ZipEntry(srcFile.getName()));
            byte[] buffer = new byte[2048];
            int len = 0;
            while((len = fis.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
            out.closeEntry();

        } catch (FileNotFoundException e) {
            // A missing source returns false without logging; other I/O errors print a trace
            // first.
            return false;

        } catch (IOException e) {
            e.printStackTrace();
            return false;

        } finally{
            // Closing the ZipOutputStream writes the archive's central directory; any close error
            // is ignored, and the method still returns true.
            if(fis != null){
                try{
                    fis.close();
                }catch(IOException e){}
            }
            if(out != null){
                try{
                    out.close();
                }catch(IOException e){}
            }
        }

        return true;
    }

    public static boolean toZipDir(File srcFileDir, File targetZipFile){
        if(srcFileDir != null && srcFileDir.exists()){
            // Only the direct children are listed, and each becomes a flat entry; an empty
            // directory gives an empty array and therefore false.
            File[] srcFiles = srcFileDir.listFiles();
            return toZip(srcFiles, targetZipFile);
        }

        return false;
    }

    public static boolean toZip(File[] srcFile, File targetZipFile){
        // Rejects a null or empty array before any target file is created.
        if(srcFile == null || srcFile.length == 0){
            return false;
        }

        ZipOutputStream out = null;
        FileInputStream fis = null;
        FileOutputStream outputStream = null;
        try {
            if(!targetZipFile.exists()){
                File targetDirFile = targetZipFile.getParentFile();
                if(!targetDirFile.exists()){
                    targetDirFile.mkdirs();
                }
                targetZipFile.createNewFile();
            }
            outputStream = new FileOutputStream(targetZipFile);
            out = new ZipOutputStream(outputStream);
            for(int i=0;i<srcFile.length;i++){
                // Missing sources are skipped. ZipOutputStream throws ZipException, an
                // IOException, when two sources share a name, so the call returns false.
                if(srcFile[i].exists()){
                    fis = new FileInputStream(srcFile[i]);
                    // putNextEntry closes the previous entry on its own, so a single closeEntry
                    // after the loop is enough.
                    out.putNextEntry(new ZipEntry(srcFile[i].getName()));
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    while((len = fis.read(buffer)) != -1){
                        out.write(buffer, 0, len);
                    }
                }
                // When the current file is missing, fis still points at the previous stream, and
                // closing it again does nothing.
                if(fis != null){
                    fis.close();
                }
            }

            out.closeEntry();
            // The archive's central directory is written before the file stream is closed below.
            out.finish();

        } catch (FileNotFoundException e) {
            return false;

        } catch (IOException e) {
            e.printStackTrace();
            return false;

        } finally{
            // finish has already written all archive data, so closing the raw file stream before
            // the zip wrapper loses nothing.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
            if(out != null){
                try{
                    out.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Returns nothing; failures are only printed, so callers cannot detect them.
     */
    public static void copyTo(File src,File dst){
        if(!dst.exists()){
            File dstDir = dst.getParentFile();
            // Only the parent directory is created here; FileOutputStream creates the file itself
            // and truncates it if it exists.
            if(dstDir!=null && !dstDir.exists()){
                if(!dstDir.mkdirs()){
                    return;
                }
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void appendContent(String filePath,String content){
        FileOutputStream fos = null;
        OutputStreamWriter os = null;
        try {
            File file = new File(filePath);
            // Same creation steps as writeStr; any failure returns quietly.
            if(!file.exists()){
                File filePar = file.getParentFile();
                if(!filePar.exists()){
                    boolean result = filePar.mkdirs();
                    if(!result){
                        return;
                    }
                }
                boolean isNewFile = file.createNewFile();
                if(!isNewFile){
                    return;
                }
            }
            // Opened in append mode, so existing content stays; no newline is added, so appending
            // "a" and then "b" gives "ab".
            fos = new FileOutputStream(file,true);
            os = new OutputStreamWriter(fos,"UTF-8");
            os.append(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer must close first so its encoder buffer is flushed into fos; closing it
            // also closes fos, which makes the second close a no-op.
            closeStream(os);
            closeStream(fos);
        }
    }

}
