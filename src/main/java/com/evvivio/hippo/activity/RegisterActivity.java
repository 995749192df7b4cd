/*
 * Registration screen: the user enters a phone number, requests an SMS code, types the code, a
 * password and an optional referrer number, accepts the agreement and submits. Clicks reach
 * onViewClicked, which checks the input and posts form requests tagged with the activity. Replies
 * are parsed into RequestHeader and either close the screen or show its msg as a toast. Requesting
 * a code also starts a one-second chain of background threads that decrement the shared countdown
 * field and send message codes to timerHandler, which alone changes the send-code view, on the
 * main thread. onDestroy cancels tagged requests and queued timer messages, and each countdown
 * thread stops once the activity is destroyed.
 */
package com.evvivio.hippo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class RegisterActivity extends FragmentActivity{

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
    @BindView(R.id.check_protocol)
    CheckBox checkProtocol;
    @BindView(R.id.bu_register)
    Button buRegister;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Seconds left before a code can be requested again; the countdown threads write it and
     * timerHandler reads it when it draws the label.
     */
    private int countdown;//倒计时
    /**
     * Each request resets countdown to this value, and so does reaching zero, so the label runs
     * from 60s down to 1s.
     */
    private int countdownStart = 60;//设置倒计时开始数字（秒）

    /**
     * The handler is created on the main thread along with the activity, so handleMessage runs
     * there; background threads send it only message codes, and it is the only code that changes
     * sendCode's label and enabled state.
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the resend label and lets the view take clicks again.
                case 1://倒计时结束
                    sendCode.setText("重新发送");
                    sendCode.setEnabled(true);
                    break;
                // Shows the current count with an "s" suffix and keeps the view disabled; it is
                // sent once at the start and once for each second that passes.
                case 2://倒计时中
                    sendCode.setText(countdown + "s");
                    sendCode.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.sregister);
        // Wraps the logo bitmap in a drawable clipped to a circle for the header image.
        RoundedBitmapDrawable imgDrawable = RoundedBitmapDrawableFactory.create(getResources(), CommonUtil.getBitmap(this,R.mipmap.logo));
        imgDrawable.setCircular(true);
        ivHead.setImageDrawable(imgDrawable);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request from this screen carries the activity as its tag, so this drops any
        // request still in flight.
        OkGo.getInstance().cancelTag(this);
        // Clears pending countdown messages so none reach the handler after the views are gone.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.ivLift, R.id.sendCode, R.id.bu_register, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.sendCode://发送验证码
                // A code is sent only if the number is non-empty and CommonUtil.isPhoneNumber
                // accepts it; otherwise the field is cleared and the user is asked for the number.
                if (!TextUtils.isEmpty(CommonUtil.getText(etPhoneNum))
                        && CommonUtil.isPhoneNumber(CommonUtil.getText(etPhoneNum))) {
                        // Example: count is set to 60, message 2 shows "60s" at once, and the
                        // first thread reports "59s" one second later.
                        countdown = countdownStart;
                        timerHandler.sendEmptyMessage(2);//开始倒计时
                        startCountdown();
                        // The countdown starts before the request is made, so the view stays
                        // locked even if the request fails.
                        OkGo.<String>post("http://api.example:8040/Login/RegisterSendMsg.ashx")
                                .tag(this)
                                .params("phone", CommonUtil.getText(etPhoneNum))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        RequestHeader header = new Gson().fromJson(response.body(), RequestHeader.class);
                                        // Only a non-200 status is reported; on success nothing is
                                        // shown and the user waits for the SMS.
                                        if (header.status!=200){
                                            CommonUtil.showToast(RegisterActivity.this,header.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        // A network failure shows a generic toast, and the
                                        // countdown keeps running.
                                        CommonUtil.showToast(RegisterActivity.this,"网络错误");
                                    }
                                });
                    } else {
                        etPhoneNum.setText("");
                        CommonUtil.showToast(this, "请输入手机号码");
                    }
                break;
            case R.id.bu_register:
                // The checks run in order: phone, code, password, agreement; the first one that
                // fails shows its toast and returns, so no request is sent until all of them pass.
                if (!TextUtils.isEmpty(CommonUtil.getText(etPhoneNum))
                        && CommonUtil.isPhoneNumber(CommonUtil.getText(etPhoneNum))) {
                        if (TextUtils.isEmpty(CommonUtil.getText(etVCode))) {
                            CommonUtil.showToast(this, "请输入验证码");
                            return;
                        }
                        if (TextUtils.isEmpty(CommonUtil.getText(etPassWord))) {
                            CommonUtil.showToast(this, "请输入密码");
                            return;
                        }
                        if (!checkProtocol.isChecked()) {
                            CommonUtil.showToast(this, "您还没有同意《用户注册协议》");
                            return;
                        }
                        // The password goes through CommonUtil.encodePassword before it is sent,
                        // and the referrer field is sent as suggestphone even when it is empty.
                        OkGo.<String>post("http://api.example:8040/Login/Register.ashx")
                                .tag(this)
                                .params("phone", CommonUtil.getText(etPhoneNum))
                                .params("pwd", CommonUtil.encodePassword(CommonUtil.getText(etPassWord)))
                                .params("suggestphone", CommonUtil.getText(etRCode))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        RequestHeader header = new Gson().fromJson(response.body(), RequestHeader.class);
                                        // Status 200 closes the screen and returns to the activity
                                        // beneath it; any other status shows the server's msg.
                                        if (header.status==200){
                                            finish();
                                        }else{
                                            CommonUtil.showToast(RegisterActivity.this,header.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        CommonUtil.showToast(RegisterActivity.this,"网络错误");
                                    }
                                });
                    } else {
                        etPhoneNum.setText("");
                        CommonUtil.showToast(this, "请输入手机号码");
                    }
                break;
            case R.id.tv_protocol:
                // Opens the agreement screen, passing a display name and the type value "2" as
                // extras.
                startActivity(new Intent(this,AgreementActivity.class).putExtra("NAME","注册协议").putExtra("TYPE","2"));
                break;
        }
    }


    //**************************** 倒计时 **********************************//
    private void startCountdown() {
        // Each run waits one second, decrements the count, then either ends the countdown or
        // starts a new thread for the next second, so each chain has only one thread alive at a
        // time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt is only logged, and the tick then goes ahead early.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isDestroyed()) {
                    return;  // the screen has closed: the countdown ends with it
                }
                countdown--;
                // Example: after 60 ticks the count has gone from 60 to 0; message 1 re-enables
                // the view, and the count goes back to 60 for the next request.
                if (countdown == 0) {
                    timerHandler.sendEmptyMessage(1);//结束
                    countdown = countdownStart;
                } else {
                    timerHandler.sendEmptyMessage(2);
                    startCountdown();
                }

            }
        }).start();
    }


}
