/*
 * Shows a scrolling list of announced results, one row per AnnouncedBean. Callers append pages
 * with addItems or empty the list with clearItems, and both redraw the whole list.
 * onCreateViewHolder inflates a row whose holder caches its views, and onBindViewHolder fills
 * those views from the bean at the given position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.AnnouncedBean;
import com.evvivio.hippo.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *
 *     desc   : 公布
 * </pre>
 */
public class AnnouncedAdapter extends RecyclerView.Adapter<AnnouncedAdapter.AnnouncedHolder> {

    private Context context;
    /**
     * Private and changed only by addItems and clearItems, so getItemCount always matches the data
     * that gets bound.
     */
    private List<AnnouncedBean> announcedList = new ArrayList<>();

    public AnnouncedAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<AnnouncedBean> list) {
        // Appends rather than replaces, so loading a second page keeps the first; a null argument
        // throws from addAll before any refresh.
        announcedList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        announcedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public AnnouncedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_announced_item, parent, false);
        return new AnnouncedHolder(view);
    }

    @Override
    public void onBindViewHolder(final AnnouncedHolder holder, int position) {
        // The number and the product name are joined with nothing between them, e.g. 12 and
        // "Phone" give "12Phone".
        holder.numNameText.setText(announcedList.get(position).raidersnumber + "" + announcedList.get(position).proname);
        holder.ipText.setText("(" + announcedList.get(position).ipaddress + ")");
        CommonUtil.loadImage(context, announcedList.get(position).userhead, holder.iconImage);
        // Concatenation makes the value a String, so setText never treats a numeric field as a
        // resource id; a null field becomes the text "null".
        holder.nameText.setText("" + announcedList.get(position).username);
        holder.addressText.setText("(" + announcedList.get(position).address + ")");
        holder.dateText.setText("" + announcedList.get(position).finishtime);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("");
        // The join count is turned into a String first because highlight takes text; the builder
        // keeps whatever styling highlight returns when it is set on the view.
        builder.append(CommonUtil.highlight(context, "" + announcedList.get(position).joincount));
        builder.append("");
        holder.joinCountText.setText(builder);
    }

    @Override
    public int getItemCount() {
        return announcedList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    class AnnouncedHolder extends RecyclerView.ViewHolder {
        TextView numNameText;
        TextView ipText;
        ImageView iconImage;
        TextView nameText;
        TextView addressText;
        TextView dateText;
        TextView joinCountText;

        public AnnouncedHolder(View itemView) {
            super(itemView);
            numNameText = itemView.findViewById(R.id.tv_num_name);
            ipText = itemView.findViewById(R.id.tv_ip);
            iconImage = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
            dateText = itemView.findViewById(R.id.tv_date);
            joinCountText = itemView.findViewById(R.id.tv_num);
        }
    }
}
