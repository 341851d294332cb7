package com.tallafen.banji.adapter.rv;

/**
 * One row type of a {@link MultiItemTypeAdapter}: its layout, which items it draws, and how.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
