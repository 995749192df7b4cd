// Forgotten password (phone, SMS code, new password) or, for the logged-in user, change of password (old and new).
package com.evvivio.hippo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

public class ExchangePassActivity extends FragmentActivity {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_vCode)
    EditText etVCode;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.et_rCode)
    EditText etRCode;
    @BindView(R.id.bu_register)
    Button buRegister;
    @BindView(R.id.ll_phoneNum)
    LinearLayout llPhoneNum;
    @BindView(R.id.rl_vCode)
    RelativeLayout rlVCode;

    /**
     * True when the intent's type extra is forget. It chooses both the layout of the form and
     * which request the submit button sends.
     */
    private boolean forget;
    /**
     * Seconds left before the send-code button is enabled again. The countdown thread writes it
     * and timerHandler reads it.
     */
    private int countdown;
    /**
     * The value countdown starts from on each send and returns to when a countdown ends.
     */
    private int countdownStart = 60;

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sendCode.setText(R.string.send_code);
                    sendCode.setEnabled(true);
                    break;
                case 2:
                    sendCode.setText(countdown + "s");
                    sendCode.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_pass);
        ButterKnife.bind(this);
        // Any type other than forget, including no type at all, opens the change-password form.
        forget = TextUtils.equals(getIntent().getStringExtra("type"), "forget");
        if (forget) {
            tvTitle.setText(R.string.forget_password);
        } else {
            tvTitle.setText(R.string.modify_password);
            // The change form needs no phone or code, so those rows are hidden and the two
            // password fields are relabelled as the old and new password.
            llPhoneNum.setVisibility(View.GONE);
            rlVCode.setVisibility(View.GONE);
            etPassWord.setHint(R.string.pass_old);
            etRCode.setHint(R.string.pass_new);
        }
    }

    @OnClick({R.id.ivLift, R.id.sendCode, R.id.bu_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.sendCode:
                // A number that fails isPhoneNumber sends nothing and starts no countdown.
                if (CommonUtil.isPhoneNumber(CommonUtil.getText(etPhoneNum))) {
                    // The button shows 60s and is disabled at once, one second before the first
                    // tick.
                    countdown = countdownStart;
                    timerHandler.sendEmptyMessage(2);
                    startCountdown();
                    // PassCallback(false) keeps the screen open after a successful send so that
                    // the user can type the code.
                    OkGo.<String>post("http://api.example:8040/Login/ForgetSendMsg.ashx")
                            .tag(this)
                            .params("phone", CommonUtil.getText(etPhoneNum))
                            .execute(new PassCallback(false));
                } else {
                    CommonUtil.showToast(this, "");
                }
                break;
            case R.id.bu_register:
                // Both password fields must be non-empty in either mode. In change mode they hold
                // the old and the new password.
                if (TextUtils.isEmpty(CommonUtil.getText(etPassWord)) || TextUtils.isEmpty(CommonUtil.getText(etRCode))) {
                    CommonUtil.showToast(this, "");
                } else if (!forget) {
                    // In change mode both passwords go through encodePassword before sending, and
                    // the user id comes from the stored profile.
                    OkGo.<String>post("http://api.example:8040/Personal/UpdatePwd.ashx")
                            .tag(this)
                            .params("userid", PreferenceStore.getInt("userid"))
                            .params("oldpwd", CommonUtil.encodePassword(CommonUtil.getText(etPassWord)))
                            .params("newpwd", CommonUtil.encodePassword(CommonUtil.getText(etRCode)))
                            .execute(new PassCallback(true));
                } else if (!CommonUtil.isPhoneNumber(CommonUtil.getText(etPhoneNum))
                        || TextUtils.isEmpty(CommonUtil.getText(etVCode))
                        || !TextUtils.equals(CommonUtil.getText(etPassWord), CommonUtil.getText(etRCode))) {
                    // Reset mode refuses an invalid phone, an empty code, or two password entries
                    // that differ.
                    CommonUtil.showToast(this, "");
                } else {
                    // Only the first password entry is sent, because the check above already
                    // required it to equal the second.
                    OkGo.<String>post("http://api.example:8040/Login/ForgetPwd.ashx")
                            .tag(this)
                            .params("phone", CommonUtil.getText(etPhoneNum))
                            .params("vcode", CommonUtil.getText(etVCode))
                            .params("pwd", CommonUtil.encodePassword(CommonUtil.getText(etPassWord)))
                            .execute(new PassCallback(true));
                }
                break;
        }
    }

    // shows a refusal; closes the screen on success when asked to
    private class PassCallback extends StringCallback {
        /**
         * False for the send-code request, so only the password submissions close the screen.
         */
        private boolean finishOnSuccess;

        PassCallback(boolean finishOnSuccess) {
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Any status other than 200 shows the server's msg and keeps the screen open.
            RequestHeader header = new Gson().fromJson(response.body(), RequestHeader.class);
            if (header.status != 200) {
                CommonUtil.showToast(ExchangePassActivity.this, header.msg);
            } else if (finishOnSuccess) {
                finish();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            CommonUtil.showToast(ExchangePassActivity.this, "");
        }
    }

    /**
     * Counts down by chaining threads: each one sleeps a second, decrements countdown, then either
     * starts the next thread or stops. Starting from 60 this gives 60 ticks showing 59s down to
     * 1s, and at 0 the button is restored and countdown goes back to 60.
     */
    private void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is only logged, and the tick still goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countdown--;
                if (countdown == 0) {
                    // Sent in place of a 0s update, so the last number shown is 1s.
                    timerHandler.sendEmptyMessage(1);
                    countdown = countdownStart;
                } else {
                    timerHandler.sendEmptyMessage(2);
                    startCountdown();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any password request still in flight that was tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
