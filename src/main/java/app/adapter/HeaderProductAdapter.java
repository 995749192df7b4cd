/*
 * Serves as the base for product grids that can show one header view above the products. When a
 * header is set it always occupies position 0, so a product's index is its adapter position minus
 * one. getItemViewType, getItemCount and getProductPosition all apply that same offset, and
 * subclasses only create and bind product rows. Attached to a GridLayoutManager or a staggered
 * grid, the header spans the full width.
 */
package app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evvivio.hippo.model.GetIntegralProductsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderProductAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Product rows in display order, without the header; the item count is this size, plus one
     * when a header is set.
     */
    public List<GetIntegralProductsBean> products;
    private OnItemClickListener itemClickListener;

    private View headerView;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replacing a header notifies a change at 0, and adding the first one notifies an insert,
     * since only adding shifts every product down by one.
     */
    public void setHeaderView(View headerView) {
        boolean replacing = this.headerView != null;
        this.headerView = headerView;
        if (replacing) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public HeaderProductAdapter() {
        this.products = new ArrayList<>();
    }

    public void addProducts(List<GetIntegralProductsBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public void clearProducts() {
        this.products.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a header and 3 products, positions 0 to 3 give header, item, item, item;
        // with no header every position is an item.
        return (headerView != null && position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            // The header type is handled here, so createProductHolder only ever receives
            // TYPE_ITEM.
            return new HeaderHolder(headerView);
        }
        return createProductHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            // Example: with a header, layout position 4 maps to product index 3. The click handler
            // captures that index and bean at bind time, so a tap reports what was bound.
            final int productPosition = getProductPosition(holder);
            final GetIntegralProductsBean product = products.get(productPosition);
            bindProductHolder(holder, productPosition, product);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(productPosition, product);
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header takes every span, e.g. 2 of 2 columns, so it sits alone on its
                    // row, while each product takes one span. Any span lookup the manager already
                    // had is replaced.
                    return getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && getItemViewType(holder.getLayoutPosition()) == TYPE_HEADER) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Staggered grids have no span lookup, so the header is marked full span through its
            // layout params each time it is attached.
            p.setFullSpan(true);
        }
    }

    public int getProductPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return (headerView != null) ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // Example: 3 products give 3 rows without a header and 4 rows with one.
        return (headerView == null) ? products.size() : products.size() + 1;
    }

    /**
     * Subclasses inflate and return the holder for a product row.
     */
    public abstract RecyclerView.ViewHolder createProductHolder(ViewGroup parent, int viewType);

    /**
     * Receives the product index with the header offset already removed, plus the bean at that
     * index.
     */
    public abstract void bindProductHolder(RecyclerView.ViewHolder holder, int position, GetIntegralProductsBean product);

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
