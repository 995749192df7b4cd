/*
 * Shows a splash picture fetched from the server, fades the screen, then opens the guide page on a
 * first launch or the main screen otherwise. An empty list, the image loading or failing, a
 * non-200 status and a network error all end in startFadeAnimation. That method reads the "First"
 * flag and, when the fade ends, queues message 1 or 2 on handler. handler opens the chosen
 * activity and finishes the splash, and onDestroy cancels the request and drops pending messages.
 * The back key is swallowed throughout.
 */
package com.evvivio.hippo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

import com.lzy.okgo.callback.StringCallback;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.PictureBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * 闪屏显示时间
     */
    private static final int SPLASH_DELAY_MS = 1000;
    @BindView(R.id.ivSplash)
    ImageView ivSplash;

    // 判断是否是第一次启动APP

    private boolean isFirstLaunch;

    /**
     * 淡入淡出动画渐变
     */
    private Animation fadeAnimation;

    private SharedPreferences prefs;
    private View contentView;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so the fade applies to the whole screen, not just the image.
        contentView = View.inflate(this, R.layout.activity_splash, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        context = this;
        prefs = new ConfigPrefs(context).getPrefs();
        OkGo.<String>post("http://shop-api.example:8040/Base/GetPicture.ashx")
                .tag(this)
                .params("pictype", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            List<PictureBean> pictures = gson.fromJson(header.data, new TypeToken<List<PictureBean>>() {
                            }.getType());
                            if (pictures.isEmpty()) {
                                startFadeAnimation();  // no picture to show: on to the next screen
                                return;
                            }
                            // Only the first picture is used, and the fade waits until Glide
                            // delivers it or gives up, so a slow image delays navigation.
                            Glide.with(SplashActivity.this).load(pictures.get(0).picurl).into(new DrawableImageViewTarget(ivSplash) {
                                @Override
                                public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                    super.onResourceReady(drawable, transition);
                                    startFadeAnimation();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    startFadeAnimation();
                                }
                            });
                        } else {
                            CommonUtil.showToast(SplashActivity.this, header.msg);
                            startFadeAnimation();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(SplashActivity.this, "");
                        startFadeAnimation();
                    }
                });

    }

    /**
     * 开始闪屏页淡入淡出动画
     */
    private void startFadeAnimation() {

        // 获取是否是第一次启动APP

        isFirstLaunch = prefs.getBoolean("First", true);

        // 获取淡入淡出动画并设置动画监听

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // isFirstLaunch defaults to true when "First" is absent from the config preferences, so a
        // fresh install is routed to the guide page.
        contentView.startAnimation(fadeAnimation);

        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // 判断是否是第一次启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: if the fade ends at time t, message 1 or 2 is handled at about
                        // t plus SPLASH_DELAY_MS, 1000 ms.
                        if (isFirstLaunch) {
                            // 跳转引导页
                            handler.sendEmptyMessageDelayed(
                                    1, SPLASH_DELAY_MS);
                        } else {
                            // 跳转主页
                            handler.sendEmptyMessageDelayed(
                                    2, SPLASH_DELAY_MS);
                        }
                    }
                }, 0);
            }
        });
    }

    /**
     * 不允许回退键 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key keeps the splash from being left before navigation; other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // Drops queued messages 1 and 2 so a splash destroyed during the delay does not open
        // another screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 负责跳转界面
     */
    private Handler handler = new Handler() {
        // Built during construction on the main thread, so it uses the main looper; both cases
        // finish the splash so back cannot return to it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                /**
                 * 跳转引导页
                 */
                case 1:
                    startActivity(new Intent(SplashActivity.this, GuidePageActivity.class));
                    finish();
                    break;

                /**
                 * 跳转主页
                 */
                case 2:
                    startActivity(new Intent(SplashActivity.this, HippoMainActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * SharePreferences配置文件
     */
    public static class ConfigPrefs {

        Context context;

        SharedPreferences prefs;

        /**
         * Opens the app's private "config" preferences, the same file for every instance.
         */
        public ConfigPrefs(Context context) {

            this.context = context;

            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }

        // 获取配置文件

        public SharedPreferences getPrefs() {

            return prefs;
        }

        // 清空配置文件

        public void clearPrefs() {

            // commit writes synchronously and removes every key, including "First", so the next
            // startFadeAnimation reads the default true.
            prefs.edit().clear().commit();
        }
    }
}
