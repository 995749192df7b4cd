// A points-mall product, exchanged for the user's points.
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import com.evvivio.hippo.model.GetInformation;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

public class ProductDetailsActivity extends FragmentActivity {

    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.tvCaution)
    TextView tvCaution;

    /**
     * The product the caller passes as the Serializable data extra. It is read once in onCreate
     * and used both for display and for the exchange.
     */
    private GetIntegralProductsBean product;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        // The caller must supply data, because every line below reads from it.
        product = (GetIntegralProductsBean) getIntent().getSerializableExtra("data");
        tvTitle.setText(product.proname);
        CommonUtil.loadImage(this, product.prophoto, ivProduct);
        // The points cost is formatted into the product_points string.
        tvIntegral.setText(getString(R.string.product_points, product.integral));
        tvCaution.setText(product.caution);
    }

    /**
     * buExchange has no field and is bound only for clicks.
     */
    @OnClick({R.id.ivLift, R.id.buExchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.buExchange:
                // Without a login the login screen opens and no request is sent.
                if (!PreferenceStore.isLoggedIn()) {
                    CommonUtil.toLogin(this);
                } else {
                    exchange();
                }
                break;
        }
    }

    /**
     * Posts the user id and product id. On status 200 the user info is reloaded and the screen
     * closes; otherwise the server's msg is shown.
     */
    private void exchange() {
        // the server checks the user's points
        OkGo.<String>post("http://api.example:8040/Integral/Exchange.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("proid", product.proid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only status 200 counts as a successful exchange.
                        RequestHeader rh = new Gson().fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            // tagged with the application, so closing this screen does not cancel it
                            GetInformation.getInfor(getApplicationContext());
                            // The screen closes right after the reload starts, without waiting for
                            // it to finish.
                            finish();
                        } else {
                            CommonUtil.showToast(ProductDetailsActivity.this, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(ProductDetailsActivity.this, "");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the exchange request if it is still in flight.
        OkGo.getInstance().cancelTag(this);
    }
}
