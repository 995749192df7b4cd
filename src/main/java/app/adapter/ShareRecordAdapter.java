/*
 * RecyclerView adapter for ShareRecordBean entries. Each row shows an avatar, the issue number
 * with the product name, the date in parentheses, the user name and the shared text, with a nested
 * image grid below. addShares appends to an adapter-owned list and clearShares empties it, each
 * calling notifyDataSetChanged. Each bind gives the nested RecyclerView a fresh three-column grid
 * and a ShareImageAdapter over shareimgsli, or no adapter when that list is null.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.ShareRecordBean;
import com.evvivio.hippo.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShareRecordBean> shares = new ArrayList<>();

    public ShareRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies entries into the adapter's own list after the existing ones.
     */
    public void addShares(List<ShareRecordBean> shares) {
        this.shares.addAll(shares);
        notifyDataSetChanged();
    }

    public void clearShares() {
        this.shares.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only ShareRecordViewHolder instances.
        bindHolder((ShareRecordViewHolder) holder, position);
    }

    public ShareRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_record_item, parent, false);
        return new ShareRecordViewHolder(view);
    }

    public void bindHolder(ShareRecordViewHolder holder, int position) {
        CommonUtil.loadHeadImage(context, shares.get(position).userhead, holder.iconView);
        // raidersNumber 5 gives "第5期", two tabs, then proname.
        holder.numView.setText("第" + shares.get(position).raidersNumber + "期\t\t" + shares.get(position).proname);
        // The date is wrapped in parentheses, so "X" shows as "(X)".
        holder.dateView.setText("(" + shares.get(position).adddate + ")");
        holder.nameView.setText(shares.get(position).username);
        holder.contentView.setText(shares.get(position).sharecontent);
        // A new three-column GridLayoutManager and a new ShareImageAdapter are created on every
        // bind, so a recycled row always gets the grid for its own images.
        if (shares.get(position).shareimgsli != null) {
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.pictureView.setLayoutManager(manager);
            holder.pictureView.setItemAnimator(new DefaultItemAnimator());
            ShareImageAdapter imageAdapter = new ShareImageAdapter(context, shares.get(position).shareimgsli);
            holder.pictureView.setAdapter(imageAdapter);
        } else {
            // Clearing the adapter removes the previous row's images from a recycled holder when
            // this share has none.
            holder.pictureView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return shares.size();
    }


    /**
     * Caches the row's views, including the nested RecyclerView that holds the image grid.
     */
    class ShareRecordViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView numView, dateView, nameView, contentView;
        RecyclerView pictureView;

        public ShareRecordViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.record_icon_item);
            numView = itemView.findViewById(R.id.record_num_item);
            dateView = itemView.findViewById(R.id.record_date_item);
            nameView = itemView.findViewById(R.id.record_name_item);
            contentView = itemView.findViewById(R.id.record_content_item);
            pictureView = itemView.findViewById(R.id.record_picture);
        }
    }
}
