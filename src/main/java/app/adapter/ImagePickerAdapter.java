/*
 * Shows picked media in a grid, with one trailing add tile while fewer than maxCount items are
 * picked. Taps go to OnActionListener with action 0 for the add tile and 1 for a delete button,
 * each with the holder's current adapter position. A PickerItemClickListener can also receive taps
 * on the whole item. The caller supplies the list, which is read in place, and each item is drawn
 * from its crop, compressed or original path.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.evvivio.hippo.R;
import com.evvivio.hippo.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择图片适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.PickerHolder> {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;
    private LayoutInflater inflater;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Defaults to 9; once mediaList holds this many items the add tile is no longer counted.
     */
    private int maxCount = 9;

    private OnActionListener actionListener;

    public interface OnActionListener {
        void onActionClick(int action, int position);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        // Stores the caller's list itself rather than a copy and triggers no refresh, so the
        // caller has to notify the adapter after changing it.
        this.mediaList = mediaList;
    }

    public ImagePickerAdapter(Context context, OnActionListener actionListener) {
        inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        // Example: with maxCount 9, 3 items give 4 cells (3 plus the add tile) and 9 items give 9
        // cells with no add tile.
        return mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? TYPE_ADD : TYPE_IMAGE;
    }

    /**
     * Must be set before rows are created, because createHolder attaches the click handler only if
     * this is non-null at that moment.
     */
    protected PickerItemClickListener itemClickListener;

    public interface PickerItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * item点击事件
     */
    public void setItemClickListener(PickerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PickerHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        final PickerHolder holder = new PickerHolder(view);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported index follows
                    // later inserts and removals rather than the position when the row was
                    // created.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
        return holder;
    }

    public void bindHolder(final PickerHolder holder, int position) {
        // The add tile is the cell at index mediaList.size, e.g. position 3 after 3 items.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.drawable.addimg);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener from the constructor is called with no null check, so it has to
                    // be non-null.
                    actionListener.onActionClick(0, holder.getAdapterPosition());
                }
            });
            // INVISIBLE rather than GONE keeps the space of the delete area, so the add tile keeps
            // the same layout as the image tiles.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onActionClick(1, holder.getAdapterPosition());
                }
            });

            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // Precedence: a cut but uncompressed item uses the crop path, any compressed item uses
            // the compress path whether or not it was cut, and everything else uses the original
            // path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // Case 1 loads the path with AppConfig.defaultOptions. Case 2 logs the duration and
            // requests a half-size thumbnail first. Any other value loads nothing, so a recycled
            // view keeps its previous image.
            switch (mimeType) {
                case 1:
                    if (media.isCompressed()) {
                        // Integer division gives whole kilobytes, e.g. a 250000-byte file logs
                        // 244.
                        Log.i("compress image result", new File(media.getCompressPath()).length() / 1024 + "");
                        Log.i("", media.getPath());
                        Log.i("", media.getCompressPath());
                    }

                    // 图片加载
                    Glide.with(holder.itemView.getContext())
                            .load(path)
                            .apply(AppConfig.defaultOptions)
                            .into(holder.imageView);
                    break;
                case 2:
                    Log.i("", media.getDuration() + "");

                    Glide.with(holder.itemView.getContext())
                            .load(path)
                            .thumbnail(0.5f)
                            .into(holder.imageView);
                    break;
            }
        }
    }

    private boolean isAddPosition(int position) {
        // Equivalent to position == mediaList.size() in both branches, e.g. an empty list puts the
        // add tile at 0.
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    public class PickerHolder extends RecyclerView.ViewHolder {
        LinearLayout deleteLayout;
        ImageView imageView;

        public PickerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
        }
    }

    @Override
    public PickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation and binding are delegated to the public createHolder and bindHolder.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PickerHolder holder, int position) {
        bindHolder(holder, position);
    }
}
