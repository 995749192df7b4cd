/*
 * Shows each GetIntegralProductsBean in a pop_item row by its typeimg image and typename label,
 * using HeaderProductAdapter's create and bind hooks for product rows.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.util.CommonUtil;

public class PopAdapter extends HeaderProductAdapter<GetIntegralProductsBean> {

    Context context;

    public PopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createProductHolder(ViewGroup parent, int viewType) {
        // attachToRoot false defers attaching to the RecyclerView while applying its layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item,parent,false);
        return new PopViewHolder(view);
    }

    @Override
    public void bindProductHolder(RecyclerView.ViewHolder holder, int position, GetIntegralProductsBean item) {
        // Only PopViewHolder instances are filled; other holders are skipped.
        if(holder instanceof PopViewHolder){
            CommonUtil.loadImage(context, item.typeimg, ((PopViewHolder) holder).iconView);
            ((PopViewHolder) holder).nameView.setText(item.typename);
        }

    }

    /**
     * Caches the icon and name views so each bind avoids repeated lookups.
     */
    class PopViewHolder extends HeaderProductAdapter<GetIntegralProductsBean>.HeaderHolder {

        ImageView iconView;
        TextView nameView;

        public PopViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
