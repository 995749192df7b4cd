/*
 * Shows GetIntegralProductsBean items as integeral_item rows through HeaderProductAdapter's
 * product-holder hooks. Each row shows the paymethod as its title, the adddate, and the integral
 * value with an explicit sign.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.GetIntegralProductsBean;

public class IntegralAdapter extends HeaderProductAdapter<GetIntegralProductsBean> {

    Context context;

    public IntegralAdapter(Context context){
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder createProductHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView attach the row while still using its layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.integeral_item,parent,false);
        return new IntegralViewHolder(view);
    }


    @Override
    public void bindProductHolder(RecyclerView.ViewHolder holder, int position, GetIntegralProductsBean item) {
        // Holders of any other type are skipped.
        if(holder instanceof IntegralViewHolder){
            ((IntegralViewHolder) holder).titleView.setText(item.paymethod);
            ((IntegralViewHolder) holder).dateView.setText(item.adddate);
            // Values above -1, that is zero or more, get a "+" prefix: 5 shows "+5" and 0 shows
            // "+0". A negative such as -3 already carries its minus and shows "-3".
            if(item.integral>-1){
                ((IntegralViewHolder) holder).amountView.setText("+"+item.integral);
            }else {
                ((IntegralViewHolder) holder).amountView.setText(""+item.integral);
            }
        }
    }


    class IntegralViewHolder extends HeaderProductAdapter<GetIntegralProductsBean>.HeaderHolder {

        TextView titleView;
        TextView dateView;
        TextView amountView;


        public IntegralViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.integeralTitle);
            dateView = itemView.findViewById(R.id.integeralDate);
            amountView = itemView.findViewById(R.id.integeralAdd);
        }
    }


}
