/*
 * Shows a form for one shipping address, either blank for a new address or filled from a
 * ShippingAddressBean passed in the intent, and posts it to the server. The intent's EXTRA_KEY
 * picks the mode in onCreate and is read again after a save to choose the message. The province,
 * city and country fields hold the chosen region and are shared by onCreate, the picker listener
 * and submitAddress. The tvRight button runs the checks in onViewClicked, and submitAddress sends
 * the request only when all of them pass. A 200 status then posts RefreshAddress on the EventBus
 * and closes the screen.
 */
package com.evvivio.hippo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import citypicker.CityPicker;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evvivio.hippo.R;
import com.evvivio.hippo.bus.RefreshAddress;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.ShippingAddressBean;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public class AddressMessageActivity extends FragmentActivity {

    /**
     * Value of EXTRA_KEY that opens an empty form; any other value is treated as editing, which
     * reads the "list" extra.
     */
    public static final String MODE_ADD = "0";
    private ShippingAddressBean shippingAddress;
    public static final String MODE_EDIT = "1";
    /**
     * Region parts chosen in the picker; country holds the third level, which the picker calls
     * district. They start empty when adding, and an empty province blocks saving.
     */
    private String province;
    private String city;
    private String country;
    /**
     * Stays 0 when adding; in edit mode it takes the loaded address's id, and submitAddress sends
     * it as addressid to the same endpoint in both modes.
     */
    private int addressId = 0;
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_selectAdd)
    TextView tvSelectAdd;
    @BindView(R.id.et_detailAdd)
    EditText etDetailAdd;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    public static final String EXTRA_KEY = "key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_message);
        ButterKnife.bind(this);
        tvRight.setText("");
        // TextUtils.equals accepts a missing extra: a null value does not match MODE_ADD and falls
        // through to the edit branch.
        if (TextUtils.equals(getIntent().getStringExtra(EXTRA_KEY), MODE_ADD)) {
            tvTitle.setText("");
            province = "";
            city = "";
            country = "";
        } else {
            // Edit mode copies each part of the passed address into both the views and the region
            // fields, so an untouched form submits the stored values.
            shippingAddress = (ShippingAddressBean) getIntent().getSerializableExtra("list");
            tvTitle.setText("");
            etName.setText(shippingAddress.username);
            etPhone.setText(shippingAddress.userphone);
            tvSelectAdd.setText(shippingAddress.province + "\t" + shippingAddress.city + "\t" + shippingAddress.country);
            etDetailAdd.setText(shippingAddress.address);
            addressId = shippingAddress.addressid;
            province = shippingAddress.province;
            city = shippingAddress.city;
            country = shippingAddress.country;
            // Only isdefault == 1 ticks the box; any other value leaves it as the layout set it.
            if (shippingAddress.isdefault == 1) {
                checkBox.setChecked(true);
            }
        }


    }


    @OnClick({R.id.ivLift, R.id.tvRight, R.id.tv_selectAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            // Checks run in the order name, phone, region, detail address; the first failure shows
            // a toast and breaks out, so submitAddress runs only when all four pass.
            case R.id.tvRight:
                if (TextUtils.isEmpty(CommonUtil.getText(etName))) {
                    CommonUtil.showToast(this, "");
                    break;
                }
                // A phone that is empty or fails CommonUtil.isPhoneNumber is also cleared from the
                // field, while the other checks leave the input as typed.
                if (TextUtils.isEmpty(CommonUtil.getText(etPhone)) || !CommonUtil.isPhoneNumber(CommonUtil.getText(etPhone))) {
                    CommonUtil.showToast(this, "");
                    etPhone.setText("");
                    break;
                }
                // Only province is checked, because the picker listener sets province, city and
                // country together.
                if (TextUtils.isEmpty(province)) {
                    CommonUtil.showToast(this, "");
                    break;
                }
                if (TextUtils.isEmpty(CommonUtil.getText(etDetailAdd))) {
                    CommonUtil.showToast(this, "");
                    break;
                }
                submitAddress();
                break;
            // The picker opens on the current province, city and country, which are empty for a
            // new address.
            case R.id.tv_selectAdd:
                // semi-transparent black behind the picker popup
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(20)
                        .title("")
                        .backgroundColor(0xA0000000)
                        .province(province)
                        .city(city)
                        .district(country)
                        .textColor(getResources().getColor(R.color.red))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.show();
                // A confirmed choice replaces the label and all three region fields at once, so
                // submitAddress sends what the label shows; cancelling keeps the previous choice.
                cityPicker.setOnSelectListener(new CityPicker.OnSelectListener() {
                    @Override
                    public void onSelect(String... region) {
                        tvSelectAdd.setText(region[0] + "\t" + region[1] + "\t" + region[2]);
                        province = region[0];
                        city = region[1];
                        country = region[2];
                    }

                    @Override
                    public void onCancel() {
                        CommonUtil.showToast(AddressMessageActivity.this, "");
                    }
                });
                break;
        }
    }

    /**
     * Sends the whole form in one POST tagged with this activity so onDestroy can cancel it;
     * userid comes from PreferenceStore and isdefault is 1 or 0 from the checkbox.
     */
    private void submitAddress() {
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example:8040/Personal/AddAddress.ashx").tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("addressid", addressId)
                .params("province", province)
                .params("city", city)
                .params("country", country)
                .params("address", CommonUtil.getText(etDetailAdd))
                .params("isdefault", checkBox.isChecked() ? 1 : 0)
                .params("userphone", CommonUtil.getText(etPhone))
                .params("username", CommonUtil.getText(etName));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                // Only status 200 counts as saved; any other status shows the server's msg and
                // keeps the form open for another try.
                if (header.status == 200) {
                    // RefreshAddress is posted before finish so subscribers elsewhere can reload
                    // their address list.
                    EventBus.getDefault().post(new RefreshAddress());
                    if (TextUtils.equals(getIntent().getStringExtra(EXTRA_KEY), MODE_ADD)) {
                        CommonUtil.showToast(AddressMessageActivity.this, "");
                    } else {
                        CommonUtil.showToast(AddressMessageActivity.this, "");
                    }
                    finish();
                } else {
                    CommonUtil.showToast(AddressMessageActivity.this, header.msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUtil.showToast(AddressMessageActivity.this, "");
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, such as a pending save.
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
    }
}
