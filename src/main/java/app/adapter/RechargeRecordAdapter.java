/*
 * RecyclerView adapter that lists RechargeRecordBean entries as a time line and an amount line.
 * addRecords appends to an adapter-owned list and clearRecords empties it, each calling
 * notifyDataSetChanged, and binding reads the record at the row's position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RechargeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter {

    Context context;
    private List<RechargeRecordBean> records = new ArrayList<>();

    public RechargeRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given records into the adapter's list after the existing ones.
     */
    public void addRecords(List<RechargeRecordBean> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Empties the list so the next addRecords starts from an empty view.
     */
    public void clearRecords() {
        this.records.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder having been created by createItemViewHolder.
        bindHolder((RechargeRecordViewHolder) holder, position);
    }

    public RechargeRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_record_item, parent, false);
        return new RechargeRecordViewHolder(view);
    }

    public void bindHolder(RechargeRecordViewHolder holder, int position) {
        holder.timeView.setText(records.get(position).adddate);
        // paymethod and moneys are joined with no separator before the fixed suffix, so paymethod
        // "A" and moneys 50 give "A50" followed by the suffix.
        holder.moneyView.setText(records.get(position).paymethod+records.get(position).moneys+"撸币");
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class RechargeRecordViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView moneyView;

        public RechargeRecordViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tvTime);
            moneyView = itemView.findViewById(R.id.tvMoney);
        }
    }
}
