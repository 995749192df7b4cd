// Static helpers shared by the screens: toasts, input, phone check, password encoding, sizes, images, spans, login.
package com.evvivio.hippo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.LandActicity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class CommonUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * trim drops surrounding whitespace, so a field holding only spaces reads as the empty string.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * An 11-digit mainland mobile number, starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches must cover the whole string: a 1 and then exactly ten digits. For example,
        // "13800000000" passes, while "12345" and "+8613800000000" fail. A null phone gives false
        // instead of throwing.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The password as sent at login and at registration: MD5, lowercase hex.
     */
    public static String encodePassword(String password) {
        try {
            // The password must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff". %02x pads to
                // two digits, so the 16-byte digest always gives 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is not expected. It is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int dp2px(Context context, int dp) {
        // The dp value is multiplied by the display density and the cast truncates. At density
        // 2.0, 5 dp gives 10 px; at 1.5 it gives 7, not 7.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the picture to a circle for avatars.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * The text (a count) in the red colour.
     */
    public static CharSequence highlight(Context context, String text) {
        SpannableString string = new SpannableString(text);
        // The span covers the whole text, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // added later at either end uncoloured.
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LandActicity.class);
        // startActivity from a context that is not an activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or it throws. From an activity, the login screen joins that
        // activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The map as URL-encoded parameters: k=v&k=v.
     */
    public static String toQueryString(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        try {
            // Pairs follow the map's iteration order. An empty map gives "".
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // The & goes only between pairs, never before the first one.
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
