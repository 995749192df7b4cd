/*
 * Presents BidDatailListBean entries as the children of a single expandable header in an
 * ExpandableListView. addBids appends and clearBids empties the adapter-owned list, and both call
 * notifyDataSetChanged so the list redraws. The group view animates an arrow to match the expanded
 * state. Child views fill their labels from the bid at the child position. Both view kinds keep
 * their looked-up subviews in a holder stored in the view's tag, so a recycled view skips
 * findViewById.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.BidDatailListBean;
import com.evvivio.hippo.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandableBidAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The adapter owns this list; addBids copies entries into it rather than keeping the caller's
     * list.
     */
    private List<BidDatailListBean> bids = new ArrayList<>();

    public ExpandableBidAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends instead of replacing, so repeated calls accumulate; call clearBids first to start
     * over.
     */
    public void addBids(List<BidDatailListBean> bids) {
        this.bids.addAll(bids);
        notifyDataSetChanged();
    }

    public void clearBids() {
        bids.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        // There is always exactly one group, so the header shows even when bids is empty and has
        // zero children.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bids.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group carries no data of its own; its view is built from the layout alone.
        return "";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored because there is only one group; childPosition indexes bids
        // directly.
        return bids.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, so after a clear or append an id refers to whatever
        // bid now sits at that index.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent means the layout root's layout_ attributes are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_groupview,null);
            holder = new GroupViewHolder();
            holder.arrowView = convertView.findViewById(R.id.ivRight);
            holder.itemLayout = convertView.findViewById(R.id.rl_expandable_list);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // rotate the arrow to reflect the expanded state
        if(isExpanded){
            // Each call restarts a 100 ms rotation from its start angle, so the arrow ends at 90
            // degrees while expanded and 0 degrees while collapsed, whichever view is reused.
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.arrowView,"rotation",0f,90f);
            animator.setDuration(100);
            animator.start();
        }else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.arrowView,"rotation",90f,0f);
            animator.setDuration(100);
            animator.start();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        if (convertView == null) {
            // Same null-parent inflation as the group view; the holder is cached in the tag for
            // reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_childview,null);
            holder = new ChildViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvName);
            holder.iconView = convertView.findViewById(R.id.childIcon);
            holder.ipView = convertView.findViewById(R.id.childIp);
            holder.dateView = convertView.findViewById(R.id.childDate);
            holder.joinCountView = convertView.findViewById(R.id.childNum);
            holder.addressView = convertView.findViewById(R.id.childAddress);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Every label is rewritten on each call, so a recycled row never shows text from the bid
        // it showed before.
        holder.nameView.setText(bids.get(childPosition).username);
        CommonUtil.loadHeadImage(context,bids.get(childPosition).userhead,holder.iconView);
        holder.ipView.setText(bids.get(childPosition).ipaddress);
        holder.dateView.setText(bids.get(childPosition).adddate);
        holder.addressView.setText(bids.get(childPosition).address);

        // The line is built from a fixed prefix, a highlighted joincount and a fixed suffix; a
        // joincount of 3 puts a highlighted "3" between the two literals.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("参与了\t");
        spannableString.append(CommonUtil.highlight(context,""+bids.get(childPosition).joincount));
        spannableString.append("人次");

        holder.joinCountView.setText(spannableString);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes every bid row unselectable.
        return false;
    }


    /**
     * Caches the header's views so a recycled group view can find the arrow without another
     * lookup.
     */
    class GroupViewHolder {
        RelativeLayout itemLayout;
        ImageView arrowView;
    }

    class ChildViewHolder {
        TextView nameView,ipView,dateView,joinCountView,addressView;
        ImageView iconView;
    }
}
