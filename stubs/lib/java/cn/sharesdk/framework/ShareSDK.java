// Stand-in for ShareSDK: the sharing service is not rebuilt, so starting it does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
