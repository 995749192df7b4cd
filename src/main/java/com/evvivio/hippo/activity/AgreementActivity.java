/*
 * Shows one rule or agreement text, named in the title bar, in a WebView. onCreate sets up the
 * WebView and then posts EXTRA_TYPE as ruletype. On a 200 status the response's data is parsed as
 * a list of AgreementBean and the first entry's rulecontent is rendered as HTML. The request is
 * tagged with the activity so onDestroy can cancel it, and the back icon just finishes.
 */
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.AgreementBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;

import java.util.List;

public class AgreementActivity extends FragmentActivity {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webAgreement)
    WebView webAgreement;

    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_NAME = "NAME";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        tvTitle.setText(getIntent().getStringExtra(EXTRA_NAME));
        // A wide viewport with overview mode and a single-column layout fit the returned HTML to
        // the screen width; JavaScript and images are enabled for it.
        WebSettings webSettings = webAgreement.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example:8040/Login/GetRule.ashx").tag(this)
                .params("ruletype", getIntent().getStringExtra(EXTRA_TYPE));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);

                if (header.status == 200) {
                    // header.data holds the payload as a further JSON array, parsed here into
                    // AgreementBean entries through a TypeToken.
                    List<AgreementBean> list = gson.fromJson(header.data, new TypeToken<List<AgreementBean>>() {
                    }.getType());

                    // The content is loaded as a string with no base URL, so relative links in it
                    // have no page to resolve against.
                    webAgreement.loadDataWithBaseURL(null, list.get(0).rulecontent, "text/html", "utf-8", null);
                } else {
                    // A non-200 status leaves the WebView empty and shows the server's msg.
                    CommonUtil.showToast(AgreementActivity.this, header.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(AgreementActivity.this, "");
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
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
    }
}
