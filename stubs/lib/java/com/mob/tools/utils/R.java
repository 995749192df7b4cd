// Stand-in for MobTools' file helpers: the size of a file or folder, and deleting one.
package com.mob.tools.utils;

import java.io.File;

public class R {

    public static long getFileSize(String path) throws Throwable {
        return size(new File(path));
    }

    public static void deleteFileAndFolder(File file) throws Throwable {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileAndFolder(child);
            }
        }
        file.delete();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
