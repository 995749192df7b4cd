/*
 * Backs a RecyclerView of shipping addresses in which at most one row is marked as the default
 * through its checkbox. The adapter keeps the address list and one selected index. addAddresses
 * sets that index from each bean's isdefault flag, removeAddress shifts or clears it, and a tap on
 * a row or its checkbox moves it and rebinds every row. Binding fills in the name, phone and
 * joined address, opens the edit screen with that row's bean, and passes delete taps on with the
 * holder's current layout position.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.activity.AddressMessageActivity;
import com.evvivio.hippo.model.ShippingAddressBean;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressAdapter extends RecyclerView.Adapter {
    Context context;

    private List<ShippingAddressBean> addresses = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    // Position of the selected (default) address, -1 if none
    private int selectedPosition = -1;

    private AddressActionListener actionListener;

    public interface AddressActionListener {
        void onDeleteClick(View v, int position);
    }

    public ShippingAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, then scans the whole combined list. The last bean whose
     * isdefault is 1 becomes the selection, and if none is flagged the previous index is kept.
     */
    public void addAddresses(List<ShippingAddressBean> addresses) {
        this.addresses.addAll(addresses);

        //设置默认的选中状态
        for (int i = 0; i < this.addresses.size(); i++) {
            if (this.addresses.get(i).isdefault == 1)
                selectedPosition = i;
        }

        notifyDataSetChanged();
    }

    public void clearAddresses() {
        this.addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException before
     * any notification is sent.
     */
    public void removeAddress(int position) {
        addresses.remove(position);
        notifyItemRemoved(position);

        // 如果删除的地址是默认地址
        if (selectedPosition == position) {
            selectedPosition = -1;

            // 否则，重设默认地址
        } else if (selectedPosition > position) {
            // Removal shifts later indices down by one, so the selected row's index moves with it.
            // For example, with row 3 of 4 selected and index 1 removed, it is now at 2.
            selectedPosition--;
        }

        // Rebinds from the removed index onward, so the rows that moved up get their new positions
        // and checkbox state.
        notifyItemRangeChanged(position, getItemCount());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setActionListener(AddressActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Reports through an AdapterView listener with a null parent, so receivers must not use that
     * argument. No stable ids are set up here, so the id is RecyclerView.NO_ID. The position can
     * be NO_POSITION if the holder is being removed.
     */
    public void onItemClick(AddressViewHolder holder) {
        if (itemClickListener != null) {
            int position = holder.getAdapterPosition();
            long id = holder.getItemId();

            itemClickListener.onItemClick(null, holder.itemView,
                    position, id);
        }
    }

    public AddressViewHolder createAddressViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ship_address_item, parent, false);
        return new AddressViewHolder(itemView, this);
    }

    public void bindAddressViewHolder(final AddressViewHolder holder, final int position) {

        //设置默认的选中状态
        if (selectedPosition == position) {
            holder.defaultCheckBox.setChecked(true);
        } else {
            holder.defaultCheckBox.setChecked(false);
        }

        holder.nameText.setText(addresses.get(position).username);
        holder.phoneText.setText(addresses.get(position).userphone);
        // The four parts are joined with no separator, so "A", "B", "C" and "D" show as "ABCD". A
        // null field is rendered as the text "null".
        holder.addressText.setText(addresses.get(position).province+addresses.get(position).city+addresses.get(position).country+addresses.get(position).address);

        // Opens the editor in MODE_EDIT with the bean at the bound position under the "list"
        // extra. putExtra only accepts a Serializable or Parcelable bean.
        holder.modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AddressMessageActivity.class)
                        .putExtra(AddressMessageActivity.EXTRA_KEY, AddressMessageActivity.MODE_EDIT).putExtra("list", addresses.get(position)));
            }
        });

        // The listener is attached only if an action listener exists when the row is bound. It
        // reads getLayoutPosition at click time, not the bound position.
        if (actionListener != null) holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                actionListener.onDeleteClick(holder.deleteView, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ShippingAddressAdapter owner;
        private TextView nameText;

        private TextView phoneText;

        private TextView addressText;

        private ImageView deleteView;

        private CheckBox defaultCheckBox;

        private ImageView modifyView;

        public AddressViewHolder(View view, ShippingAddressAdapter owner) {
            super(view);
            this.owner = owner;
            this.deleteView = view.findViewById(R.id.ivDelete);
            this.modifyView = view.findViewById(R.id.ivModify);
            this.nameText = view.findViewById(R.id.tvName);
            this.phoneText = view.findViewById(R.id.tvPhone);
            this.addressText = view.findViewById(R.id.tvAddress);
            this.defaultCheckBox = view.findViewById(R.id.radio);
            // The row and its checkbox share the one onClick below, so both move the selection.
            view.setOnClickListener(this);
            defaultCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Moves the selection and then rebinds every row, so the previously ticked row is
            // unticked. For example, with row 2 selected, tapping row 0 sets the index to 0, and
            // the rebind ticks only row 0. The owner's item listener is told afterwards.
            ShippingAddressAdapter.this.selectedPosition = getAdapterPosition();
            ShippingAddressAdapter.this.notifyItemRangeChanged(0, ShippingAddressAdapter.this.addresses.size());
            owner.onItemClick(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createAddressViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AddressViewHolder instances.
        bindAddressViewHolder((AddressViewHolder) holder, position);
    }

}
