/*
 * Settings screen that shows the app version and the figure R.getFileSize returns for
 * AppConfig.rootDir, with actions to change the password, clear that folder and log out. onCreate
 * reads the version from the package manager and formats the size into the cache label. The clear
 * action runs on a new thread and reports back through cacheHandler, which shows a toast and
 * reformats the size on the main thread. Logging out clears stored preferences, closes the screen,
 * posts two EventBus events and opens LandActicity.
 */
package com.evvivio.hippo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

// MobTools file helpers; the app's own resources are referenced as com.evvivio.hippo.R
import com.mob.tools.utils.R;
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.bus.GamingBus;
import com.evvivio.hippo.util.AppConfig;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends FragmentActivity {

    @BindView(com.evvivio.hippo.R.id.ivLift)
    ImageView ivLift;
    @BindView(com.evvivio.hippo.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.evvivio.hippo.R.id.rl_modifyPassword)
    RelativeLayout rlModifyPassword;
    @BindView(com.evvivio.hippo.R.id.cache)
    TextView cache;
    @BindView(com.evvivio.hippo.R.id.rl_cleanCache)
    RelativeLayout rlCleanCache;
    @BindView(com.evvivio.hippo.R.id.versionInfo)
    TextView versionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evvivio.hippo.R.layout.activity_set);
        ButterKnife.bind(this);
        tvTitle.setText(com.evvivio.hippo.R.string.sset);

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 ask only for basic package info, which includes versionName; if the
            // package is not found, the error is only logged and the label keeps its layout text.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionInfo.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Any failure here, including errors outside Exception, is swallowed, and the cache
            // label keeps its layout text.
            long size = R.getFileSize(AppConfig.rootDir);
            // Example: 512 shows "512b", 20480 shows "20kb" through integer division, and 1572864
            // shows "1.50M" with two decimals; the size >= 1024 test in the middle branch is
            // always true once the first test fails.
            if (size < 1024) {
                cache.setText(size + "b");
            } else if (size >= 1024 && size < 1024 * 1024) {
                cache.setText(size / 1024 + "kb");
            } else {
                float sizeMb = ((float) size / 1024) / 1024;
                cache.setText(String.format("%.2f", sizeMb) + "M");
            }
        } catch (Exception e) {
        } catch (Throwable throwable) {
        }
    }

    @OnClick({com.evvivio.hippo.R.id.ivLift, com.evvivio.hippo.R.id.rl_modifyPassword,
            com.evvivio.hippo.R.id.rl_cleanCache, com.evvivio.hippo.R.id.buExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.evvivio.hippo.R.id.ivLift:
                finish();
                break;
            case com.evvivio.hippo.R.id.rl_modifyPassword:
                startActivity(new Intent(this, ExchangePassActivity.class).putExtra("type", "exchange"));
                break;
            case com.evvivio.hippo.R.id.rl_cleanCache:
                // The clearing runs off the main thread and reaches cacheHandler only if the call
                // returns without throwing; on failure no toast appears and the label does not
                // change.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            R.deleteFileAndFolder(new File(AppConfig.rootDir));
                            cacheHandler.sendEmptyMessage(0);
                        } catch (Throwable throwable) {
                        }
                    }
                }).start();
                break;
            case com.evvivio.hippo.R.id.buExit:
                // Preferences are cleared before the events are posted, so any subscriber that
                // reads them gets the cleared values.
                PreferenceStore.clearAll();
                finish();
                EventBus.getDefault().post(new FragmentChange(0));
                EventBus.getDefault().post(new GamingBus());
                startActivity(new Intent(this, LandActicity.class));
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler cacheHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CommonUtil.showToast(SetActivity.this, "清除缓存成功");
                    try {
                        // Reads the size again after clearing and formats it with the same
                        // thresholds as onCreate; for example, 0 shows "0b".
                        long size = R.getFileSize(AppConfig.rootDir);
                        if (size<1024){
                            cache.setText(size+"b");
                        }else if (size>=1024&&size<1024*1024){
                            cache.setText(size/1024+"kb");
                        }else {
                            float sizeMb = ((float) size / 1024) / 1024;
                            cache.setText(String.format("%.2f",sizeMb)+"M");
                        }
                    } catch (Exception e) {
                    } catch (Throwable throwable) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
