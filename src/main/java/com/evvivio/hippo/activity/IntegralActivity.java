// Points records of the user, paged.
package com.evvivio.hippo.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import app.adapter.IntegralAdapter;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.util.PreferenceStore;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Supplies the points-record details to PagedRecordActivity. Each record is parsed as a
 * GetIntegralProductsBean.
 */
public class IntegralActivity extends PagedRecordActivity<GetIntegralProductsBean> {

    /**
     * Held as IntegralAdapter so that showRecords can reach clearProducts and addProducts, which
     * the base's plain adapter type lacks.
     */
    private IntegralAdapter adapter;

    @Override
    protected int titleRes() {
        return R.string.integral_record;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The base onCreate calls this once, before the first load starts.
        adapter = new IntegralAdapter(this);
        return adapter;
    }

    @Override
    protected PostRequest<String> request() {
        // The base adds the paging parameters, and userid comes from the stored profile.
        return OkGo.<String>post("http://api.example:8040/Integral/GetIntegralList.ashx")
                .params("userid", PreferenceStore.getInt("userid"));
    }

    @Override
    protected Type recordType() {
        return new TypeToken<List<GetIntegralProductsBean>>() {
        }.getType();
    }

    @Override
    protected void showRecords(List<GetIntegralProductsBean> records) {
        // The full list loaded so far arrives each time, so clearing first keeps items from
        // repeating.
        adapter.clearProducts();
        adapter.addProducts(records);
    }
}
