/*
 * Lists a user's bid records, one row per BidRecordBean, appended by addRecords and emptied by
 * clearRecords, each forcing a full redraw. Binding loads the product image with Glide and then
 * picks one of two row layouts by raidersstate. State 2 shows the winner fields and colors the
 * corner label orange; every other state hides those fields and colors the label red.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.BidRecordBean;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.library.TriangleLabelView;

public class BidRecordAdapter extends RecyclerView.Adapter<BidRecordAdapter.BidRecordHolder> {

    private Context context;
    private List<BidRecordBean> bidRecords = new ArrayList<>();

    public BidRecordAdapter(Context context) {
        this.context = context;
    }

    public void addRecords(List<BidRecordBean> list) {
        bidRecords.addAll(list);
        notifyDataSetChanged();
    }

    public void clearRecords() {
        bidRecords.clear();
        notifyDataSetChanged();
    }

    @Override
    public BidRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bid_record_item, parent, false);
        return new BidRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(BidRecordHolder holder, int position) {
        // Glide drops the previous request on a reused ImageView, so a recycled row does not
        // briefly show an older product's image.
        Glide.with(context).load(bidRecords.get(position).proimg).into(holder.iconImage);
        holder.titleText.setText(bidRecords.get(position).raidersnumber + "" + bidRecords.get(position).proname);
        // allnum and mynum are joined with nothing between them, e.g. 100 and 5 give "1005".
        holder.generalNeedText.setText(bidRecords.get(position).allnum + "" + bidRecords.get(position).mynum);

        // Both branches set every visibility and the label color because rows are recycled: a row
        // first bound to state 2 and later reused for another state would otherwise keep the
        // winner fields visible.
        if (bidRecords.get(position).raidersstate == 2) {
            holder.winNameText.setText(bidRecords.get(position).winusername);
            holder.winParticipateText.setText("中奖者参与：" + bidRecords.get(position).winusercount);
            // Concatenation makes finishdate a String, so setText never treats a number as a
            // resource id.
            holder.announcedTimeText.setText(bidRecords.get(position).finishdate + "");
            holder.winText.setVisibility(View.VISIBLE);
            holder.winNameText.setVisibility(View.VISIBLE);
            holder.winParticipateText.setVisibility(View.VISIBLE);
            holder.announcedTimeText.setVisibility(View.VISIBLE);

            holder.triangleLabel.setPrimaryText("");
            holder.triangleLabel.setTriangleBackgroundColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.winText.setVisibility(View.GONE);
            holder.winNameText.setVisibility(View.GONE);
            holder.winParticipateText.setVisibility(View.GONE);
            holder.announcedTimeText.setVisibility(View.GONE);

            holder.triangleLabel.setPrimaryText("");
            holder.triangleLabel.setTriangleBackgroundColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return bidRecords.size();
    }

    /**
     * Caches the row views once per inflated row; the four winner views are toggled together on
     * each bind.
     */
    class BidRecordHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView titleText;
        TextView generalNeedText;
        TextView winNameText;
        TextView winParticipateText;
        TextView announcedTimeText;
        TextView winText;
        TriangleLabelView triangleLabel;

        public BidRecordHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            generalNeedText = itemView.findViewById(R.id.tvGeneralNeed);
            winNameText = itemView.findViewById(R.id.tvWinName);
            winParticipateText = itemView.findViewById(R.id.tvWinParticipate);
            announcedTimeText = itemView.findViewById(R.id.tvAnnouncedTime);
            winText = itemView.findViewById(R.id.tvWin);
            triangleLabel = itemView.findViewById(R.id.triangleLabelView);
        }
    }
}
