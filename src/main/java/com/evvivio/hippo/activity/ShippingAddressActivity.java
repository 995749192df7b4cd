/*
 * Lists the user's shipping addresses, fetched by the id stored under "userid", in a
 * pull-to-refresh list. The user can delete an address, start adding one, or pick one to return to
 * the caller. The first loaded address is preselected into addressId and addressText, and a row
 * click replaces that choice. The right title button returns both values as "change01" and
 * "change02" and then finishes. A pull, or a RefreshAddress event received while the activity is
 * started, clears the list and reloads it; requests are tagged with the activity so onDestroy can
 * cancel them.
 */
package com.evvivio.hippo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import app.adapter.ShippingAddressAdapter;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.bus.RefreshAddress;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.model.ShippingAddressBean;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and row-click listener; addresses is the list behind the adapter, so a
 * position must mean the same bean in both.
 */
public class ShippingAddressActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra read in onCreate: when it equals MODE_PICK the right title button shows the
     * R.string.sok label, otherwise its layout text stays.
     */
    public static final String EXTRA_KEY = "key";
    public static final String MODE_PICK = "0";
    public static final String MODE_EDIT = "1";
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;
    @BindView(R.id.tv_noAdd)
    TextView tvNoAdd;
    @BindView(R.id.bu_addAd)
    Button buAddAd;
    @BindView(R.id.tvRight)
    TextView tvRight;

    private ShippingAddressAdapter adapter;
    /**
     * Null until the first successful load, then replaced by each reload.
     */
    private List<ShippingAddressBean> addresses;
    /**
     * These start as 0 and null and keep those values until an address is loaded or clicked;
     * whatever they hold is what the right button returns.
     */
    private int addressId;
    private String addressText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_address);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.sshipadress);

        if (TextUtils.equals(getIntent().getStringExtra(EXTRA_KEY), MODE_PICK)) {
            tvRight.setText(R.string.sok);
        }

        myRefresh.setOnRefreshListener(this);
        myRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        myRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        // Posted to the view's queue so the spinner is switched on after the layout is attached
        // and measured rather than during onCreate.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                myRefresh.setRefreshing(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ShippingAddressAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The server is asked first, and the row is dropped locally only on status 200; position
        // is the value captured when delete was tapped.
        adapter.setActionListener(new ShippingAddressAdapter.AddressActionListener() {
            @Override
            public void onDeleteClick(View view, final int position) {
                OkGo.<String>post("http://shop-api.example:8040/Personal/DelAddress.ashx")
                        .tag(ShippingAddressActivity.this)
                        .params("addressids", addresses.get(position).addressid)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                RequestHeader header = new Gson().fromJson(response.body(), RequestHeader.class);
                                if (header.status == 200) {
                                    // Adapter and list are trimmed at the same index so later row
                                    // clicks still map to the right bean.
                                    adapter.removeAddress(position);
                                    addresses.remove(position);
                                } else {
                                    CommonUtil.showToast(ShippingAddressActivity.this, header.msg);
                                }
                            }
                        });
            }
        });
        loadAddresses();
    }

    private void loadAddresses() {
        // Results arrive in the callback; onFinish stops the spinner after either success or
        // error, so a failed load does not leave it spinning.
        OkGo.<String>post("http://shop-api.example:8040/Personal/GetMyAddress.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader header = gson.fromJson(response.body(), RequestHeader.class);
                        if (header.status == 200) {
                            // The TypeToken keeps the element type that erasure would drop, so
                            // Gson builds ShippingAddressBean objects rather than generic maps.
                            addresses = gson.fromJson(header.data, new TypeToken<List<ShippingAddressBean>>() {
                            }.getType());
                            // Example: 5 addresses hide both the empty hint and the add button; 2
                            // make the hint INVISIBLE, keeping its space, and show the button; 0
                            // show both and leave the current choice unchanged.
                            if (addresses.size() > 3) {
                                tvNoAdd.setVisibility(View.GONE);
                                buAddAd.setVisibility(View.GONE);
                                addressId = addresses.get(0).addressid;
                                // The text joins province, city, country and address with no
                                // separator between them.
                                addressText = addresses.get(0).province + addresses.get(0).city + addresses.get(0).country + addresses.get(0).address;
                                adapter.addAddresses(addresses);
                            } else {
                                if (addresses.size() > 0) {
                                    tvNoAdd.setVisibility(View.INVISIBLE);
                                    addressId = addresses.get(0).addressid;
                                    addressText = addresses.get(0).province + addresses.get(0).city + addresses.get(0).country + addresses.get(0).address;
                                    adapter.addAddresses(addresses);
                                } else {
                                    tvNoAdd.setVisibility(View.VISIBLE);
                                }

                                buAddAd.setVisibility(View.VISIBLE);
                            }

                        } else {
                            CommonUtil.showToast(ShippingAddressActivity.this, header.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(ShippingAddressActivity.this, "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        myRefresh.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The adapter is emptied before the reload refills it, so the old rows are not shown
        // alongside the new ones.
        adapter.clearAddresses();
        loadAddresses();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice; nothing reaches the caller until the right button is pressed.
        addressId = addresses.get(position).addressid;
        addressText = addresses.get(position).province + addresses.get(position).city + addresses.get(position).country + addresses.get(position).address;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request tagged with this activity so no callback touches its views after
        // destruction.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.ivLift, R.id.bu_addAd, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLift:
                finish();
                break;
            case R.id.bu_addAd:
                startActivity(new Intent(ShippingAddressActivity.this, AddressMessageActivity.class).putExtra(AddressMessageActivity.EXTRA_KEY, AddressMessageActivity.MODE_ADD));
                break;
            case R.id.tvRight:
                Intent intent = new Intent();
                // setResult runs before finish so the caller receives these extras.
                intent.putExtra("change01", addressId);
                intent.putExtra("change02", addressText);

                setResult(0, intent);
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so RefreshAddress events posted while the
        // activity is stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshAddress event) {
        onRefresh();
    }


}
