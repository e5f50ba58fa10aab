/*
 * File helpers for creating uniquely named cache files, deleting files, and measuring or removing
 * whole directory trees. getSize and delete recurse into subdirectories depth first.
 */
package com.app.utils.util.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：缓存文件的创建、删除与大小统计
 */
public class FileUtil {

    /**
     * 在已有的目录dir下新建一个不重名的空文件
     */
    public static File createCacheFile(String dir) throws IOException {
        // createTempFile inserts random characters between the prefix and suffix. It throws
        // IOException if dir is missing or cannot be written.
        return File.createTempFile("cache_", ".jpg", new File(dir));
    }

    public static void deleteFile(Context context, File file) {
        // The boolean result of delete is not checked.
        file.delete();
    }

    /**
     * 文件或目录（含子目录）的总字节数，不存在时为0
     */
    public static long getSize(File file) {
        if (!file.isDirectory()) {
            // A missing path is not a directory, and length() returns 0 for it.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O or permission error, so such a directory counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件，目录则连同其中内容一起删除
     */
    public static void delete(File file) {
        // Children go first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
