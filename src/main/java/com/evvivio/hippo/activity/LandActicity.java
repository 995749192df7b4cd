/*
 * Drives the login screen: it fills the title bar, side icons and logo, then waits for taps routed
 * through onViewClicked. The submit button checks the phone and password, posts them to the login
 * service and, on a 200 status, copies the first returned user record into PreferenceStore before
 * posting two EventBus events and closing. Register and forgot-password taps only start other
 * activities. Every request is tagged with this activity, so onDestroy can cancel any still in
 * flight.
 */
package com.evvivio.hippo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.bus.GamingBus;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.UserInfomationBean;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.reflect.TypeToken;

public class LandActicity extends FragmentActivity {
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Read through CommonUtil.getText twice on submit: once for the empty and format check, and
     * once more as the request parameter.
     */
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;
    @BindView(R.id.bu_register)
    Button buRegister;
    @BindView(R.id.weiLand)
    TextView weiLand;
    @BindView(R.id.qqLand)
    TextView qqLand;
    @BindView(R.id.ivHead)
    ImageView ivHead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land);
        // Must run before any @BindView field is touched; until then every field below is null.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.sland);
        tvRight.setText(R.string.sregister);
        // One size in pixels is shared by both side icons so they line up. The drawables need
        // explicit bounds because setCompoundDrawables draws with the bounds already set, unlike
        // the intrinsic-bounds variant.
        int iconSize = CommonUtil.dp2px(this, 30);
        Drawable drawable1 = getResources().getDrawable(R.drawable.wei_land);
        drawable1.setBounds(0, 0, iconSize, iconSize);
        weiLand.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.qq_land);
        drawable2.setBounds(0, 0, iconSize, iconSize);
        qqLand.setCompoundDrawables(drawable2, null, null, null);

        // The corner radius of 30 is in raw pixels, not dp, so how round the logo looks depends on
        // the bitmap's own size.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), CommonUtil.getBitmap(this, R.mipmap.logo));
        circularBitmapDrawable.setCornerRadius(30);
        ivHead.setImageDrawable(circularBitmapDrawable);
    }

    @OnClick({R.id.ivLift, R.id.tvRight, R.id.forgetPassword, R.id.bu_register, R.id.weiLand, R.id.qqLand})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list arrives here. Ids without a case fall out of the switch
        // and do nothing.
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.tvRight:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgetPassword:
                // Reuses the password-change screen with the extra "type" set to "forget".
                startActivity(new Intent(this, ExchangePassActivity.class).putExtra("type", "forget"));
                break;
            case R.id.bu_register:
                // The phone is checked first and the password only once the phone passes, so only
                // one toast shows per tap. A bad phone also clears its field so the user starts
                // over.
                if (TextUtils.isEmpty(CommonUtil.getText(etPhoneNum)) || !CommonUtil.isPhoneNumber(CommonUtil.getText(etPhoneNum))) {
                    etPhoneNum.setText("");
                    CommonUtil.showToast(this, "请输入手机号码");
                } else if (TextUtils.isEmpty(CommonUtil.getText(etPassWord))) {
                    CommonUtil.showToast(this, "请输入密码");
                } else {
                    // Tagged with this activity so onDestroy's cancelTag can drop the request. The
                    // password goes through CommonUtil.encodePassword before sending; the phone is
                    // sent as typed.
                    OkGo.<String>post("http://service.example:8040/Login/Login.ashx")
                            .tag(this)
                            .params("username", CommonUtil.getText(etPhoneNum))
                            .params("userpwd", CommonUtil.encodePassword(CommonUtil.getText(etPassWord)))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Gson gson = new Gson();
                                    // The body is read as a RequestHeader; only status 200 counts
                                    // as success, and any other status shows the server's msg.
                                    RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                                    if (header.status == 200) {
                                        // header.data holds a JSON array of user records, and only
                                        // the first one is used.
                                        List<UserInfomationBean> list = gson.fromJson(header.data, new TypeToken<List<UserInfomationBean>>() {
                                        }.getType());
                                        // These keys are what PersonalInformationActivity reads
                                        // back: username, userphone, qq, headimg and userid.
                                        PreferenceStore.putString("qq", list.get(0).QQ);
                                        PreferenceStore.putString("city", list.get(0).city);
                                        PreferenceStore.putString("country", list.get(0).country);
                                        PreferenceStore.putString("headimg", list.get(0).headimg);
                                        PreferenceStore.putInt("integral", list.get(0).integral);
                                        PreferenceStore.putString("province", list.get(0).province);
                                        PreferenceStore.putFloat("submoney", list.get(0).submoney);
                                        PreferenceStore.putInt("userid", list.get(0).userid);
                                        PreferenceStore.putString("username", list.get(0).username);
                                        PreferenceStore.putString("userphone", list.get(0).userphone);
                                        // Both events are posted before finish so subscribers
                                        // learn of the login while this screen closes.
                                        // FragmentChange carries the index 0.
                                        EventBus.getDefault().post(new FragmentChange(0));
                                        EventBus.getDefault().post(new GamingBus());
                                        finish();
                                    } else {
                                        CommonUtil.showToast(LandActicity.this, header.msg);
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // Covers transport failures only, with a generic network-error
                                    // toast; a server reply with a non-200 status goes through
                                    // onSuccess instead.
                                    CommonUtil.showToast(LandActicity.this, "网络错误");
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any login request still tagged with this activity so its callback cannot touch
        // views or call finish after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
