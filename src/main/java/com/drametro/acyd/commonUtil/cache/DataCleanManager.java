/*
 * Measures and empties directories: getFolderSize adds up file lengths recursively, getFormatSize
 * turns a byte count into a two-decimal size, and cleanApplicationData deletes directory contents.
 */
package com.drametro.acyd.commonUtil.cache;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cache sizes and clearing.
 */
public class DataCleanManager {

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, so a file passed in counts as its own length.
        if (files == null) return file.length();
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** e.g. "0.00KB", "1.25MB". */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes start in KB: 512 bytes gives "0.50KB", and 1,310,720 bytes gives 1280 KB, then
        // 1280/1024 = "1.25MB"; anything past TB stays in TB.
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** Deletes the files inside each of the given directories, keeping the directories. */
    public static void cleanApplicationData(Context context, String... filepaths) {
        for (String path : filepaths) {
            deleteFilesIn(new File(path));
        }
    }

    private static void deleteFilesIn(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteFilesIn(f);
            // Subdirectories are emptied first because File.delete fails on a non-empty directory;
            // a failed delete is ignored.
            f.delete();
        }
    }
}
