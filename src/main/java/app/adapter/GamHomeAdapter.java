/*
 * Fills the product grid below HeaderProductAdapter's optional header with each product's photo,
 * name and integral value. Unlike BidHomeAdapter its rows carry no button, so taps reach the code
 * only through the base class's item click listener.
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

public class GamHomeAdapter extends HeaderProductAdapter<GetIntegralProductsBean> {
    Context context;

    public GamHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createProductHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gam_home_item, parent, false);
        return new GamHomeHolder(view);
    }

    @Override
    public void bindProductHolder(RecyclerView.ViewHolder holder, int position, final GetIntegralProductsBean bean) {
        // The type check keeps a header holder, which is not a GamHomeHolder, from being cast.
        if (holder instanceof GamHomeHolder) {
            // The integral value is concatenated into a String below so that setText never reads
            // the number as a resource id.
            CommonUtil.loadImage(context,  bean.prophoto, ((GamHomeHolder) holder).imageView);
            ((GamHomeHolder) holder).titleText.setText(bean.proname);
            ((GamHomeHolder) holder).integralText.setText(bean.integral + "");
        }
    }

    class GamHomeHolder extends HeaderProductAdapter.HeaderHolder {
        ImageView imageView;
        TextView titleText;
        TextView integralText;

        public GamHomeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivhead);
            titleText = itemView.findViewById(R.id.tvtitle);
            integralText = itemView.findViewById(R.id.tvintegral);
        }
    }
}
