// About us (TYPE "1") or customer service (TYPE "0"): the page the backend gives at the relative URL, in a WebView.
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.AgreementBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;

import java.util.List;

public class CustomerSDActivity extends FragmentActivity {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webAgreement)
    WebView webAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        // The caller passes NAME for the title, URL for the relative path that is posted to, and
        // TYPE to choose which text is shown.
        tvTitle.setText(getIntent().getStringExtra("NAME"));
        // The request is tagged with this activity so that onDestroy can cancel it while it is
        // still in flight.
        OkGo.<String>post("http://api.example:8040/" + getIntent().getStringExtra("URL")).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        // Status 200 marks success, and data then holds a JSON array that is
                        // parsed a second time as a list of AgreementBean.
                        if (rh.status == 200) {
                            List<AgreementBean> list = gson.fromJson(rh.data, new TypeToken<List<AgreementBean>>() {
                            }.getType());
                            // Only the first element is used. TYPE "1" picks aboutinfo, and any
                            // other value, including a missing extra, picks customerinfo.
                            String content = TextUtils.equals(getIntent().getStringExtra("TYPE"), "1")
                                    ? list.get(0).aboutinfo : list.get(0).customerinfo;
                            // The text is loaded as HTML with no base URL, so the markup is
                            // rendered directly instead of being fetched from an address.
                            webAgreement.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        } else {
                            // Any other status shows the server's msg and leaves the WebView
                            // empty.
                            CommonUtil.showToast(CustomerSDActivity.this, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(CustomerSDActivity.this, "");
                    }
                });
    }

    @OnClick(R.id.ivLift)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight that was tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
