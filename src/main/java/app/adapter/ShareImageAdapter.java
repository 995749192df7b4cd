/*
 * Shows the images of one share record, loading each image address with Glide and AppConfig's
 * rounded options. The list is passed once to the constructor and read in place, and nothing here
 * changes it, so the item count is whatever that list holds when the RecyclerView asks.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvivio.hippo.R;
import com.evvivio.hippo.model.ShareRecordBean;
import com.evvivio.hippo.util.AppConfig;

import java.util.List;

public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ShareImageHolder> {

    private Context context;
    /**
     * Holds the caller's list, not a copy; if it is null, getItemCount throws.
     */
    private List<ShareRecordBean.ShareImageBean> shareImages;

    public ShareImageAdapter(Context context, List<ShareRecordBean.ShareImageBean> shareImages) {
        this.context = context;
        this.shareImages = shareImages;
    }

    @Override
    public ShareImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.imageitem, parent, false);
        return new ShareImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareImageHolder holder, int position) {
        // Glide cancels the earlier load on a reused view, so a recycled cell shows only its own
        // image.
        Glide.with(context)
                .load(shareImages.get(position).shareimg)
                .apply(AppConfig.roundedOptions)
                .into(holder.pictureImage);
    }

    @Override
    public int getItemCount() {
        return shareImages.size();
    }

    class ShareImageHolder extends RecyclerView.ViewHolder {

        ImageView pictureImage;

        public ShareImageHolder(View itemView) {
            super(itemView);

            pictureImage = itemView.findViewById(R.id.itemPicture);
        }
    }
}
