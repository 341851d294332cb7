/*
 * Wraps an inner adapter and puts header rows in front of it. Positions below getHeaderViewCount()
 * are headers, and later positions move down by that count into the inner adapter. A header's view
 * type is its layout id, so onCreateViewHolder inflates that layout directly and subclasses bind
 * the header data in onBindHeaderHolder. Every change the inner adapter reports is forwarded as a
 * full refresh.
 */
package com.frame.mymap.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给另一个 Adapter 加头部：前 getHeaderViewCount() 行是头部，后面是被包的 Adapter 的数据。
 * 头部的 viewType 就是它的布局 id，子类在 onBindHeaderHolder 里绑定头部。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Object> mHeaderDatas = new ArrayList<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Range notifications are not shifted by the header offset; each one becomes a full
        // notifyDataSetChanged instead.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置第 headerPos 个头部，已有的会被替换
     */
    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // A position at or past the current count appends, so setting position 5 on an empty
        // adapter creates header 0. No change is notified here.
        if (headerPos < mHeaderLayouts.size()) {
            mHeaderLayouts.set(headerPos, layoutId);
            mHeaderDatas.set(headerPos, data);
        } else {
            mHeaderLayouts.add(layoutId);
            mHeaderDatas.add(data);
        }
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object data);

    private boolean isHeaderLayout(int viewType) {
        // Inner view types must differ from every header layout id, since any matching type is
        // inflated as a header.
        return mHeaderLayouts.contains(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return mHeaderLayouts.get(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isHeaderLayout(viewType)) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself;
            // onBindHeaderHolder receives this local ViewHolder.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        // Two headers over an inner adapter of 10 give 12 rows, and position 3 binds inner item 1.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
