// Share records: the users' shares of won prizes, all or of one product, paged.
package com.evvivio.hippo.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import app.adapter.ShareRecordAdapter;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.ShareRecordBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gives PagedRecordActivity what it needs for share records: the title, the adapter, the request
 * that lists shares, the list type to parse each reply into, and how to show a parsed page. The
 * request filters by the intent's "type" string and its project id, which is 0 when absent.
 */
public class ShareRecordActivity extends PagedRecordActivity<ShareRecordBean> {

    private ShareRecordAdapter adapter;

    @Override
    protected int titleRes() {
        return R.string.ssharerecord;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Kept in a field because showRecords must reach the same adapter, so createAdapter has to
        // run before any records arrive.
        adapter = new ShareRecordAdapter(this);
        return adapter;
    }

    @Override
    protected PostRequest<String> request() {
        return OkGo.<String>post("http://api.example:8040/Raiders/GetShareList.ashx")
                .params("type", getIntent().getStringExtra("type"))
                .params("proid", getIntent().getIntExtra(BidDetailActivity.PROJECT_ID_KEY, 0));
    }

    @Override
    protected Type recordType() {
        return new TypeToken<List<ShareRecordBean>>() {
        }.getType();
    }

    @Override
    protected void showRecords(List<ShareRecordBean> records) {
        // The old shares are cleared first, so each call shows only the records it is given.
        adapter.clearShares();
        adapter.addShares(records);
    }
}
