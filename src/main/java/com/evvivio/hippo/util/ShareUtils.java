// Shares a link to other apps through Android's share intent.
package com.evvivio.hippo.util;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Offers the text and the link (url with params added) to the apps that take shared text.
     */
    public static void share(Activity activity, String imageUrl, String url, String title, String text, String params) {
        String link = url + (url.contains("?") ? "&" : "?") + params;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + link);
        // The chooser always shows the app picker under the title, even when a default app for
        // shared text is set.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
