/*
 * Shows GetIntegralProductsBean items as bid_home_item rows by overriding the product-holder
 * create and bind hooks of HeaderProductAdapter. createProductHolder inflates the row and wraps it
 * in a BidViewHolder. That holder caches the row's views and hides the bid button and progress
 * bar. bindProductHolder fills the image, title and percentage from each item.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.util.CommonUtil;

public class BidHomeAdapter2 extends HeaderProductAdapter<GetIntegralProductsBean> {

    Context context;


    public BidHomeAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createProductHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the RecyclerView's layout params to the
        // row but leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.bid_home_item,parent,false);
        return new BidViewHolder(view);
    }

    @Override
    public void bindProductHolder(RecyclerView.ViewHolder holder, int position, GetIntegralProductsBean item) {
        // Only BidViewHolder instances are filled; a holder of any other type is left as it is.
        if(holder instanceof BidViewHolder){
            ((BidViewHolder) holder).progressBar.setProgress(item.speed);
            ((BidViewHolder) holder).titleView.setText(item.proname);
            ((BidViewHolder) holder).percentageView.setText(item.speed+"%");
            CommonUtil.loadImage(context,item.proimg,((BidViewHolder) holder).headView);
        }

    }



    class BidViewHolder extends HeaderProductAdapter<GetIntegralProductsBean>.HeaderHolder {

        ImageView headView;
        TextView titleView;
        TextView percentageView;
        ProgressBar progressBar;
        Button bidButton;
        RelativeLayout itemLayout;


        public BidViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.ivhead);
            titleView = itemView.findViewById(R.id.tvtitle);
            percentageView = itemView.findViewById(R.id.tvPercentage);
            progressBar = itemView.findViewById(R.id.progressBar);
            bidButton = itemView.findViewById(R.id.buBid);
            itemLayout = itemView.findViewById(R.id.relativeItem);

            // Both views start invisible, and nothing in this adapter makes them visible again, so
            // binding changes only their values.
            bidButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);


        }
    }
}
