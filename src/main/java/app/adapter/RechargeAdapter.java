/*
 * Shows RechargeBean options as selectable tiles, each with rechargemoney and an optional bonus
 * line, and tracks one selected position. A tap on a tile stores its position in selectedPosition
 * and rebinds every row. Rebinding gives only the selected tile the selected background and white
 * text. The tap is then forwarded to an AdapterView.OnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.RechargeBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RechargeBean> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * -1 means no tile is selected, so at first every tile is drawn in the unselected style.
     */
    private int selectedPosition = -1;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without touching selectedPosition, so the selection stays on the same index.
     */
    public void addItems(List<RechargeBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Passes a null parent because there is no AdapterView, so the listener must not use that
     * argument. getAdapterPosition can be RecyclerView.NO_POSITION, and getItemId gives
     * RecyclerView.NO_ID because this adapter does not override getItemId.
     */
    public void dispatchItemClick(RechargeViewHolder holder) {
        if(itemClickListener!=null)
            itemClickListener.onItemClick(null,holder.itemView,holder.getAdapterPosition(),holder.getItemId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RechargeViewHolder)holder,position);
    }

    public RechargeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_recharge_item,parent,false);
        return new RechargeViewHolder(view,this);
    }

    public void bindHolder(RechargeViewHolder holder, int position) {
        holder.moneyView.setText(""+items.get(position).rechargemoney);

        // A givemoney of 0 hides the bonus line; 20 shows it with 20 between the fixed prefix and
        // suffix. Both branches set visibility so a recycled holder never keeps the previous row's
        // state.
        if(items.get(position).givemoney==0){
            holder.giveView.setVisibility(View.GONE);
        }else{
            holder.giveView.setVisibility(View.VISIBLE);
            holder.giveView.setText("送"+items.get(position).givemoney+"撸币");
        }

        // Both branches set the background and the text colour, so only the tile at
        // selectedPosition looks selected after a full rebind.
        if(selectedPosition==position){
            holder.rechargeLayout.setBackgroundResource(R.drawable.recharge_icon_select);
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.rechargeLayout.setBackgroundResource(R.drawable.recharge_icon_unselect);
            holder.moneyView.setTextColor(context.getResources().getColor(R.color.pink));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moneyView,giveView;
        private RechargeAdapter adapter;
        private LinearLayout rechargeLayout;

        public RechargeViewHolder(View itemView,RechargeAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            moneyView = itemView.findViewById(R.id.rechargeMoney);
            giveView = itemView.findViewById(R.id.giveMoney);
            rechargeLayout = itemView.findViewById(R.id.lRecharge);

            // The row and its inner layout share this listener, so a tap on either ends in the
            // same onClick.
            itemView.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

                // mark the tapped item as selected and redraw every item
                selectedPosition = getAdapterPosition();
                // selectedPosition belongs to the enclosing adapter. Rebinding the whole range
                // also redraws the previously selected tile in the unselected style. The listener
                // is called afterwards, so it sees the new selection.
                notifyItemRangeChanged(0, items.size());
                adapter.dispatchItemClick(this);

        }
    }
}
