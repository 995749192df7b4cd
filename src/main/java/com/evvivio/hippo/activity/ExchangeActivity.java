// Points exchange records of the user, paged.
package com.evvivio.hippo.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import app.adapter.ExchangeAdapter;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.ExchangeBean;
import com.evvivio.hippo.util.PreferenceStore;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Supplies the exchange-record details to PagedRecordActivity, which owns paging, refresh and
 * failure handling.
 */
public class ExchangeActivity extends PagedRecordActivity<ExchangeBean> {

    /**
     * Kept as its concrete type because the base holds only a plain RecyclerView.Adapter, which
     * has no clear or add methods.
     */
    private ExchangeAdapter adapter;

    @Override
    protected int titleRes() {
        return R.string.exchange_record;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The base onCreate calls this once, before the first load, so adapter is set before
        // showRecords can run.
        adapter = new ExchangeAdapter(this);
        return adapter;
    }

    @Override
    protected PostRequest<String> request() {
        // The base adds pageindex and pagesize, and userid comes from the stored profile.
        return OkGo.<String>post("http://api.example:8040/Integral/GetExchangeList.ashx")
                .params("userid", PreferenceStore.getInt("userid"));
    }

    @Override
    protected Type recordType() {
        return new TypeToken<List<ExchangeBean>>() {
        }.getType();
    }

    @Override
    protected void showRecords(List<ExchangeBean> records) {
        // The base passes the whole accumulated list each time, so the adapter is emptied first to
        // keep records from appearing twice.
        adapter.clearRecords();
        adapter.addRecords(records);
    }
}
