/*
 * Fills the product grid below the optional header managed by HeaderProductAdapter with each
 * product's image, name and progress. Its bid button sends a logged-out user to login, or else
 * posts an add-to-cart request for one unit of that product with the stored user id. On a 200
 * status it posts two EventBus events, MyListChange and FragmentChange with 2, for subscribers
 * elsewhere to react to; any other status shows the server message in a toast.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.evvivio.hippo.R;
import com.evvivio.hippo.bus.FragmentChange;
import com.evvivio.hippo.bus.MyListChange;
import com.evvivio.hippo.model.GetIntegralProductsBean;
import com.evvivio.hippo.model.RequestHeader;
import com.evvivio.hippo.util.CommonUtil;
import com.evvivio.hippo.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import com.lzy.okgo.callback.StringCallback;

public class BidHomeAdapter extends HeaderProductAdapter<GetIntegralProductsBean> {

    Context context;

    public BidHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createProductHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bid_home_item, parent, false);
        return new BidHomeHolder(view);
    }

    @Override
    public void bindProductHolder(RecyclerView.ViewHolder holder, int position, final GetIntegralProductsBean bean) {
        // The base class passes only product rows here, but the type check still keeps a plain
        // header holder from being cast. bean.speed drives both the bar and the label, e.g. 40
        // sets progress 40 and the text "40%".
        if (holder instanceof BidHomeHolder) {
            ((BidHomeHolder) holder).progressBar.setProgress(bean.speed);
            ((BidHomeHolder) holder).titleText.setText(bean.proname);
            ((BidHomeHolder) holder).percentText.setText(bean.speed + "%");
            CommonUtil.loadImage(context, bean.proimg, ((BidHomeHolder) holder).imageView);

            ((BidHomeHolder) holder).bidButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read when the button is tapped, not when the row is bound, so
                    // logging in after the row was drawn takes effect without a rebind.
                    if (!PreferenceStore.isLoggedIn()) {
                        CommonUtil.toLogin(context);
                    } else {
                        // 出价并且添加到购物车
                        OkGo.<String>post("http://api.example:8040/Raiders/AddShoppingCar.ashx")
                                .tag(this)
                                .params("pid", bean.proid)
                                .params("procount", 1)
                                .params("userid", PreferenceStore.getInt("userid"))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // Only status and msg are read from the parsed body; a
                                        // body that is not valid JSON makes Gson throw here.
                                        RequestHeader requestHeader = new Gson().fromJson(response.body(), RequestHeader.class);
                                        // Only status 200 counts as success; every other status
                                        // shows the server's msg.
                                        if (requestHeader.status == 200) {
                                            EventBus.getDefault().post(new MyListChange());
                                            // The 2 is carried in the event for its subscribers to
                                            // act on.
                                            EventBus.getDefault().post(new FragmentChange(2));
                                        } else {
                                            CommonUtil.showToast(context, requestHeader.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        // The base handler runs before the toast is shown.
                                        super.onError(response);
                                        CommonUtil.showToast(context, "");
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Caches this row's views once per inflated row, including the button whose listener is
     * replaced on every bind.
     */
    class BidHomeHolder extends HeaderProductAdapter.HeaderHolder {
        RelativeLayout itemLayout;
        ImageView imageView;
        TextView titleText;
        TextView percentText;
        ProgressBar progressBar;
        Button bidButton;

        public BidHomeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivhead);
            titleText = itemView.findViewById(R.id.tvtitle);
            percentText = itemView.findViewById(R.id.tvPercentage);
            progressBar = itemView.findViewById(R.id.progressBar);
            bidButton = itemView.findViewById(R.id.buBid);
            itemLayout = itemView.findViewById(R.id.relativeItem);
        }
    }
}
