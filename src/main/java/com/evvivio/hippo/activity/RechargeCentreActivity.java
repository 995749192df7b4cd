/*
 * Shows the recharge options in a three-column grid and charges the chosen amount through Alipay.
 * loadRechargeMoney fills rechargeList and the adapter, and onItemClick reads rechargeList by the
 * tapped position to set selectedMoney. The recharge button posts the user id and amount to the
 * server, which returns the order string. PayTask then runs on a worker thread, and its result map
 * is sent back through the main-thread handler, which shows a toast. Both requests carry this
 * activity as their tag, so onDestroy can cancel them together.
 */
package com.evvivio.hippo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.RechargeAdapter;

import pay.PayResult;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.GetInformation;
import com.evvivio.hippo.model.RechargeBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Description: 充值中心
 */
public class RechargeCentreActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    @BindView(R.id.cbZhi)
    CheckBox cbZhi;
    @BindView(R.id.cbWei)
    CheckBox cbWei;
    @BindView(R.id.buRecharge)
    Button buRecharge;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The what-code that marks pay results sent from the worker thread to the handler.
     */
    private static final int PAY_RESULT_MSG = 1;
    /**
     * Stays 0 until a grid item is tapped, and the recharge button refuses to pay while it is 0.
     */
    private int selectedMoney = 0;
    /**
     * Filled only when the options request succeeds; onItemClick indexes it by adapter position,
     * so it must hold the same order that was given to the adapter.
     */
    private List<RechargeBean> rechargeList;
    private RechargeAdapter adapter;
    /**
     * -1 means no item is picked yet; otherwise it is the recharge amount plus the bonus amount of
     * the picked item.
     */
    private int totalCoin = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.srechargecentre);
        tvRight.setText(R.string.srechargerecord);
        // Shows 0 until an option is chosen.
        tvCoin.setText(selectedMoney + "");
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RechargeAdapter(this);
        recyclerView.setAdapter(adapter);
        // The request is asynchronous, so the grid starts empty and is filled when the callback
        // runs.
        loadRechargeMoney();
        adapter.setItemClickListener(this);
    }

    //加载充值选项
    private void loadRechargeMoney() {
        // Tagging the request with the activity lets onDestroy cancel it along with the payment
        // request.
        OkGo.<String>post("http://server.example:8040/Recharge/GetRechargeMoney.ashx").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                // A status of 200 means data holds a JSON list of options; any other status shows
                // the server's msg instead.
                if (rh.status == 200) {
                    rechargeList = gson.fromJson(rh.data, new TypeToken<List<RechargeBean>>(){}.getType());
                    adapter.addItems(rechargeList);
                } else {
                    CommonUtil.showToast(RechargeCentreActivity.this, rh.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(RechargeCentreActivity.this, "");
            }
        });
    }

    @OnClick({R.id.ivLift, R.id.tvRight, R.id.cbZhi, R.id.cbWei, R.id.buRecharge, R.id.tvProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.tvRight:
                startActivity(new Intent(this, RechargeRecordActivity.class));
                break;
            // The two boxes act as a radio pair: a click unchecks the other box and re-checks this
            // one if the click toggled it off. After a click on either box, exactly one of them is
            // checked.
            case R.id.cbZhi:
                cbWei.setChecked(false);
                if (!cbZhi.isChecked()) {
                    cbZhi.setChecked(true);
                }
                break;
            case R.id.cbWei:
                cbZhi.setChecked(false);
                if (!cbWei.isChecked()) {
                    cbWei.setChecked(true);
                }
                break;
            case R.id.buRecharge:
                // Checks run in order: an amount must be picked first, then the cbZhi option must
                // be checked. With cbWei checked, only a toast is shown.
                if (selectedMoney == 0) {
                    CommonUtil.showToast(this, "");
                } else {
                    if (!cbZhi.isChecked()) {
                        CommonUtil.showToast(this, "");
                    } else {
                        submitAliPay();
                    }
                }
                break;
            case R.id.tvProtocol:
                startActivity(new Intent(this, AgreementActivity.class).putExtra("NAME", "").putExtra("TYPE", "4"));
                break;
        }
    }

    private void submitAliPay() {
        // Sends the stored user id and selectedMoney; on status 200 the response data is a list
        // whose first element carries the order string.
        OkGo.<String>post("http://server.example:8040/Recharge/AddZFBRecharge.ashx").tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("rechargemoney", selectedMoney)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            final List<RechargeBean> rechargeBeans = gson.fromJson(rh.data, new TypeToken<List<RechargeBean>>() {
                            }.getType());
                            // payV2 blocks until the payment flow ends, so it runs on a new
                            // thread; its result goes back through the handler, because toasts
                            // must be shown on the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(RechargeCentreActivity.this);
                                    // Only the first bean's orderinfo is used, so the list must
                                    // hold at least one element, or get(0) throws on the worker
                                    // thread.
                                    Map<String, String> result = alipay.payV2(rechargeBeans.get(0).orderinfo, true);
                                    Log.i("", result.toString());

                                    Message msg = new Message();
                                    msg.what = PAY_RESULT_MSG;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            new Thread(payRunnable).start();
                        } else {
                            CommonUtil.showToast(RechargeCentreActivity.this, rh.msg);
                        }
                    }
                });
    }

    /**
     * The field is created while the activity is constructed on the main thread, so handleMessage
     * runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case PAY_RESULT_MSG:
                    // msg.obj is the map that payV2 returned; PayResult must parse it before
                    // getResultStatus gives a value.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String result_status = payResult.getResultStatus();
                    // TextUtils.equals also accepts a null status, which goes to the failure
                    // branch.
                    if (TextUtils.equals(result_status, "9000")) { //支付成功
                        CommonUtil.showToast(RechargeCentreActivity.this, "");
                        // After a successful payment, GetInformation.getInfor is called with this
                        // activity.
                        GetInformation.getInfor(RechargeCentreActivity.this);
                    } else { //支付失败
                        CommonUtil.showToast(RechargeCentreActivity.this, "");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, so no callback runs after the
        // activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // For example, an option with rechargemoney 50 and givemoney 10 gives selectedMoney 50 and
        // totalCoin 60, while tvCoin shows 50.
        selectedMoney = rechargeList.get(position).rechargemoney;
        totalCoin = selectedMoney + rechargeList.get(position).givemoney;
        tvCoin.setText(selectedMoney + "");
    }
}
