/*
 * RecyclerView adapter for MyListBean rows. Each row shows the issue number and name, a
 * Glide-loaded cover, total and remaining counts, a progress bar of the sold share, and procount.
 * setItems swaps in a new list and removeItem drops one entry. The delete and modify icons report
 * taps, with the row's current layout position, to listeners that must be set before rows are
 * bound.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.MyListBean;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<MyListBean> items = new ArrayList<>();
    private DeleteListener deleteListener;
    private ModifyListener modifyListener;

    public MyListAdapter(Context context) {
        this.context = context;
    }


    public void setItems(List<MyListBean> items){
        // Keeps the caller's list itself rather than a copy, so removeItem later removes from that
        // same list.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1 or List.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved animates the removal. notifyItemRangeChanged then rebinds the rows from
     * position on, using the new size as the count.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,getItemCount());
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setModifyListener(ModifyListener listener) {
        this.modifyListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder having come from createItemViewHolder.
        bindHolder((ListViewHolder)holder,position);
    }

    public ListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item,parent,false);
        return new ListViewHolder(view);
    }

    public void bindHolder(final ListViewHolder holder,int position) {
        // raidersNumber 12 with proname "X" gives "第12期", a tab, then "X".
        holder.numNameView.setText("第"+items.get(position).raidersNumber+"期"+"\t"+items.get(position).proname);
        Glide.with(context).load(items.get(position).proimg).into(holder.coverView);
        holder.allNeedView.setText("总需："+items.get(position).allnum);
        holder.remainingView.setText("剩余："+items.get(position).subnum);
        // Progress counts what is taken: allnum 100 and subnum 30 give max 100 and progress 70, so
        // the bar is 70% full.
        holder.progressBar.setMax(items.get(position).allnum);
        holder.progressBar.setProgress((items.get(position).allnum-items.get(position).subnum));
        holder.contentView.setText(""+items.get(position).procount);

        // The click handler is attached only if a listener exists at bind time; rows bound before
        // setDeleteListener stay without one until they are rebound.
        if(deleteListener!=null){
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so after a
                    // removal the tap reports the row's current position.
                    int pos = holder.getLayoutPosition();
                    deleteListener.onDelete(holder.deleteView,pos);
                }
            });
        }

        // Same rule as delete: only rows bound after setModifyListener get a handler.
        if(modifyListener!=null){
            holder.modifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    modifyListener.onModify(holder.modifyView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteView,coverView,modifyView;
        TextView numNameView,allNeedView,remainingView,contentView;
        ProgressBar progressBar;

        public ListViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_icon);
            deleteView = itemView.findViewById(R.id.iv_delete);
            numNameView = itemView.findViewById(R.id.tv_num_name);
            allNeedView = itemView.findViewById(R.id.tv_all_need);
            remainingView = itemView.findViewById(R.id.tv_remaining);
            progressBar = itemView.findViewById(R.id.detailProgressBar);
            contentView = itemView.findViewById(R.id.tv_content);
            modifyView = itemView.findViewById(R.id.ivModify);
        }
    }

    /**
     * Receives the tapped icon and the row's layout position at the moment of the tap.
     */
    public interface DeleteListener {
        void onDelete(View view,int position);
    }

    public interface ModifyListener {
        void onModify(View view, int position);
    }
}
