// App-wide settings: the app's folders on external storage and the shared Glide options.
package com.evvivio.hippo.util;

import android.os.Environment;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * All fields are static and set when the class loads, so pictureDir is built from rootDir at that
 * moment; assigning rootDir later does not move pictureDir.
 */
public class AppConfig {

    /** The app's folder; its size is shown and it is emptied as the cache. */
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hippo/";

    /** Where camera pictures are saved. */
    public static String pictureDir = rootDir + "picture/";

    /**
     * The picture is scaled to fill the view and the overflow is cut off.
     */
    public static RequestOptions defaultOptions = new RequestOptions().centerCrop();

    /**
     * The crop runs first and the rounding second, so the corners are rounded on the cropped
     * bitmap and are not cut away. The radius is 10 pixels.
     */
    public static RequestOptions roundedOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10));
}
