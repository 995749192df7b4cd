/*
 * Lists exchange records, one row per ExchangeBean, with the same pair of append-and-refresh and
 * clear-and-refresh methods as the other list adapters. Binding sets the title and date, resets
 * the third label, and then fills that label with the delivery info only when orderprotype is 1
 * and orderstate matches one of the tested values.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.ExchangeBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ExchangeHolder> {

    private Context context;
    private List<ExchangeBean> exchangeRecords = new ArrayList<>();

    public ExchangeAdapter(Context context) {
        this.context = context;
    }

    public void addRecords(List<ExchangeBean> list) {
        exchangeRecords.addAll(list);
        notifyDataSetChanged();
    }

    public void clearRecords() {
        exchangeRecords.clear();
        notifyDataSetChanged();
    }

    @Override
    public ExchangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exchange_item, parent, false);
        return new ExchangeHolder(view);
    }

    @Override
    public void onBindViewHolder(ExchangeHolder holder, int position) {
        holder.exchangeTitleText.setText(exchangeRecords.get(position).proname);
        holder.exchangeTimeText.setText(exchangeRecords.get(position).adddate);
        // The label is reset on every bind so that a recycled row which showed delivery info does
        // not keep it when the new record skips the inner branch.
        holder.exchangeNumText.setText("");
        if (exchangeRecords.get(position).orderprotype == 1) {
            if (TextUtils.equals(exchangeRecords.get(position).orderstate, "") ||
                    TextUtils.equals(exchangeRecords.get(position).orderstate, "")) {
                // Concatenation turns deliveryinfo into a String; a null field shows as the text
                // "null".
                holder.exchangeNumText.setText("" + exchangeRecords.get(position).deliveryinfo);
            }
        }

    }

    @Override
    public int getItemCount() {
        return exchangeRecords.size();
    }

    /**
     * Looks up the row views once per inflated row; onBindViewHolder writes to three of them.
     */
    class ExchangeHolder extends RecyclerView.ViewHolder {
        TextView exchangeTitleText;
        TextView exchangeTimeText;
        TextView exchangeNumText;
        TextView exchangeTextView;
        ImageView shareImage;

        public ExchangeHolder(View itemView) {
            super(itemView);
            exchangeTitleText = itemView.findViewById(R.id.exchangeTitle);
            exchangeTimeText = itemView.findViewById(R.id.exchangeTime);
            exchangeNumText = itemView.findViewById(R.id.exchangeNum);
            exchangeTextView = itemView.findViewById(R.id.exchangeText);
            shareImage = itemView.findViewById(R.id.iv_share);
        }
    }
}
