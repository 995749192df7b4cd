// Stand-in for PictureSelector: picks pictures through the system and copies them into the app's cache folder.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static Context appContext;
    // the maxSelectNum of the last request: extra pictures are left out
    static int maxSelectNum = 1;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and only images are asked for, whereas the library's openGallery and
     * openCamera also handle video and audio for the matching type.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Copies each pick into the cache folder here, whereas the library hands back a ready list; an
     * IOException ends the loop and returns only the items copied before it.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && i < maxSelectNum; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                String extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
                File copy = newCacheFile(extension != null ? extension : "jpg");
                try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                result.add(new LocalMedia(uri.toString(), copy.getPath(), PictureMimeType.ofImage()));
            }
            // the camera answers with a small picture when it was given no file to write
            Object thumbnail = data.getExtras() != null ? data.getExtras().get("data") : null;
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File copy = newCacheFile("jpg");
                try (OutputStream out = new FileOutputStream(copy)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.add(new LocalMedia(copy.getPath(), copy.getPath(), PictureMimeType.ofImage()));
            }
        } catch (IOException e) {
            Log.e("PictureSelector", "copy failed", e);
        }
        return result;
    }

    private static File newCacheFile(String extension) {
        return new File(PictureFileUtils.getCacheDir(appContext),
                "picture_" + System.nanoTime() + "." + extension);
    }
}
