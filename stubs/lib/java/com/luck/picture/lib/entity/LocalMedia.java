// Stand-in for PictureSelector's picked item: the picture's source and its readable copy in the cache folder.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final int mimeType;

    public LocalMedia(String path, String compressPath, int mimeType) {
        this.path = path;
        this.compressPath = compressPath;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    /**
     * Fixed values from here down; the library's LocalMedia reports each pick's real compression,
     * crop and duration.
     */
    public boolean isCompressed() {
        return true;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public long getDuration() {
        return 0;
    }
}
