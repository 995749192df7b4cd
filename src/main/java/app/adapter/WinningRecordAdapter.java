/*
 * Backs a RecyclerView of winning records. The type given at construction fixes, per holder,
 * whether the share buttons and divider are shown and whether the count texts are red: "0" shows
 * them in red, and any other value, null included, hides them and uses the line colour. Binding
 * fills in the issue title, counts, reveal time and cover image, plus a shipment line chosen by
 * istrue and prizestate. Four optional listener interfaces receive taps with the tapped view and
 * the holder's layout position. They are attached during binding, so they must be set before rows
 * are bound.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.WinningRecordBean;
import com.evvivio.hippo.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class WinningRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WinningRecordBean> records = new ArrayList<>();
    /**
     * Compared against "0" in each holder's constructor and never changed afterwards.
     */
    private String type;

    private ShareListener shareListener;
    private ShareNowListener shareNowListener;
    private OtherClickListener otherListener;
    private ConfirmReceiptListener confirmListener;

    public interface ShareListener {
        void onShareClick(View v, int position);
    }

    public interface ShareNowListener {
        void onShareNowClick(View v, int position);
    }

    public interface OtherClickListener {
        void onOtherClick(View v, int position);
    }

    public interface ConfirmReceiptListener {
        void onConfirmReceiptClick(View v, int position);
    }

    public WinningRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setShareNowListener(ShareNowListener listener) {
        this.shareNowListener = listener;
    }

    public void setOtherListener(OtherClickListener listener) {
        this.otherListener = listener;
    }

    public void setConfirmListener(ConfirmReceiptListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Appends to the current records and redraws the whole list. clearRecords is the way to
     * replace the contents.
     */
    public void addRecords(List<WinningRecordBean> newRecords) {
        this.records.addAll(newRecords);
        notifyDataSetChanged();
    }

    public void clearRecords() {
        this.records.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up its views once. Its styling depends only on the adapter's type, not on any record.
     */
    class WinningViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView generalNeedText;
        TextView winText;
        TextView announcedTimeText;
        TextView shipmentNumberText;
        ImageView wonImage;
        Button shareButton, shareNowButton;
        View divider;

        RelativeLayout otherLayout;

        public WinningViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            generalNeedText = itemView.findViewById(R.id.tvGeneralNeed);
            winText = itemView.findViewById(R.id.tvWin);
            announcedTimeText = itemView.findViewById(R.id.tvAnnouncedTime);
            shipmentNumberText = itemView.findViewById(R.id.tvShipmentNumber);
            wonImage = itemView.findViewById(R.id.isWon);
            shareButton = itemView.findViewById(R.id.buShare);
            shareNowButton = itemView.findViewById(R.id.buShareNow);
            otherLayout = itemView.findViewById(R.id.rlOther);
            divider = itemView.findViewById(R.id.view1);

            // This is done in the constructor rather than on bind, because type is the same for
            // every row. TextUtils.equals treats a null type as unequal, so it takes the else
            // branch.
            if (TextUtils.equals(type, "0")) {
                shareButton.setVisibility(View.VISIBLE);
                shareNowButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                generalNeedText.setTextColor(context.getResources().getColor(R.color.red));
                winText.setTextColor(context.getResources().getColor(R.color.red));
                announcedTimeText.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                shareButton.setVisibility(View.GONE);
                shareNowButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                generalNeedText.setTextColor(context.getResources().getColor(R.color.line));
                winText.setTextColor(context.getResources().getColor(R.color.line));
                announcedTimeText.setTextColor(context.getResources().getColor(R.color.line));
            }
        }
    }

    public WinningViewHolder createWinningViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.win_record_item, parent, false);
        return new WinningViewHolder(view);
    }

    public void bindWinningViewHolder(final WinningViewHolder holder, int position) {

        // With raidersnumber 12 and proname "P", the title becomes "第12期\tP", with a tab between
        // the issue number and the name.
        holder.titleText.setText("第" + records.get(position).raidersnumber + "期\t" + records.get(position).proname);
        holder.generalNeedText.setText("总需：" + records.get(position).allnum);
        holder.winText.setText("我参与：" + records.get(position).mynum);
        holder.announcedTimeText.setText("揭晓时间：" + records.get(position).finishdate);

        // Reset first because a recycled holder may still show another record's shipment text, and
        // be clickable from a row awaiting address confirmation.
        holder.shipmentNumberText.setText("");
        holder.shipmentNumberText.setClickable(false);
        // istrue 1 with prizestate 0 shows the address-confirmation prompt and makes the line
        // clickable. istrue 1 with prizestate 1 shows the delivery number. Every other combination
        // keeps the empty text from the reset above.
        if (records.get(position).istrue == 1) {
            if (records.get(position).prizestate == 0) {
                holder.shipmentNumberText.setText("请确认收货地址");
                holder.shipmentNumberText.setClickable(true);

                // Attached only when a confirm listener exists at bind time. If it was set later,
                // rows already bound get no handler until they are rebound.
                if (confirmListener != null) {
                    holder.shipmentNumberText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position when the tap happens, so it reflects the holder's
                            // current layout position rather than the one captured at bind.
                            int pos = holder.getLayoutPosition();
                            confirmListener.onConfirmReceiptClick(holder.shipmentNumberText, pos);
                        }
                    });
                }
            } else if (records.get(position).prizestate == 1) {
                holder.shipmentNumberText.setText("物流单号：" + records.get(position).deliveryinfo);
            }
        }

        // Loads the cover through CommonUtil into the row's image view.
        CommonUtil.loadImage(context, records.get(position).proimg, holder.coverImage);

        // For type values other than "0" these buttons are GONE, so the listener is attached but
        // cannot be tapped.
        if (shareListener != null) {
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    shareListener.onShareClick(holder.shareButton, pos);
                }
            });
        }

        if (shareNowListener != null) {
            holder.shareNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    shareNowListener.onShareNowClick(holder.shareNowButton, pos);
                }
            });
        }

        // The other-area listener is attached for every type, because otherLayout's visibility is
        // never changed here.
        if (otherListener != null) {
            holder.otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    otherListener.onOtherClick(holder.otherLayout, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createWinningViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WinningViewHolder instances.
        bindWinningViewHolder((WinningViewHolder) holder, position);
    }
}
