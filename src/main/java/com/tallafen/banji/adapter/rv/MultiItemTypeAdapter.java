/*
 * Lets one RecyclerView show rows of several layouts. Delegates are registered under view-type
 * keys. getItemViewType asks them in ascending key order which one claims an item,
 * onCreateViewHolder inflates that delegate's layout, and onBindViewHolder hands the item to the
 * same delegate. The rows live in mDatas, which setDataList and the update methods replace or
 * extend, each redrawing the whole list. Clicks and long clicks on a row go to one optional
 * listener.
 */
package com.tallafen.banji.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list whose rows are drawn by delegates, one per view type. The
 * view type of a row is the key of the first delegate that claims its item.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    private final SparseArrayCompat<ItemViewDelegate<T>> mDelegates = new SparseArrayCompat<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<? extends T> delegate) {
        // The key is the number of delegates so far, e.g. the third one added gets 2. If the keyed
        // overload already took that key, put replaces that delegate without a check.
        mDelegates.put(mDelegates.size(), (ItemViewDelegate<T>) delegate);
        return this;
    }

    @SuppressWarnings("unchecked")
    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<? extends T> delegate) {
        // Unlike the unkeyed overload, this one refuses a key that is already in use.
        if (mDelegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType " + viewType);
        }
        mDelegates.put(viewType, (ItemViewDelegate<T>) delegate);
        return this;
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return mDelegates.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Without delegates, the base RecyclerView view type is returned.
        if (mDelegates.size() == 0) return super.getItemViewType(position);
        T item = mDatas.get(position);
        // The first claim in ascending key order wins. With CommonAdapter's single delegate, which
        // claims every item, each row gets type 0.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getItemViewDelegate(viewType).getItemViewLayoutId();
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        // The listeners are attached once per holder, and the position is read at click time, so
        // it stays right after the holder is recycled. A delegate that sets its own listener on
        // itemView replaces this one, as PayWayAdapter does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long click is consumed only when a listener exists and returns true.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate is found by the holder's view type, so the item is bound by the same
        // delegate that supplied the layout.
        getItemViewDelegate(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not followed by a notify.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getDataList() {
        return mDatas;
    }

    /** Replaces the rows with a copy of the list. */
    public void setDataList(List<T> list) {
        // The copy keeps later changes to the caller's list out of the rows. A null list gives an
        // empty list.
        mDatas = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows with the list. */
    public void update(List<T> list) {
        update(list, true);
    }

    /** Replaces the rows with the list when isRefresh is true, else appends it (the next page). */
    public void update(List<T> list, boolean isRefresh) {
        // For example, update(page2, false) keeps the current rows and adds page2 after them. A
        // null list with isRefresh true just empties the adapter.
        if (isRefresh) mDatas.clear();
        if (list != null) mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
