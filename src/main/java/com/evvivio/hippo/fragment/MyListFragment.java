// My list tab of the main screen: the user's list, with delete, change of a row's count and pay from the coin balance.
package com.evvivio.hippo.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.adapter.MyListAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.bus.MyListChange;
import com.evvivio.hippo.model.GetInformation;
import com.evvivio.hippo.model.MyListBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;
import com.evvivio.hippo.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user's list from the server in a pull-to-refresh list and lets the user delete a row,
 * change a row's count through a dialog, or pay for the whole list. loadList fetches the list and
 * replaces items. A delete removes the row from the adapter once the server confirms it. A count
 * change, a payment, a pull to refresh and a MyListChange event each reload the whole list.
 * onDestroyView undoes the EventBus registration and view binding made when the view was set up
 * and cancels the fragment's tagged requests.
 */
public class MyListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Saved in onAttach; used for the adapter, the count dialog and every toast.
     */
    Context context;
    View rootView;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.ivLift)
    ImageView ivLift;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.myRefresh)
    MySwipeRefreshLayout myRefresh;
    private MyListAdapter adapter;
    /**
     * The delete and count handlers look up shopcarid and procount in this list by adapter
     * position.
     */
    private List<MyListBean> items = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As a tab, this screen has no back arrow, so ivLift is hidden.
        ivLift.setVisibility(View.GONE);
        tvTitle.setText(R.string.tab_my_list);
        // A pull gesture calls onRefresh, which reloads the list.
        myRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new MyListAdapter(context);
        adapter.setDeleteListener(new MyListAdapter.DeleteListener() {
            @Override
            public void onDelete(View view, int position) {
                deleteItem(position);
            }
        });
        adapter.setModifyListener(new MyListAdapter.ModifyListener() {
            @Override
            public void onModify(View view, int position) {
                showCountDialog(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // registered while the view lives, so a change made from another screen is not missed
        EventBus.getDefault().register(this);
        // The first load runs only after the adapter is attached, so setItems has a list to fill.
        loadList();
    }

    private void loadList() {
        // The spinner is turned on here and turned off in onFinish, which runs after both success
        // and error.
        myRefresh.setRefreshing(true);
        OkGo.<String>post("http://api.example:8040/Raiders/GetShoppingCar.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RequestHeader rh = gson.fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            // items is replaced by the fresh list, so positions from the adapter
                            // index into the same rows the user sees.
                            items = gson.fromJson(rh.data, new TypeToken<List<MyListBean>>() {
                            }.getType());
                            adapter.setItems(items);
                        } else {
                            CommonUtil.showToast(context, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(context, "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        myRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * position is the one tapped; the row leaves the adapter only after the server confirms the
     * delete.
     */
    private void deleteItem(final int position) {
        OkGo.<String>post("http://api.example:8040/Raiders/DelShoppingCar.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("shopcarid", items.get(position).shopcarid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RequestHeader rh = new Gson().fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            adapter.removeItem(position);
                        } else {
                            CommonUtil.showToast(context, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(context, "");
                    }
                });
    }

    private void showCountDialog(final int position) {
        final EditText editText = new EditText(context);
        // Number input shows a digit keyboard with no sign key.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the row's current count; the leading "" turns the int into text.
        editText.setText("" + items.get(position).procount);
        new AlertDialog.Builder(context).setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent as typed, with no check here; the server's status
                        // decides whether it is accepted.
                        modifyCount(items.get(position).shopcarid, CommonUtil.getText(editText));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void modifyCount(int shopcarid, String count) {
        OkGo.<String>post("http://api.example:8040/Raiders/UpdateShoppingCar.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .params("shopcarid", shopcarid)
                .params("procount", count)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RequestHeader rh = new Gson().fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            // The whole list is reloaded instead of one row being patched, so
                            // every row shows what the server now holds.
                            loadList();
                        } else {
                            CommonUtil.showToast(context, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(context, "");
                    }
                });
    }

    @OnClick(R.id.buPay)
    public void onViewClicked() {
        // the server takes the whole list from the coin balance, or refuses
        OkGo.<String>post("http://api.example:8040/Raiders/PayShoppingCar.ashx")
                .tag(this)
                .params("userid", PreferenceStore.getInt("userid"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RequestHeader rh = new Gson().fromJson(response.body(), RequestHeader.class);
                        if (rh.status == 200) {
                            GetInformation.getInfor(context);
                            // Reloaded so the list shows what the server holds after the payment.
                            loadList();
                        } else {
                            CommonUtil.showToast(context, rh.msg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        CommonUtil.showToast(context, "");
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadList();
    }

    /**
     * MAIN thread mode means loadList always runs on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyListChange event) {
        loadList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onActivityCreated, so an event after the
        // view is gone cannot call loadList on cleared views.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Cancels the pending requests tagged with this fragment, whose callbacks would otherwise
        // use views that unbind has just cleared.
        OkGo.getInstance().cancelTag(this);
    }
}
