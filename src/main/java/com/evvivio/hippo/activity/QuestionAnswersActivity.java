// Questions and answers of the points mall (type "0") or of bidding (type "1").
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.QuestionAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.QuestionAnswerBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;

import java.util.List;

/**
 * Shows questions with their answers for the type string passed in the starting intent's "type"
 * extra, fetched once when the screen opens. onCreate binds the views, attaches an empty adapter,
 * then posts the request. On success the reply envelope is checked and its data is parsed into
 * QuestionAnswerBean items for the adapter; any other status shows the server's message. Requests
 * carry the activity as their tag, so onDestroy can cancel one that is still pending.
 */
public class QuestionAnswersActivity extends FragmentActivity {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private QuestionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.doubt);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAdapter(this);
        // The adapter is attached before the request starts, so onSuccess can add to it whenever
        // the reply arrives.
        recyclerView.setAdapter(adapter);
        // tag(this) is what lets cancelTag in onDestroy find and drop this request.
        OkGo.<String>post("http://api.example:8040/Base/GetQuestion.ashx").tag(this)
                .params("type", getIntent().getStringExtra("type"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        // Only status 200 carries a question list in data; any other status shows
                        // msg and leaves the list empty.
                        if (rh.status == 200) {
                            // data is parsed a second time with a TypeToken, because a generic
                            // List type cannot be given to Gson as a plain class.
                            List<QuestionAnswerBean> questions = gson.fromJson(rh.data, new TypeToken<List<QuestionAnswerBean>>() {
                            }.getType());
                            adapter.addQuestions(questions);
                        } else {
                            CommonUtil.showToast(QuestionAnswersActivity.this, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(QuestionAnswersActivity.this, "");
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
        OkGo.getInstance().cancelTag(this);
    }
}
