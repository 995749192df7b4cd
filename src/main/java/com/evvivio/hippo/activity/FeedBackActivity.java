/*
 * Screen where the user types feedback and sends it. onCreate inflates the layout, binds the views
 * and sets the title. Taps on the back icon or the submit button both reach onViewClicked, which
 * either closes the screen or calls submitFeedback. That method posts the text with the stored
 * user id and reads the JSON reply as a RequestHeader. onDestroy cancels any request still tagged
 * with this activity, so no callback arrives after the screen is gone.
 */
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

public class FeedBackActivity extends FragmentActivity {



    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.buSubmit)
    Button buSubmit;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come after setContentView, because the lookups search the view tree it
        // creates; tvTitle is still null before this line.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.sfeedback);
    }


    @OnClick({R.id.ivLift, R.id.buSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.buSubmit:
                submitFeedback();
                break;
        }
    }

    /**
     * 提交意见或建议
     */
    private void submitFeedback() {
        // Sends the field's text as it stands, including empty text, along with the user id read
        // from preferences. tag(this) groups the request so onDestroy can cancel it.
        OkGo.<String>post("http://backend.example:8040/Base/AddAdvice.ashx")
                .tag(this)
                .params("advice", CommonUtil.getText(editFeedback))
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader requestHeader = gson.fromJson(response.body(), RequestHeader.class);
                        // Only status 200 counts as accepted and closes the screen. Any other
                        // status keeps the typed text in place and shows the server's msg.
                        if (requestHeader.status == 200) {
                            finish();
                        } else {
                            CommonUtil.showToast(FeedBackActivity.this, requestHeader.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(FeedBackActivity.this, "");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
